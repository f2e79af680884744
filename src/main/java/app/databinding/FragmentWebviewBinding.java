package app.databinding;

import android.webkit.WebView;

import androidx.compose.ui.platform.ComposeView;

/**
 * Views of the router web page screen (R.layout.fragment_webview): the Compose loading indicator
 * and the WebView.
 */
public final class FragmentWebviewBinding {
    public final ComposeView composeLoadingView;
    public final WebView webview;

    public FragmentWebviewBinding(ComposeView composeLoadingView, WebView webview) {
        this.composeLoadingView = composeLoadingView;
        this.webview = webview;
    }
}
