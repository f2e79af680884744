/*
 * Runs the setup wizard from its fork screen through four steps on both router families and checks
 * what reaches the router. runWizard waits for each step's fragment and idles before input. It
 * always types SSID WizardNet on step 2 and runs each test's own step 1 and step 3 actions. The
 * OpenWrt test sets a static WAN and checks uci. The other test sets the Wi-Fi password and checks
 * nvram after the apply screen has come and gone.
 */
package ru.raltaria.snr.cpeconfig;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.ForkWizardFragment;
import app.ui.ServiceApplyFragment;
import app.ui.SummaryFragment;
import ru.raltaria.snr.cpeconfig.api28.R;

@RunWith(RobolectricTestRunner.class)
public class WizardTest {
    @Test
    public void openWrtWizardStepsApplyTheNewSsidAndStaticWan() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.logIn(1, "Admin", "Admin");
            runWizard(app, () -> {
                WizardStep1Fragment step1 = (WizardStep1Fragment) app.shown();
                ServicesDriver.pick(app, step1.connTypeSpinner, 0); // static
                app.type(R.id.wizard_step_1_ip_address_edit, "100.64.12.40");
                app.type(R.id.wizard_step_1_subnet_mask_edit, "255.255.252.0");
                app.type(R.id.wizard_step_1_default_gateway_edit, "100.64.12.1");
                app.type(R.id.wizard_step_1_primary_dns_server_edit, "9.9.9.9");
                app.type(R.id.wizard_step_1_secondary_dns_server_edit, "149.112.112.112");
            }, () -> { });
            app.waitFor("the summary", () -> app.shown() instanceof SummaryFragment);
            app.waitFor("the new SSID on the router", () -> "WizardNet".equals(ssid(app, "uci", "wireless", "ra0")));
            // The two DNS servers typed on step 1 are stored as a JSON list in the wan section's
            // dns option.
            assertEquals("[\"9.9.9.9\",\"149.112.112.112\"]", ServicesDriver.uci(app, "network", "wan", "dns"));
        }
    }

    @Test
    public void otherFirmwareWizardSetsTheNewSsidAndPassword() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.logIn(2, "Admin", "Admin");
            runWizard(app, () -> { }, () -> {
                app.type(R.id.wizard_step_3_pass_edit, "Kestrel-Harbor-42");
                app.type(R.id.wizard_step_3_confirmed_edit, "Kestrel-Harbor-42");
            });
            app.waitFor("the new SSID in nvram", () -> "WizardNet".equals(ssid(app, "nvram")));
            // the apply goes on past "st apply" with the new password, to its end
            app.waitForScreen(ServiceApplyFragment.class);
            // Waiting first for the apply screen to appear keeps this check from passing before
            // that screen was ever shown; only then is the password read.
            app.waitFor("the apply's end", () -> !(app.shown() instanceof ServiceApplyFragment));
            assertEquals("Kestrel-Harbor-42", ServicesDriver.nvram(app, "Password"));
        }
    }

    /** From the fork through steps 1-4, with a new SSID typed on step 2. */
    private static void runWizard(AppDriver app, Runnable step1, Runnable step3) {
        app.waitForScreen(ForkWizardFragment.class);
        app.click(R.id.run_wizard_button);
        app.waitForScreen(WizardStep1Fragment.class);
        // Each step idles 1.5 s after it shows, before its input is run and Next is pressed.
        app.idle(1500);
        step1.run();
        app.click(R.id.wizard_step_next_button);
        app.waitForScreen(WizardStep2Fragment.class);
        app.idle(1500);
        app.type(R.id.wizard_step_2_ssid_edit, "WizardNet");
        app.click(R.id.wizard_step_next_button);
        app.waitForScreen(WizardStep3Fragment.class);
        app.idle(1500);
        step3.run();
        app.click(R.id.wizard_step_next_button);
        app.waitForScreen(WizardStep4Fragment.class);
        app.idle(1500);
        app.click(R.id.wizard_step_next_button);
    }

    /**
     * Walks the router state down the given keys, for example uci, wireless, ra0, and returns
     * SSID1 found there. A missing key along the way, or a missing SSID1, ends in a
     * NullPointerException rather than a null result.
     */
    private static String ssid(AppDriver app, String... path) {
        com.google.gson.JsonObject settings = app.routerState();
        for (String key : path) {
            settings = settings.getAsJsonObject(key);
        }
        return settings.get("SSID1").getAsString();
    }
}
