/*
 * Drives the wireless tabs of both router families: the 5 GHz SSID and channel, WPS, and reading
 * back a Wi-Fi key. Each test opens the dashboard for family 1, checked through ApplyJobTest.wifi,
 * or family 2, checked in nvram. It goes to the wireless screen and picks a tab by index. Changes
 * are saved on the tab, then bulk-applied and confirmed, and the router state is polled until it
 * holds them.
 */
package ru.raltaria.snr.cpeconfig;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.WirelessTabsFragment;
import app.ui.WirelessWpsFragment;
import ru.raltaria.snr.cpeconfig.api28.R;

/** Job 10: the 2.4 and 5 GHz settings and WPS (the 2.4 GHz SSID is in ApplyJobTest). */
@RunWith(RobolectricTestRunner.class)
public class WirelessJobTest {
    @Test
    public void openWrtFiveGigahertzSsidAndChannel() throws Exception {
        try (AppDriver app = new AppDriver()) {
            saveFiveGigahertz(app, 1);
            app.waitFor("the 5 GHz settings on the router",
                    () -> "Home-5".equals(ApplyJobTest.wifi(app, "rai0", "SSID1")) && "44".equals(ApplyJobTest.wifi(app, "rai0", "Channel")));
        }
    }

    @Test
    public void wiveFiveGigahertzSsidAndChannel() throws Exception {
        try (AppDriver app = new AppDriver()) {
            saveFiveGigahertz(app, 2);
            app.waitFor("the 5 GHz settings in nvram",
                    () -> "Home-5".equals(ServicesDriver.nvram(app, "SSID1INIC")) && "44".equals(ServicesDriver.nvram(app, "ChannelINIC")));
        }
    }

    @Test
    public void openWrtWpsBandAndActivation() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // WPS is offered from firmware 2.2.2 on
            app.setRouterState("2.3.0", "current", "firmware");
            wireless(app, 1);
            app.tab(2);
            WirelessWpsFragment wps = app.page(WirelessWpsFragment.class);
            // Waits for the tab to show the router's current band, index 2, before anything is
            // pressed.
            app.waitFor("the WPS band", () -> wps.savedBandIndex == 2);
            wps.activateButton.performClick();
            // Activation needs no save or apply: the router log shows the push-button session on
            // rai0 right after the click.
            app.waitFor("WPS started", () -> ApplyJobTest.routerLog(app).contains("rai0: WPS-PBC-ACTIVE"));
            // Index 3 is the choice that the test then expects to set WscConfMode to the same
            // value on both radios, ra0 and rai0.
            wps.bandSpinner.setSelectedIndex(3);
            wps.saveButton.performClick();
            app.idle(1000);
            app.click(R.id.bulk_apply);
            app.confirm();
            app.waitFor("WPS on both bands", () -> "7".equals(ApplyJobTest.wifi(app, "ra0", "WscConfMode")));
            assertEquals("7", ApplyJobTest.wifi(app, "rai0", "WscConfMode"));
        }
    }

    /** The other firmware's Wi-Fi key with "=" in it is read whole. */
    @Test
    public void wiveKeyWithAnEqualsSignIsReadWhole() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // The seeded key holds an "=", so a reader that cut an nvram value at that sign would
            // show less than the whole key.
            app.setRouterState("abc=12345678", "WPAPSK1", "nvram");
            wireless(app, 2);
            EditText pass = app.page(WirelessTab24Fragment.class).requireView().findViewById(R.id.regular_wireless_pass_edit);
            app.waitFor("the 2.4 GHz key", () -> pass.length() > 0);
            assertEquals("abc=12345678", pass.getText().toString());
        }
    }

    /**
     * Shared by both 5 GHz tests. It opens tab 1, types SSID Home-5, picks channel list index 3,
     * saves, then bulk-applies and confirms. The callers expect channel 44 on the router, so index
     * 3 is 44 in the list this tab shows.
     */
    private static void saveFiveGigahertz(AppDriver app, int family) {
        wireless(app, family);
        app.tab(1);
        Fragment tab = app.page(WirelessTab5Fragment.class);
        EditText ssid = (EditText) tab.requireView().findViewById(R.id.regular_wireless_ssid_edit);
        // Waits for the SSID loaded from the router, so the new one is typed over the loaded
        // value.
        app.waitFor("the 5 GHz settings", () -> ssid.length() > 0);
        ssid.setText("Home-5");
        MaterialSpinner channel = tab.requireView().findViewById(R.id.regular_wireless_channel_number_list);
        channel.setSelectedIndex(3);
        app.idle(300);
        tab.requireView().findViewById(R.id.footer_save_button).performClick();
        app.idle(1000);
        app.click(R.id.bulk_apply);
        app.confirm();
    }

    /**
     * Opens the dashboard for the given family (1 or 2 in these tests), then the wireless screen
     * from the drawer.
     */
    private static void wireless(AppDriver app, int family) {
        app.dashboard(family);
        app.drawer(R.id.nav_wireless);
        app.waitForScreen(WirelessTabsFragment.class);
    }

}
