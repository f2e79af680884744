/*
 * Sends mesh requests for a MeshTabNetFragment; only the order of constructor arguments selects
 * the kind. Kind 0 asks the status loader to send the fragment's settings with step handlers 10
 * and 7. Kind 1 clears two fragment flags. If the mesh mode is controller, it then sends the
 * loader's listener list through LuciClient, and in every case it sends the loader's pending data
 * list. Each LuciClient send needs the loader's session key and is skipped without one, and each
 * send builds a fresh request bundle from the fragment.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import app.network.mac.CpeResponseHandler
import app.network.mac.LuciClient
import config.ConfigHolder
import loader.RouterStatusLoader
import ru.raltaria.snr.cpeconfig.CPEConfig
import ru.raltaria.snr.cpeconfig.MeshTabNetFragment
import ru.raltaria.snr.cpeconfig.stripQuotes

class MeshFragmentTask: Runnable {

    val context: Context
    val fragment: MeshTabNetFragment
    val kind: Int

    /**
     * (fragment, context) makes kind 1 and (context, fragment) makes kind 0, so swapping the
     * arguments at a call site changes what run sends.
     */
    constructor(fragment: MeshTabNetFragment, context: Context){
        this.kind = 1
        this.context = context
        this.fragment = fragment
    }

    constructor(context: Context, fragment: MeshTabNetFragment){
        this.kind = 0
        this.context = context
        this.fragment = fragment
    }

    override fun run() {
        when(kind){
            0 -> {
                // Casting the application, holder and loader throws if any of them is of another
                // type.
                val context: Context = this.context
                val fragment: MeshTabNetFragment = fragment
                (((context.applicationContext as CPEConfig).measurement.holder
                        as ConfigHolder).loader as RouterStatusLoader)
                    .sendSettings(
                        context, fragment.localRequestBundle(context),
                        fragment.data, RequestStepHandler(10),
                        RequestStepHandler(7)
                    )
            }
            1->{
                val fragment: MeshTabNetFragment = fragment
                // Both flags are cleared before any request goes out.
                fragment.initFlag = false
                fragment.flagUnused = false
                // The extra send against loader.listener happens only when this value, after
                // stripQuotes, equals "controller".
                val status: Any? = fragment.data["PSEUDO_MESH_MODE"] as String?
                val equals: Boolean = stripQuotes(status as String?) == "controller"
                if (equals) {
                    val context: Context = this.context
                    val application: Context = context.applicationContext
                    val loader: RouterStatusLoader =
                        ((application as CPEConfig).measurement.holder as ConfigHolder)
                            .loader as RouterStatusLoader
                    val scanRequest: Bundle =
                        fragment.localRequestBundle(context)
                    val mStatusCallbackRef =
                        MeshStatusCallback(fragment, 0)
                    val stepHandler =
                        RequestStepHandler(8)

                    // A null session key skips this send silently; the controller branch then does
                    // nothing beyond its setup.
                    val token: String? = loader.sessionKey as String?
                    val tokenHandler =
                        CpeResponseHandler(2)

                    if (token != null) {
                        LuciClient.sendAll(
                            context, scanRequest,
                            token, tokenHandler, loader.listener as ArrayList<*>,
                            mStatusCallbackRef, stepHandler
                        )
                    }
                }
                // This second send runs whatever the mesh mode, using the pending data list and
                // callbacks of kinds 1, 9 and 3, against 0, 8 and 2 in the controller branch.
                val context: Context = this.context
                val application: Context = context.applicationContext
                val loader: RouterStatusLoader =
                    ((application as CPEConfig).measurement.holder as ConfigHolder)
                        .loader as RouterStatusLoader
                val scanRequest: Bundle =
                    fragment.localRequestBundle(context)
                val mStatusCallbackRef =
                    MeshStatusCallback(fragment, 1)
                val stepHandler =
                    RequestStepHandler(9)

                val token: String? = loader.sessionKey as String?
                val tokenHandler =
                    CpeResponseHandler(3)

                if (token != null) {
                    LuciClient.sendAll(
                        context, scanRequest,
                        token, tokenHandler, loader.pendingData as ArrayList<*>, mStatusCallbackRef, stepHandler
                    )
                }
            }
        }
    }
}
