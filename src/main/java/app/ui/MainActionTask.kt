/*
 * Runs one of three actions, picked when the task is built, as a no-argument function. Action 0
 * opens the special apply screen, 1 releases the activity's resources and closes its task, and any
 * other value opens the system location settings.
 */
package app.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import config.ConfigHolder
import ru.raltaria.snr.cpeconfig.CPEConfig
import ru.raltaria.snr.cpeconfig.MainActivity
import ru.raltaria.snr.cpeconfig.api28.R
import ru.raltaria.snr.cpeconfig.model.ConnectParams
import app.coroutines.AppState

class MainActionTask( val activity: MainActivity,
                      val action: Int): () -> Unit {

    override fun invoke() {
        when(action){
            0 -> {
                val bundle = Bundle()
                bundle.putInt("CHANGES_APPLY_TYPE", 1)

                val appContext = activity.applicationContext
                // When no connection parameters exist, isOpenWrt counts as false and the Wive
                // variant is chosen.
                val params = (((appContext as CPEConfig).measurement.configHolder as ConfigHolder).state as AppState).connectParams as ConnectParams?

                val fragName : String = if(params?.isOpenWrt ?: false) "SpecialApplyWrtFragment" else "SpecialApplyWiveFragment"
                FragmentNavigator.showFragment(
                    activity,
                    fragName,
                    3,
                    bundle,
                    8
                )
            }
            1 -> {
                activity.releaseResources()
                activity.finishAndRemoveTask()
            }
            else -> {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP )
                }else{
                    intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK )
                }
                // If no activity can handle the settings intent, the user gets a notice instead of
                // the app trying to start it.
                intent.resolveActivity(activity.packageManager)?.let {
                    activity.startActivity(intent)
                }
                    ?: DeviceListHelper.notifyUser(activity, activity.getString(R.string.err_no_action_location_source_service), 60)
            }
        }
        // Nothing is handed back to the dialog.
        return Unit
    }
}
