/*
 * Feeds Wi-Fi state into a callbackFlow producer. Variant 0 emits the resolved Wi-Fi details or
 * null, and any other variant emits a flag for whether Wi-Fi is present. Each path sends an
 * initial value, registers a Wi-Fi network callback, and unregisters it when the channel closes.
 * In the details path, the tracked network and the pending retry job live in Ref holders shared
 * with the callback and relaunchCollector, so starting a new lookup cancels the previous one.
 */
package app.network

import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

class NetworkStateCollector(val monitor: NetworkMonitor, private val variant: Int) {
    /**
     * Any variant other than 0 takes the flag path, not just 1.
     */
    suspend fun collect(channel: ProducerScope<Any?>) = if (variant == 0) collectNetworks(channel) else collectWifiFlag(channel)

    private suspend fun collectNetworks(channel: ProducerScope<Any?>) {
        val connectivityManager = monitor.connectivityManager
        val ref = Ref.ObjectRef<Network?>()
        val watcherRef = Ref.ObjectRef<Job?>()

        // Below API 23 nothing is looked up here, so ref stays null and the first emission is
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the first Wi-Fi network found is tracked.
            for (network in connectivityManager.allNetworks) {
                val caps = connectivityManager.getNetworkCapabilities(network)
                if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    ref.element = network
                    break
                }
            }
        }

        val info = NetworkMonitor.resolveCpeInfo(monitor, ref.element)

        // trySend does not suspend; a value that cannot be sent is dropped instead of failing
        // collect.
        channel.trySend(info)

        // A Wi-Fi network exists but its details are not resolvable yet, so a background job polls
        // for them.
        if (info == null && ref.element != null) {
            relaunchCollector(
                channel = channel,
                monitor = monitor,
                networkRef = ref,
                watcherRef = watcherRef
            )
        }

        val request = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build()
        val callback = NetworkTrackingCallback(
            channel,
            monitor,
            ref,
            watcherRef,
        )

        connectivityManager.registerNetworkCallback(request, callback)

        // Suspends until the collector cancels; the retry is then stopped and the callback
        // unregistered.
        channel.awaitClose {
            watcherRef.element?.cancel()
            monitor.connectivityManager.unregisterNetworkCallback(callback)
        }
    }

    private suspend fun collectWifiFlag(channel: ProducerScope<Any?>) {
        val initial = NetworkMonitor.hasWifiTransport(monitor)
        channel.trySend(initial)

        val request = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build()
        val callback = NetworkStateCallback(monitor, channel)
        monitor.connectivityManager.registerNetworkCallback(request, callback)

        channel.awaitClose {
            monitor.connectivityManager.unregisterNetworkCallback(callback)
        }
    }

    companion object {
        // Restarts the background lookup of the Wi-Fi details for the tracked network.
        @JvmStatic
        fun relaunchCollector(
            channel: ProducerScope<Any?>,
            monitor: NetworkMonitor,
            networkRef: Ref.ObjectRef<Network?>,
            watcherRef: Ref.ObjectRef<Job?>
        ) {
            // With no tracked network, nothing is launched and any existing job keeps running.
            val targetNetwork = networkRef.element ?: return
            watcherRef.element?.cancel()

            // The job is launched in the producer scope, so it ends with the flow.
            watcherRef.element = channel.launch {
                // Polls every 500 ms for at most 10 s, which is about 20 attempts; on timeout
                // nothing is sent.
                withTimeoutOrNull(10.seconds) {
                    while (true) {
                        val targetInfo = NetworkMonitor.resolveCpeInfo(monitor, targetNetwork)
                        if (targetInfo != null) {
                            // Only a non-null result is sent.
                            channel.trySend(targetInfo)
                            break
                        }
                        delay(500.milliseconds)
                    }
                }
            }
        }
    }
}
