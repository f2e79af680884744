package ru.raltaria.snr.cpeconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.IpPrefix;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.RouteInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.nio.file.Paths;
import java.util.List;

import app.webview.WebViewFragment;
import app.discovery.SaveDeviceDialog;
import ru.raltaria.snr.cpeconfig.api28.R;
import stubs.router.RouterStandIn;

@RunWith(RobolectricTestRunner.class)
public class AutoDetectTest {
    /** The current Wi-Fi "Home", whose gateway is this machine. */
    @Before
    public void joinWifi() throws Exception {
        // The shadows are set on the application's services before any AppDriver exists, so the
        // app's first network query already sees this Wi-Fi.
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing drops Robolectric's default networks, so the Wi-Fi added below is the only one
        // the app can find.
        shadowOf(cm).clearAllNetworks();
        // The id 7 must differ from the 8 that anOlderNetworkLostLeavesTheCurrentRouterFound
        // reports as lost, so that loss is of a network other than this one.
        Network wifi = ShadowNetwork.newInstance(7);
        // Arguments in order: detailed state CONNECTED, type TYPE_WIFI, subtype 0, available true,
        // connected true.
        shadowOf(cm).addNetwork(wifi, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(wifi, caps);
        LinkProperties link = new LinkProperties();
        link.setInterfaceName("wlan0");
        link.addRoute(new RouteInfo(new IpPrefix("0.0.0.0/0"), InetAddress.getByName("127.0.0.1"), "wlan0", RouteInfo.RTN_UNICAST));
        shadowOf(cm).setLinkProperties(wifi, link);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // Home is the exact text the tests later tap on the router card.
        shadowOf(info).setSSID("Home");
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @Test
    public void findsTheWifiRouterSavesItAndOpensItsPage() throws Exception {
        RouterStandIn gateway = new RouterStandIn("127.0.0.1", 80, 0, Paths.get("stubs/router/router.json"), 300);
        gateway.start();
        try (AppDriver app = new AppDriver()) {
            // tap returns false until a clickable node with the text Home exists, so this wait
            // both finds the card and taps it once it appears.
            app.waitFor("the router card", () -> tap(app, "Home"));
            assertTrue(tap(app, app.activity.getString(R.string.button_save)));
            // The dialog may sit in a child fragment manager, so saveDialog searches the whole
            // fragment tree and returns null until the dialog is added.
            app.waitFor("the save dialog", () -> saveDialog(app) != null);
            DialogFragment dialog = saveDialog(app);
            ((EditText) dialog.requireView().findViewById(R.id.deviceNameEditText)).setText("Gateway");
            dialog.requireView().findViewById(R.id.saveButton).performClick();
            // The wait holds until the string stored under InfoForRecycler in the default shared
            // preferences contains the entered name Gateway. The "" default makes a missing key
            // read as not yet saved.
            app.waitFor("the saved router", () -> PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                    .getString("InfoForRecycler", "").contains("Gateway"));
            // The web page's spinner animates forever; without frames Robolectric's clock can move.
            ShadowChoreographer.setPaused(true);
            // Continue opens the router's page, which counts as shown once the current fragment is
            // a WebViewFragment.
            assertTrue(tap(app, app.activity.getString(R.string.continue_string)));
            app.waitFor("the router's page", () -> app.shown() instanceof WebViewFragment);
        } finally {
            // Resources close before finally runs, so AppDriver is closed first and the port-80
            // listener is stopped even when an assertion throws.
            gateway.stop();
        }
    }

    @Test
    public void aGatewayWithoutARouterPageShowsTheErrorAndRetries() throws Exception {
        // nothing answers on the gateway's port 80
        try (AppDriver app = new AppDriver()) {
            app.waitFor("the router card", () -> tap(app, "Home"));
            assertTrue(tap(app, app.activity.getString(R.string.continue_string)));
            // getLatestDialog is null until some dialog has been shown, hence the null check
            // before isShowing.
            app.waitFor("the error dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
            // The dialog's message view must read router_validation_network_error, showing that
            // the failure was handled as a network error.
            assertEquals(app.activity.getString(R.string.router_validation_network_error),
                    ((TextView) first.findViewById(android.R.id.message)).getText().toString());
            // The positive button starts a second check. The next wait needs a different dialog
            // instance that is showing, proving the check ran again rather than the first dialog
            // still being on screen.
            first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.waitFor("the second check's dialog", () -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /** Another Wi-Fi network, not the current one, is lost: the next search still finds the current one's router. */
    @Test
    public void anOlderNetworkLostLeavesTheCurrentRouterFound() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.waitFor("the router card", () -> tap(app, "Home"));
            ConnectivityManager cm = (ConnectivityManager) app.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Every registered network callback is told that network 8 was lost; the current Wi-Fi
            // from joinWifi is network 7.
            for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
                callback.onLost(ShadowNetwork.newInstance(8));
            }
            // Pausing and resuming the activity runs the next search; idle(1000) lets it work
            // before the card is looked for again.
            app.controller.pause().resume();
            app.idle(1000);
            app.waitFor("the router card again", () -> tap(app, "Home"));
        }
    }

    /** Taps (the click action of) the Compose node whose text contains the given text. */
    private static boolean tap(AppDriver app, String text) {
        // Null until Compose content is attached; returning false then lets waitFor callers try
        // again.
        RootForTest root = AppDriver.find(app.activity.findViewById(android.R.id.content), RootForTest.class);
        if (root == null) return false;
        // Robolectric draws nothing, so Compose's own layout pass (lazy list items) runs here.
        root.measureAndLayoutForTest();
        // The true argument requests the merged tree, so a clickable card carries its children's
        // text. The false argument keeps deactivated nodes in the list.
        List<SemanticsNode> nodes = SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), true, false);
        for (SemanticsNode node : nodes) {
            SemanticsConfiguration config = node.getConfig();
            // Only nodes with both a click action and text can match; the text property is a list
            // of strings.
            if (!config.contains(SemanticsActions.INSTANCE.getOnClick()) || !config.contains(SemanticsProperties.INSTANCE.getText())) continue;
            for (AnnotatedString s : config.get(SemanticsProperties.INSTANCE.getText())) {
                // Each string must equal the given text exactly, so "Home" does not match a longer
                // label.
                if (s.getText().equals(text)) {
                    AccessibilityAction<?> click = config.get(SemanticsActions.INSTANCE.getOnClick());
                    ((kotlin.jvm.functions.Function0<?>) click.getAction()).invoke();
                    // idle(300) lets the click's effects run before the caller checks the result.
                    app.idle(300);
                    return true;
                }
            }
        }
        // Reached when no node had both a click action and the exact text.
        return false;
    }

    private static SaveDeviceDialog saveDialog(AppDriver app) {
        // The search starts at the activity's fragment manager.
        return find(app.activity.getSupportFragmentManager());
    }

    /**
     * Depth-first: each fragment is checked, then its child fragments, before the next sibling.
     * Returns the first SaveDeviceDialog found, or null if there is none.
     */
    private static SaveDeviceDialog find(androidx.fragment.app.FragmentManager manager) {
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            if (f instanceof SaveDeviceDialog) return (SaveDeviceDialog) f;
            SaveDeviceDialog found = find(f.getChildFragmentManager());
            if (found != null) return found;
        }
        return null;
    }

}
