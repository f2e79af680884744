package ru.raltaria.snr.cpeconfig;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import ru.raltaria.snr.cpeconfig.api28.R;
import stubs.router.RouterStandIn;

/** Job 8: the dashboard shows the router's status and its clients, and polls for changes. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobTest {
    @Test
    public void openWrtDashboardShowsTheStatusAndFollowsTheRouter() throws Exception {
        try (AppDriver app = new AppDriver()) {
            showsTheStatusAndFollowsTheRouter(app, 1);
        }
    }

    @Test
    public void wiveDashboardShowsTheStatusAndFollowsTheRouter() throws Exception {
        try (AppDriver app = new AppDriver()) {
            showsTheStatusAndFollowsTheRouter(app, 2);
        }
    }

    private static void showsTheStatusAndFollowsTheRouter(AppDriver app, int family) throws Exception {
        app.dashboard(family);
        // The WAN address is what the wait watches; once it appears, the other fields are read
        // straight away.
        app.waitFor("the WAN address", () -> "100.64.12.34".equals(text(app, R.id.wan_ip)));
        assertEquals("192.168.1.1", text(app, R.id.lan_ip));
        assertEquals("SNR-CPE-ME2", text(app, R.id.cardview_health_model));
        assertEquals(app.activity.getString(R.string.online), text(app, R.id.cardview_health_online_text));
        assertEquals("WLAN 2", text(app, R.id.fragment_dashboard_link_1));
        assertEquals("LAN 1", text(app, R.id.fragment_dashboard_link_2));
        // the phone leaves the 2.4 GHz network: the next poll shows one wireless client
        Method disconnect = RouterStandIn.class.getDeclaredMethod("disconnect", String.class, String.class);
        disconnect.setAccessible(true);
        // Removes the client with this MAC from the 2G band, so the first link label should go
        // from WLAN 2 to WLAN 1.
        disconnect.invoke(app.router, "3c:a9:f4:10:20:30", "2G");
        app.waitFor("the next poll", () -> "WLAN 1".equals(text(app, R.id.fragment_dashboard_link_1)));
    }

    /**
     * Reads the text of the view with this id through app.view; DevicesJobTest has its own version
     * that takes a row view.
     */
    static String text(AppDriver app, int id) {
        return ((TextView) app.view(id)).getText().toString();
    }
}
