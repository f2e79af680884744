/*
 * Holds process-wide static state: a pending callback, a pending flag, and an atomic counter that
 * starts at zero.
 */
package app.ui;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class FragmentState {
    public static WifiNetworkCallback pendingFragment;
    public static final AtomicInteger requestCounter = new AtomicInteger(0);
    public static boolean pending;
}
