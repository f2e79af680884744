/*
 * Deferred action on a BaseConfigFragment, picked by kind: 0 and 1 both redraw the UI from the
 * fragment's data as read at run time, not at construction, and any other kind calls onCancelAll.
 */
package app.ui;

import ru.raltaria.snr.cpeconfig.BaseConfigFragment;

public final class UpdateUiRunnable implements Runnable {
    public final int kind;
    public final BaseConfigFragment fragment;

    public UpdateUiRunnable(BaseConfigFragment baseConfigFragment, int i) {
        this.kind = i;
        this.fragment = baseConfigFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                BaseConfigFragment baseConfigFragment = this.fragment;
                baseConfigFragment.updateUI(baseConfigFragment.getData());
                return;
            }
            case 1: {
                BaseConfigFragment baseConfigFragment2 = this.fragment;
                baseConfigFragment2.updateUI(baseConfigFragment2.getData());
                return;
            }
            default: {
                this.fragment.onCancelAll();
                return;
            }
        }
    }
}
