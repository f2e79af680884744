/*
 * Callback for WPS status checks on a WirelessWpsFragment. Mode 0 reads the current WPS status
 * from the fragment's data. When it differs from the last status seen, mode 0 posts a UI update
 * through WpsTask, and it ends the countdown once the status is "Configured". Any other mode
 * handles a failed request: it posts WpsTask mode 3 and ends the countdown unconditionally.
 */
package app.ui;

import android.view.View;




import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;


public final class StatusCheckCallback implements Function1 {
    public final int mode;
    public final WirelessWpsFragment fragment;

    public StatusCheckCallback(WirelessWpsFragment wirelessWpsFragment, int mode) {
        this.mode = mode;
        this.fragment = wirelessWpsFragment;
    }

    @Override // callbacks.Callback
    public final Object invoke(Object arg) {
        int callbackMode = this.mode;
        List list = (List) arg;
        switch (callbackMode) {
            case 0:
                Intrinsics.checkNotNullParameter(list, "it");
                WirelessWpsFragment fragment = this.fragment;
                CountdownTask countdownTask = fragment.uiHelper;
                Timber.Forest logger = Timber.Forest;
                logger.d("qqq checkStatusOnResponse");
                Object data = fragment.getData().get("PSEUDO_WPS_CURRENT");
                // A non-String value under this key throws ClassCastException; a missing key
                // yields null.
                String current = (String) data;
                fragment.wpsStatusText = current;
                logger.d("qqq current " + current + ", previous " + fragment.pendingStatus);
                // Two nulls compare equal, so a status that stays missing posts no update.
                if (!Intrinsics.areEqual(fragment.pendingStatus, fragment.wpsStatusText)) {
                    fragment.pendingStatus = fragment.wpsStatusText;
                    View view = fragment.getView();
                    // When the fragment has no view, the update is skipped. pendingStatus has
                    // still advanced, so the update is not retried for the same status.
                    if (view != null) {
                        view.post(new WpsTask(this.fragment, 4));
                    }
                }
                if (Intrinsics.areEqual(fragment.wpsStatusText, "Configured")) {
                    logger.d("qqq status ultimate, cancel timer");
                    // Cancelling and then calling onFinish directly finishes at once rather than
                    // waiting out the countdown.
                    countdownTask.cancel();
                    countdownTask.onFinish();
                    break;
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(list, "it");
                WirelessWpsFragment wpsFragment = this.fragment;
                CountdownTask wpsCountdownTask = wpsFragment.uiHelper;
                Timber.Forest failLogger = Timber.Forest;
                failLogger.d("qqq checkStatusOnFail");
                View failView = wpsFragment.getView();
                if (failView != null) {
                    failView.post(new WpsTask(this.fragment, 3));
                }
                failLogger.d("qqq status ultimate, cancel timer");
                wpsCountdownTask.cancel();
                wpsCountdownTask.onFinish();
                break;
        }
        return Unit.INSTANCE;
    }
}
