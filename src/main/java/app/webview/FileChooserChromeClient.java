/*
 * Answers WebView file-input requests. The WebView's callback is stored on the fragment's
 * filePathCallback, and a chooser is launched through the hosting MainActivity's activityLauncher.
 * The selected file comes back later through the fragment's onFileSelected, which completes the
 * stored callback and clears it. Failures complete the callback at once with null.
 */
package app.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;




import ru.raltaria.snr.cpeconfig.MainActivity;
import ru.raltaria.snr.cpeconfig.api28.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import timber.log.Timber;

public final class FileChooserChromeClient extends WebChromeClient {
    public final WebViewFragment fragment;

    public FileChooserChromeClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        WebViewFragment webViewFragment = this.fragment;
        // A callback still pending from an earlier request is completed with null before it is
        // replaced. The earlier request is thus answered instead of left waiting.
        ValueCallback<Uri[]> valueCallback = webViewFragment.filePathCallback;
        if (valueCallback != null) {
            valueCallback.onReceiveValue(null);
        }
        webViewFragment.filePathCallback = filePathCallback;
        try {
            Intent intent;
            // If there are no params, or createIntent returns null, the fallback intent asks for
            // any openable file of any MIME type.
            if (fileChooserParams == null || (intent = fileChooserParams.createIntent()) == null) {
                intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("*/*");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.addFlags(1);
            }
            FragmentActivity activity = webViewFragment.getActivity();
            MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
            if (mainActivity == null) {
                // Any host other than MainActivity is treated as a failure and falls into the
                // catch below.
                throw new IllegalStateException("activity is not MainActivity");
            }
            Intent chooser = Intent.createChooser(intent, webViewFragment.getString(R.string.select_firmware_file));
            ActivityResultLauncher<Intent> launcher = mainActivity.activityLauncher;
            Intrinsics.checkNotNull(chooser);
            launcher.launch(chooser);
            // Returning true tells the WebView that the stored callback will be answered later.
            return true;
        } catch (Exception e) {
            Timber.Forest appLog = Timber.Forest;
            appLog.e(e, "cpeconfig: ".concat("failed to open file chooser"));
            ValueCallback<Uri[]> valueCallback2 = webViewFragment.filePathCallback;
            if (valueCallback2 != null) {
                valueCallback2.onReceiveValue(null);
            }
            webViewFragment.filePathCallback = null;
            return false;
        }
    }
}
