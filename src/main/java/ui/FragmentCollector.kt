package ui

import app.discovery.HomeFragment
import app.ui.ShowWebviewFragmentEvent
import app.webview.WebViewFragment
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus
import ud.Idle
import ud.Supported

/**
 * HomeFragment's collector of DiscoveryViewModel.events (kind 5): a supported router opens its web
 * page; the reset after a cancelled check (Idle) closes the screen's dialog.
 */
class FragmentCollector(@JvmField val kind: Int, private val fragment: HomeFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value) {
            is Supported -> EventBus.getDefault().post(
                ShowWebviewFragmentEvent(WebViewFragment.Companion.newInstance(value.url, "", ""))
            )
            is Idle -> {
                fragment.dialog?.dismiss()
                fragment.dialog = null
            }
        }
    }
}
