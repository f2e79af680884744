/*
 * Starts collecting the view model's link state under the fragment's view lifecycle owner, feeding
 * values to ViewStateCollector 4.
 */
package app.wifi.config

import androidx.lifecycle.i
import app.platform.ViewStateCollector

class ViewLifecycleLaunchLambda {
    suspend fun launchCollection(owner: ConfigFragment) {
        owner.viewLifecycleOwner.i {
            collectLinkState(owner)
        }
    }

    suspend fun collectLinkState(owner: ConfigFragment) {
        owner.viewModel.linkState.flow.k(
            ViewStateCollector(4, owner)
        )
    }
}
