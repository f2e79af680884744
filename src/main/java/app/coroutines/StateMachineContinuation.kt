package app.coroutines

import androidx.fragment.app.Fragment
import app.device.MdnsServiceItem
import app.discovery.DiscoveryViewModel
import app.network.DeviceRepository
import app.ui.AppComponent
import app.ui.SavedUserEvent
import kotlinx.coroutines.CoroutineScope
import ru.raltaria.snr.cpeconfig.CPEConfig
import ru.raltaria.snr.cpeconfig.UserInfoForSaved
import kotlin.coroutines.Continuation
import org.greenrobot.eventbus.EventBus

/**
 * Saves a connection in the saved-connections store, launched from a screen's scope.
 * Kind 7: the manual login form (first the fragment, second the UserInfoForSaved).
 * Kind 21: a discovered router under the name the user typed (first the DiscoveryViewModel,
 * second the MdnsServiceItem, third the name).
 */
class StateMachineContinuation(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val completion: Continuation<*>?,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    constructor(first: Any?, second: Any?, completion: Continuation<*>?, kind: Int) :
        this(first, second, null, completion, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            7 -> {
                val fragment = first as Fragment
                val component = (fragment.requireContext().applicationContext as CPEConfig).component.get() as AppComponent
                (component.apiClientProvider.get() as DeviceRepository).saveUserInfo(second as UserInfoForSaved)
                // The saved-connections tab tells the user (its "EventFromLogInButtonSaved" handler).
                EventBus.getDefault().post(SavedUserEvent(second))
            }
            21 -> (first as DiscoveryViewModel).deviceRepository.saveDevice(second as MdnsServiceItem, third as String)
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
