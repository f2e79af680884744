/*
 * OnContextAvailableListener whose action code picks one of two setup steps for an
 * AppCompatActivity. Action 0 casts the owner to MainActivity and runs a one-time step guarded by
 * its injected flag, so repeated callbacks do nothing; an owner that is not a MainActivity throws
 * ClassCastException. Any other action installs AppCompat's view factory, then passes the saved
 * state stored under "androidx:appcompat" to the delegate's onCreate. consumeRestoredStateForKey
 * yields null on a first launch and removes the entry, so a second read also gets null.
 */
package app.ui;

import ru.raltaria.snr.cpeconfig.MainActivity;
import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public final class LifecycleCallback implements OnContextAvailableListener {
    public final int action;
    public final AppCompatActivity owner;

    public LifecycleCallback(AppCompatActivity owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context activity) {
        switch (this.action) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.owner;
                if (!mainActivity.injected) {
                    mainActivity.injected = true;
                    ((MarkerInterface) mainActivity.generatedComponent()).getClass();
                    return;
                }
                return;
            default:
                AppCompatActivity host = this.owner;
                AppCompatDelegate delegate = host.getDelegate();
                delegate.installViewFactory();
                android.os.Bundle state = host.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat");
                delegate.onCreate(state);
                return;
        }
    }
}
