package ru.raltaria.snr.cpeconfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.ForkWizardFragment;

@RunWith(RobolectricTestRunner.class)
public class ManualLoginTest {
    @Test
    public void openWrtLoginByIpReachesTheFork() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.logIn(1, "Admin", "Admin");
            app.waitForScreen(ForkWizardFragment.class);
        }
    }

    @Test
    public void sshLoginByIpReachesTheFork() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.logIn(2, "Admin", "Admin");
            app.waitForScreen(ForkWizardFragment.class);
        }
    }
}
