package app.coroutines

import app.ui.ApplyViewModel
import kotlinx.coroutines.CoroutineScope
import ru.raltaria.snr.cpeconfig.UserInfoForSaved
import kotlin.coroutines.Continuation

/**
 * Kind 8: stores an edited saved connection; oldName is the name it was saved under before.
 */
class ViewModelTask(
    val viewModel: ApplyViewModel,
    val saved: UserInfoForSaved,
    val oldName: String?,
    val completion: Continuation<*>?,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.deviceRepository.saveUserInfo(saved, oldName)
    }
}
