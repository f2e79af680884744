/*
 * Defines a lifecycle callback that, when dispatched, casts the applier's current node to
 * ComposeNodeLifecycleCallback and invokes it. It ignores every other argument, and DEFAULT
 * provides one shared instance.
 */
package compose.node

import androidx.compose.runtime.ComposeNodeLifecycleCallback
import androidx.datastore.preferences.protobuf.l_2
import compose.apply.NodeApplier
import compose.context.OperationContext
import q0.r1_2

/**
 * Notifies the applier's current node, which must be a [ComposeNodeLifecycleCallback].
 */
class NodeLifecycleCallback(first: Int, second: Int, third: Int) : LifecycleCallback(first, second, third) {
    /**
     * A current node of any other type makes the cast throw ClassCastException.
     */
    override fun dispatchLifecycle(
        args: l_2,
        applier: NodeApplier,
        tracker: r1_2,
        context: OperationContext
    ) {
        (applier.currentNode() as ComposeNodeLifecycleCallback).d()
    }


    companion object {
        @JvmField
        val DEFAULT = NodeLifecycleCallback(0, 0, 3)
    }
}
