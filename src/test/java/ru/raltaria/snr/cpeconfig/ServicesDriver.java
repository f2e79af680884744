package ru.raltaria.snr.cpeconfig;


import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.robolectric.shadows.ShadowDialog;

import app.ui.EnterTabsFragment;
import app.ui.ForkWizardFragment;
import ru.raltaria.snr.cpeconfig.api28.R;
import ru.raltaria.snr.cpeconfig.model.accessPoints.Router;

/** Drives the services and internet screens: the drawer, the hub's tiles, tab pages, apply-all and the stand-in's state. */
final class ServicesDriver {
    private ServicesDriver() {
    }

    /** Logs in (1 OpenWrt, 2 the other firmware) and opens the drawer item past the fork. */
    static AppDriver open(int family, int drawerItem) throws Exception {
        Router.routers.clear(); // the pending changes of an earlier test's router
        AppDriver app = new AppDriver();
        app.logIn(family, "Admin", "Admin");
        app.waitForScreen(ForkWizardFragment.class);
        app.drawer(drawerItem);
        return app;
    }

    /** The view with this id on the selected page of a tab screen (the pages share the footer ids). */
    static View tabView(AppDriver app, int id) {
        for (Fragment page : app.shown().getChildFragmentManager().getFragments()) {
            if (page.isResumed() && page.getView() != null && page.getView().findViewById(id) != null) {
                return page.getView().findViewById(id);
            }
        }
        throw new AssertionError("no view " + app.activity.getResources().getResourceEntryName(id) + " on the selected tab");
    }

    /** A tap on a view of the selected tab page. */
    static void tabClick(AppDriver app, int id) {
        tabView(app, id).performClick();
        app.idle(100);
    }

    /** A pick from a spinner's drop-down, which lists every item but the selected one. */
    static void pick(AppDriver app, MaterialSpinner spinner, int index) {
        app.activity.onUserInteraction();
        int row = index > spinner.getSelectedIndex() ? index - 1 : index;
        spinner.getListView().performItemClick(null, row, row);
        app.idle(200);
    }

    /** The count on the apply-all button: the changes saved and not yet applied. */
    static String pendingCount(AppDriver app) {
        return ((TextView) app.view(R.id.bulk_apply_text)).getText().toString();
    }

    /** The apply-all button and its confirmation: sends every pending change to the router. */
    static void applyAll(AppDriver app) {
        app.click(R.id.bulk_apply);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle(300);
    }

    /** The apply screen's end: back to the start, the connection closed (its thread would go on into the next test). */
    static void applyEnds(AppDriver app) {
        app.waitForScreen(EnterTabsFragment.class);
    }

    static String nvram(AppDriver app, String key) {
        JsonElement value = app.routerState().getAsJsonObject("nvram").get(key);
        return value == null ? null : value.getAsString();
    }

    /** A uci option as its JSON text ("1", ["a","b"]), or null. */
    static String uci(AppDriver app, String config, String section, String option) {
        JsonElement value = app.routerState().getAsJsonObject("uci").getAsJsonObject(config).getAsJsonObject(section).get(option);
        return value == null ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
