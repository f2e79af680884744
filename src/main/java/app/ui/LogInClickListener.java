/*
 * Debounced click handler for LogInFragment: variant 0 calls onClickConnectButton and every other
 * value calls onClickSaveButton. DebouncingOnClickListener runs doClick and drops further clicks
 * until its re-enable runnable has run on the main thread.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.LogInFragment;
import butterknife.internal.DebouncingOnClickListener;

public final class LogInClickListener extends DebouncingOnClickListener {
    public final int variant;
    public final LogInFragment fragment;
    public LogInClickListener(LogInFragment fragment, int variant) {
         this.variant = variant;
         this.fragment = fragment;
    }
    @Override
    public final void doClick(View view2) {
            switch (variant) {
            case 0:
    this.fragment.onClickConnectButton();
        break;
            default:
    this.fragment.onClickSaveButton();
        break;
            }
        }
    }
