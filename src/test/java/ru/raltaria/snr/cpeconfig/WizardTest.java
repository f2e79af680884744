package ru.raltaria.snr.cpeconfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.ForkWizardFragment;
import app.ui.SummaryFragment;
import ru.raltaria.snr.cpeconfig.api28.R;

@RunWith(RobolectricTestRunner.class)
public class WizardTest {
    @Test
    public void openWrtWizardStepsApplyTheNewSsid() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.logIn(1, "Admin", "Admin");
            runWizard(app);
            app.waitFor("the summary", () -> app.shown() instanceof SummaryFragment);
            app.waitFor("the new SSID on the router", () -> "WizardNet".equals(ssid(app, "uci", "wireless", "ra0")));
        }
    }

    @Test
    public void otherFirmwareWizardSetsTheNewSsid() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.logIn(2, "Admin", "Admin");
            runWizard(app);
            app.waitFor("the new SSID in nvram", () -> "WizardNet".equals(ssid(app, "nvram")));
        }
    }

    /** From the fork through steps 1-4, with a new SSID typed on step 2. */
    private static void runWizard(AppDriver app) {
        app.waitForScreen(ForkWizardFragment.class);
        app.click(R.id.run_wizard_button);
        app.waitForScreen(WizardStep1Fragment.class);
        app.idle(1500);
        app.click(R.id.wizard_step_next_button);
        app.waitForScreen(WizardStep2Fragment.class);
        app.idle(1500);
        app.type(R.id.wizard_step_2_ssid_edit, "WizardNet");
        app.click(R.id.wizard_step_next_button);
        app.waitForScreen(WizardStep3Fragment.class);
        app.idle(1500);
        app.click(R.id.wizard_step_next_button);
        app.waitForScreen(WizardStep4Fragment.class);
        app.idle(1500);
        app.click(R.id.wizard_step_next_button);
    }

    private static String ssid(AppDriver app, String... path) {
        try {
            com.google.gson.JsonObject settings = app.routerState();
            for (String key : path) {
                settings = settings.getAsJsonObject(key);
            }
            return settings.get("SSID1").getAsString();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
