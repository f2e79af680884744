/*
 * Hands a router's pending edits to an apply step once the view exists. onViewCreated looks up the
 * router by the connection's MAC address, takes its collected changes, metas and arguments, and
 * passes them to applyChanges, which does nothing here and is left for subclasses. handleArgs
 * turns the argument maps, keyed by screen name, into the inherited message, login, password and
 * port fields.
 */
package app.ui

import android.os.Bundle
import android.view.View
import ru.raltaria.snr.cpeconfig.ApplyFragment
import ru.raltaria.snr.cpeconfig.ChangedItem
import ru.raltaria.snr.cpeconfig.model.accessPoints.Router
import timber.log.Timber

open class ApplyChangesFragment: ApplyFragment(){

    open fun applyChanges(itemsMap: Map<String, List<ChangedItem>>, metasMap: Map<String, Int>, argsMap: Map<String, Map<String, String>> ) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null connection or MAC address throws here; so does a missing router, since its null
        // result cannot be cast to a non-null map.
        val macAddress = connectParams?.macAddress!!
        val itemsMap = (Router.routers.get(macAddress) as Router?)?.allChanges as Map<String, List<ChangedItem>>
        val metasMap = (Router.routers.get(macAddress) as Router?)?.allMetas as Map<String, Int>
        val argsMap = (Router.routers.get(macAddress) as Router?)?.allArgs as Map<String, Map<String, String>>

        applyChanges(itemsMap, metasMap, argsMap)
    }

    fun handleArgs(argsMap: Map<String, Map<String, String>> ) {
        Timber.d("qqq handleArgs")
        // Entries are handled in map order and unknown screen names are skipped. Warnings A then B
        // leave message grown by A, a line break, B and a line break.
        for (map in argsMap) {
            val key = map.key
            when(key){
                "DevicePropertiesFragment" -> {
                    val warning = map.value.get( "BULK_APPLY_WARNING" ) ?: ""
                    if(warning.isNotEmpty()){
                        message += warning
                        message += "\n"
                    }
                }
                "WizardStep3Fragment", "UsersFragment" -> {
                    // Absent values become empty strings and overwrite any earlier login and
                    // password; the log masks the password.
                    login = map.value.get( "RESTART_LOGIN_NEW" ) ?: ""
                    val pass = map.value.get( "RESTART_PASS_NEW" ) ?: ""
                    password = pass
                    Timber.d("qqq UsersFragment.TAG, passNew %s", "***")
                }
                "MiscFragment" -> {
                    port = map.value.get("BULK_APPLY_PORT_NEW") ?: ""
                    val warning = map.value.get( "BULK_APPLY_WARNING" ) ?: ""
                    if(warning.isNotEmpty()){
                        message += warning
                        message += "\n"
                    }
                }
            }
        }
    }
}
