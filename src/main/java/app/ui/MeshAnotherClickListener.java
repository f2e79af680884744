/*
 * Debounced click listener for an AnotherViewHolder; ButterKnife's base class drops rapid repeat
 * taps, and kind 0 and every other kind both pass the view to holder.onClick.
 */
package app.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MeshAnotherClickListener extends DebouncingOnClickListener {
    public final int kind;
    public final AnotherViewHolder holder;

    public MeshAnotherClickListener(AnotherViewHolder meshAnotherRVAdapter$AnotherViewHolder, int i) {
        this.kind = i;
        this.holder = meshAnotherRVAdapter$AnotherViewHolder;
    }

    @Override
    public final void doClick(View view) {
        switch (this.kind) {
            case 0: {
                this.holder.onClick(view);
                return;
            }
            default: {
                this.holder.onClick(view);
                return;
            }
        }
    }
}
