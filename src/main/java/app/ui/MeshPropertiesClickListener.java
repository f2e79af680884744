/*
 * Debounced click listener that forwards each click, with its view, to
 * MeshPropertiesFragment.onClick, taking the same path for every mode value.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.MeshPropertiesFragment;
import butterknife.internal.DebouncingOnClickListener;

public final class MeshPropertiesClickListener extends DebouncingOnClickListener {
    /**
     * Every doClick branch makes the same call, so this value does not change what a click does.
     */
    public final int mode;
    public final MeshPropertiesFragment fragment;

    public MeshPropertiesClickListener(MeshPropertiesFragment fragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // v5.ClickListener
    public final void doClick(View view) {
        switch (this.mode) {
            case 0:
                this.fragment.onClick(view);
                return;
            case 1:
                this.fragment.onClick(view);
                return;
            case 2:
                this.fragment.onClick(view);
                return;
            default:
                this.fragment.onClick(view);
                return;
        }
    }
}
