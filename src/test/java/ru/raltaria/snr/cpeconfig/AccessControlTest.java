package ru.raltaria.snr.cpeconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.raltaria.snr.cpeconfig.RouterAdminSteps.dashboard;
import static ru.raltaria.snr.cpeconfig.RouterAdminSteps.in;
import static ru.raltaria.snr.cpeconfig.RouterAdminSteps.popupItem;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ru.raltaria.snr.cpeconfig.api28.R;

/** Job 17: OpenWrt access control (uci access_control and the firewall's scheduled rules). */
@RunWith(RobolectricTestRunner.class)
public class AccessControlTest {
    /**
     * The services hub reacts to touch events rather than clicks, so the tile is pressed with
     * touch. The list is then awaited just as it is when the screen is entered again.
     */
    private static AccessControlFragment openAccessControl(AppDriver app) {
        app.drawer(R.id.nav_service);
        app.waitForScreen(ServicesFragment.class);
        app.touch(R.id.quadrant_5);
        return openAccessControlAgain(app);
    }

    /**
     * Walks every section under the firewall config and returns the first one whose name matches.
     * Null means no such rule yet, which lets waitFor poll for the rule to appear or disappear.
     */
    private static JsonObject firewallRule(AppDriver app, String name) {
        for (JsonElement rule : app.routerState().getAsJsonObject("uci").getAsJsonObject("firewall").asMap().values()) {
            if (name.equals(rule.getAsJsonObject().get("name").getAsString())) {
                return rule.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The switch and the duration are saved first, and the test waits for them to land before it
     * opens the rule editor.
     */
    @Test
    public void switchDurationAndNewRuleReachTheRouter() throws Exception {
        try (AppDriver app = dashboard(1)) {
            AccessControlFragment screen = openAccessControl(app);
            screen.swAccessControlSwitch.performClick();
            screen.etDuration.setText("90");
            app.idle(200);
            screen.btSave.performClick();
            // This substring check needs enabled and ticket to sit next to each other in that
            // order within the general section. For example, {"enabled":"1","ticket":"90"}
            // matches.
            app.waitFor("access control on", () -> app.routerState().getAsJsonObject("uci").getAsJsonObject("access_control")
                    .getAsJsonObject("general").toString().contains("\"enabled\":\"1\",\"ticket\":\"90\""));

            app.click(R.id.access_control_add_btn);
            AccessControlPropertiesFragment rule = app.waitForScreen(AccessControlPropertiesFragment.class);
            rule.etName.setText("Homework");
            pickTime(app, rule.etStart, 16, 0);
            pickTime(app, rule.etStop, 18, 30);
            // the days: a new rule holds every day; Monday and Wednesday are unticked in the days dialog
            touchIcon(app, rule.etDowDlg);
            AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
            // List positions count from Monday. Unticking 0 and 2 leaves Tuesday, and Thursday to
            // Sunday, as asserted below.
            days.getListView().performItemClick(null, 0, 0);
            days.getListView().performItemClick(null, 2, 2);
            days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.idle(200);
            // Save must already be enabled after the name, times and days are filled; clicking a
            // disabled button would do nothing and the wait below would time out.
            assertTrue(rule.btSave.isEnabled());
            rule.btSave.performClick();
            app.waitFor("the new rule", () -> firewallRule(app, "Homework") != null);
            JsonObject added = firewallRule(app, "Homework");
            assertEquals("16:00:00", added.get("start_time").getAsString());
            assertEquals("18:30:00", added.get("stop_time").getAsString());
            assertEquals("Tue Thu Fri Sat Sun", added.get("weekdays").getAsString());
            // The test never enters a MAC address, yet the saved rule must carry this source MAC.
            assertEquals("3C:A9:F4:10:20:30", added.get("src_mac").getAsString());
        }
    }

    /** A finger on the field's right-hand icon, where the screen opens its picker. */
    private static void touchIcon(AppDriver app, EditText field) {
        // The touch lands 4 pixels inside the right edge, halfway down the field. The up event
        // follows 50 ms after the down event at the same point, and the idle gives the picker time
        // to show.
        long t = SystemClock.uptimeMillis();
        float x = field.getWidth() - 4, y = field.getHeight() / 2f;
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        app.idle(200);
    }

    private static void pickTime(AppDriver app, EditText field, int hour, int minute) {
        touchIcon(app, field);
        // This assumes the latest dialog is the time picker that the touch just opened; any other
        // dialog fails the cast.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle(200);
    }

    @Test
    public void ruleIsRenamedThenDeleted() throws Exception {
        try (AppDriver app = dashboard(1)) {
            AccessControlFragment screen = openAccessControl(app);
            RecyclerView list = (RecyclerView) in(screen, R.id.access_control_rv);
            list.getChildAt(0).findViewById(R.id.access_control_card_active).performClick();
            AccessControlPropertiesFragment rule = app.waitForScreen(AccessControlPropertiesFragment.class);
            app.waitFor("the rule", () -> rule.etName.getText().toString().equals("Kids-night"));
            rule.etName.setText("Kids-late");
            app.idle(200);
            rule.btSave.performClick();
            app.waitFor("the renamed rule", () -> firewallRule(app, "Kids-late") != null);
            // the screen takes the saved name as its own once the router has it
            app.waitFor("save done", () -> !rule.btSave.isEnabled());

            // Going back and re-entering the screen reloads the list, so the renamed rule appears
            // there as the router now holds it.
            app.activity.onBackPressed();
            AccessControlFragment again = openAccessControlAgain(app);
            RecyclerView list2 = (RecyclerView) in(again, R.id.access_control_rv);
            list2.getChildAt(0).findViewById(R.id.access_control_item_menu).performClick();
            // The fourth entry of the row's popup menu. The rule only disappears from the router
            // after the list screen's own Save, clicked next.
            popupItem(app, 3);
            again.btSave.performClick();
            app.waitFor("the rule deleted", () -> firewallRule(app, "Kids-late") == null);
        }
    }

    private static AccessControlFragment openAccessControlAgain(AppDriver app) {
        AccessControlFragment screen = app.waitForScreen(AccessControlFragment.class);
        // RecyclerView has no child views until rows are laid out. Without this wait,
        // getChildAt(0) in the callers would return null.
        app.waitFor("the rules", () -> ((RecyclerView) in(screen, R.id.access_control_rv)).getChildCount() > 0);
        return screen;
    }

    @Test
    public void aSaveTheRouterDoesNotTakeShowsTheErrorDialog() throws Exception {
        try (AppDriver app = dashboard(1)) {
            AccessControlFragment screen = openAccessControl(app);
            screen.swAccessControlSwitch.performClick();
            app.idle(200);
            app.router.stop();
            screen.btSave.performClick();
            app.waitFor("the error dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            // After the failure Save stays enabled, so the change is still pending; the
            // access_control section must not show enabled as 1.
            assertTrue(screen.btSave.isEnabled());
            assertFalse(app.routerState().getAsJsonObject("uci").getAsJsonObject("access_control").toString().contains("\"enabled\":\"1\""));
        }
    }
}
