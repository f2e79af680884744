/*
 * Runnable that performs one MeshTabNetFragment step chosen by mode. Modes 0 to 3 update views or
 * start a save. Any other mode sends the mesh init request through CpeHelper. On success it starts
 * the fragment's save timer once, after seeding both pending status fields, and on failure it
 * posts an error dialog event through EventBus.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import ru.raltaria.snr.cpeconfig.MeshTabNetFragment;
import ru.raltaria.snr.cpeconfig.api28.R;
import ru.raltaria.snr.cpeconfig.model.ConnectParams;
import kotlin.jvm.internal.Intrinsics;
import ru.raltaria.snr.cpeconfig.Utilities2KtKt;
import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;

public final class MeshTabRunnable implements Runnable {
    public final int mode;
    public final MeshTabNetFragment fragment;

    public MeshTabRunnable(MeshTabNetFragment meshTabNetFragment, int mode) {
        this.mode = mode;
        this.fragment = meshTabNetFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        List<View> list;
        Boolean visible;
        MeshTabNetFragment meshTabNetFragment = this.fragment;
        switch (this.mode) {
            case 0:
                // Mode 0 disables the save button if it is bound, then clears the updating flag.
                View view = meshTabNetFragment.btSave;
                if (view != null) {
                    view.setEnabled(false);
                }
                meshTabNetFragment.setUpdating(false);
                return;
            case 1:
                TextView textView = meshTabNetFragment.etStatus;
                if (textView != null) {
                    // Shows pendingValue in the status view; a null view skips the update.
                    textView.setText(meshTabNetFragment.pendingValue);
                    return;
                }
                return;
            case 2:
                list = meshTabNetFragment.pkAnother;
                // pkAnother must be non-null or checkNotNull throws. Because visible is always
                // TRUE, each view gets visibility 0 (VISIBLE) rather than 8 (GONE).
                Intrinsics.checkNotNull(list);
                visible = Boolean.TRUE;
                int size = list.size();
                for (int index = 0; index < size; index++) {
                    View view2 = list.get(index);
                    Intrinsics.checkNotNullParameter(view2, "view");
                    view2.setVisibility(Intrinsics.areEqual(visible, Boolean.TRUE) ? 0 : 8);
                }
                return;
            case 3:
                meshTabNetFragment.onSave("MeshTabNetFragment", meshTabNetFragment.prepareListOfChanges(), 0, null);
                return;
            default:
                // Progress is turned on before the request and turned off here only on the error
                // path below.
                meshTabNetFragment.postInitiateProgress(true);
                Context requireContext = meshTabNetFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                ConnectParams connectParams = meshTabNetFragment.getConnectParams();
                Intrinsics.checkNotNull(connectParams);
                ErrorInfo sendRequest = CpeHelper.sendRequest(requireContext, connectParams, R.string.init_mesh_config, "true");
                // A non-null ErrorInfo counts as failure: progress is cleared, an error dialog
                // event is posted, and the timer is not started.
                if (sendRequest != null) {
                    meshTabNetFragment.postInitiateProgress(false);
                    EventBus.getDefault().post(new ShowErrDlgEvent(sendRequest, false));
                    return;
                }
                Timber.d("qqq checkStatus");
                // While timerRunning is set, a repeat run returns here, so saveTimer.start is
                // reached once until something clears the flag.
                if (meshTabNetFragment.timerRunning) {
                    return;
                }
                Timber.d("qqq timerStarted true");
                meshTabNetFragment.timerRunning = true;
                // Both pending fields start from the unquoted current mesh status.
                String status = Utilities2KtKt.stripQuotes((String) meshTabNetFragment.getData().get("PSEUDO_MESH_STATUS"));
                meshTabNetFragment.pendingValue = status;
                meshTabNetFragment.pendingStatus = status;
                meshTabNetFragment.saveTimer.start();
                return;
        }
    }
}
