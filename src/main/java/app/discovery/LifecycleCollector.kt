package app.discovery

import ui.FragmentCollector
import androidx.lifecycle.repeatOnLifecycle

// Variant 0 collects the view model's events; the other variant runs variant 0 bound to the view lifecycle.
class LifecycleCollector(
    private val variant: Int,
    private val fragment: HomeFragment
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    /** The form HomeFragment launches: (fragment, continuation, variant). */
    constructor(fragment: HomeFragment, completion: kotlin.coroutines.Continuation<Any?>?, variant: Int) : this(variant, fragment)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        invoke()
    }

    suspend fun invoke() {
        when (variant) {
            0 -> fragment.mainViewModel.events.collect(FragmentCollector(5, fragment))
            else -> fragment.viewLifecycleOwner.repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.STARTED) {
                LifecycleCollector(0, fragment).invoke()
            }
        }
    }
}
