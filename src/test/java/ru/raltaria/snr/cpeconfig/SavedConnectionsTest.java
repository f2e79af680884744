/*
 * Robolectric UI tests of the saved connections list on the start screen's tab at index 2.
 * Connections are saved from the login form and found by savedList as a RecyclerView. Rows are
 * changed through each row's popup menu via menu(): edits go through a dialog, and deletes are
 * confirmed in an AlertDialog. The stored list is checked in the default shared preferences under
 * InfoForRecycler. Tapping a row selects it and enables connect, which leads to the web view;
 * savedOne and savedList are package-visible so other tests can use them.
 */
package ru.raltaria.snr.cpeconfig;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import app.ui.SavedDevicesFragment;
import app.webview.WebViewFragment;
import ru.raltaria.snr.cpeconfig.api28.R;

@RunWith(RobolectricTestRunner.class)
public class SavedConnectionsTest {
    @Test
    public void saveEditDeleteAndConnect() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.fillLogIn(1, "Admin", "Admin");
            // The first save uses the form as filled, and the snackbar confirms it before the
            // second save is made under the name Lab.
            app.click(R.id.button_save);
            app.waitFor("the snackbar", () -> app.activity.getString(R.string.saved).equals(app.snackbar()));
            app.type(R.id.network_name_edit, "Lab");
            app.click(R.id.button_save);
            app.tab(2);
            RecyclerView list = savedList(app);
            app.waitFor("two saved rows", () -> list.getChildCount() == 2);
            // The first save, made without typing a name, is listed as Home at row 0.
            assertEquals("Home", name(list, 0));

            menu(app, list, 0, 0); // Edit
            Dialog edit = ShadowDialog.getLatestDialog();
            ((EditText) edit.findViewById(R.id.network_name_edit)).setText("Office");
            edit.findViewById(R.id.btnSave).performClick();
            app.waitFor("renamed row", () -> "Office".equals(name(list, 0)));

            menu(app, list, 1, 1); // Delete "Lab"
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.waitFor("one row left", () -> list.getChildCount() == 1);
            String stored = PreferenceManager.getDefaultSharedPreferences(app.activity).getString("InfoForRecycler", "");
            // The stored text must hold only the renamed entry: Home is gone through the rename
            // and Lab through the delete.
            assertEquals(true, stored.contains("Office") && !stored.contains("Lab") && !stored.contains("Home"));

            // Tapping the row's layout selects that connection, after which connect is awaited to
            // turn on.
            list.getChildAt(0).findViewById(R.id.ConstrLay).performClick();
            View connect = app.shown().getView().findViewById(R.id.button_connect);
            app.waitFor("connect enabled", connect::isEnabled);
            // The web page's spinner animates forever; without frames Robolectric's clock can move.
            ShadowChoreographer.setPaused(true);
            connect.performClick();
            // Reaching the web view screen is what passes this test.
            app.waitForScreen(WebViewFragment.class);
        }
    }

    /** The selected connection is deleted: the one left can be selected and connected. */
    @Test
    public void afterTheSelectedRowIsDeletedTheOtherCanBeSelected() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.fillLogIn(1, "Admin", "Admin");
            app.click(R.id.button_save);
            app.type(R.id.network_name_edit, "Lab");
            app.click(R.id.button_save);
            app.tab(2);
            RecyclerView list = savedList(app);
            app.waitFor("two saved rows", () -> list.getChildCount() == 2);
            // Connect is fetched once, before selection, so the same view can be watched through
            // the delete below.
            View connect = app.shown().getView().findViewById(R.id.button_connect);
            list.getChildAt(0).findViewById(R.id.ConstrLay).performClick();
            app.waitFor("connect enabled", connect::isEnabled);

            menu(app, list, 0, 1); // Delete "Home"
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Deleting the selected row must also clear the selection, so connect turns off as the
            // list shrinks to one row.
            app.waitFor("one row left", () -> list.getChildCount() == 1 && !connect.isEnabled());
            // The remaining row, Lab, now sits at index 0.
            list.getChildAt(0).findViewById(R.id.ConstrLay).performClick();
            app.waitFor("connect enabled for Lab", connect::isEnabled);
        }
    }

    /** The activity is recreated (a turn of the phone) while a saved connection is edited: the dialog comes back with it. */
    @Test
    public void theEditDialogComesBackWhenTheActivityIsRecreated() throws Exception {
        try (AppDriver app = new AppDriver()) {
            RecyclerView list = savedOne(app);
            menu(app, list, 0, 0); // Edit
            // recreate takes the activity through teardown and a new start while the edit dialog
            // is open.
            app.controller.recreate();
            app.idle(500);
            Dialog edit = ShadowDialog.getLatestDialog();
            // The latest dialog after recreation must be showing and still hold the entry's name,
            // Home.
            assertEquals(true, edit.isShowing());
            assertEquals("Home", ((EditText) edit.findViewById(R.id.network_name_edit)).getText().toString());
            ((EditText) edit.findViewById(R.id.network_name_edit)).setText("Office");
            edit.findViewById(R.id.btnSave).performClick();
            // The rename made in the restored dialog must reach the stored list.
            app.waitFor("the renamed entry", () -> PreferenceManager.getDefaultSharedPreferences(app.activity).getString("InfoForRecycler", "").contains("Office"));
        }
    }

    /**
     * row is a child index of the RecyclerView, so only rows laid out on screen can be read.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.description)).getText().toString();
    }

    /** Saves the "By IP" form's OpenWrt login as the one saved connection and shows the saved tab's list. */
    static RecyclerView savedOne(AppDriver app) {
        app.fillLogIn(1, "Admin", "Admin");
        app.click(R.id.button_save);
        app.tab(2);
        RecyclerView list = savedList(app);
        app.waitFor("the saved row", () -> list.getChildCount() == 1);
        return list;
    }

    /**
     * Searches the shown fragment's child fragments for the saved devices tab and fails the test
     * if none is found.
     */
    static RecyclerView savedList(AppDriver app) {
        for (Fragment f : app.shown().getChildFragmentManager().getFragments()) {
            if (f instanceof SavedDevicesFragment) return f.getView().findViewById(R.id.saved_devices_list);
        }
        throw new AssertionError("no saved tab");
    }

    /** Opens the row's menu and taps the item at the given index. */
    private static void menu(AppDriver app, RecyclerView list, int row, int item) {
        // The row's item_menus view opens a popup in its own window, so the last window added
        // holds the menu list.
        list.getChildAt(row).findViewById(R.id.item_menus).performClick();
        app.idle(200);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.activity.getSystemService(Context.WINDOW_SERVICE))).getViews();
        ListView menu = AppDriver.find(windows.get(windows.size() - 1), ListView.class);
        // The item is clicked by child index, so item must be among the menu rows already laid
        // out.
        menu.performItemClick(menu.getChildAt(item), item, item);
        app.idle(300);
    }

}
