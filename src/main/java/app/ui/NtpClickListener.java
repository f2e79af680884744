/*
 * Debounced click listener that passes each click, with its view, to
 * NtpFragment.onClickCancelSavePrev.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.NtpFragment;
import butterknife.internal.DebouncingOnClickListener;

public final class NtpClickListener extends DebouncingOnClickListener {
    /**
     * Set at construction; doClick makes the same call with the same view for 0, 1 and any other
     * value.
     */
    public final int mode;
    public final NtpFragment fragment;

    public NtpClickListener(NtpFragment fragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // v5.ClickListener
    public final void doClick(View view) {
        switch (this.mode) {
            case 0:
                this.fragment.onClickCancelSavePrev(view);
                return;
            case 1:
                this.fragment.onClickCancelSavePrev(view);
                return;
            default:
                this.fragment.onClickCancelSavePrev(view);
                return;
        }
    }
}
