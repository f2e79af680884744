package ru.raltaria.snr.cpeconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.fragment.app.Fragment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
            // For family 1 the new SSID lands in the uci wireless section, and the app then
            // returns to the login tabs.
            app.waitFor("the SSID on the router", () -> "Home-2.4".equals(wifi(app, "ra0", "SSID1")));
            app.waitForScreen(EnterTabsFragment.class);
        }
    }

    @Test
    public void wiveSaveThenApplyAllSetsNvramAndAppliesIt() throws Exception {
        try (AppDriver app = new AppDriver()) {
            saveSsidAndApplyAll(app, 2);
            app.waitFor("st apply", () -> routerLog(app).contains("st: applying settings"));
            assertEquals("Home-2.4", app.routerState().getAsJsonObject("nvram").get("SSID1").getAsString());
            assertEquals(app.activity.getString(R.string.apply_title_applying), title(app));
        }
    }

    @Test
    public void openWrtRestartFromTheDrawerRebootsAndLogsInAgain() throws Exception {
        try (AppDriver app = new AppDriver()) {
            restart(app, 1);
            app.waitFor("the reboot", () -> routerLog(app).contains("Restarting system"));
            app.waitForScreen(EnterTabsFragment.class);
            // The idle lets the screen settle after the reboot before logging in again; the fork
            // screen appearing proves the login worked.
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

    @Test
    public void openWrtApplyRefusedByTheRouterShowsTheErrorDialog() throws Exception {
        try (AppDriver app = new AppDriver()) {
            saveSsidAndApply(app, 1, () -> changeRouterPassword(app));
            app.waitFor("the failure", () -> app.activity.getString(R.string.goto_choose_network)
                    .contentEquals(((TextView) app.view(R.id.fragment_restart_button)).getText()));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("Router-2.4", wifi(app, "ra0", "SSID1"));
        }
    }

    @Test
    public void wiveApplyRefusedByTheRouterShowsTheConnectionLost() throws Exception {
        try (AppDriver app = new AppDriver()) {
            saveSsidAndApply(app, 2, () -> changeRouterPassword(app));
            app.waitFor("the failure", () -> app.activity.getString(R.string.goto_choose_network)
                    .contentEquals(((TextView) app.view(R.id.fragment_restart_button)).getText()));
            assertTrue(ShadowToast.getTextOfLatestToast().contains("Auth fail"));
            assertEquals("Wive-2.4", app.routerState().getAsJsonObject("nvram").get("SSID1").getAsString());
        }
    }

    /** The router's password is changed behind the app's back, and a reboot ends its sessions. */
    private static void changeRouterPassword(AppDriver app) {
        try {
            Method nvram = RouterStandIn.class.getDeclaredMethod("setNvram", String.class, String.class);
            nvram.setAccessible(true);
            // Both the nvram password and the login password are changed, so the same helper cuts
            // off either family.
            nvram.invoke(app.router, "Password", "Changed");
            Method password = RouterStandIn.class.getDeclaredMethod("setPassword", String.class, String.class);
            password.setAccessible(true);
            password.invoke(app.router, "Admin", "Changed");
            Method reboot = RouterStandIn.class.getDeclaredMethod("reboot");
            reboot.setAccessible(true);
            reboot.invoke(app.router);
            // A fixed 1.5 s pause follows the reboot before control returns to the caller.
            Thread.sleep(1500);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void saveSsidAndApplyAll(AppDriver app, int family) {
        // An empty Runnable: nothing happens between Save and apply.
        saveSsidAndApply(app, family, () -> { });
    }

    /** Saves a new 2.4 GHz SSID, runs beforeApply, then applies all. */
    private static void saveSsidAndApply(AppDriver app, int family, Runnable beforeApply) {
        app.dashboard(family);
        app.drawer(R.id.nav_wireless);
        app.waitForScreen(WirelessTabsFragment.class);
        Fragment tab = app.page(WirelessTab24Fragment.class);
        // The field is replaced only after the page's view exists and the field is non-empty, that
        // is, after the current settings have been shown.
        app.waitFor("the wireless settings", () -> tab.getView() != null
                && ((EditText) tab.requireView().findViewById(R.id.regular_wireless_ssid_edit)).length() > 0);
        ((EditText) tab.requireView().findViewById(R.id.regular_wireless_ssid_edit)).setText("Home-2.4");
        app.idle(300);
        tab.requireView().findViewById(R.id.footer_save_button).performClick();
        // The full second after Save lets the queued change register before the apply-all button
        // is pressed.
        app.idle(1000);
        beforeApply.run();
        app.click(R.id.bulk_apply);
        // Apply-all asks for confirmation first; confirm presses the dialog's positive button.
        app.confirm();
    }

    private static void restart(AppDriver app, int family) {
        app.dashboard(family);
        app.drawer(R.id.nav_restart);
        // Restart asks for confirmation the same way as apply-all.
        app.confirm();
    }

    /** The title of the progress screen. */
    static String title(AppDriver app) {
        // A TextSwitcher holds two TextViews; only the current one shows the title now in effect.
        return ((TextView) ((TextSwitcher) app.view(R.id.fragment_restart_title)).getCurrentView()).getText().toString();
    }

    static String wifi(AppDriver app, String iface, String key) {
        return app.routerState().getAsJsonObject("uci").getAsJsonObject("wireless").getAsJsonObject(iface).get(key).getAsString();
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
