/*
 * Runnable that pushes one fixed ApplyStatus to an ApplyFragment, chosen by the mode given at
 * construction.
 */
package app.ui;

import ru.raltaria.snr.cpeconfig.ApplyFragment;

/**
 * Shows one ApplyStatus on the fragment. Mode 0 shows DISCONNECTED and mode 3 shows FAILED. Modes
 * 1, 2 and any other value show COMPLETED.
 */
public final class ApplyStateRunnable implements Runnable {
    /**
     * Fixed at construction, and read only by run to choose which status to show.
     */
    public final int mode;
    public final ApplyFragment fragment;

    public ApplyStateRunnable(ApplyFragment applyFragment, int mode) {
        this.mode = mode;
        this.fragment = applyFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ApplyStatus applyState;
        ApplyFragment applyFragment = this.fragment;
        // Each branch makes exactly one showState call and does no thread switching, so showState
        // runs on whatever thread executes this Runnable.
        switch (this.mode) {
            case 0:
                applyState = ApplyStatus.DISCONNECTED;
                applyFragment.showState(applyState);
                return;
            case 1:
                applyState = ApplyStatus.COMPLETED;
                applyFragment.showState(applyState);
                return;
            case 2:
                applyState = ApplyStatus.COMPLETED;
                applyFragment.showState(applyState);
                return;
            case 3:
                applyState = ApplyStatus.FAILED;
                applyFragment.showState(applyState);
                return;
            default:
                applyState = ApplyStatus.COMPLETED;
                applyFragment.showState(applyState);
                return;
        }
    }
}
