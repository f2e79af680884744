/*
 * Broadcast receiver whose kind 0 handles Wi-Fi state change broadcasts for a MainActivity target;
 * other kinds do nothing. When the broadcast reports a connected network and FragmentState holds a
 * pending WifiNetworkCallback, it requests a Wi-Fi network with that callback. Whether or not the
 * network is connected, it then sets that callback's pendingListener to an ApplyCallback for the
 * activity, which WifiNetworkCallback.onAvailable later takes and runs once.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicInteger;

import ru.raltaria.snr.cpeconfig.MainActivity;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class WifiStateReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public WifiStateReceiver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                Timber.d("qqq onReceive(%s)", intent.getAction());
                if ("android.net.wifi.STATE_CHANGE".equals(intent.getAction())) {
                    Parcelable parcelableExtra = intent.getParcelableExtra("networkInfo");
                    // The broadcast must carry the networkInfo extra, or this check throws.
                    Intrinsics.checkNotNull(parcelableExtra);
                    if (((NetworkInfo) parcelableExtra).isConnected()) {
                        WifiNetworkCallback wifiNetworkCallback = FragmentState.pendingFragment;
                        if (wifiNetworkCallback != null) {
                            MainActivity mainActivity = (MainActivity) this.target;
                            AtomicInteger atomicInteger = FragmentState.requestCounter;
                            // requestCounter caps outstanding requests at 100; it is raised only
                            // after requestNetwork returns, and WifiNetworkCallback.onLost lowers
                            // it again.
                            if (atomicInteger.get() < 100) {
                                try {
                                    // Transport type 1 is TRANSPORT_WIFI, so only Wi-Fi networks
                                    // match.
                                    NetworkRequest build2 = new NetworkRequest.Builder().addTransportType(1).build();
                                    mainActivity.getConnectivityManager().requestNetwork(build2, wifiNetworkCallback);
                                    atomicInteger.incrementAndGet();
                                } catch (Exception e) {
                                    Timber.w("qqq " + e);
                                }
                            }
                        }
                    }
                    WifiNetworkCallback wifiNetworkCallback2 = FragmentState.pendingFragment;
                    if (wifiNetworkCallback2 != null) {
                        // The listener is set even when the network is not connected or the
                        // request was skipped, and it replaces any earlier listener that was not
                        // yet taken.
                        wifiNetworkCallback2.pendingListener = new ApplyCallback(0, (MainActivity) this.target);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
