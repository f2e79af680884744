package ui

import app.discovery.HomeFragment
import app.discovery.NavigateAction
import app.ui.ShowWebviewFragmentEvent
import app.ui.ViewUrlAction
import app.webview.WebViewFragment
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus
import ru.raltaria.snr.cpeconfig.api28.R
import ud.Action
import ud.Idle
import ud.NetworkError
import ud.Supported
import ud.Timeout
import util.FragmentResults

/**
 * HomeFragment's collector of DiscoveryViewModel.events (kind 5): a supported router opens its web
 * page; an unsupported one, a network error and a timeout each show a dialog (continue in browser,
 * or retry), one at a time; the reset after a cancelled check (Idle) closes the screen's dialog.
 * Retry closes its dialog before the next check starts, so a check that fails at once still shows.
 */
class FragmentCollector(@JvmField val kind: Int, private val fragment: HomeFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val showing = fragment.dialog?.isShowing == true
        when (value) {
            is Supported -> EventBus.getDefault().post(
                ShowWebviewFragmentEvent(WebViewFragment.Companion.newInstance(value.url, "", ""))
            )
            is Action -> if (!showing) fragment.dialog = FragmentResults.showDialog(fragment, R.string.router_validation_error_title,
                R.string.router_validation_unsupported, R.string.continue_in_browser, { ViewUrlAction(3, fragment, value).invoke() }, android.R.string.ok, null, true)
            is NetworkError -> if (!showing) fragment.dialog = FragmentResults.showDialog(fragment, R.string.router_validation_network_error_title,
                R.string.router_validation_network_error, R.string.retry, { retry(0) }, android.R.string.ok, null, true)
            is Timeout -> if (!showing) fragment.dialog = FragmentResults.showDialog(fragment, R.string.router_validation_network_error_title,
                R.string.router_validation_timeout, R.string.retry, { retry(1) }, android.R.string.ok, null, true)
            is Idle -> {
                fragment.dialog?.dismiss()
                fragment.dialog = null
            }
        }
    }

    private fun retry(kind: Int) {
        fragment.dialog?.dismiss()
        NavigateAction(fragment, kind).invoke()
    }
}
