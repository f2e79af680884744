/*
 * DNS filtering on the other firmware, which is family 2 and reached over SSH, goes through the
 * same path as any saved change there. Save queues a pending change; applying all of them then
 * writes the values into nvram, where the test reads them back.
 */
package ru.raltaria.snr.cpeconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.raltaria.snr.cpeconfig.api28.R;

@RunWith(RobolectricTestRunner.class)
public class AdblockTest {
    /** The other firmware: DNS filtering on with a blocked domain, saved and applied into nvram. */
    @Test
    public void wiveFilteringWithBlockedDomain() throws Exception {
        try (AppDriver app = ServicesDriver.open(2, R.id.nav_service)) {
            app.touch(R.id.quadrant_4);
            app.waitForScreen(AdblockFragment.class);
            // The full second lets the screen read the current settings, so the switch is checked
            // in its loaded state, off, before it is toggled.
            app.idle(1000);
            assertFalse(((CompoundButton) app.view(R.id.dns_filtering_switch)).isChecked());
            app.click(R.id.dns_filtering_switch);
            app.type(R.id.domain_name_edit, "ads.example.com");
            app.click(R.id.add_ex_button); // the first action, block
            assertTrue(app.view(R.id.footer_save_button).isEnabled());
            app.click(R.id.footer_save_button);
            // Save only queues the change, so the test waits for the pending count to leave "0"
            // before applying.
            app.waitFor("pending changes", () -> !"0".equals(ServicesDriver.pendingCount(app)));
            ServicesDriver.applyAll(app);
            // The blocked domain is checked only after dns_adblock reads 1, so nvram already holds
            // the applied values.
            app.waitFor("filtering on the router", () -> "1".equals(ServicesDriver.nvram(app, "dns_adblock")));
            assertEquals("ads.example.com", ServicesDriver.nvram(app, "dns_userblock"));
            ServicesDriver.applyEnds(app);
        }
    }
}
