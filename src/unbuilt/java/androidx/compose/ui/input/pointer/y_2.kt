package androidx.compose.ui.input.pointer

import c2.w2_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.max
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Handler coroutine of node [p]; density conversions are delegated to the node.
 */
class y_2(
    val p: z_2,
    val b: CancellableContinuation<Any?>,
) : w2.b_2 by p,
    Continuation<Any?> {
    var n: CancellableContinuation<Any?>? = null

    var o: i = i.Main

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    override fun resumeWith(result: Result<Any?>) {
        synchronized(p.D) {
            p.D.o(this)
        }
        b.resumeWith(result)
    }

    /**
     * Half of the amount by which the size from [d] exceeds the node's size, per axis, never negative.
     */
    fun c(): Long {
        val minimumSize = t8.j_2.n(x6.h_2.X(p).E.g(), p)
        val size = p.G
        // Size packs width in the high 32 bits and height in the low 32. For a 48x48 minimum and a
        // 40x30 node this gives (4, 9).
        return x6.h_2.i(
            max(0f, i1.f_2.d(minimumSize) - (size shr 32).toInt()) / 2f,
            max(0f, i1.f_2.b(minimumSize) - (size and 0xffffffffL).toInt()) / 2f,
        )
    }

    fun d(): w2_2 = x6.h_2.X(p).E

    /**
     * Stores [pass] in [o] and suspends until the continuation kept in [n] is resumed.
     */
    suspend fun a(pass: i): Any? =
        suspendCancellableCoroutine { continuation ->
            o = pass
            // Only the latest continuation is kept. Each suspension overwrites n.
            n = continuation
        }

    /**
     * Runs [block] while a timeout job for [timeMillis] is active; the job is cancelled afterwards.
     */
    suspend fun <T> g(
        timeMillis: Long,
        block: suspend y_2.() -> T,
    ): T {
        // A non-positive timeout fails the pending continuation in n at once, before block starts.
        if (timeMillis <= 0L) {
            n?.resumeWith(Result.failure(j_2(timeMillis)))
        }
        val job = p.f0().launch(block = l0.w_2(timeMillis, this, null))
        try {
            return block()
        } finally {
            // The job is cancelled in finally, so it never outlives block, whether block returns
            // or throws.
            job.cancel(b_2.b)
        }
    }
}
