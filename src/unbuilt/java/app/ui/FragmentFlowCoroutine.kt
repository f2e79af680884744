package app.ui

import androidx.lifecycle.repeatOnLifecycle

object FragmentFlowCoroutine {
    suspend fun SavedDevicesFragment.collectFirst() {
        // Index 0, 1 or 2 tells the shared collector which flow sent the value; each collect
        // suspends until cancelled.
        viewModel.validationEvents.collect(ValidationEventCollector(this, 0))
    }

    suspend fun SavedDevicesFragment.collectSecond() {
        viewModel.resultEvents.collect(ValidationEventCollector(this, 1))
    }

    suspend fun SavedDevicesFragment.collectLinkState() {
        viewModel.linkState.m.collect(ValidationEventCollector(this, 2))
    }

    suspend fun SavedDevicesFragment.observeViewLifecycle() {
        viewLifecycleOwner.repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.STARTED, androidx.lifecycle.q_2(1, null, this))
    }
}
