/*
 * Forwards debounced clicks on the mesh network tab to one fragment handler. After the base class
 * drops rapid repeats, every kind, known or not, passes the clicked view to
 * onClickCancelSaveInitiate.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.MeshTabNetFragment;
import butterknife.internal.DebouncingOnClickListener;

public final class MeshNetClickListener extends DebouncingOnClickListener {
    public final int kind;
    public final MeshTabNetFragment fragment;

    public MeshNetClickListener(MeshTabNetFragment meshTabNetFragment, int i) {
        super();
        this.kind = i;
        this.fragment = meshTabNetFragment;
    }

    @Override
    public final void doClick(View p0) {
        // Kinds 0, 1 and any other value behave identically.
        switch (this.kind) {
            case 0:
                this.fragment.onClickCancelSaveInitiate(p0);
                return;
            case 1:
                this.fragment.onClickCancelSaveInitiate(p0);
                return;
            default:
                this.fragment.onClickCancelSaveInitiate(p0);
                return;
        }
    }
}
