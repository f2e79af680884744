/*
 * Holds the selected mDNS device, derives flags from it, and checks whether that device's address
 * answers in a supported way. At construction, network availability is turned into
 * ToggleStateHandler dispatches on the bridge, and each new store state cancels `job`.
 * connectToService builds the address and, if the validation tracker allows, fetches it through
 * HttpFetcher and maps the response with ResultMapper. It then stores the resulting Payload in
 * routerDetailFlow, resets the tracker and emits the Payload on eventFlow.
 */
package app.discovery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import mapping.ResultMapper
import app.core.DiscoveryStateHolder
import app.device.MdnsServiceItem
import app.device.ValidationRequest
import app.device.ValidationSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.network.DeviceRepository
import app.network.HttpFetcher
import app.network.NetworkMonitor
import validation.ValidationTracker
import ud.Action
import ud.Supported
import ud.NetworkError
import ud.Payload
import ud.Timeout
import kotlinx.coroutines.flow.SharingStarted

class DiscoveryViewModel(
    val bridge: DiscoveryStateHolder,
    val deviceRepository: DeviceRepository,
    networkStatusRepository: NetworkMonitor,
    val routerRepository: HttpFetcher,
    val responseMapper: ResultMapper,
    @JvmField
    val validationTracker: ValidationTracker
) : ViewModel() {

    var job: Job? = null
    @JvmField
    var connectJob: Job? = null

    /**
     * With replay 0, an event emitted while nothing collects is lost. One extra buffer slot lets
     * emit return at once while a single event waits for a slow collector.
     */
    val eventFlow = MutableSharedFlow<Any>(replay = 0, extraBufferCapacity = 1)
    val events = eventFlow.asSharedFlow()
    val storeState = bridge.state

    val currentDevice = MutableStateFlow<MdnsServiceItem?>(null)
    val device: StateFlow<MdnsServiceItem?> = currentDevice

    val networkConnected: StateFlow<Boolean>
    val canValidate: StateFlow<Boolean>

    init {
        // Starts as true until the monitor emits. It stays collected for the view model's life
        // because launchIn below subscribes to it.
        val readyToDiscover = networkStatusRepository.networkAvailable.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            true
        )

        // storeState only triggers recomputation; the value is true exactly when a device is
        // selected, once both flows have emitted.
        networkConnected = combine(storeState, device) { _, item -> item != null }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            false
        )

        // False while the tracker reports a check in progress, so a second check is not offered.
        canValidate = combine(device, validationTracker.validationState) { item, validating ->
            item != null && !validating
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            false
        )

        val toggleStateHandler = ToggleStateHandler(this)
        readyToDiscover.onEach { toggleStateHandler(it) }.launchIn(viewModelScope)
        storeState.onEach { job?.cancel() }.launchIn(viewModelScope)
        // While discovery is active, the router of the current Wi-Fi (its gateway) is the result.
        RouterFinder(this, networkStatusRepository).start(viewModelScope)
    }

    /**
     * Starts empty until the repository emits; each emission is turned into a List.
     */
    val discoveredDevice = deviceRepository.devices.map { it.toList() }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        emptyList()
    )
    /** The router the user asked to save (the save-device dialog shows it; null once shown). */
    val saveRequest = MutableStateFlow<MdnsServiceItem?>(null)

    val routerDetailFlow = MutableStateFlow<Payload?>(null)
    val _routerDetailState = routerDetailFlow.asStateFlow()

    /**
     * Does nothing without a selected device or when the tracker declines the request. A new check
     * cancels the previous connectJob, so only the latest check writes its result. Example: host
     * "h" with port 8080 gives "h:8080"; port 80 or 0 gives "h".
     */
    fun connectToService() {
        val value = currentDevice.value
            ?: return
        var s = value.host
        val intValue = value.port
        // The default HTTP port is left out of the address.
        if (intValue > 0 && intValue != 80) {
            s = "$s:$intValue"
        }
        val request = ValidationRequest(s, ValidationSource.MDNS_SERVICE_LIST_FRAGMENT)
        if (validationTracker.shouldValidate(request)) {
            connectJob?.cancel()
            connectJob = viewModelScope.launch {
                // Set before the emit below, so the `!!` there always finds a value.
                routerDetailFlow.value = toValidationResult(fetchRouterDetails(s), s)
                // The check has ended: Continue and Retry may start another.
                validationTracker.reset()
                // HomeFragment's collector (FragmentCollector) acts on the outcome.
                eventFlow.emit(routerDetailFlow.value!!)
            }
        }
    }

    /**
     * mapCatching also turns an exception thrown by the mapper into a failed Result.
     */
    private suspend fun fetchRouterDetails(s1: String): Result<Boolean> =
        routerRepository.fetch(s1).mapCatching { responseMapper.map(it) }

    /**
     * Example: a failure with no message gives NetworkError("Unknown error"); a success of true
     * gives Supported(address), false gives Action(address).
     */
    private fun toValidationResult(o: Result<Boolean>, s1: String): Payload {
        if (o.isFailure) {
            var s2 = "Unknown error"
            val e = o.exceptionOrNull()
            // A timeout is checked before the message, so it is reported as Timeout and
            // not as an error text.
            if (e is TimeoutCancellationException) {
                return Timeout
            }
            val message = e?.message
            if (message != null) {
                s2 = message
            }
            return NetworkError(s2)
        }
        val b = o.getOrNull()
        return if (b ?: false) Supported(s1) else Action(s1)
    }
}
