package app.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import bc.z0_2;

import dc.r;
import dc.s_2;

import app.device.WifiConnectionInfo;

import collection.util.u_2;

/**
 * Publishes the WifiConnectionInfo resolved for the current network, or null, to resultSink.
 * networkRef holds the last network seen, and jobRef holds the job started by relaunchCollector,
 * or null when there is none.
 */
public final class NetworkTrackingCallback extends ConnectivityManager.NetworkCallback {
    public final u_2 networkRef;
    public final NetworkMonitor tracker;
    public final s_2 resultSink;
    public final u_2 jobRef;

    public NetworkTrackingCallback(s_2 resultReceiver, NetworkMonitor networkMonitor, u_2 networkRef, u_2 networkRef2) {
        this.networkRef = networkRef;
        this.tracker = networkMonitor;
        this.resultSink = resultReceiver;
        this.jobRef = networkRef2;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(Network network) {
        qb.i.e(network, "network");
        super.onAvailable(network);
        u_2 networkRef = this.networkRef;
        // The network is recorded before resolving, so onLost can match against it even if
        // resolving gives null.
        networkRef.b = network;
        NetworkMonitor networkMonitor = this.tracker;
        WifiConnectionInfo resolveCpeInfo = NetworkMonitor.resolveCpeInfo(networkMonitor, network);
        s_2 resultReceiver = this.resultSink;
        ((r) resultReceiver).s(resolveCpeInfo);
        // When nothing could be resolved yet, relaunchCollector is started. This path does not
        // check jobRef first.
        if (resolveCpeInfo == null) {
            NetworkStateCollector.relaunchCollector(resultReceiver, networkMonitor, networkRef, this.jobRef);
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        qb.i.e(network, "network");
        qb.i.e(networkCapabilities, "networkCapabilities");
        super.onCapabilitiesChanged(network, networkCapabilities);
        u_2 networkRef = this.networkRef;
        networkRef.b = network;
        NetworkMonitor networkMonitor = this.tracker;
        WifiConnectionInfo resolveCpeInfo = NetworkMonitor.resolveCpeInfo(networkMonitor, network);
        s_2 resultReceiver = this.resultSink;
        u_2 networkRef2 = this.jobRef;
        // A null result is not published here, so the last published value stays in place.
        if (resolveCpeInfo != null) {
            ((r) resultReceiver).s(resolveCpeInfo);
            z0_2 job = (z0_2) networkRef2.b;
            if (job != null) {
                job.c(null);
            }
            // jobRef is cleared so that a later null result passes the check below and relaunches.
            networkRef2.b = null;
            return;
        }
        // Only one relaunch is started while a job is already held in jobRef.
        if (networkRef2.b == null) {
            NetworkStateCollector.relaunchCollector(resultReceiver, networkMonitor, networkRef, networkRef2);
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLost(Network network) {
        qb.i.e(network, "network");
        super.onLost(network);
        u_2 networkRef = this.networkRef;
        // The references are cleared only inside this check.
        if (qb.i.a(networkRef.b, network)) {
            networkRef.b = null;
            u_2 networkRef2 = this.jobRef;
            z0_2 job = (z0_2) networkRef2.b;
            if (job != null) {
                job.c(null);
            }
            // jobRef ends up null, so a later onCapabilitiesChanged with a null result can
            // relaunch.
            networkRef2.b = null;
        }
        ((r) resultSink).s(null);
    }
}
