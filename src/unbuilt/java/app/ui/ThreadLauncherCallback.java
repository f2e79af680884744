/*
 * No-argument callback whose three untyped fields are cast according to kind. Kind 0 starts a
 * background thread running an l_2 built from the activity, an f1_2 and a string. Any other kind
 * cancels a pending job and unregisters a network callback. It always returns Unit.
 */
package app.ui;

import androidx.fragment.app.f1_2;
import androidx.fragment.app.l_2;

import app.network.NetworkMonitor;
import app.network.NetworkTrackingCallback;
import concurrency.Cancellable;
import ru.raltaria.snr.cpeconfig.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Kind 0 expects MainActivity, f1_2 and String and starts a new thread. Other kinds expect
 * Ref.ObjectRef, NetworkMonitor and NetworkTrackingCallback. Other types throw ClassCastException.
 */
public final class ThreadLauncherCallback implements Function0 {
    /** Selects which of the shared actions runs; the meaning of the values depends on it. */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ThreadLauncherCallback(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // functions.Action
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object thirdValue = this.third;
        Object secondValue = this.second;
        Object firstValue = this.first;
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) firstValue;
                f1_2 fragmentObject = (f1_2) secondValue;
                String str = (String) thirdValue;
                // The thread is started and not kept, so it cannot be joined or interrupted from
                // here.
                new Thread(new l_2(mainActivity, fragmentObject, str, 5)).start();
                break;
            default:
                Ref.ObjectRef networkRef = (Ref.ObjectRef) firstValue;
                NetworkMonitor networkMonitor = (NetworkMonitor) secondValue;
                NetworkTrackingCallback networkTrackingCallback = (NetworkTrackingCallback) thirdValue;
                // The ref may hold null; in that case only the unregistering happens.
                Cancellable cancellable = (Cancellable) networkRef.element;
                if (cancellable != null) {
                    cancellable.cancel(null);
                }
                // Runs after cancelling, for every non-zero kind.
                networkMonitor.connectivityManager.unregisterNetworkCallback(networkTrackingCallback);
                break;
        }
        return unit;
    }
}
