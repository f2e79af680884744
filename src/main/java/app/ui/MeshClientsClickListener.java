/*
 * Debounced click listener that passes each click on a VioletViewHolder's view to the holder's
 * onClick. Code 0 and every other code reach the same handler.
 */
package app.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MeshClientsClickListener extends DebouncingOnClickListener {
    public final int type;
    public final VioletViewHolder holder;

    public MeshClientsClickListener(VioletViewHolder holder, int i) {
        super();
        this.type = i;
        this.holder = holder;
    }

    @Override
    public final void doClick(View view) {
        int i = this.type;
        VioletViewHolder holder = this.holder;
        if (i != 0) {
            holder.onClick(view);
        } else {
            holder.onClick(view);
        }
    }
}
