/*
 * Kotlin no-argument callback that acts only when its flag is nonzero: it either applies changes
 * directly or starts a background thread to refresh the UI.
 */
package app.ui;

import ru.raltaria.snr.cpeconfig.BaseConfigFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ApplyTask implements Function0 {
    public final int flag;
    public final BaseConfigFragment callback;
    public final int mode;

    public ApplyTask(int flag, BaseConfigFragment callback, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Mode 0 runs onApply on the calling thread. Any other mode starts a new thread that runs
        // UpdateUiRunnable with code 2. A zero flag skips both branches, and the callback still
        // returns Unit.
        if (mode == 0) {
            if (flag != 0) {
                callback.onApply();
            }
        } else if (flag != 0) {
            new Thread(new UpdateUiRunnable(callback, 2)).start();
        }
        return Unit.INSTANCE;
    }
}
