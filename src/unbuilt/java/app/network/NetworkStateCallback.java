package app.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import dc.r;
import dc.s_2;

/**
 * Publishes a Boolean to resultSink and keeps NetworkMonitor.activeNetwork pointed at the network
 * most recently reported.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkMonitor tracker;
    public final s_2 resultSink;

    public NetworkStateCallback(NetworkMonitor networkMonitor, s_2 resultReceiver) {
        this.tracker = networkMonitor;
        this.resultSink = resultReceiver;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(Network network) {
        qb.i.e(network, "network");
        super.onAvailable(network);
        this.tracker.activeNetwork = network;
        s_2 resultReceiver = this.resultSink;
        Boolean value = true;
        ((r) resultReceiver).s(value);
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        qb.i.e(network, "network");
        qb.i.e(networkCapabilities, "networkCapabilities");
        super.onCapabilitiesChanged(network, networkCapabilities);
        this.tracker.activeNetwork = network;
        s_2 resultReceiver = this.resultSink;
        Boolean value = true;
        ((r) resultReceiver).s(value);
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLost(Network network) {
        qb.i.e(network, "network");
        super.onLost(network);
        NetworkMonitor networkMonitor = this.tracker;
        if (qb.i.a(networkMonitor.activeNetwork, network)) {
            // This runs before the check below, so that check sees activeNetwork after it has been
            // updated.
            networkMonitor.activeNetwork = null;
        }
        boolean hasWifiTransport = NetworkMonitor.hasWifiTransport(networkMonitor);
        s_2 resultReceiver = this.resultSink;
        // This is the result of hasWifiTransport rather than a fixed false, so losing one network
        // does not by itself publish false.
        Boolean value = hasWifiTransport;
        ((r) resultReceiver).s(value);
    }
}
