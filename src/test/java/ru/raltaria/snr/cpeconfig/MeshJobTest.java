package ru.raltaria.snr.cpeconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.EnterTabsFragment;
import app.ui.MeshTabsFragment;
import ru.raltaria.snr.cpeconfig.api28.R;

/** Job 21: the mesh network, an agent's properties and the locked agents (OpenWrt). */
@RunWith(RobolectricTestRunner.class)
public class MeshJobTest {
    /**
     * The router's lock sections are named from the MAC without colons, so this agent's is
     * lock_a8f94b001001.
     */
    private static final String AGENT = "a8:f9:4b:00:10:01";
    /**
     * Its lock section is lock_a8f94b002001.
     */
    private static final String LOCKED_AGENT = "a8:f9:4b:00:20:01";

    @Test
    public void networkShowsTheAgentAndSavesModeAndBand() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MeshTabNetFragment net = mesh(app);
            assertTrue(row(app, net.rvMeshClients, "agent-hall") != null);
            // picks from the drop-downs, as a user's touches (the screen enables Save only then)
            ServicesDriver.pick(app, net.getModeSpinner(), 2);
            ServicesDriver.pick(app, net.getBandSpinner(), 1);
            // Save is enabled only after both picks.
            assertTrue(net.btSave.isEnabled());
            net.btSave.performClick();
            app.idle(1000);
            // bulk_apply followed by confirm sends the saved changes to the router.
            app.click(R.id.bulk_apply);
            app.confirm();
            // Mode index 2 must be stored as agent and band index 1 as 2g in the config section.
            app.waitFor("the mesh mode on the router", () -> "agent".equals(mesh(app, "config", "mode")));
            assertEquals("2g", mesh(app, "config", "band"));
        }
    }

    @Test
    public void agentPropertiesSaveThePriorityAndLockTheAgent() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MeshTabNetFragment net = mesh(app);
            row(app, net.rvMeshClients, "agent-hall").findViewById(R.id.green_card).performClick();
            MeshPropertiesFragment properties = app.waitForScreen(MeshPropertiesFragment.class);
            // The backhaul speed text shows that the agent's properties have loaded before the
            // priority is changed.
            app.waitFor("the backhaul speed", () -> properties.etSpeedType.getText().toString().contains("866 / 866"));
            // Priority index 2 must be stored as 0 in bh_priority_2g of section agent1.
            properties.getSpinnerRangePriority().setSelectedIndex(2);
            app.idle(300);
            app.click(R.id.footer_save_button);
            app.waitFor("the priority on the router", () -> "0".equals(mesh(app, "agent1", "bh_priority_2g")));
            // Locking writes rule deny into this agent's lock section; the app then returns to
            // EnterTabsFragment.
            app.click(R.id.mesh_properties_block_btn);
            app.waitFor("the agent locked", () -> "deny".equals(mesh(app, "lock_a8f94b001001", "rule")));
            app.waitForScreen(EnterTabsFragment.class);
        }
    }

    @Test
    public void lockedAgentIsUnlocked() throws Exception {
        try (AppDriver app = new AppDriver()) {
            MeshTabNetFragment net = mesh(app);
            // Locked agents are listed in rvMeshAnother, not in rvMeshClients.
            View locked = row(app, net.rvMeshAnother, LOCKED_AGENT);
            assertEquals(app.activity.getString(R.string.mesh_agent_status_locked), text(locked, R.id.another_status));
            locked.findViewById(R.id.another_card).performClick();
            app.waitForScreen(MeshLockedPropertiesFragment.class);
            app.click(R.id.mesh_locked_properties_unlock_btn);
            // Unlocking must set the same kind of lock section's rule to accept.
            app.waitFor("the agent unlocked", () -> "accept".equals(mesh(app, "lock_a8f94b002001", "rule")));
        }
    }

    /** Logs in to the OpenWrt router and opens the mesh screen from the drawer. */
    private static MeshTabNetFragment mesh(AppDriver app) {
        app.dashboard(1);
        app.drawer(R.id.nav_mesh);
        app.waitForScreen(MeshTabsFragment.class);
        MeshTabNetFragment net = app.page(MeshTabNetFragment.class);
        // The status text must equal Successfull exactly; String.valueOf turns a null text into
        // "null", so the wait keeps polling.
        app.waitFor("the mesh state", () -> "Successfull".equals(String.valueOf(net.etStatus.getText())));
        return net;
    }

    private static String mesh(AppDriver app, String section, String option) {
        try {
            // getAsJsonObject returns null for a missing section. A missing uci or mesh object
            // throws instead, and that is caught below.
            JsonObject s = app.routerState().getAsJsonObject("uci").getAsJsonObject("mesh").getAsJsonObject(section);
            // Null when the section or the option is absent, so waits on a value keep polling.
            return s == null || !s.has(option) ? null : s.get(option).getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Scrolls the list to the row showing this text. */
    static View row(AppDriver app, RecyclerView list, String text) {
        // Waits until the adapter has at least one item, so the scan below has rows to look at.
        app.waitFor("a row " + text, () -> list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A RecyclerView only creates views near the visible area, so each position is
            // scrolled to and laid out with idle(200) before the visible children are scanned.
            list.scrollToPosition(i);
            app.idle(200);
            for (int j = 0; j < list.getChildCount(); j++) {
                if (shows(list.getChildAt(j), text)) {
                    return list.getChildAt(j);
                }
            }
        }
        // Reached when no position showed the text after every item was scrolled to.
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first search: true if this view is a TextView whose text equals the given text, or if
     * any descendant's is.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
