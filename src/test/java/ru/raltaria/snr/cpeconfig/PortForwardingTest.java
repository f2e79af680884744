/*
 * Robolectric UI tests of the port forwarding screens for firmware family 2, reached from the
 * firewall screen's first tile. The tab screen holds an add form on page 0 and the rule list on
 * page 1. Tests fill the form through fillRule, switch pages through the tab layout, and act on
 * rows through their popup menus with RouterAdminSteps.popupItem. Results are read from the
 * router's nvram or from the Router change registry. Save only queues changes and bulk_apply sends
 * them, so router checks come after the apply is confirmed.
 */
package ru.raltaria.snr.cpeconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.raltaria.snr.cpeconfig.RouterAdminSteps.dashboard;
import static ru.raltaria.snr.cpeconfig.RouterAdminSteps.in;
import static ru.raltaria.snr.cpeconfig.RouterAdminSteps.popupItem;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.PortFwdTabsFragment;
import ru.raltaria.snr.cpeconfig.api28.R;
import ru.raltaria.snr.cpeconfig.model.accessPoints.Router;

/** Job 20: port forwarding rules of the other firmware (nvram PortForwardRules). */
@RunWith(RobolectricTestRunner.class)
public class PortForwardingTest {
    /**
     * Opens the firewall from the drawer, taps its first tile and returns the tab screen once it
     * is shown; every test starts from here.
     */
    private static PortFwdTabsFragment openPortForwarding(AppDriver app) {
        app.drawer(R.id.nav_firewall);
        app.waitForScreen(FirewallFragment.class);
        app.touch(R.id.quadrant_1);
        return app.waitForScreen(PortFwdTabsFragment.class);
    }

    /**
     * Callers pass an empty srcTo for the single-port rule; dst_port_to is not set here, so a
     * caller that needs it sets it afterwards.
     */
    private static void fillRule(PortFwdMainFragment form, String srcFrom, String srcTo, String dstFrom, String dstIp) {
        ((EditText) in(form, R.id.src_port_from)).setText(srcFrom);
        ((EditText) in(form, R.id.src_port_to)).setText(srcTo);
        ((EditText) in(form, R.id.dst_port_from)).setText(dstFrom);
        ((EditText) in(form, R.id.dst_ip_edit)).setText(dstIp);
    }

    @Test
    public void rulesAreAddedEditedDeletedAndApplied() throws Exception {
        try (AppDriver app = dashboard(2)) {
            PortFwdTabsFragment tabs = openPortForwarding(app);
            PortFwdMainFragment main = app.page(PortFwdMainFragment.class);
            fillRule(main, "8080", "", "80", "192.168.1.50");
            ((EditText) in(main, R.id.comments_edit)).setText("web");
            // The short idle lets the form react to the typed text before save is clicked, and the
            // longer one lets the save settle.
            app.idle(200);
            in(main, R.id.footer_save_button).performClick();
            app.idle(1000);

            // Page 1 lists the router's own rule at row 0 and the one just added at row 1, so two
            // rows are awaited.
            tabs.getTabLayout().getTabAt(1).select();
            PortFwdRulesFragment rules = app.page(PortFwdRulesFragment.class);
            RecyclerView list = (RecyclerView) in(rules, R.id.recycler_view_rules);
            app.waitFor("two rules", () -> list.getChildCount() == 2);
            assertEquals("web", ((TextView) list.getChildAt(1).findViewById(R.id.comments)).getText().toString());

            // edit the new rule's destination port
            list.getChildAt(1).findViewById(R.id.item_menu).performClick();
            // Item 1 of the row's popup menu opens the edit screen awaited on the next line.
            popupItem(app, 1);
            PortFwdMainEditFragment edit = app.waitForScreen(PortFwdMainEditFragment.class);
            edit.etDstFrom.setText("8081");
            app.idle(200);
            edit.btSave.performClick();
            app.idle(1000);
            // Back leaves the edit screen, so the tab screen is looked up again below rather than
            // reused.
            app.activity.onBackPressed();

            // delete the router's own rule
            tabs = app.waitForScreen(PortFwdTabsFragment.class);
            tabs.getTabLayout().getTabAt(1).select();
            rules = app.page(PortFwdRulesFragment.class);
            RecyclerView list2 = (RecyclerView) in(rules, R.id.recycler_view_rules);
            app.waitFor("the rules again", () -> list2.getChildCount() == 2);
            assertEquals("8081", ((TextView) list2.getChildAt(1).findViewById(R.id.dst_ports)).getText().toString());
            // Row 0 is the router's own rule; popup item 0 deletes it, and the list's save queues
            // that deletion.
            list2.getChildAt(0).findViewById(R.id.item_menu).performClick();
            popupItem(app, 0);
            in(rules, R.id.footer_save_button).performClick();
            app.idle(1000);
            app.waitFor("one rule", () -> list2.getChildCount() == 1);

            // Apply sends all queued changes; the expected nvram value holds only the added rule
            // with destination port 8081 and comment web, so the add, the edit and the delete must
            // all have reached the router.
            app.click(R.id.bulk_apply);
            app.confirm();
            app.waitFor("the rules on the router", () -> app.routerState().getAsJsonObject("nvram")
                    .get("PortForwardRules").getAsString().equals("'WAN,1,8080,,192.168.1.50,8081,,0,web;'"));
        }
    }

    @Test
    public void rangesOfUnequalWidthAreRefused() throws Exception {
        try (AppDriver app = dashboard(2)) {
            openPortForwarding(app);
            PortFwdMainFragment main = app.page(PortFwdMainFragment.class);
            // Source 8000 to 8010 spans 11 ports while destination 9000 to 9005 spans 6, so the
            // form must refuse the save.
            fillRule(main, "8000", "8010", "9000", "192.168.1.50");
            ((EditText) in(main, R.id.dst_port_to)).setText("9005");
            app.idle(200);
            in(main, R.id.footer_save_button).performClick();
            app.idle(500);
            assertEquals(app.activity.getString(R.string.incorrect_port_range), app.snackbar());
            // An empty change list for this router's MAC shows the refused rule was never queued.
            assertTrue(Router.routers.get(main.getMacAddress()).getAllChanges().isEmpty());
        }
    }

    /** A router rule whose protocol (4) no entry lists: the list shows its number and it opens for editing with nothing changed. */
    @Test
    public void aRuleOfAnUnlistedProtocolIsShownAndOpens() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // The seeded value holds a single rule, so the list is expected to show one row.
            app.setRouterState("WAN,4,2222,,192.168.1.10,22,,0,gre;", "PortForwardRules", "nvram");
            app.dashboard(2);
            PortFwdTabsFragment tabs = openPortForwarding(app);
            tabs.getTabLayout().getTabAt(1).select();
            RecyclerView list = (RecyclerView) in(app.page(PortFwdRulesFragment.class), R.id.recycler_view_rules);
            app.waitFor("the rule", () -> list.getChildCount() == 1);
            assertEquals("4", ((TextView) list.getChildAt(0).findViewById(R.id.protocol)).getText().toString());
            list.getChildAt(0).findViewById(R.id.item_menu).performClick();
            popupItem(app, 1);
            PortFwdMainEditFragment edit = app.waitForScreen(PortFwdMainEditFragment.class);
            // A disabled save on open shows the unlisted protocol loaded without marking the form
            // changed.
            assertFalse(edit.btSave.isEnabled());
        }
    }
}
