/*
 * Turns connectivity callbacks into Boolean values on a coroutine producer channel, and records
 * the current network on the shared NetworkMonitor. Availability and capability changes store the
 * reported network as activeNetwork and offer true. A loss clears activeNetwork only when it is
 * the lost network, then offers whatever NetworkMonitor.hasWifiTransport returns. Each value goes
 * out through the non-suspending offer, and its return value is ignored.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.channels.ProducerScope;


public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkMonitor tracker;
    public final ProducerScope resultSink;

    public NetworkStateCallback(NetworkMonitor networkMonitor, ProducerScope resultReceiver) {
        this.tracker = networkMonitor;
        this.resultSink = resultReceiver;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        super.onAvailable(network);
        this.tracker.activeNetwork = network;
        ProducerScope resultReceiver = this.resultSink;
        Boolean value = true;
        ((ProducerScope) resultReceiver).offer(value);
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        Intrinsics.checkNotNullParameter(network, "network");
        Intrinsics.checkNotNullParameter(networkCapabilities, "networkCapabilities");
        super.onCapabilitiesChanged(network, networkCapabilities);
        this.tracker.activeNetwork = network;
        ProducerScope resultReceiver = this.resultSink;
        Boolean value = true;
        ((ProducerScope) resultReceiver).offer(value);
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        super.onLost(network);
        NetworkMonitor networkMonitor = this.tracker;
        // The network is cleared only when it matches, so losing an older network cannot erase a
        // newer one recorded by a later onAvailable.
        if (Intrinsics.areEqual(networkMonitor.activeNetwork, network)) {
            networkMonitor.activeNetwork = null;
        }
        // This is computed after the clear above, so a loss can still report true rather than a
        // fixed false.
        boolean hasWifiTransport = NetworkMonitor.hasWifiTransport(networkMonitor);
        ProducerScope resultReceiver = this.resultSink;
        Boolean value = hasWifiTransport;
        ((ProducerScope) resultReceiver).offer(value);
    }
}
