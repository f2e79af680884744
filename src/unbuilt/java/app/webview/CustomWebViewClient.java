package app.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.e0_2;
import androidx.lifecycle.i0_2;
import androidx.lifecycle.u0_2;
import androidx.lifecycle.w_2;

import app.logging.AppLog;
import app.shared.CompanionObject;
import app.support.SupportUtils;

import bc.a0_2;

import zb.n_2;

public final class CustomWebViewClient extends WebViewClient {
    public final WebViewFragment fragment;

    public CustomWebViewClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        WebViewFragment webViewFragment = this.fragment;
        // Nothing is launched when the stored owner is e0_2.k or null.
        Object ownerValue = webViewFragment.getViewLifecycleOwnerLiveData().e;
        w_2 viewLifecycleOwner = (w_2) (ownerValue == e0_2.k ? null : ownerValue);
        if (viewLifecycleOwner != null) {
            a0_2.p(u0_2.f(viewLifecycleOwner), null, new StateObserverCoroutine(webViewFragment, null, 4), 3);
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        CompanionObject companion = WebViewFragment.Companion;
        WebViewModel viewModel = this.fragment.getViewModel();
        a0_2.p(u0_2.h(viewModel), null, new MachineEventCoroutine(viewModel, null, 3), 3);
    }

    /**
     * Legacy signature. The page is reloaded only when the failing URL equals the fragment's url
     * string exactly; every other failure is only logged.
     */
    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        AppLog appLog = AppLog.logger;
        String m = "onReceivedError (API<23): code=" + errorCode + ", description=" + description + ", failingUrl=" + failingUrl;
        qb.i.e(m, "message");
        appLog.error("cpeconfig: ".concat(m));
        WebViewFragment webViewFragment = this.fragment;
        if (qb.i.a(webViewFragment.url, failingUrl)) {
            webViewFragment.getViewModel().reload();
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        Uri requestUrl;
        String urlString;
        // A missing request, URI or string falls back to "".
        if (webResourceRequest == null || (requestUrl = webResourceRequest.getUrl()) == null || (urlString = requestUrl.toString()) == null) {
            urlString = "";
        }
        // 0 stands for "no response received".
        int statusCode = 0;
        if (webResourceResponse != null) {
            statusCode = webResourceResponse.getStatusCode();
        }
        // favicon requests and forbidden LuCI requests are not treated as page failures
        int ignored;
        // A favicon URL is ignored at any status. The LuCI path is ignored only with 403, so a 500
        // there still counts.
        if (!n_2.P(urlString, "favicon.ico", false) && (!n_2.P(urlString, "/cgi-bin/luci", false) || statusCode != 403)) {
            ignored = 0;
        } else {
            ignored = 1;
        }
        AppLog appLog = AppLog.logger;
        String reasonPhrase = null;
        Object reasonValue = null;
        // Only a main-frame error that is not ignored is logged as an error and triggers a reload.
        // A subresource error that is not ignored falls through both branches and is neither
        // logged nor reloaded.
        if (webResourceRequest != null && webResourceRequest.isForMainFrame() && ignored == 0) {
            Uri mainFrameUrl = webResourceRequest.getUrl();
            if (webResourceResponse != null) {
                reasonPhrase = webResourceResponse.getReasonPhrase();
                reasonValue = reasonPhrase;
            }
            String message = "onReceivedHttpError: url=" + mainFrameUrl + " errorCode=" + statusCode + ", description=" + reasonPhrase + ", isForMainFrame=true";
            qb.i.e(message, "message");
            appLog.error("cpeconfig: ".concat(message));
            CompanionObject companion = WebViewFragment.Companion;
            this.fragment.getViewModel().reload();
            return;
        }
        if (ignored != 0) {
            String message = "onReceivedHttpError (ignored): url=" + urlString + " errorCode=" + statusCode + ", description="
                    + (webResourceResponse != null ? webResourceResponse.getReasonPhrase() : null) + ", isForMainFrame="
                    + String.valueOf(webResourceRequest != null ? Boolean.valueOf(webResourceRequest.isForMainFrame()) : reasonValue);
            qb.i.e(message, "message");
            appLog.debug("cpeconfig: ".concat(message));
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Uri url = webResourceRequest == null ? null : webResourceRequest.getUrl();
        boolean handled = true;
        WebViewFragment webViewFragment = this.fragment;
        if (url != null) {
            Uri uri = webViewFragment.routerUri;
            if (uri != null && qb.i.a(url.getHost(), uri.getHost())) {
                int port = url.getPort();
                String scheme = url.getScheme();
                if (port == -1) {
                    if (qb.i.a(scheme, "https")) {
                        port = 443;
                    } else if (qb.i.a(scheme, "http")) {
                        port = 80;
                    }
                }
                int port2 = uri.getPort();
                String scheme2 = uri.getScheme();
                if (port2 == -1) {
                    if (qb.i.a(scheme2, "https")) {
                        port2 = 443;
                    } else if (qb.i.a(scheme2, "http")) {
                        port2 = 80;
                    }
                }
                // Same host and port: the link stays in the WebView. A logout URL is the
                // exception; it goes to EnterTabsFragment and is never loaded.
                if (port == port2) {
                    String string = url.toString();
                    qb.i.d(string, "toString(...)");
                    if (n_2.P(string, "logout", false)) {
                        SupportUtils.navigate("EnterTabsFragment", 0, null, 12, ad.f_2.b());
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        // Everything else opens in an external app. This includes the router host on another port,
        // and every URL when routerUri is null.
        CompanionObject companion = WebViewFragment.Companion;
        if (url != null) {
            try {
                // Stopping first keeps the WebView from also navigating to the external link.
                if (webView != null) {
                    webView.stopLoading();
                }
                webViewFragment.startActivity(new Intent("android.intent.action.VIEW", url));
            } catch (ActivityNotFoundException e) {
                AppLog appLog = AppLog.logger;
                String message = "no app found to handle URL: " + url;
                qb.i.e(message, "message");
                appLog.warn("cpeconfig: ".concat(message));
            } catch (Exception e2) {
                AppLog appLog2 = AppLog.logger;
                String message2 = "failed to open external link: " + url;
                qb.i.e(message2, "message");
                appLog2.errorWithCause(e2, "cpeconfig: ".concat(message2));
            }
            if (webView != null) {
                webView.post(new i0_2(26, webView));
            }
        } else {
            // With no URL, WebView performs the load itself.
            handled = false;
        }
        return handled;
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        boolean isNetworkError = false;
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        boolean isMainFrame = webResourceRequest != null ? webResourceRequest.isForMainFrame() : false;
        Integer errorCode = webResourceError != null ? Integer.valueOf(webResourceError.getErrorCode()) : null;
        // -2, -6, -7 and -8 are WebViewClient's host-lookup, connect, IO and timeout codes. -109
        // also counts. A null error is never a network error.
        if ((errorCode != null && errorCode.intValue() == -2) || (errorCode != null && errorCode.intValue() == -6) || ((errorCode != null && errorCode.intValue() == -7) || ((errorCode != null && errorCode.intValue() == -8) || (errorCode != null && errorCode.intValue() == -109)))) {
            isNetworkError = true;
        }
        CharSequence description = webResourceError != null ? webResourceError.getDescription() : null;
        Uri url = null;
        if (webResourceRequest != null) {
            url = webResourceRequest.getUrl();
        }
        AppLog appLog = AppLog.logger;
        String m = "onReceivedError (API>=23): code=" + errorCode + ", description=" + description + ", url=" + url + ", isMainFrame=" + isMainFrame + ", isNetworkError=" + isNetworkError;
        qb.i.e(m, "message");
        appLog.error("cpeconfig: ".concat(m));
        // A subresource error reloads only when it is a network error. With a null request,
        // isMainFrame is false.
        if (!isMainFrame && !isNetworkError) {
            return;
        }
        CompanionObject companion = WebViewFragment.Companion;
        this.fragment.getViewModel().reload();
    }
}
