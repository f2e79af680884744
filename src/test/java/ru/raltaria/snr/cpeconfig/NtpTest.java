/*
 * Robolectric UI tests of the NTP screen behind the services hub's first tile, one for each
 * firmware family. Each test logs in through ServicesDriver.open and waits until the server field
 * shows the router's value before it edits anything. The OpenWrt test saves, applies and reads the
 * result back from uci. The other checks that switching NTP off leaves a single queued change.
 */
package ru.raltaria.snr.cpeconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.raltaria.snr.cpeconfig.api28.R;

@RunWith(RobolectricTestRunner.class)
public class NtpTest {
    /** OpenWrt: the NTP server and time zone from uci, changed, saved and applied into uci. */
    @Test
    public void openWrtServerAndTimeZone() throws Exception {
        try (AppDriver app = ServicesDriver.open(1, R.id.nav_service)) {
            app.touch(R.id.quadrant_1);
            app.waitForScreen(NtpFragment.class);
            EditText server = (EditText) app.view(R.id.ntp_server_edit);
            app.waitFor("the NTP settings", () -> "0.openwrt.pool.ntp.org".equals(server.getText().toString()));
            MaterialSpinner zone = (MaterialSpinner) app.view(R.id.gmt_list);
            assertEquals("Europe/Moscow", zone.getText().toString());
            // pick turns this index into a drop-down row: the list leaves out the selected zone,
            // so if that zone sits at a lower index (say 100), index 316 becomes row 315.
            ServicesDriver.pick(app, zone, 316); // Europe/Berlin
            server.setText("ntp.example.org");
            assertTrue(app.view(R.id.footer_save_button).isEnabled());
            app.click(R.id.footer_save_button);
            app.waitFor("pending changes", () -> !"0".equals(ServicesDriver.pendingCount(app)));
            ServicesDriver.applyAll(app);
            app.waitFor("the server on the router",
                    () -> "[\"ntp.example.org\"]".equals(ServicesDriver.uci(app, "system", "ntp", "server")));
            // Both zone options are read from the same uci section of system, while the server
            // sits in the ntp section.
            assertEquals("Europe/Berlin", ServicesDriver.uci(app, "system", "cfg02e48a", "zonename"));
            assertEquals("CET-1CEST,M3.5.0,M10.5.0/3", ServicesDriver.uci(app, "system", "cfg02e48a", "timezone"));
            ServicesDriver.applyEnds(app);
        }
    }

    /** NTP switched off hides the server and zone, so an edit of the server is not saved with it. */
    @Test
    public void wiveNtpOffDropsTheHiddenServer() throws Exception {
        try (AppDriver app = ServicesDriver.open(2, R.id.nav_service)) {
            app.touch(R.id.quadrant_1);
            app.waitForScreen(NtpFragment.class);
            EditText server = (EditText) app.view(R.id.ntp_server_edit);
            // The server is edited before the switch is turned off, so the check is that hidden
            // fields are dropped, not that they were never edited.
            app.waitFor("the NTP settings", () -> "pool.ntp.org".equals(server.getText().toString()));
            server.setText("ntp.example.org");
            app.click(R.id.enable_ntp_switch);
            assertFalse(server.isShown() || app.view(R.id.gmt_list).isShown());
            app.click(R.id.footer_save_button);
            // A count of 1 rather than 2 shows the server edit was left out of the save.
            app.waitFor("one pending change", () -> "1".equals(ServicesDriver.pendingCount(app)));
        }
    }
}
