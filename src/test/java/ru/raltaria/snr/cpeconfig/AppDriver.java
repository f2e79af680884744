package ru.raltaria.snr.cpeconfig;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.JsonObject;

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

    /** Logs in from the "By IP" tab: family 1 is OpenWrt over HTTP, 2 the other firmware over SSH. */
    void logIn(int family, String user, String password) {
        ((com.google.android.material.tabs.TabLayout) view(R.id.tab_layout_uni)).getTabAt(1).select();
        idle(500);
        ((MaterialSpinner) view(R.id.fragment_log_in_os_list)).setSelectedIndex(family);
        type(R.id.network_name_edit, "Home");
        type(R.id.ip_address_edit, "127.0.0.1");
        type(R.id.port_edit, String.valueOf(family == 1 ? router.httpPort() : router.sshPort()));
        type(R.id.username_edit, user);
        type(R.id.password_edit, password);
        idle(200);
        click(R.id.button_connect);
    }

    /** The stand-in's settings (uci, nvram, clients ...), as the app's writes left them. */
    JsonObject routerState() throws ReflectiveOperationException {
        java.lang.reflect.Field state = RouterStandIn.class.getDeclaredField("state");
        state.setAccessible(true);
        synchronized (router) {
            return ((JsonObject) state.get(router)).deepCopy();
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
