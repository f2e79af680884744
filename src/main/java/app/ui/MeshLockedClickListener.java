/*
 * Debounced click listener that sends each clicked view to the MeshLockedPropertiesFragment's
 * onClick. Butter Knife's base class filters repeated clicks before calling doClick, and both
 * switch branches make the same call, so the action code has no effect.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.MeshLockedPropertiesFragment;
import butterknife.internal.DebouncingOnClickListener;

public final class MeshLockedClickListener extends DebouncingOnClickListener {
    public final int action;
    public final MeshLockedPropertiesFragment fragment;

    public MeshLockedClickListener(MeshLockedPropertiesFragment meshLockedPropertiesFragment, int action) {
        this.action = action;
        this.fragment = meshLockedPropertiesFragment;
    }

    @Override // v5.ClickListener
    public final void doClick(View view) {
        switch (this.action) {
            case 0:
                this.fragment.onClick(view);
                return;
            default:
                this.fragment.onClick(view);
                return;
        }
    }
}
