/*
 * Turns WebView page events into actions on the owning WebViewFragment and its view model. Page
 * start launches a coroutine in the view model's scope, and page finish launches one in the
 * fragment's view lifecycle scope. Load failures that count as real page failures call reload on
 * the view model. Navigation to the same host and port as the fragment's routerUri stays inside
 * the WebView, except URLs ending in "logout", which post an event instead. Every other URL is
 * handed to an external app through an ACTION_VIEW intent. The client keeps no state of its own
 * and reads url, routerUri and the view model from the fragment each time.
 */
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

import app.ui.UiTasks;

import app.shared.CompanionObject;
import app.support.SupportUtils;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;



public final class CustomWebViewClient extends WebViewClient {
    public final WebViewFragment fragment;

    public CustomWebViewClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        WebViewFragment webViewFragment = this.fragment;
        // The view lifecycle LiveData holds null while the fragment has no view. A finish event
        // that arrives before the view exists or after it is destroyed therefore launches nothing.
        Object ownerValue = webViewFragment.getViewLifecycleOwnerLiveData().getValue();
        LifecycleOwner viewLifecycleOwner = (LifecycleOwner) ownerValue;
        if (viewLifecycleOwner != null) {
            // The coroutine runs in the view's lifecycleScope, so it is cancelled when the view is
            // destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StateObserverCoroutine(webViewFragment, null, 4));
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        CompanionObject companion = WebViewFragment.Companion;
        WebViewModel viewModel = this.fragment.getViewModel();
        // viewModelScope outlives view recreation and is cancelled only when the view model is
        // cleared. Work started here keeps running across configuration changes.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MachineEventCoroutine(viewModel, null, 3));
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        Timber.Forest appLog = Timber.Forest;
        String m = "onReceivedError (API<23): code=" + errorCode + ", description=" + description + ", failingUrl=" + failingUrl;
        Intrinsics.checkNotNullParameter(m, "message");
        appLog.e("cpeconfig: ".concat(m));
        WebViewFragment webViewFragment = this.fragment;
        if (Intrinsics.areEqual(webViewFragment.url, failingUrl)) {
            webViewFragment.getViewModel().reload();
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        Uri requestUrl;
        String urlString;
        // A missing request or URL becomes "", which ends with neither suffix, so such a response
        // is never ignored.
        if (webResourceRequest == null || (requestUrl = webResourceRequest.getUrl()) == null || (urlString = requestUrl.toString()) == null) {
            urlString = "";
        }
        // With no response the status stays 0, so the LuCI rule cannot apply and only the favicon
        // suffix can mark the request as ignored.
        int statusCode = 0;
        if (webResourceResponse != null) {
            statusCode = webResourceResponse.getStatusCode();
        }
        // favicon requests and forbidden LuCI requests are not treated as page failures
        int ignored;
        // For example, a URL ending "/cgi-bin/luci" with status 403 gives ignored=1, but the same
        // URL with 500 gives 0. A URL ending "favicon.ico" is ignored whatever its status.
        if (!StringsKt.endsWith(urlString, "favicon.ico", false) && (!StringsKt.endsWith(urlString, "/cgi-bin/luci", false) || statusCode != 403)) {
            ignored = 0;
        } else {
            ignored = 1;
        }
        Timber.Forest appLog = Timber.Forest;
        String reasonPhrase = null;
        Object reasonValue = null;
        // Only a main-frame error that is not ignored reloads. A sub-resource error that is not
        // ignored reaches neither branch and is not logged at all.
        if (webResourceRequest != null && webResourceRequest.isForMainFrame() && ignored == 0) {
            Uri mainFrameUrl = webResourceRequest.getUrl();
            if (webResourceResponse != null) {
                reasonPhrase = webResourceResponse.getReasonPhrase();
                reasonValue = reasonPhrase;
            }
            String message = "onReceivedHttpError: url=" + mainFrameUrl + " errorCode=" + statusCode + ", description=" + reasonPhrase + ", isForMainFrame=true";
            Intrinsics.checkNotNullParameter(message, "message");
            appLog.e("cpeconfig: ".concat(message));
            CompanionObject companion = WebViewFragment.Companion;
            this.fragment.getViewModel().reload();
            return;
        }
        // Ignored responses are logged at debug level rather than error level.
        if (ignored != 0) {
            String message = "onReceivedHttpError (ignored): url=" + urlString + " errorCode=" + statusCode + ", description="
                    + (webResourceResponse != null ? webResourceResponse.getReasonPhrase() : null) + ", isForMainFrame="
                    + String.valueOf(webResourceRequest != null ? Boolean.valueOf(webResourceRequest.isForMainFrame()) : reasonValue);
            Intrinsics.checkNotNullParameter(message, "message");
            appLog.d("cpeconfig: ".concat(message));
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // Returning false lets the WebView load the URL itself. Returning true cancels the load in
        // the WebView.
        Uri url = webResourceRequest == null ? null : webResourceRequest.getUrl();
        boolean handled = true;
        WebViewFragment webViewFragment = this.fragment;
        if (url != null) {
            Uri uri = webViewFragment.routerUri;
            // A null routerUri, or a different host, skips this block, so the URL is opened
            // externally.
            if (uri != null && Intrinsics.areEqual(url.getHost(), uri.getHost())) {
                int port = url.getPort();
                String scheme = url.getScheme();
                // A missing port (-1) is replaced by the scheme's default. For example, an https
                // URL with no port counts as 443 and matches a router URI written with ":443".
                // Other schemes keep -1 and match only another -1.
                if (port == -1) {
                    if (Intrinsics.areEqual(scheme, "https")) {
                        port = 443;
                    } else if (Intrinsics.areEqual(scheme, "http")) {
                        port = 80;
                    }
                }
                int port2 = uri.getPort();
                String scheme2 = uri.getScheme();
                if (port2 == -1) {
                    if (Intrinsics.areEqual(scheme2, "https")) {
                        port2 = 443;
                    } else if (Intrinsics.areEqual(scheme2, "http")) {
                        port2 = 80;
                    }
                }
                if (port == port2) {
                    String string = url.toString();
                    Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                    // A same-origin URL ending "logout" is not loaded; the "EnterTabsFragment"
                    // event goes onto the default EventBus instead.
                    if (StringsKt.endsWith(string, "logout", false)) {
                        SupportUtils.postEvent("EnterTabsFragment", 0, null, 12, EventBus.getDefault());
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        CompanionObject companion = WebViewFragment.Companion;
        // Any non-null URL that is not on the router's origin ends up here. The WebView stops
        // loading, and the intent lets another app open the link.
        if (url != null) {
            try {
                if (webView != null) {
                    webView.stopLoading();
                }
                webViewFragment.startActivity(new Intent("android.intent.action.VIEW", url));
            } catch (ActivityNotFoundException e) {
                Timber.Forest appLog = Timber.Forest;
                String message = "no app found to handle URL: " + url;
                Intrinsics.checkNotNullParameter(message, "message");
                appLog.w("cpeconfig: ".concat(message));
            } catch (Exception e2) {
                Timber.Forest appLog2 = Timber.Forest;
                String message2 = "failed to open external link: " + url;
                Intrinsics.checkNotNullParameter(message2, "message");
                appLog2.e(e2, "cpeconfig: ".concat(message2));
            }
            if (webView != null) {
                // This task goes onto the WebView's message queue whether or not the external
                // launch succeeded. It runs after this callback returns.
                webView.post(new UiTasks(26, webView));
            }
        } else {
            // A null URL returns false, so the WebView handles the navigation itself.
            handled = false;
        }
        return handled;
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // A null error gives a null code, which never counts as a network error.
        boolean isNetworkError = false;
        // The framework's default implementation passes main-frame errors on to the four-argument
        // overload above, so those errors are also logged and checked there.
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        boolean isMainFrame = webResourceRequest != null ? webResourceRequest.isForMainFrame() : false;
        Integer errorCode = webResourceError != null ? Integer.valueOf(webResourceError.getErrorCode()) : null;
        // Only the five codes listed here mark the error as a network error.
        if ((errorCode != null && errorCode.intValue() == -2) || (errorCode != null && errorCode.intValue() == -6) || ((errorCode != null && errorCode.intValue() == -7) || ((errorCode != null && errorCode.intValue() == -8) || (errorCode != null && errorCode.intValue() == -109)))) {
            isNetworkError = true;
        }
        CharSequence description = webResourceError != null ? webResourceError.getDescription() : null;
        Uri url = null;
        if (webResourceRequest != null) {
            url = webResourceRequest.getUrl();
        }
        Timber.Forest appLog = Timber.Forest;
        String m = "onReceivedError (API>=23): code=" + errorCode + ", description=" + description + ", url=" + url + ", isMainFrame=" + isMainFrame + ", isNetworkError=" + isNetworkError;
        Intrinsics.checkNotNullParameter(m, "message");
        appLog.e("cpeconfig: ".concat(m));
        // Only main-frame errors and the listed network errors reload, whether they come from the
        // main frame or from a sub-resource. Other sub-resource errors are only logged.
        if (!isMainFrame && !isNetworkError) {
            return;
        }
        CompanionObject companion = WebViewFragment.Companion;
        this.fragment.getViewModel().reload();
    }
}
