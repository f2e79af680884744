/*
 * Builds a FragmentWebviewBinding from a fragment's view. It finds the compose loading view and
 * the WebView by id, and WebViewFragment uses it as the factory for its binding delegate. If
 * either view is missing, it throws NullPointerException naming the resource id that was not
 * found.
 */
package app.webview;

import android.view.View;
import android.webkit.WebView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding.FragmentWebviewBinding;
import app.util.ListUtils;


import ru.raltaria.snr.cpeconfig.api28.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;

public final class LoadingViewBinder implements Function1 {
    @Override // Function1
    public final Object invoke(Object obj) {
        // The fragment must already have a view; requireView throws otherwise.
        Fragment fragment = (Fragment) obj;
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        View viewRequireView = fragment.requireView();
        // missingId tracks which lookup failed. It stays compose_loading_view if the first lookup
        // fails and is switched to webview just before the second lookup.
        int missingId = R.id.compose_loading_view;
        ComposeView composeView = (ComposeView) ListUtils.findChildViewById(viewRequireView, R.id.compose_loading_view);
        if (composeView != null) {
            missingId = R.id.webview;
            WebView webView = (WebView) ListUtils.findChildViewById(viewRequireView, R.id.webview);
            if (webView != null) {
                // This cast throws ClassCastException if the root view is not a ConstraintLayout.
                ConstraintLayout root = (ConstraintLayout) viewRequireView;
                return new FragmentWebviewBinding(composeView, webView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewRequireView.getResources().getResourceName(missingId)));
    }
}
