// Holds DeleteNetworkJob's app kinds 6 and 8 (app/coroutines/DeleteNetworkJob.kt is left out of the build).
package app.coroutines

import app.storage.RuleDataSource
import app.ui.ApplyViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.raltaria.snr.cpeconfig.LogInFragment
import kotlin.coroutines.Continuation

/**
 * The app blocks of the compiled DeleteNetworkJob (app/coroutines/DeleteNetworkJob.kt, left out of
 * the build: a hand-written coroutine state machine merged with library blocks) as plain suspend
 * code. Kind 6: LogInFragment loads the saved connections (the names it offers); kind 8: delete
 * the saved connection `captured` (its name) from ApplyViewModel `target`, clearing the selection
 * when it was the selected one. (Kind 7, the splash wait, is MainActivity.splash.)
 */
class DeleteNetworkJob private constructor(
    @JvmField val caseIndex: Int,
    @JvmField val target: Any?,
    @JvmField val captured: Any?
) : suspend (CoroutineScope) -> Unit {

    constructor(caseIndex: Int, completion: Continuation<Any?>?, captured: Any?) : this(caseIndex, null as Any?, captured)

    constructor(target: Any?, captured: Any?, completion: Continuation<Any?>?, caseIndex: Int) : this(caseIndex, target, captured)

    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            6 -> {
                val fragment = captured as LogInFragment
                val users = withContext(Dispatchers.IO) { RuleDataSource(fragment.requireContext()).readDevices() }
                fragment.savedUsers = ArrayList(users)
                // setVisibility reads the list for the duplicate-name check; a fragment in its
                // regular state (fstate 0) is left as it is.
                if (fragment.fstate != 0) {
                    fragment.setVisibility()
                }
            }
            8 -> {
                val name = captured as String
                val viewModel = target as ApplyViewModel
                viewModel.deviceRepository.deleteDevice(name)
                if (viewModel.savedInfo.value?.name == name) {
                    viewModel.savedInfo.value = null
                }
            }
        }
    }
}
