/*
 * Retries NetworkMonitor.resolveCpeInfo until it returns a value, then sends that first value to
 * the producer's channel. In every case that is not cancelled, it clears the job reference kept in
 * holder.
 */
package app.network

import android.net.Network
import app.device.WifiConnectionInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.jvm.internal.Ref
import timber.log.Timber

// Polls until the Wi-Fi connection info resolves, the attempts run out or the scope is cancelled.
suspend fun waitForWifiInfo(scope: CoroutineScope, networkMonitor: NetworkMonitor, network: Network, sink: ProducerScope<WifiConnectionInfo>, holder: Ref.ObjectRef<Job?>) {
    val startTime = System.currentTimeMillis()
    val maxAttempts = 30
    val delayMillis = 200L
    var attempts = 0
    var result: WifiConnectionInfo? = null
    
    // There are at most 30 polls, each after a 200 ms delay, so about 6 s plus resolve time in the
    // worst case. If the coroutine is cancelled, delay throws, and the send and the holder reset
    // are skipped.
    while (attempts < maxAttempts && scope.isActive) {
        delay(delayMillis)
        result = networkMonitor.resolveCpeInfo(network)
        if (result != null) {
            break
        }
        attempts++
    }
    
    if (result != null) {
        sink.trySend(result)
    } else {
        val duration = System.currentTimeMillis() - startTime
        Timber.w("cpeconfig: " + "failed to resolve WiFi connection info after ${duration}ms of polling")
    }
    
    // This runs after both success and timeout.
    holder.element = null
}
