package ui

import app.ui.FragmentNavigator
import ru.raltaria.snr.cpeconfig.MainActivity

/**
 * The splash screen's exit animation did not start in time: the first screen is opened without it.
 */
object SplashTimeout {
    @JvmStatic
    fun onElapsed(activity: MainActivity) {
        FragmentNavigator.openInitialScreen(activity)
    }
}
