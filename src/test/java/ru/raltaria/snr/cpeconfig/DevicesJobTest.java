/*
 * Tests the devices screen for families 1 and 2. devices logs in to the dashboard, opens the
 * devices screen from the drawer, takes its tab page and waits for the PHONE row, which must start
 * with the name phone. The tests then rename through the row menu and an AlertDialog, disconnect
 * through the same menu, and set a static lease on the properties screen. Results are checked in
 * the list rows, in the router log read by ApplyJobTest.routerLog and in nvram read by
 * ServicesDriver.nvram. row finds a client by MAC among the laid-out rows. popupItem taps a popup
 * menu item by title.
 */
package ru.raltaria.snr.cpeconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.ui.DefaultDialogFragment;
import app.ui.DevicesTabFragment;
import app.ui.DevicesTabsFragment;
import ru.raltaria.snr.cpeconfig.api28.R;

/** Job 9: the clients by band, rename, disconnect and the properties with a static lease. */
@RunWith(RobolectricTestRunner.class)
public class DevicesJobTest {
    /**
     * MAC of the client that devices waits for on 2.4 GHz; every test acts on it.
     */
    private static final String PHONE = "3c:a9:f4:10:20:30";

    @Test
    public void openWrtListsRenamesAndDisconnects() throws Exception {
        try (AppDriver app = new AppDriver()) {
            DevicesTabFragment tab = devices(app, 1);
            popupItem(app, row(app, tab, PHONE).findViewById(R.id.item_menu), app.activity.getString(R.string.rename_device));
            // The rename item opens an AlertDialog, the latest one shown, whose
            // dialog_universal_edit field takes the new name.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.dialog_universal_edit)).setText("My phone");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // row is looked up again on every poll, because the list may rebind its views after
            // the rename.
            app.waitFor("the new name", () -> "My phone".equals(text(row(app, tab, PHONE), R.id.client_name)));
            popupItem(app, row(app, tab, PHONE).findViewById(R.id.item_menu), "Disconnect");
            // The wait ends once no laid-out row shows the MAC.
            app.waitFor("the phone gone", () -> row(app, tab, PHONE) == null);
            // The router log must record the disassociation of this MAC.
            assertTrue(ApplyJobTest.routerLog(app).contains(PHONE + " disassociated"));
        }
    }

    @Test
    public void wiveListsAndDisconnects() throws Exception {
        try (AppDriver app = new AppDriver()) {
            DevicesTabFragment tab = devices(app, 2);
            popupItem(app, row(app, tab, PHONE).findViewById(R.id.item_menu), "Disconnect");
            app.waitFor("the phone gone", () -> row(app, tab, PHONE) == null);
            assertTrue(ApplyJobTest.routerLog(app).contains(PHONE + " disassociated"));
        }
    }

    @Test
    public void wivePropertiesSetAStaticLease() throws Exception {
        try (AppDriver app = new AppDriver()) {
            DevicesTabFragment tab = devices(app, 2);
            // Tapping the row's green_card opens the device's properties screen.
            row(app, tab, PHONE).findViewById(R.id.green_card).performClick();
            DevicePropertiesFragment properties = app.waitForScreen(DevicePropertiesFragment.class);
            // Waits until the field holds the address the router leased, so the edit is not
            // overwritten by loading.
            app.waitFor("the phone's address", () -> "192.168.1.101".equals(properties.etIP.getText().toString()));
            properties.etIP.setText("192.168.1.150");
            app.idle(300);
            // Save adds a pending change; bulk_apply followed by confirm applies it to the router.
            app.click(R.id.footer_save_button);
            app.idle(1000);
            app.click(R.id.bulk_apply);
            app.confirm();
            // dhcpStatic must hold exactly the MAC, the new address and the name, separated by
            // single spaces.
            app.waitFor("the static lease", () -> (PHONE + " 192.168.1.150 phone").equals(ServicesDriver.nvram(app, "dhcpStatic")));
            // The static lease only takes effect once the log shows the dhcpd restart.
            app.waitFor("dhcpd restarted", () -> ApplyJobTest.routerLog(app).contains("service: dhcpd restart"));
        }
    }

    /** Opens the devices screen from the dashboard and waits for its 2.4 GHz list. */
    private static DevicesTabFragment devices(AppDriver app, int family) {
        app.dashboard(family);
        app.drawer(R.id.nav_devices);
        app.waitForScreen(DevicesTabsFragment.class);
        DevicesTabFragment tab = app.page(DefaultDialogFragment.class);
        app.waitFor("the phone on 2.4 GHz", () -> row(app, tab, PHONE) != null);
        assertEquals("phone", text(row(app, tab, PHONE), R.id.client_name));
        return tab;
    }

    /** The row of the list showing the client with this MAC address, or null. */
    static View row(AppDriver app, DevicesTabFragment tab, String mac) {
        // Only rows currently laid out are searched, so a client scrolled out of view reads as
        // null, as does a null list.
        RecyclerView list = tab.getDevicesList();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            // Rows are matched on the text of client_mac.
            if (mac.equals(text(list.getChildAt(i), R.id.client_mac))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the popup menu of the view and taps its item with this title. */
    static void popupItem(AppDriver app, View anchor, String title) {
        // Clicking the anchor opens the popup; idle(300) lets its window attach.
        anchor.performClick();
        app.idle(300);
        // A popup menu lives in its own window outside the activity's view tree, so every root
        // view the shadow window manager holds is searched for a ListView.
        ShadowWindowManagerImpl windows = Shadow.extract(app.activity.getWindowManager());
        for (View root : windows.getViews()) {
            ListView list = AppDriver.find(root, ListView.class);
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                // The adapter's items are MenuItems, compared by their title as a string.
                if (title.equals(String.valueOf(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle()))) {
                    // performItemClick with the position and item id acts like a tap on that item.
                    list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                    app.idle(300);
                    return;
                }
            }
        }
        // Reached when no window held an item with this title.
        throw new AssertionError("no menu item " + title);
    }

}
