/*
 * Checks that connecting from a saved connection opens the router's web page already logged in.
 * The test taps the saved entry, presses connect and waits for the WebView to be asked for the
 * local router's HTTP address. It then reports the page finished by hand through the shadow's
 * WebViewClient. Last, it expects the view model's Loaded event and a sysauth cookie for that
 * address in the CookieManager.
 */
package ru.raltaria.snr.cpeconfig;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import app.webview.WebViewFragment;
import ru.raltaria.snr.cpeconfig.api28.R;
import webauth.Loaded;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    @Test
    public void routerPageOpensLoggedIn() throws Exception {
        try (AppDriver app = new AppDriver()) {
            RecyclerView list = SavedConnectionsTest.savedOne(app);
            list.getChildAt(0).findViewById(R.id.ConstrLay).performClick();
            View connect = app.shown().getView().findViewById(R.id.button_connect);
            app.waitFor("connect enabled", connect::isEnabled);
            // The page's spinner animates forever; without frames Robolectric's clock can move.
            ShadowChoreographer.setPaused(true);
            connect.performClick();
            WebViewFragment page = app.waitForScreen(WebViewFragment.class);
            WebView web = page.requireView().findViewById(R.id.webview);
            String url = "http://127.0.0.1:" + app.router.httpPort();
            // The page opens only after the app's own login to the router succeeded.
            app.waitFor("the page load", () -> url.equals(shadowOf(web).getLastLoadedUrl()));
            // Robolectric's WebView fetches and renders nothing, so the finish callback that a
            // real load would fire is called here by hand; the Loaded event waited for next
            // depends on it.
            shadowOf(web).getWebViewClient().onPageFinished(web, url);
            app.waitFor("the page shown", () -> page.getViewModel().getEvents().getValue() == Loaded.INSTANCE);
            // the app's login hands the router's session to the page
            assertTrue(String.valueOf(CookieManager.getInstance().getCookie(url)).contains("sysauth="));
        }
    }
}
