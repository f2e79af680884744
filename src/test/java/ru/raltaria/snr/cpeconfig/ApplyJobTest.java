package ru.raltaria.snr.cpeconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.ui.EnterTabsFragment;
import app.ui.ForkWizardFragment;
import app.ui.WirelessTabsFragment;
import ru.raltaria.snr.cpeconfig.api28.R;
import stubs.router.RouterStandIn;

/** Job 22: a screen's Save, the apply-all button and the progress screen; restart from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ApplyJobTest {
    @Test
    public void openWrtSaveThenApplyAllWritesTheRouter() throws Exception {
        try (AppDriver app = new AppDriver()) {
            saveSsidAndApplyAll(app, 1);
            app.waitFor("the SSID on the router", () -> "Home-2.4".equals(wifi(app, "ra0", "SSID1")));
            app.waitForScreen(EnterTabsFragment.class);
        }
    }

    @Test
    public void wiveSaveThenApplyAllSetsNvramAndAppliesIt() throws Exception {
        try (AppDriver app = new AppDriver()) {
            saveSsidAndApplyAll(app, 2);
            app.waitFor("st apply", () -> routerLog(app).contains("st: applying settings"));
            assertEquals("Home-2.4", state(app).getAsJsonObject("nvram").get("SSID1").getAsString());
            assertEquals(app.activity.getString(R.string.apply_title_applying), title(app));
        }
    }

    @Test
    public void openWrtRestartFromTheDrawerRebootsAndLogsInAgain() throws Exception {
        try (AppDriver app = new AppDriver()) {
            restart(app, 1);
            app.waitFor("the reboot", () -> routerLog(app).contains("Restarting system"));
            app.waitForScreen(EnterTabsFragment.class);
            app.idle(1000);
            app.logIn(1, "Admin", "Admin");
            app.waitForScreen(ForkWizardFragment.class);
        }
    }

    @Test
    public void wiveRestartFromTheDrawerRebootsTheRouter() throws Exception {
        try (AppDriver app = new AppDriver()) {
            restart(app, 2);
            app.waitFor("the reboot", () -> routerLog(app).contains("Restarting system"));
            assertEquals(app.activity.getString(R.string.restarting), title(app));
        }
    }

    private static void saveSsidAndApplyAll(AppDriver app, int family) {
        dashboard(app, family);
        drawer(app, R.id.nav_wireless);
        app.waitForScreen(WirelessTabsFragment.class);
        Fragment tab = tab(app, WirelessTab24Fragment.class);
        app.waitFor("the wireless settings", () -> tab.getView() != null
                && ((EditText) tab.requireView().findViewById(R.id.regular_wireless_ssid_edit)).length() > 0);
        ((EditText) tab.requireView().findViewById(R.id.regular_wireless_ssid_edit)).setText("Home-2.4");
        app.idle(300);
        tab.requireView().findViewById(R.id.footer_save_button).performClick();
        app.idle(1000);
        app.click(R.id.bulk_apply);
        dialogButton(app, DialogInterface.BUTTON_POSITIVE);
    }

    private static void restart(AppDriver app, int family) {
        dashboard(app, family);
        drawer(app, R.id.nav_restart);
        dialogButton(app, DialogInterface.BUTTON_POSITIVE);
    }

    /** Logs in with the app's default credentials and opens the dashboard from the fork. */
    static void dashboard(AppDriver app, int family) {
        app.logIn(family, "Admin", "Admin");
        app.waitForScreen(ForkWizardFragment.class);
        app.click(R.id.open_dashboard_button);
        app.waitForScreen(DashboardFragment.class);
    }

    static void drawer(AppDriver app, int item) {
        app.activity.onNavigationItemSelected(((NavigationView) app.view(R.id.nav_view)).getMenu().findItem(item));
        app.idle(500);
    }

    /** Presses a button of the dialog on screen. */
    static void dialogButton(AppDriver app, int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        app.idle(300);
    }

    /** The page of the tabs screen shown that has the given type. */
    static <T extends Fragment> T tab(AppDriver app, Class<T> type) {
        for (Fragment f : app.shown().getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** The title of the progress screen. */
    static String title(AppDriver app) {
        return ((TextView) ((TextSwitcher) app.view(R.id.fragment_restart_title)).getCurrentView()).getText().toString();
    }

    /** The stand-in's settings (package-private there). */
    static JsonObject state(AppDriver app) throws Exception {
        Field field = RouterStandIn.class.getDeclaredField("state");
        field.setAccessible(true);
        return (JsonObject) field.get(app.router);
    }

    static String wifi(AppDriver app, String iface, String key) {
        try {
            return state(app).getAsJsonObject("uci").getAsJsonObject("wireless").getAsJsonObject(iface).get(key).getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The stand-in's system log. */
    static String routerLog(AppDriver app) {
        try {
            Method read = RouterStandIn.class.getDeclaredMethod("readFile", String.class);
            read.setAccessible(true);
            return (String) read.invoke(app.router, "/var/log/messages");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
