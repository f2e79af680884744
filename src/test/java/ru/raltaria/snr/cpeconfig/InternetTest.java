package ru.raltaria.snr.cpeconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.jaredrummler.materialspinner.MaterialSpinner;

import app.ui.ForkWizardFragment;
import app.ui.InternetTabsFragment;
import ru.raltaria.snr.cpeconfig.api28.R;

@RunWith(RobolectricTestRunner.class)
public class InternetTest {
    /** WAN tab on OpenWrt: host name and NAT from uci, changed, saved and applied into uci. */
    @Test
    public void openWrtWanHostNameAndNat() throws Exception {
        try (AppDriver app = ServicesDriver.open(1, R.id.nav_internet)) {
            app.waitForScreen(InternetTabsFragment.class);
            EditText hostName = (EditText) ServicesDriver.tabView(app, R.id.hostname_edit);
            // Waits until the host name field holds the value loaded from uci, so the edit is not
            // overwritten when loading finishes.
            app.waitFor("the WAN settings", () -> "OpenWrt".equals(hostName.getText().toString()));
            hostName.setText("myrouter");
            // One click toggles NAT; with the host name, that makes the two pending changes
            // expected below.
            ServicesDriver.tabClick(app, R.id.wan_enable_nat_switch);
            // Save must be enabled by the edits before it is clicked.
            assertTrue(ServicesDriver.tabView(app, R.id.footer_save_button).isEnabled());
            ServicesDriver.tabClick(app, R.id.footer_save_button);
            app.waitFor("two pending changes", () -> "2".equals(ServicesDriver.pendingCount(app)));
            ServicesDriver.applyAll(app);
            app.waitFor("the host name on the router",
                    () -> "myrouter".equals(ServicesDriver.uci(app, "system", "cfg02e48a", "hostname")));
            // masq must read 0 after the NAT switch was toggled.
            assertEquals("0", ServicesDriver.uci(app, "firewall", "cfg06dc81", "masq"));
            ServicesDriver.applyEnds(app);
        }
    }

    /** VPN tab on the other firmware: switched on as L2TP with a login, applied into nvram and read back at the next login. */
    @Test
    public void wiveVpnOnWithLogin() throws Exception {
        try (AppDriver app = ServicesDriver.open(2, R.id.nav_internet)) {
            app.waitForScreen(InternetTabsFragment.class);
            // Tab index 1 holds the VPN settings.
            app.tab(1);
            ServicesDriver.tabClick(app, R.id.vpn_status_switch);
            ServicesDriver.pick(app, (MaterialSpinner) ServicesDriver.tabView(app, R.id.vpn_mode_list), 2);
            ((EditText) ServicesDriver.tabView(app, R.id.host_ip_or_dns_name_edit)).setText("vpn.example.net");
            ((EditText) ServicesDriver.tabView(app, R.id.vpn_username_edit)).setText("user1");
            ((EditText) ServicesDriver.tabView(app, R.id.vpn_password_edit)).setText("secret12");
            // idle(300) runs the main looper so the field edits take effect before Save is
            // checked.
            app.idle(300);
            assertTrue(ServicesDriver.tabView(app, R.id.footer_save_button).isEnabled());
            ServicesDriver.tabClick(app, R.id.footer_save_button);
            // Only a nonzero count is required; the exact number of changes is not asserted.
            app.waitFor("pending changes", () -> !"0".equals(ServicesDriver.pendingCount(app)));
            ServicesDriver.applyAll(app);
            app.waitFor("the VPN on", () -> "on".equals(ServicesDriver.nvram(app, "vpnEnabled")));
            assertEquals("user1", ServicesDriver.nvram(app, "vpnUser"));
            assertEquals("secret12", ServicesDriver.nvram(app, "vpnPassword"));
            // vpnType is stored as 2, the same as the list index picked above.
            assertEquals("2", ServicesDriver.nvram(app, "vpnType"));
            ServicesDriver.applyEnds(app);
            // A fresh login reloads the settings from nvram, so the mode list must again show
            // index 2.
            app.logIn(2, "Admin", "Admin");
            app.waitForScreen(ForkWizardFragment.class);
            app.drawer(R.id.nav_internet);
            app.waitForScreen(InternetTabsFragment.class);
            app.tab(1);
            assertEquals(2, ((MaterialSpinner) ServicesDriver.tabView(app, R.id.vpn_mode_list)).getSelectedIndex());
        }
    }

    /** WAN tab on the other firmware: static DNS from Yandex's "safe" profile writes that profile's two addresses. */
    @Test
    public void wiveYandexSafeDnsProfileWritesItsAddresses() throws Exception {
        try (AppDriver app = ServicesDriver.open(2, R.id.nav_internet)) {
            app.waitForScreen(InternetTabsFragment.class);
            ServicesDriver.tabClick(app, R.id.assign_static_dns_server_switch);
            // Index 2 of the DNS profile list brings up the sub-list, in which index 1 is picked.
            ServicesDriver.pick(app, (MaterialSpinner) ServicesDriver.tabView(app, R.id.dns_profile_list), 2);
            ServicesDriver.pick(app, (MaterialSpinner) ServicesDriver.tabView(app, R.id.yandex_dns_profile_list), 1);
            ServicesDriver.tabClick(app, R.id.footer_save_button);
            app.waitFor("pending changes", () -> !"0".equals(ServicesDriver.pendingCount(app)));
            ServicesDriver.applyAll(app);
            app.waitFor("static DNS on", () -> "on".equals(ServicesDriver.nvram(app, "wan_static_dns")));
            // The primary and secondary static DNS entries must hold the two addresses of the
            // chosen profile.
            assertEquals("77.88.8.88", ServicesDriver.nvram(app, "wan_primary_dns"));
            assertEquals("77.88.8.2", ServicesDriver.nvram(app, "wan_secondary_dns"));
            ServicesDriver.applyEnds(app);
        }
    }
}
