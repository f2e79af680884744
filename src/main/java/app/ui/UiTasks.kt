package app.ui

import android.os.Bundle
import android.view.Gravity
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.drawerlayout.widget.DrawerLayout
import app.support.SupportUtils
import app.webview.HideSplashCallback
import org.greenrobot.eventbus.EventBus
import ru.raltaria.snr.cpeconfig.CredFragment2
import ru.raltaria.snr.cpeconfig.LogInFragment
import ru.raltaria.snr.cpeconfig.MainActivity
import ru.raltaria.snr.cpeconfig.PortFwdMainEditFragment
import ru.raltaria.snr.cpeconfig.SyslogTabLogFragment
import ru.raltaria.snr.cpeconfig.WizardFragment
import ru.raltaria.snr.cpeconfig.api28.R
import timber.log.Timber

/**
 * Small UI steps posted to a view or handler, chosen by kind: the app kinds 7-14 and 26 of the
 * merged androidx.lifecycle.i0_2 (left out of the build), same numbers. 7 stops the credentials
 * dialog's spinner, 8 opens the devices tabs, 9 refreshes the device list, 10 stops the login
 * spinner, 11 closes the drawer, 12 disables Save on the rule editor, 13 scrolls the log to its
 * end, 14 focuses the wizard's Next button, 26 hides the router page's loading animation.
 */
class UiTasks(@JvmField val kind: Int, @JvmField val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            7 -> {
                val fragment = target as CredFragment2
                if (fragment.ivProgress != null) {
                    EventBus.getDefault().post(AnimateImageEvent(R.id.restart_progress, false, R.id.fragment_ssh_cred_login_button, null, fragment.view, 40))
                }
            }
            8 -> SupportUtils.postEvent("DevicesTabsFragment2", 2, target as Bundle, 4, EventBus.getDefault())
            9 -> (target as DevicesAdapter).refresh()
            10 -> EventBus.getDefault().post(
                AnimateImageEvent(R.id.restart_progress, false, R.id.button_connect, null, (target as LogInFragment).view, 40)
            )
            11 -> {
                // The start drawer is closed, with animation, only when it is open.
                val drawer = (target as MainActivity).findViewById<DrawerLayout>(R.id.drawer_layout) ?: return
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START, true)
                }
            }
            12 -> {
                val fragment = target as PortFwdMainEditFragment
                fragment.btSave?.isEnabled = false
                (fragment as BaseConfigFragment).setUpdating(false)
            }
            13 -> (target as SyslogTabLogFragment).svScroll?.let {
                // Scrolls to the end of the log, the height of the scroll view's only child.
                it.smoothScrollTo(0, it.getChildAt(0).height)
            }
            14 -> (target as WizardFragment).btNext?.requestFocus()
            else -> {
                // Failures to run the script are logged and swallowed. The script returns
                // "splash_hidden", "snr_not_found" or an error string to HideSplashCallback.
                val webView = target as WebView
                try {
                    @Suppress("UNCHECKED_CAST")
                    webView.evaluateJavascript(HIDE_SPLASH, HideSplashCallback() as ValueCallback<String>)
                } catch (e: Exception) {
                    Timber.e(e, "cpeconfig: failed to hide router loading animation")
                }
            }
        }
    }

    companion object {
        const val HIDE_SPLASH = "(function() {\n    try {\n        if (typeof SNR !== 'undefined' && SNR.Utils && typeof SNR.Utils.HideSplash === 'function') {\n            SNR.Utils.HideSplash();\n            return 'splash_hidden';\n        }\n        return 'snr_not_found';\n    } catch (e) {\n        return 'error: ' + e.message;\n    }\n})();"
    }
}
