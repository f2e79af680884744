package ru.raltaria.snr.cpeconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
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
                    () -> "Home-5".equals(DevicesJobTest.nvram(app, "SSID1INIC")) && "44".equals(DevicesJobTest.nvram(app, "ChannelINIC")));
        }
    }

    @Test
    public void openWrtWpsBandAndActivation() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // WPS is offered from firmware 2.2.2 on
            java.lang.reflect.Field state = stubs.router.RouterStandIn.class.getDeclaredField("state");
            state.setAccessible(true);
            ((com.google.gson.JsonObject) state.get(app.router)).getAsJsonObject("firmware").addProperty("current", "2.3.0");
            wireless(app, 1);
            select(app, 2);
            WirelessWpsFragment wps = ApplyJobTest.tab(app, WirelessWpsFragment.class);
            app.waitFor("the WPS band", () -> wps.savedBandIndex == 2);
            wps.activateButton.performClick();
            app.waitFor("WPS started", () -> ApplyJobTest.routerLog(app).contains("rai0: WPS-PBC-ACTIVE"));
            wps.bandSpinner.setSelectedIndex(3);
            wps.saveButton.performClick();
            app.idle(1000);
            app.click(R.id.bulk_apply);
            ApplyJobTest.dialogButton(app, DialogInterface.BUTTON_POSITIVE);
            app.waitFor("WPS on both bands", () -> "7".equals(ApplyJobTest.wifi(app, "ra0", "WscConfMode")));
            assertEquals("7", ApplyJobTest.wifi(app, "rai0", "WscConfMode"));
        }
    }

    private static void saveFiveGigahertz(AppDriver app, int family) {
        wireless(app, family);
        select(app, 1);
        Fragment tab = ApplyJobTest.tab(app, WirelessTab5Fragment.class);
        EditText ssid = (EditText) tab.requireView().findViewById(R.id.regular_wireless_ssid_edit);
        app.waitFor("the 5 GHz settings", () -> ssid.length() > 0);
        ssid.setText("Home-5");
        MaterialSpinner channel = tab.requireView().findViewById(R.id.regular_wireless_channel_number_list);
        channel.setSelectedIndex(3);
        app.idle(300);
        tab.requireView().findViewById(R.id.footer_save_button).performClick();
        app.idle(1000);
        app.click(R.id.bulk_apply);
        ApplyJobTest.dialogButton(app, DialogInterface.BUTTON_POSITIVE);
    }

    private static void wireless(AppDriver app, int family) {
        ApplyJobTest.dashboard(app, family);
        ApplyJobTest.drawer(app, R.id.nav_wireless);
        app.waitForScreen(WirelessTabsFragment.class);
    }

    private static void select(AppDriver app, int index) {
        ((TabLayout) app.view(R.id.tab_layout_uni)).getTabAt(index).select();
        app.idle(1000);
    }
}
