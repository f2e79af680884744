package ud

/** The outcome of a router check, as the screens show it. */
sealed class Payload

/** A supported router: its web page opens at url. */
data class Supported(@JvmField val url: String) : Payload()

/** Something answers at url but is no supported router: the user may open it in a browser. */
data class Action(@JvmField val url: String) : Payload()

/** The check failed (no answer, refused ...). */
data class NetworkError(@JvmField val message: String) : Payload()

object Timeout : Payload()

/** No check has run yet. */
object Idle : Payload()
