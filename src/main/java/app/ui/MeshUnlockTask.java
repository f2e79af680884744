/*
 * Runnable whose action code selects a role for a MeshLockedPropertiesFragment: 0 unlocks the
 * selected mesh agent, 1 disables the unlock button and any other value re-enables it. The unlock
 * path posts action 1, commits one change through CpeHelper.commitChanges, posts action 2, and
 * then either logs the returned error or goes back through onBackPressed. Button changes go
 * through View.post, so they run on the UI thread of the fragment's view; they are skipped when
 * the fragment has no view.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import mesh.MeshAgent;
import ru.raltaria.snr.cpeconfig.ChangedItem;
import ru.raltaria.snr.cpeconfig.MeshLockedPropertiesFragment;
import ru.raltaria.snr.cpeconfig.model.ConnectParams;
import androidx.activity.ComponentActivity;
import timber.log.Timber;

public final class MeshUnlockTask implements Runnable {
    public final int action;
    public final MeshLockedPropertiesFragment fragment;

    public MeshUnlockTask(MeshLockedPropertiesFragment meshLockedPropertiesFragment, int action) {
        this.action = action;
        this.fragment = meshLockedPropertiesFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MeshLockedPropertiesFragment meshLockedPropertiesFragment = this.fragment;
        switch (this.action) {
            case 0:
                Timber.Tree logger = Timber.Forest;
                logger.d("qqq unlockAgent");
                View view = meshLockedPropertiesFragment.getView();
                if (view != null) {
                    view.post(new MeshUnlockTask(meshLockedPropertiesFragment, 1));
                }
                ArrayList<ChangedItem> changes = new ArrayList<>();
                MeshAgent meshAgent = meshLockedPropertiesFragment.selectedAgent;
                // A single ChangedItem carries the selected agent's almac, or null when no agent
                // is selected; it is filed under "MeshPropertiesFragment" in an insertion-ordered
                // map.
                changes.add(new ChangedItem("PSEUDO_MESH_LOCK_AGENT", meshAgent != null ? meshAgent.almac : null, null, null, false, null, null, null, null, "accept", 508, null));
                Map<String, List<ChangedItem>> changesByFragment = new LinkedHashMap<>();
                changesByFragment.put("MeshPropertiesFragment", changes);
                Context context = meshLockedPropertiesFragment.requireContext();
                ConnectParams connectParams = meshLockedPropertiesFragment.getConnectParams();
                // A null ConnectParams throws here, after the disable task has been posted and
                // before the enable task is posted.
                Intrinsics.checkNotNull(connectParams);
                ErrorInfo result = CpeHelper.commitChanges(context, changesByFragment, connectParams, 5000L);
                View viewAfterCommit = meshLockedPropertiesFragment.getView();
                if (viewAfterCommit != null) {
                    viewAfterCommit.post(new MeshUnlockTask(meshLockedPropertiesFragment, 2));
                }
                // A null result means the commit reported no error; any other result is logged and
                // the screen stays open.
                if (result != null) {
                    logger.w("qqq " + result);
                    return;
                }
                ComponentActivity activity = meshLockedPropertiesFragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            case 1:
                View unlockButton = meshLockedPropertiesFragment.btUnlock;
                if (unlockButton != null) {
                    unlockButton.setEnabled(false);
                    return;
                }
                return;
            default:
                View unlockButtonToEnable = meshLockedPropertiesFragment.btUnlock;
                if (unlockButtonToEnable != null) {
                    unlockButtonToEnable.setEnabled(true);
                    return;
                }
                return;
        }
    }
}
