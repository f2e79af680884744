package validation

import app.device.ValidationRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The router check in progress, shared by the saved-connection, auto-detect and manual screens:
 * one at a time. A request equal to the running one is refused; a check that ends, and a screen
 * that pauses, calls reset().
 */
class ValidationTracker {
    private val current = MutableStateFlow<ValidationRequest?>(null)

    val state: StateFlow<ValidationRequest?> = current.asStateFlow()

    /** Whether a check is running. */
    val validationState: StateFlow<Boolean>
        get() = running

    private val running = MutableStateFlow(false)

    /** Starts tracking request; false (nothing to start) when it is the one already running. */
    @Synchronized
    fun track(request: ValidationRequest): Boolean {
        if (current.value == request) {
            return false
        }
        current.value = request
        running.value = true
        return true
    }

    fun begin(request: ValidationRequest): Boolean = track(request)

    fun shouldValidate(request: ValidationRequest): Boolean = track(request)

    @Synchronized
    fun reset() {
        current.value = null
        running.value = false
    }
}
