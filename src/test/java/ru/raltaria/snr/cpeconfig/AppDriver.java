package ru.raltaria.snr.cpeconfig;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import app.ui.ForkWizardFragment;
import ru.raltaria.snr.cpeconfig.api28.R;
import stubs.router.RouterStandIn;

/** Runs the app as a user would: MainActivity in Robolectric against the router stand-in. */
final class AppDriver implements AutoCloseable {
    final RouterStandIn router;
    private final java.util.Set<Thread> threadsBefore = Thread.getAllStackTraces().keySet();
    final ActivityController<MainActivity> controller;
    final MainActivity activity;

    AppDriver() throws Exception {
        if (Boolean.getBoolean("app.log")) org.robolectric.shadows.ShadowLog.stream = System.out;
        // EventBus's main-thread poster stays "active" forever when a test ends with its message
        // still queued (Robolectric drops the looper's queue): each test gets a fresh default bus
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // the routers that earlier tests connected to, with their pending changes, are static too
        ru.raltaria.snr.cpeconfig.model.accessPoints.Router.routers.clear();
        router = new RouterStandIn("127.0.0.1", 0, 0, Paths.get("stubs/router/router.json"), 300);
        router.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // the splash screen holds the first screen back for its animation and one second
        waitFor("the terms", () -> activity.findViewById(R.id.terms_confirm) != null);
        click(R.id.terms_confirm);
        click(R.id.terms_continue);
        idle(500);
    }

    /** Lets the main looper and the app's own threads run for the given time. */
    void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
        } while (System.currentTimeMillis() < end);
    }

    /** Waits up to 20 seconds for the condition, running the main looper meanwhile. */
    void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what + ", showing " + shown(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
        }
        idle(300);
    }

    /** Waits for the given screen in the content frame. */
    <T extends Fragment> T waitForScreen(Class<T> screen) {
        waitFor(screen.getSimpleName(), () -> screen.isInstance(shown()));
        return screen.cast(shown());
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_content);
    }

    View view(int id) {
        View view = activity.findViewById(id);
        assertTrue("no view " + activity.getResources().getResourceEntryName(id), view != null);
        return view;
    }

    void click(int id) {
        view(id).performClick();
        idle(100);
    }

    void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /** Fills the "By IP" tab's form: family 1 is OpenWrt over HTTP, 2 the other firmware over SSH. */
    void fillLogIn(int family, String user, String password) {
        tab(1);
        ((MaterialSpinner) view(R.id.fragment_log_in_os_list)).setSelectedIndex(family);
        type(R.id.network_name_edit, "Home");
        type(R.id.ip_address_edit, "127.0.0.1");
        type(R.id.port_edit, String.valueOf(family == 1 ? router.httpPort() : router.sshPort()));
        type(R.id.username_edit, user);
        type(R.id.password_edit, password);
        idle(200);
    }

    /** Logs in from the "By IP" tab. */
    void logIn(int family, String user, String password) {
        fillLogIn(family, user, password);
        click(R.id.button_connect);
    }

    /** Logs in with the app's default credentials and opens the dashboard from the fork. */
    void dashboard(int family) {
        logIn(family, "Admin", "Admin");
        waitForScreen(ForkWizardFragment.class);
        click(R.id.open_dashboard_button);
        waitForScreen(DashboardFragment.class);
    }

    /** Picks a drawer item from the real navigation menu. */
    void drawer(int item) {
        activity.onNavigationItemSelected(((NavigationView) view(R.id.nav_view)).getMenu().findItem(item));
        idle(500);
    }

    /** Selects a tab of the tabs screen shown. */
    void tab(int index) {
        ((TabLayout) view(R.id.tab_layout_uni)).getTabAt(index).select();
        idle(1000);
    }

    /** The page of the tabs screen shown that has the given type, once the pager made it. */
    <T extends Fragment> T page(Class<T> type) {
        waitFor(type.getSimpleName(), () -> shown().getChildFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(shown().getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** A finger on a hub tile: press and release (the hub screens act on the touch, not on a click). */
    void touch(int id) {
        View tile = view(id);
        assertTrue("tile hidden", tile.isShown());
        long t = SystemClock.uptimeMillis();
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(300);
    }

    /** Presses the positive button of the dialog that is showing. */
    void confirm() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle(300);
    }

    /** The text of the snackbar that is showing, or null. */
    String snackbar() {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The first view of the given type in the tree below view (itself included), or null. */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The stand-in's settings (uci, nvram, clients ...), as the app's writes left them. */
    JsonObject routerState() {
        try {
            java.lang.reflect.Field state = RouterStandIn.class.getDeclaredField("state");
            state.setAccessible(true);
            synchronized (router) {
                return ((JsonObject) state.get(router)).deepCopy();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets a setting of the stand-in (key under the path of sections), as the router holds it before the app reads it. */
    void setRouterState(String value, String key, String... sections) {
        try {
            java.lang.reflect.Field state = RouterStandIn.class.getDeclaredField("state");
            state.setAccessible(true);
            synchronized (router) {
                JsonObject settings = (JsonObject) state.get(router);
                for (String section : sections) {
                    settings = settings.getAsJsonObject(section);
                }
                settings.addProperty(key, value);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Stops the activity too: it leaves the static EventBus only in onStop. The app's own threads
     * that still run (an apply screen waits up to 30 s before it moves on) are interrupted, so
     * they post nothing into the next test; the log trees that CPEConfig planted are uprooted.
     */
    @Override
    public void close() throws Exception {
        controller.pause().stop().destroy();
        router.stop();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!threadsBefore.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.interrupt();
                thread.join(2000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        timber.log.Timber.uprootAll();
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
