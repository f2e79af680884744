package states

import app.device.MdnsServiceItem
import results.FragmentResults

/**
 * State of the router discovery: idle, searching (active), a result with the routers found,
 * failed, or the alternate state (no Wi-Fi network, so discovery is paused).
 */
sealed class SettingsItem

object IdleState : SettingsItem()

object ActiveState : SettingsItem()

object AlternateState : SettingsItem()

object FailedState : SettingsItem()

class ResultState(@JvmField val items: List<MdnsServiceItem>?) : SettingsItem()

/** Start searching. */
object StartEvent : FragmentResults

/** Stop and go back to idle. */
object ResetEvent : FragmentResults

/** The search found routers. */
class ResultEvent(@JvmField val value: List<MdnsServiceItem>?) : FragmentResults

/** The search failed. */
object FailureEvent : FragmentResults

/** The network went away: pause the search. */
object AlternateEvent : FragmentResults

/** The network is back: resume the search. */
object ReturnEvent : FragmentResults
