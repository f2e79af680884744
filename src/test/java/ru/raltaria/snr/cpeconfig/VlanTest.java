/*
 * Drives the VLAN tabs screen of the second router family. The screen is reached from the services
 * menu through quadrant 2, and a spinner there lists the port's VLANs. One test adds VLAN 100,
 * saves it, applies every pending change and then polls nvram until both the port's VLAN list and
 * its priority list carry the new entry. The other test types an id equal to the one already
 * listed and expects a snackbar refusal, with the list left at one entry.
 */
package ru.raltaria.snr.cpeconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.VlanTabsFragment;
import ru.raltaria.snr.cpeconfig.api28.R;

@RunWith(RobolectricTestRunner.class)
public class VlanTest {
    /** The other firmware, port 1: a VLAN added to the TV port's list is saved and applied into nvram. */
    @Test
    public void wivePortOneAddVlan() throws Exception {
        try (AppDriver app = ServicesDriver.open(2, R.id.nav_service)) {
            app.touch(R.id.quadrant_2);
            app.waitForScreen(VlanTabsFragment.class);
            Spinner vlans = (Spinner) ServicesDriver.tabView(app, R.id.vlans_list);
            // The one seeded entry is VLAN 10, as the nvram value "10,100" checked below shows.
            app.waitFor("the port's VLANs", () -> vlans.getCount() == 1);
            assertTrue(((CompoundButton) ServicesDriver.tabView(app, R.id.tv_sip_port_switch)).isChecked());
            ((EditText) ServicesDriver.tabView(app, R.id.vlan_id_edit)).setText("100");
            assertTrue(ServicesDriver.tabView(app, R.id.add_vlan_btn).isEnabled());
            ServicesDriver.tabClick(app, R.id.add_vlan_btn);
            assertEquals(2, vlans.getCount());
            assertTrue(ServicesDriver.tabView(app, R.id.footer_save_button).isEnabled());
            ServicesDriver.tabClick(app, R.id.footer_save_button);
            // Saving only queues the change; the pending counter leaving "0" shows it is queued
            // before applyAll starts the apply.
            app.waitFor("pending changes", () -> !"0".equals(ServicesDriver.pendingCount(app)));
            ServicesDriver.applyAll(app);
            // The new id is appended after 10, and the priority list keeps one value per VLAN: 3
            // for the seeded one and 0 for VLAN 100.
            app.waitFor("the VLAN list on the router", () -> "10,100".equals(ServicesDriver.nvram(app, "tv_portVLAN")));
            assertEquals("3,0", ServicesDriver.nvram(app, "tv_portVLANPRIO"));
            ServicesDriver.applyEnds(app);
        }
    }

    /** A VLAN id already in the port's list is refused with a message, and the list stays as it was. */
    @Test
    public void wiveDuplicateVlanIdRefused() throws Exception {
        try (AppDriver app = ServicesDriver.open(2, R.id.nav_service)) {
            app.touch(R.id.quadrant_2);
            app.waitForScreen(VlanTabsFragment.class);
            Spinner vlans = (Spinner) ServicesDriver.tabView(app, R.id.vlans_list);
            app.waitFor("the port's VLANs", () -> vlans.getCount() == 1);
            ((EditText) ServicesDriver.tabView(app, R.id.vlan_id_edit)).setText("010");
            ServicesDriver.tabClick(app, R.id.add_vlan_btn);
            app.idle(300);
            TextView message = app.activity.findViewById(com.google.android.material.R.id.snackbar_text);
            assertEquals(app.activity.getString(R.string.vlan_id_already_used), message.getText().toString());
            assertEquals(1, vlans.getCount());
        }
    }
}
