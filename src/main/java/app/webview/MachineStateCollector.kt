package app.webview

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import webauth.Failed
import webauth.Loaded
import webauth.Loading

/**
 * WebViewModel's watch over its machine state: while a page loads, a 30 s timeout runs
 * (startLoadTimeout sends Error when it ends); a loaded page or a failure stops it.
 */
class MachineStateCollector(private val viewModel: WebViewModel) : FlowCollector<Any?> {
    private var timeout: Job? = null

    override suspend fun emit(value: Any?) {
        when (value) {
            is Loading -> {
                timeout?.cancel()
                timeout = viewModel.viewModelScope.launch { viewModel.startLoadTimeout() }
            }
            is Loaded, is Failed -> timeout?.cancel()
        }
    }
}
