/*
 * Logs in by address for families 1 and 2 and expects the fork screen. The third test fills the
 * login for family 1, types an eleven-digit port, switches the OS list back to index 0, and
 * expects Save to be enabled and the saved snackbar to appear.
 */
package ru.raltaria.snr.cpeconfig;

import static org.junit.Assert.assertTrue;

import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.ForkWizardFragment;
import ru.raltaria.snr.cpeconfig.api28.R;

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

    /** A port too long for a number, left in the field hidden by going back to Auto, is saved as no port. */
    @Test
    public void aPortTooLongForANumberIsSavedUnderAuto() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.fillLogIn(1, "Admin", "Admin");
            // 99999999999 is larger than Integer.MAX_VALUE, 2147483647, so it cannot be parsed as
            // an int.
            app.type(R.id.port_edit, "99999999999");
            // Index 0 is Auto; the port stays typed in the now hidden field.
            ServicesDriver.pick(app, (MaterialSpinner) app.view(R.id.fragment_log_in_os_list), 0);
            assertTrue(app.view(R.id.button_save).isEnabled());
            app.click(R.id.button_save);
            app.waitFor("the snackbar", () -> app.activity.getString(R.string.saved).equals(app.snackbar()));
        }
    }
}
