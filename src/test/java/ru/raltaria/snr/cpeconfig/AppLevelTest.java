package ru.raltaria.snr.cpeconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui.EnterTabsFragment;
import ru.raltaria.snr.cpeconfig.api28.R;

@RunWith(RobolectricTestRunner.class)
public class AppLevelTest {
    @Test
    public void backOnTheFirstScreenAsksBeforeExit() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // Right after the terms are accepted, back on the first screen shows a confirmation
            // dialog instead of leaving.
            app.activity.onBackPressed();
            app.idle(300);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(app.activity.getString(R.string.do_you_want_to_exit),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.idle(300);
            // The positive button has to finish the activity.
            assertTrue(app.activity.isFinishing());
        }
    }

    @Test
    public void drawerOpensLicencesAndFeedback() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Menu menu = ((NavigationView) app.view(R.id.nav_view)).getMenu();
            app.activity.onNavigationItemSelected(menu.findItem(R.id.nav_licenses));
            // Robolectric records the started intent but does not launch it, so the test builds
            // the licences activity from that intent itself.
            Intent licences = shadowOf(app.activity).getNextStartedActivity();
            assertEquals(OssLicensesMenuActivity.class.getName(), licences.getComponent().getClassName());
            // the list the build wrote from the POMs: a tap on okhttp's row shows its POM's licence
            ViewGroup content = Robolectric.buildActivity(OssLicensesMenuActivity.class, licences).setup()
                    .get().findViewById(android.R.id.content);
            ListView list = (ListView) content.getChildAt(0);
            int row = 0;
            while (!"com.squareup.okhttp3:okhttp".equals(list.getItemAtPosition(row))) row++;
            // The row's view comes from the adapter so the click carries a real view, as a tap
            // would.
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            app.idle(300);
            // The dialog text is the licence name, a newline, then its URL.
            assertEquals("The Apache Software License, Version 2.0\nhttp://www.apache.org/licenses/LICENSE-2.0.txt",
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
            app.activity.onNavigationItemSelected(menu.findItem(R.id.nav_feedback));
            // Feedback leaves the app with an ACTION_VIEW intent.
            assertEquals(Intent.ACTION_VIEW, shadowOf(app.activity).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void drawerTogglesTheLanguageToRussianAndBack() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.dashboard(1);
            // The menu item is fetched once before the toggles, so the assertions require that
            // same item to be re-titled in place.
            MenuItem devices = ((NavigationView) app.view(R.id.nav_view)).getMenu().findItem(R.id.nav_devices);
            // The same drawer item flips the language each time: the first pick gives Russian, the
            // second gives English back.
            app.drawer(R.id.nav_quick_settings);
            assertEquals("Устройства", devices.getTitle().toString());
            assertEquals("Панель управления", DashboardJobTest.text(app, R.id.blue_header_title));
            app.drawer(R.id.nav_quick_settings);
            assertEquals("Devices", devices.getTitle().toString());
            assertEquals("Dashboard", DashboardJobTest.text(app, R.id.blue_header_title));
        }
    }

    @Test
    public void routerRefusingTheLoginShowsTheErrorDialog() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.logIn(1, "Admin", "wrong");
            app.waitFor("the error dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            // After the refusal the app stays on the login tabs and does not move on.
            assertTrue(app.shown() instanceof EnterTabsFragment);
        }
    }
}
