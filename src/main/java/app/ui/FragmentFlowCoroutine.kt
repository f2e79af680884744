/*
 * While the fragment's view is at least STARTED, three collectors run side by side on the view
 * model's deviceState, canApply and eventSink flows. Each one hands its values to a
 * ValidationEventCollector with index 0, 1 or 2.
 */
package app.ui

import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FragmentFlowCoroutine(val fragment: SavedDevicesFragment, val completion: Any?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    // SavedDevicesFragment launches this (kind 3) in its view lifecycle scope.
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.observeViewLifecycle()
    }

    suspend fun SavedDevicesFragment.collectFirst() {
        viewModel.deviceState.collect(ValidationEventCollector(this, 0))
    }

    suspend fun SavedDevicesFragment.collectSecond() {
        viewModel.canApply.collect(ValidationEventCollector(this, 1))
    }

    suspend fun SavedDevicesFragment.collectLinkState() {
        viewModel.eventSink.collect(ValidationEventCollector(this, 2))
    }

    suspend fun SavedDevicesFragment.observeViewLifecycle() {
        // repeatOnLifecycle cancels all three collectors when the view drops below STARTED and
        // launches them again when it returns.
        viewLifecycleOwner.repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.STARTED) {
            launch { collectFirst() }
            launch { collectSecond() }
            launch { collectLinkState() }
        }
    }
}
