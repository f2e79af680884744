/*
 * Checks that the SSH credentials screen recovers from a failed login. The test opens
 * CredFragment2 by posting a ShowFragmentEvent on the default EventBus with the arguments a Wi-Fi
 * tab would pass. It submits a wrong password and expects the same screen back, then submits the
 * right one and must reach ForkWizardFragment.
 */
package ru.raltaria.snr.cpeconfig;

import android.os.Bundle;

import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.ForkWizardFragment;
import app.ui.ShowFragmentEvent;
import org.greenrobot.eventbus.EventBus;
import ru.raltaria.snr.cpeconfig.api28.R;

@RunWith(RobolectricTestRunner.class)
public class CredentialsTest {
    @Test
    public void wrongThenRightSshCredentialsConnect() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // A Wi-Fi tab login that fails authentication opens the credentials screen with its
            // arguments (DeviceListHelper.connectFromBundle); that tab's screen is not in the build.
            Bundle args = new Bundle();
            args.putInt("BUNDLE_KEY_TAB_NUMBER", 1);
            args.putString("BUNDLE_KEY_SSID", "Home");
            args.putString("BUNDLE_KEY_HOST_REAL", "127.0.0.1");
            EventBus.getDefault().post(new ShowFragmentEvent("CredFragment2", 0, args, 0));
            app.waitForScreen(CredFragment2.class);
            app.type(R.id.fragment_ssh_cred_name, "Admin");
            app.type(R.id.fragment_ssh_cred_pass, "wrong");
            ((MaterialSpinner) app.view(R.id.fragment_ssh_cred_os_list)).setSelectedIndex(2);
            app.type(R.id.fragment_ssh_cred_port, String.valueOf(app.router.sshPort()));
            app.idle(200);
            app.click(R.id.fragment_ssh_cred_login_button);
            // idle(3000) gives the failed authentication time to finish before checking that the
            // screen is still CredFragment2.
            app.idle(3000);
            app.waitForScreen(CredFragment2.class);
            ((MaterialSpinner) app.view(R.id.fragment_ssh_cred_os_list)).setSelectedIndex(2);
            app.type(R.id.fragment_ssh_cred_port, String.valueOf(app.router.sshPort()));
            app.type(R.id.fragment_ssh_cred_name, "Admin");
            app.type(R.id.fragment_ssh_cred_pass, "Admin");
            app.idle(200);
            app.click(R.id.fragment_ssh_cred_login_button);
            app.waitForScreen(ForkWizardFragment.class);
        }
    }
}
