/*
 * Logs in to family 1 and checks both choices on the fork screen. The dashboard button reaches
 * DashboardFragment and back returns to the fork; the wizard button then opens
 * WizardStep1Fragment.
 */
package ru.raltaria.snr.cpeconfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.ForkWizardFragment;
import ru.raltaria.snr.cpeconfig.api28.R;

@RunWith(RobolectricTestRunner.class)
public class ForkTest {
    @Test
    public void manualOpensTheDashboardAndWizardOpensStepOne() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.logIn(1, "Admin", "Admin");
            app.waitForScreen(ForkWizardFragment.class);
            app.click(R.id.open_dashboard_button);
            app.waitForScreen(DashboardFragment.class);
            app.activity.onBackPressed();
            app.waitForScreen(ForkWizardFragment.class);
            app.click(R.id.run_wizard_button);
            app.waitForScreen(WizardStep1Fragment.class);
        }
    }
}
