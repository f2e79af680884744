package app.webview;

import android.view.View;
import android.webkit.WebView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.f0_2;

import app.databinding.FragmentWebviewBinding;
import app.util.ListUtils;

import pb.c_2;

import ru.raltaria.snr.cpeconfig.api28.R;

public final class LoadingViewBinder implements c_2 {
    @Override // pb.c_2
    public final Object i(Object obj) {
        f0_2 fragment = (f0_2) obj;
        qb.i.e(fragment, "fragment");
        View viewRequireView = fragment.requireView();
        // missingId follows the lookup in progress, so the exception names the first view that is
        // absent.
        int missingId = R.id.compose_loading_view;
        ComposeView composeView = (ComposeView) ListUtils.findChildViewById(viewRequireView, R.id.compose_loading_view);
        if (composeView != null) {
            missingId = R.id.webview;
            WebView webView = (WebView) ListUtils.findChildViewById(viewRequireView, R.id.webview);
            if (webView != null) {
                // This cast fails with ClassCastException if the layout root is not a
                // ConstraintLayout.
                ConstraintLayout root = (ConstraintLayout) viewRequireView;
                return new FragmentWebviewBinding(composeView, webView);
            }
        }
        // The lookup returns null for an absent view, so that case is reported as a
        // NullPointerException naming the view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(viewRequireView.getResources().getResourceName(missingId)));
    }
}
