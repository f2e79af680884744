package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Kind 0: starts the check of the selected saved connection again.
 */
class ViewModelRestartTask(val kind: Int, val completion: Continuation<*>?, val viewModel: ApplyViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.connectToSaved()
    }
}
