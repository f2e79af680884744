/*
 * Mesh tab callback whose behaviour depends on the mode passed in. Modes 0 and 1 each set one of
 * two flags on the fragment. Either mode refreshes the client lists only once both flags are set,
 * so the refresh waits for both callbacks whatever order they arrive in. Mode 2 reads the mesh
 * status from the fragment's data and stores it. When the status has changed and the status view
 * is visible, it posts a UI update, and it ends the save timer once the status is final. Any other
 * mode treats the request as failed and ends the timer at once.
 */
package app.ui;

import android.view.View;




import java.util.List;


import ru.raltaria.snr.cpeconfig.MeshTabNetFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import ru.raltaria.snr.cpeconfig.Utilities2KtKt;
import timber.log.Timber;

public final class MeshStatusCallback implements Function1 {
    public final int mode;
    public final MeshTabNetFragment fragment;

    public MeshStatusCallback(MeshTabNetFragment meshTabNetFragment, int mode) {
        this.mode = mode;
        this.fragment = meshTabNetFragment;
    }

    @Override // callbacks.Callback
    public final Object invoke(Object arg) {
        Integer previous;
        int modeValue;
        Timber.Forest logger;
        int callbackMode = this.mode;
        // The list is only null-checked; no case reads its contents.
        List list = (List) arg;
        switch (callbackMode) {
            case 0:
                Intrinsics.checkNotNullParameter(list, "it");
                MeshTabNetFragment meshFragment = this.fragment;
                meshFragment.flagUnused = true;
                if (meshFragment.initFlag) {
                    meshFragment.refreshClientLists();
                    break;
                }
                break;
            case 1:
                Intrinsics.checkNotNullParameter(list, "it");
                MeshTabNetFragment initFragment = this.fragment;
                initFragment.initFlag = true;
                if (initFragment.flagUnused) {
                    initFragment.refreshClientLists();
                    break;
                }
                break;
            case 2:
                Intrinsics.checkNotNullParameter(list, "it");
                MeshTabNetFragment statusFragment = this.fragment;
                CountdownTask saveTimer = statusFragment.saveTimer;
                logger = Timber.Forest;
                logger.d("qqq checkStatusOnResponse");
                Object rawStatus = statusFragment.getData().get("PSEUDO_MESH_STATUS");
                // The raw status passes through stripQuotes before it is stored and compared.
                String status = Utilities2KtKt.stripQuotes((String) rawStatus);
                statusFragment.pendingValue = status;
                logger.d("qqq prevStat " + statusFragment.pendingStatus + ", status " + status);
                // areEqual treats two nulls as equal, so an update is posted only when the
                // stripped status differs from the last one seen.
                if (!Intrinsics.areEqual(statusFragment.pendingStatus, statusFragment.pendingValue)) {
                    statusFragment.pendingStatus = statusFragment.pendingValue;
                    View view = statusFragment.etStatus;
                    // Visibility 0 means VISIBLE. A hidden status view gets no update, yet
                    // pendingStatus has already advanced, so the same status will not trigger the
                    // update again.
                    if (view != null && view.getVisibility() == 0) {
                        View statusView = statusFragment.etStatus;
                        if (statusView != null) {
                            statusView.post(new MeshTabRunnable(this.fragment, 1));
                        }
                    }
                }
                Integer previousForLog = statusFragment.previousMode;
                logger.d("qqq statusIsUltimate(" + ((previousForLog == null || (previous = previousForLog) == null) ? statusFragment.modeIndex : previous.intValue()) + ", " + statusFragment.pendingValue + ") calling");
                // When previousMode is set, it overrides modeIndex as the mode the status is
                // judged against.
                Integer previousMode = statusFragment.previousMode;
                if (previousMode != null) {
                    modeValue = previousMode;
                } else {
                    modeValue = statusFragment.modeIndex;
                }
                String currentStatus = statusFragment.pendingValue;
                // pendingValue was assigned just above, so this check fails only if stripQuotes
                // returned null.
                Intrinsics.checkNotNull(currentStatus);
                // a status is final when it failed or reached the state expected for the current mode
                boolean ultimate = currentStatus.equals("Failed") || ((currentStatus.equals("Successfull") && modeValue == statusFragment.bandModeIndex) || (currentStatus.equals("Configured") && modeValue == statusFragment.altModeIndex));
                logger.d(ultimate + " returned");
                // Example: "Successfull" with modeValue equal to altModeIndex is not final unless
                // modeValue also equals bandModeIndex, so the timer keeps running.
                if (ultimate) {
                    // Cancelling and then calling onFinish directly runs the finish logic now
                    // instead of when the countdown ends.
                    saveTimer.cancel();
                    saveTimer.onFinish();
                    break;
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(list, "it");
                MeshTabNetFragment failedFragment = this.fragment;
                failedFragment.getClass();
                logger = Timber.Forest;
                logger.d("qqq checkStatusOnFail");
                // A failed request ends the timer the same way a final status does in mode 2.
                CountdownTask failTimer = failedFragment.saveTimer;
                failTimer.cancel();
                failTimer.onFinish();
                break;
        }
        return Unit.INSTANCE;
    }
}
