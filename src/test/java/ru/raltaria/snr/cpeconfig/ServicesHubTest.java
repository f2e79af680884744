/*
 * Robolectric UI tests of the services hub for each firmware family, checking which tiles show and
 * where they lead. The family 2 test walks four tiles in order, pairing each tile id with its
 * expected screen class by array index. It goes back to the hub with the header's back button
 * before the next tile. The OpenWrt test checks which tiles are hidden and opens access control.
 */
package ru.raltaria.snr.cpeconfig;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.VlanTabsFragment;
import ru.raltaria.snr.cpeconfig.api28.R;

@RunWith(RobolectricTestRunner.class)
public class ServicesHubTest {
    /** The other firmware's hub: each of its four tiles opens its screen, whose back arrow returns to the hub. */
    @Test
    public void wiveTilesOpenTheirScreens() throws Exception {
        // tiles and screens must keep the same length and order, since index i pairs them.
        int[] tiles = {R.id.quadrant_1, R.id.quadrant_2, R.id.quadrant_3, R.id.quadrant_4};
        Class<?>[] screens = {NtpFragment.class, VlanTabsFragment.class, MiscFragment.class, AdblockFragment.class};
        try (AppDriver app = ServicesDriver.open(2, R.id.nav_service)) {
            app.waitForScreen(ServicesFragment.class);
            assertFalse("access control is OpenWrt's", app.view(R.id.quadrant_5).isShown());
            for (int i = 0; i < tiles.length; i++) {
                app.touch(tiles[i]);
                // asSubclass lets the Class<?> be passed as a Fragment type to waitForScreen, and
                // throws if a listed screen is not a Fragment.
                app.waitForScreen(screens[i].asSubclass(Fragment.class));
                app.click(R.id.blue_header_prev_button);
                app.waitForScreen(ServicesFragment.class);
            }
        }
    }

    /** OpenWrt's hub offers access control instead of VLAN and ad blocking. */
    @Test
    public void openWrtHubShowsAccessControlInsteadOfVlanAndAdBlocking() throws Exception {
        try (AppDriver app = ServicesDriver.open(1, R.id.nav_service)) {
            app.waitForScreen(ServicesFragment.class);
            assertFalse(app.view(R.id.quadrant_2).isShown());
            assertFalse(app.view(R.id.quadrant_4).isShown());
            assertTrue(app.view(R.id.quadrant_1).isShown() && app.view(R.id.quadrant_3).isShown());
            app.touch(R.id.quadrant_5);
            app.waitForScreen(AccessControlFragment.class);
        }
    }
}
