/*
 * Robolectric UI tests of the screen behind the services hub's third tile. The OpenWrt test logs
 * in through ServicesDriver, turns UPnP off and changes the remote port, saves, applies every
 * pending change, then reads the router's uci state. The other test seeds an nvram value before
 * login and checks that the screen opens with nothing to save. Each test holds its AppDriver in
 * try-with-resources, so it is closed when the test ends.
 */
package ru.raltaria.snr.cpeconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.jaredrummler.materialspinner.MaterialSpinner;

import app.ui.ForkWizardFragment;
import ru.raltaria.snr.cpeconfig.api28.R;

@RunWith(RobolectricTestRunner.class)
public class MiscTest {
    /** OpenWrt: UPnP off and the remote HTTP port, saved and applied into uhttpd, upnpd and the firewall. */
    @Test
    public void openWrtUpnpOffAndRemotePort() throws Exception {
        try (AppDriver app = ServicesDriver.open(1, R.id.nav_service)) {
            app.touch(R.id.quadrant_3);
            app.waitForScreen(MiscFragment.class);
            EditText port = (EditText) app.view(R.id.remote_http_port_edit);
            // Waits until the field holds the router's value, so the edits below start from loaded
            // settings and not from an empty form.
            app.waitFor("the remote management port", () -> "80".equals(port.getText().toString()));
            assertTrue(((CompoundButton) app.view(R.id.enable_upnp_switch)).isChecked());
            app.click(R.id.enable_upnp_switch);
            port.setText("8088");
            assertTrue(app.view(R.id.footer_save_button).isEnabled());
            app.click(R.id.footer_save_button);
            // Saving only queues the changes; the count on the apply-all button leaving 0 shows
            // they were queued before applyAll sends them.
            app.waitFor("pending changes", () -> !"0".equals(ServicesDriver.pendingCount(app)));
            ServicesDriver.applyAll(app);
            app.waitFor("UPnP off on the router", () -> "0".equals(ServicesDriver.uci(app, "upnpd", "config", "enabled")));
            assertEquals("[\"0.0.0.0:8088\"]", ServicesDriver.uci(app, "uhttpd", "main", "listen_http"));
            assertEquals("8088", ServicesDriver.uci(app, "firewall", "http", "dest_port"));
            // Waits for the start screen so the apply run has finished before the driver closes.
            ServicesDriver.applyEnds(app);
        }
    }

    /** The other firmware with an IGMP snooping mode that no entry lists: shown as the first entry, nothing to save. */
    @Test
    public void otherFirmwareUnknownSnoopingModeOpensWithNothingToSave() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // Seeds nvram igmpSnoopMode with a value that no spinner entry lists, before login, so
            // the screen reads it on load.
            app.setRouterState("auto", "igmpSnoopMode", "nvram");
            app.logIn(2, "Admin", "Admin");
            app.waitForScreen(ForkWizardFragment.class);
            app.drawer(R.id.nav_service);
            app.touch(R.id.quadrant_3);
            app.waitForScreen(MiscFragment.class);
            // The fixed idle gives the screen time to load; index 0 and a disabled save then show
            // the unknown mode was mapped without marking a change.
            app.idle(500);
            assertEquals(0, ((MaterialSpinner) app.view(R.id.igmp_snoop_list)).getSelectedIndex());
            assertFalse(app.view(R.id.footer_save_button).isEnabled());
        }
    }
}
