package app.webview

import app.common.ActionSink
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.Repository
import app.device.Failure
import app.device.Fallback
import app.device.Success
import webauth.AuthStateMachine
import webauth.AuthSuccess
import webauth.Error
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * View model for web state.
 *
 * @property repository Data source.
 * @property machine State machine.
 * @property events Machine state stream.
 * @property eventChannel Buffered events.
 * @property stateFlow Flow over [eventChannel].
 */
class WebViewModel(
    val repository: Repository,
    val machine: AuthStateMachine,
) : ViewModel() {
    val events = machine.state

    /**
     * With no replay, anything emitted before a collector subscribes is lost. One extra slot lets
     * one event wait for a slow collector.
     */
    val eventChannel = MutableSharedFlow<Any>(replay = 0, extraBufferCapacity = 1)

    @JvmField
    var loadJob: Job? = null
    var retryJob: Job? = null

    val stateFlow = ActionSink(9, eventChannel)

    init {
        // Hands every machine state to the collector
        viewModelScope.launch {
            events.collect(MachineStateCollector(this@WebViewModel))
        }
    }

    /**
     * Logs in through the admin API and reports the outcome to the state machine.
     *
     * @param endpoint Address to log in to.
     * @param username User name, "Admin" when null.
     * @param password Password, "Admin" when null.
     * @return Cookie string, empty on fallback, or the failure.
     */
    suspend fun loginViaAdminAPI(
        endpoint: String,
        username: String?,
        password: String?,
    ): Result<String> =
        when (val result = repository.login(endpoint, username ?: "Admin", password ?: "Admin")) {
            is Success -> {
                machine.dispatch(AuthSuccess(result.cookies))
                Result.success(result.cookies)
            }
            is Fallback -> {
                // Fallback still counts as authenticated, with an empty cookie string.
                machine.dispatch(AuthSuccess(""))
                Result.success("")
            }
            is Failure -> {
                // The machine receives Error before the Result is returned, even if the caller
                // ignores the failure.
                machine.dispatch(Error.INSTANCE)
                Result.failure(result.throwable)
            }
            else -> throw IllegalStateException("unknown login result $result")
        }

    /**
     * Sends [Error] to the state machine.
     */
    fun reload() {
        viewModelScope.launch {
            // Reload uses Error as its trigger, so the machine handles it the same way as a failed
            // load.
            machine.dispatch(Error.INSTANCE)
        }
    }
}
