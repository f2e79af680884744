/*
 * Follows one network and publishes its WifiConnectionInfo, resolved through
 * NetworkMonitor.resolveCpeInfo, to a producer channel. The two Refs are shared with
 * NetworkStateCollector.relaunchCollector, so the callback and that collector see the same tracked
 * network and the same fallback Job. When resolution returns null, relaunchCollector is called.
 * That Job is cancelled and cleared once info resolves or the tracked network is lost.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;



import app.device.WifiConnectionInfo;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.ProducerScope;


public final class NetworkTrackingCallback extends ConnectivityManager.NetworkCallback {
    /**
     * Holds the network last reported as available or changed, and onLost compares against it.
     */
    public final Ref.ObjectRef networkRef;
    public final NetworkMonitor tracker;
    public final ProducerScope resultSink;
    /**
     * Holds the Job started through relaunchCollector, or null when none is running.
     */
    public final Ref.ObjectRef jobRef;

    /**
     * The arguments come in a different order from the fields: the third is the network Ref and
     * the fourth is the Job Ref.
     */
    public NetworkTrackingCallback(ProducerScope resultReceiver, NetworkMonitor networkMonitor, Ref.ObjectRef networkRef, Ref.ObjectRef networkRef2) {
        this.networkRef = networkRef;
        this.tracker = networkMonitor;
        this.resultSink = resultReceiver;
        this.jobRef = networkRef2;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        super.onAvailable(network);
        Ref.ObjectRef networkRef = this.networkRef;
        networkRef.element = network;
        NetworkMonitor networkMonitor = this.tracker;
        WifiConnectionInfo resolveCpeInfo = NetworkMonitor.resolveCpeInfo(networkMonitor, network);
        ProducerScope resultReceiver = this.resultSink;
        ((ProducerScope) resultReceiver).offer(resolveCpeInfo);
        if (resolveCpeInfo == null) {
            NetworkStateCollector.relaunchCollector(resultReceiver, networkMonitor, networkRef, this.jobRef);
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        Intrinsics.checkNotNullParameter(network, "network");
        Intrinsics.checkNotNullParameter(networkCapabilities, "networkCapabilities");
        super.onCapabilitiesChanged(network, networkCapabilities);
        Ref.ObjectRef networkRef = this.networkRef;
        networkRef.element = network;
        NetworkMonitor networkMonitor = this.tracker;
        WifiConnectionInfo resolveCpeInfo = NetworkMonitor.resolveCpeInfo(networkMonitor, network);
        ProducerScope resultReceiver = this.resultSink;
        Ref.ObjectRef networkRef2 = this.jobRef;
        // Once info resolves, it is published, and any pending collector Job is cancelled and
        // cleared because it is no longer needed.
        if (resolveCpeInfo != null) {
            ((ProducerScope) resultReceiver).offer(resolveCpeInfo);
            Job job = (Job) networkRef2.element;
            if (job != null) {
                job.cancel(null);
            }
            networkRef2.element = null;
            return;
        }
        // A null result here is not offered, and a collector is started only if none is already
        // running, which avoids two concurrent Jobs.
        if (networkRef2.element == null) {
            NetworkStateCollector.relaunchCollector(resultReceiver, networkMonitor, networkRef, networkRef2);
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        super.onLost(network);
        Ref.ObjectRef networkRef = this.networkRef;
        // The references are cleared, and null is published, only when the tracked network is lost.
        if (Intrinsics.areEqual(networkRef.element, network)) {
            networkRef.element = null;
            Ref.ObjectRef networkRef2 = this.jobRef;
            Job job = (Job) networkRef2.element;
            if (job != null) {
                job.cancel(null);
            }
            // Clearing after the cancel leaves jobRef null, so a later null resolution can start a
            // fresh collector.
            networkRef2.element = null;
            ((ProducerScope) resultSink).offer(null);
        }
    }
}
