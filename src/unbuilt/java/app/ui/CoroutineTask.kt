/*
 * Bundles several suspend bodies into one function type. The kind selects the body, and arg is
 * cast to whatever that body needs, so a mismatched kind and arg fail with ClassCastException.
 * Kinds 0 and 5 emit CheckPending to a view model flow, 1 and 2 run a holder collect or a
 * repository refresh, and 4 waits 16 ms and then calls the given function with System.nanoTime.
 * Kinds 3, 6 and 8 return Unit once their call completes.
 */
package app.ui

import app.holder.AppHolder
import app.holder.ScopeOwner
import app.network.DeviceRepository
import app.state.CheckPending
import app.wifi.config.ManualConnectionViewModel
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collect

// Runs one of several coroutine bodies, chosen by kind, on the given argument.
class CoroutineTask(val kind: Int, val arg: Any?) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val kind = kind

        when (kind) {
            0 -> {
                val viewModel = arg as ApplyViewModel
                // emit can suspend when the flow's single buffer slot is full and a collector is
                // still busy, so this coroutine may wait here.
                viewModel.refreshEvents.emit(CheckPending)
                return Unit
            }
            1 -> {
                val holder = arg as AppHolder
                holder.collect()
                return Unit
            }
            2 -> {
                val repository = arg as DeviceRepository
                repository.refresh()
                return Unit
            }
            3 -> {
                val owner = arg as ScopeOwner
                // coroutineScope suspends until every child started inside it has completed.
                coroutineScope(androidx.lifecycle.q_2(4, null, owner))
                return Unit
            }
            4 -> {
                // Sleeps 16 ms before sampling the clock, so the timestamp passed on is taken
                // after the delay.
                delay(16L)

                // The cast is unchecked because of type erasure, so a function expecting another
                // parameter type fails only when it is invoked.
                val func = arg as (Long) -> Any?

                return func.invoke(System.nanoTime())
            }
            5 -> {
                val viewModel = arg as ManualConnectionViewModel
                viewModel.userInput.emit(CheckPending)
                return Unit
            }
            6 -> {
                val node = arg as v1.z_2
                node.A.invoke(node)
                return Unit
            }
            7 -> {
                // Mutable int holders let the collector keep values across emissions, since
                // captured locals could not be reassigned by it.
                val first = Ref.IntRef()
                val second = Ref.IntRef()
                val third = Ref.IntRef()
                val node = arg as y.l_2
                // Collecting a shared flow only ends by cancellation
                node.y.a.collect(fc.j_2(first, second, third, node, 2))
            }
            8 -> {
                x6.h_2.Z(arg as y.t_2, null)
                return Unit
            }
            else -> {
                val node = arg as y.g0_2
                // Also called once before the loop, so the loop's first D check follows one u()
                // call.
                node.I?.u()
                // Runs until cancelled: waits a frame while D is set, then for the next signal on I
                while (true) {
                    if (node.D != null) {
                        q0.d_2.C(coroutineContext).p(a1.q_2(y.f0_2.n, 1))
                        node.D?.let { (it as y.s0_2).d() }
                    }
                    node.I?.u()
                }
            }
        }
    }
}
