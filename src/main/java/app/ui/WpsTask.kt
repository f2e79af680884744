/*
 * Runs one WPS step of the wireless fragment, chosen by action. Action 0 sends the activate
 * request through CpeHelper. Actions 1 to 3 and the default reset buttons or change the status
 * text's visibility.
 */
package app.ui

import ru.raltaria.snr.cpeconfig.api28.R
import ru.raltaria.snr.cpeconfig.setVisibilityIfChanged
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class WpsTask(private val fragment: WirelessWpsFragment, private val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val errorMessage = CpeHelper.sendRequest(fragment.requireContext(), fragment.connectParams!!, R.string.activate_wireless_wps, "true")
                // A non-null result is an error message. The button is enabled again, the status
                // text is hidden with 4, and an error dialog is posted.
                if (errorMessage != null) {
                    fragment.activateButton?.isEnabled = true
                    setVisibilityIfChanged(fragment.statusText!!, 4)
                    EventBus.getDefault().post(ShowErrDlgEvent(errorMessage, false))
                } else if (!fragment.updatingFlag) {
                    // The status is read and uiHelper started only when updatingFlag is clear;
                    // setting the flag stops a second tap from starting it again.
                    val str = fragment.data["PSEUDO_WPS_CURRENT"] as String?
                    fragment.wpsStatusText = str
                    fragment.pendingStatus = str
                    Timber.d("qqq timerStarted true")
                    fragment.updatingFlag = true
                    fragment.uiHelper.start()
                }
            }
            1 -> {
                fragment.saveButton?.isEnabled = false
                fragment.isUpdating = false
            }
            2 -> {
                fragment.onSave("WirelessTabWPSFragment", fragment.prepareListOfChanges())
            }
            3 -> {
                fragment.activateButton?.isEnabled = true
                setVisibilityIfChanged(fragment.statusText!!, 4)
            }
            else -> {
                fragment.updateActivateButton()
                // Passes 0 only when the stored status equals "Start WSC Process", and 4 for every
                // other value, including null.
                setVisibilityIfChanged(fragment.statusText!!, if (fragment.wpsStatusText == "Start WSC Process") 0 else 4)
            }
        }
    }
}
