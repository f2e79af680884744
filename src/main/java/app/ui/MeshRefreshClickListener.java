/*
 * Handles clicks on the mesh tab host's header. Kind 0 hides the keyboard when the fragment still
 * has a context and posts the DashboardFragment event. Any other kind refreshes the selected mesh
 * tab, throttled through the timestamp stored in the host's meshId.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import app.support.SupportUtils;
import ru.raltaria.snr.cpeconfig.MeshTabNetFragment;
import ru.raltaria.snr.cpeconfig.Utilities2KtKt;
import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;

public final class MeshRefreshClickListener implements View.OnClickListener {
    public final int kind;
    public final MeshTabsFragment fragment;

    public MeshRefreshClickListener(MeshTabsFragment meshTabsFragment, int i) {
        this.kind = i;
        this.fragment = meshTabsFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        String str = null;
        MeshTabsFragment meshTabsFragment = this.fragment;
        switch (i) {
            case 0:
                Context context = meshTabsFragment.getContext();
                // getContext is null once the fragment is detached; the keyboard step is then
                // skipped, but the event is still posted.
                if (context != null) {
                    Utilities2KtKt.hideSoftKeyboard(context, view);
                }
                SupportUtils.postEvent("DashboardFragment", 2, null, 12, EventBus.getDefault());
                return;
            default:
                Long l = meshTabsFragment.meshId;
                // Presses within 2000 ms of the last accepted one are ignored. With meshId at
                // 10000, a press at 11500 is dropped, while one at 12500 goes through.
                if (l != null && l + 2000L >= System.currentTimeMillis()) {
                    Timber.d("qqq collision");
                    return;
                }
                // The time is stored before the type check, so even a press with an unknown
                // selected tab starts a new 2 s window.
                meshTabsFragment.meshId = System.currentTimeMillis();
                Fragment selectedFragment = meshTabsFragment.getSelectedFragment();
                if (selectedFragment instanceof MeshTabNetFragment) {
                    Timber.d("qqq requestRefresh call (on press update)");
                    ((MeshTabNetFragment) selectedFragment).requestRefresh();
                    return;
                }
                Timber.w("qqq unknown fragment %s", selectedFragment != null ? selectedFragment.getClass().getCanonicalName() : str);
                return;
        }
    }
}
