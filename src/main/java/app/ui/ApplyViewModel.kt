/*
 * Holds the state for checking a saved device: the saved user info, a combined canApply flag, a
 * device list and an event stream. connectToSaved builds a host string from the saved info and
 * registers a validation request with the tracker. Only if the tracker accepts the request does it
 * cancel any running check and launch a new one. toCheckResult turns a check's Result into Payload
 * outcomes, and loadDeviceInfo fetches a host and maps the response, keeping failures inside the
 * Result.
 */
package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.ActionSink
import app.common.SavedCheckTask
import app.core.RetryHandler
import validation.ValidationTracker
import app.device.ValidationRequest
import app.device.ValidationSource
import mapping.ResultMapper
import app.network.DeviceRepository
import app.network.HttpFetcher
import ud.Timeout
import ud.NetworkError
import ud.Supported
import ud.Action
import ud.Payload
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.raltaria.snr.cpeconfig.UserInfoForSaved
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.SharingStarted

class ApplyViewModel(val deviceRepository: DeviceRepository, val routerRepository: HttpFetcher, val resultMapper: ResultMapper, val validationTracker: ValidationTracker) : ViewModel() {
    /**
     * Holds the single running saved-device check; on each accepted connectToSaved call the
     * previous job is cancelled and this one is replaced.
     */
    var connectJob: Job? = null
    /**
     * WhileSubscribed(5000) keeps the upstream active for five seconds after the last collector
     * leaves, so a short gap between collectors does not restart it; the initial value is an empty
     * list.
     */
    val deviceState = deviceRepository.devicesState.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val savedInfo = MutableStateFlow<UserInfoForSaved?>(null)
    val savedInfoFlow = savedInfo.asStateFlow()
    /**
     * Built from the saved info flow and the tracker state, and reads false until the combined
     * flow first emits.
     */
    val canApply = RetryHandler(savedInfoFlow, validationTracker.state, CoroutineFilter(3, null, 0))
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    /**
     * Replay 0 and extra buffer 1 mean late subscribers get no past events, while one event can be
     * emitted without suspending when a collector is still busy.
     */
    val refreshEvents = MutableSharedFlow<Payload>(0, 1)
    val eventSink = ActionSink(9, refreshEvents)

    /**
     * Success with true becomes passed; success with false or null becomes rejected. A TimeoutCancellationException
     * failure becomes aborted, and any other failure becomes failed with its message or "Unknown
     * error".
     */
    fun toCheckResult(result: Result<Boolean?>, host: String): Payload {
        if (result.isSuccess) {
            return if (result.getOrNull() == true) Supported(host) else Action(host)
        }
        val error = result.exceptionOrNull()
        // Checked before the generic branch so that a timeout is not reported as a NetworkError.
        if (error is TimeoutCancellationException) {
            return Timeout
        }
        return NetworkError(error?.message ?: "Unknown error")
    }

    fun connectToSaved() {
        val info = savedInfo.value
        if (info != null) {
            val ip = info.port
            val host = if ((ip > 0) && ((ip) != 80)) info.ip + ":" + ip else info.ip
            val request = ValidationRequest(host, ValidationSource.SAVED_FRAGMENT)
            // When begin returns false the running job is left untouched, so a refused request
            // never cancels a check already in progress.
            if (validationTracker.begin(request)) {
                connectJob?.cancel(null)
                connectJob = viewModelScope.launch(block = SavedCheckTask(this, host, null, 9))
            }
        }
    }

    suspend fun loadDeviceInfo(host: String): Result<Any?> {
        val src = host
        // mapCatching turns an exception thrown by map into a failure Result instead of letting it
        // propagate, and a failed fetch passes through unchanged.
        return routerRepository.fetch(src).mapCatching { resultMapper.map(it) }
    }

}
