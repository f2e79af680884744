package ru.raltaria.snr.cpeconfig;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;


import java.util.List;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;


/** User steps on the firewall, access control, users and system screens (taps on the app's own views). */
final class RouterAdminSteps {
    private RouterAdminSteps() {
    }

    /** Logs in by IP (1 OpenWrt, 2 the other firmware) and opens the dashboard from the fork. */
    static AppDriver dashboard(int family) throws Exception {
        AppDriver app = new AppDriver();
        app.dashboard(family);
        return app;
    }

    static View in(Fragment screen, int id) {
        View view = screen.requireView().findViewById(id);
        assertTrue("no view " + screen.getResources().getResourceEntryName(id), view != null);
        return view;
    }

    /** Taps the item at position (of the visible items) of the popup menu that is showing. */
    static void popupItem(AppDriver app, int position) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.activity.getWindowManager())).getViews();
        ListView list = AppDriver.find(windows.get(windows.size() - 1), ListView.class);
        assertTrue("no popup menu", list != null);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        app.idle(300);
    }
}
