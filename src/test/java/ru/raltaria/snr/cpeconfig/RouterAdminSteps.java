package ru.raltaria.snr.cpeconfig;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import java.util.List;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.ui.ForkWizardFragment;
import ru.raltaria.snr.cpeconfig.api28.R;

/** User steps on the firewall, access control, users and system screens (taps on the app's own views). */
final class RouterAdminSteps {
    private RouterAdminSteps() {
    }

    /** Logs in by IP (1 OpenWrt, 2 the other firmware) and opens the dashboard from the fork. */
    static AppDriver dashboard(int family) throws Exception {
        AppDriver app = new AppDriver();
        app.logIn(family, "Admin", "Admin");
        app.waitForScreen(ForkWizardFragment.class);
        app.click(R.id.open_dashboard_button);
        app.waitForScreen(DashboardFragment.class);
        return app;
    }

    /** Picks a drawer item from the real navigation menu. */
    static void drawer(AppDriver app, int itemId) {
        MenuItem item = ((NavigationView) app.view(R.id.nav_view)).getMenu().findItem(itemId);
        app.activity.onNavigationItemSelected(item);
    }

    /** Presses and releases a tile (the hub screens act on the touch, not on a click). */
    static void touch(AppDriver app, int id) {
        View tile = app.view(id);
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        app.idle(100);
    }

    static View in(Fragment screen, int id) {
        View view = screen.requireView().findViewById(id);
        assertTrue("no view " + screen.getResources().getResourceEntryName(id), view != null);
        return view;
    }

    /** The tab's page fragment of a tabs screen, once the pager made it. */
    static <T extends Fragment> T page(AppDriver app, Fragment tabs, Class<T> type) {
        app.waitFor(type.getSimpleName(), () -> tabs.getChildFragmentManager().getFragments().stream()
                .anyMatch(type::isInstance));
        return type.cast(tabs.getChildFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get());
    }

    /** Taps the item at position (of the visible items) of the popup menu that is showing. */
    static void popupItem(AppDriver app, int position) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.activity.getWindowManager())).getViews();
        ListView list = list(windows.get(windows.size() - 1));
        assertTrue("no popup menu", list != null);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        app.idle(300);
    }

    /** Presses the positive button of the dialog that is showing. */
    static void confirm(AppDriver app) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        app.idle(300);
    }

    /** The stand-in's settings, for use in a wait condition. */
    static com.google.gson.JsonObject state(AppDriver app) {
        try {
            return app.routerState();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of the snackbar that is showing, or null. */
    static String snackbar(AppDriver app) {
        android.widget.TextView text = app.activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
