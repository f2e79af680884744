/*
 * Debounced click listener for a DeviceViewHolder: Butter Knife's base class filters repeated
 * clicks and calls doClick, which hands the clicked view to the holder's onClick for every action
 * value.
 */
package app.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DeviceHolderClickListener extends DebouncingOnClickListener {
    public final int action;
    public final DeviceViewHolder holder;

    public DeviceHolderClickListener(DeviceViewHolder viewHolder, int action) {
        this.action = action;
        this.holder = viewHolder;
    }

    @Override // v5.ClickListener
    public final void doClick(View view) {
        switch (this.action) {
            case 0:
                this.holder.onClick(view);
                return;
            default:
                this.holder.onClick(view);
                return;
        }
    }
}
