/*
 * Handles the string result of a JavaScript evaluation. Surrounding double quotes are stripped,
 * and the value is then checked. "splash_hidden" and "snr_not_found" are only logged at debug
 * level. Any other value, including a null result, is rethrown as an Exception whose message is
 * the raw, unstripped result.
 */
package app.webview;

import android.webkit.ValueCallback;

import app.shared.CompanionObject;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class HideSplashCallback implements ValueCallback {
    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object value) {
        String trimmed;
        String result = (String) value;
        CompanionObject companion = WebViewFragment.Companion;
        if (result != null) {
            CharSequence charSequence = result;
            int end = charSequence.length() - 1;
            int start = 0;
            // Leading quotes are skipped first by advancing start; once a non-quote is found, the
            // loop switches to moving end back over trailing quotes. For example,
            // "\"splash_hidden\"" gives splash_hidden, and a string made only of quotes gives "".
            boolean fromEnd = false;
            // strip surrounding quotes from the JavaScript result
            while (start <= end) {
                boolean isQuote = charSequence.charAt(!fromEnd ? start : end) == '\"';
                if (fromEnd) {
                    if (!isQuote) {
                        break;
                    } else {
                        end--;
                    }
                } else if (!isQuote) {
                    fromEnd = true;
                } else {
                    start++;
                }
            }
            trimmed = charSequence.subSequence(start, end + 1).toString();
        } else {
            trimmed = null;
        }
        if (Intrinsics.areEqual(trimmed, "splash_hidden")) {
            Timber.Forest appLog = Timber.Forest;
            appLog.d("cpeconfig: ".concat("router loading animation is hidden"));
            return;
        }
        if (!Intrinsics.areEqual(trimmed, "snr_not_found")) {
            // sneakyThrow lets a checked Exception escape onReceiveValue, which declares none.
            throw sneakyThrow(new Exception(result));
        }
        Timber.Forest appLog2 = Timber.Forest;
        appLog2.d("cpeconfig: ".concat("SNR.Utils.HideSplash not available"));
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of type erasure the cast is not checked at run time, so the original exception
        // is thrown unchanged.
        throw (T) thrown;
    }
}
