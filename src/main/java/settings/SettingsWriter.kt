package settings

import android.content.Context
import android.os.Bundle
import app.ui.CpeHelper
import app.network.mac.LuciClient

/** RouterStatusLoader's name for LuciClient.sendAll (a screen's OpenWrt request group, replies into its data). */
object SettingsWriter {
    fun send(
        context: Context,
        args: Bundle,
        session: String,
        handler: CpeHelper,
        data: Any?,
        success: ((Any?) -> Any?)?,
        error: ((Any?) -> Any?)?
    ) = LuciClient.sendAll(context, args, session, handler, data, success, error)
}

