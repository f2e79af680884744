/*
 * Keeps the manual connection form's five text fields as state flows, derives validity flags from
 * them, and sends one router query on connect. The query's result goes out once, as a UI event.
 * The user field must be a numeric IP address and the port must be empty or 1..65535; canSubmit
 * also needs a non-empty host. connect registers the request with the validation tracker first,
 * cancels any earlier query, and resets the tracker after emitting. buildUserInfo copies the
 * current field values for saving.
 */
package app.wifi.config

import android.net.InetAddresses
import android.os.Build
import android.util.Patterns

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope


import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import mapping.ResultMapper

import app.device.ValidationRequest
import app.device.ValidationSource

import app.network.DeviceRepository
import app.network.HttpFetcher

import ru.raltaria.snr.cpeconfig.UserInfoForSaved

import validation.ValidationTracker
import kotlinx.coroutines.flow.SharingStarted

class ManualConnectionViewModel(
    private val deviceRepository: DeviceRepository,
    private val routerRepository: HttpFetcher,
    private val resultMapper: ResultMapper,
    private val validationTracker: ValidationTracker,
) : ViewModel() {
    private val _host = MutableStateFlow("")
    private val _user = MutableStateFlow("")
    private val _password = MutableStateFlow("")
    private val _extra = MutableStateFlow("")
    private val _port = MutableStateFlow("")

    val host: StateFlow<String> = _host
    val user: StateFlow<String> = _user
    val password: StateFlow<String> = _password
    val extra: StateFlow<String> = _extra
    val port: StateFlow<String> = _port

    private var connectJob: Job? = null

    /**
     * With no replay and one extra buffer slot, a result emitted while nobody collects is not kept
     * for later collectors, and one result can wait for a slow collector.
     */
    private val events = MutableSharedFlow<Any>(0, 1)

    val uiEvents = events.asSharedFlow()

    /**
     * Checks the user field, not host; upstream stays active for 5 s after the last subscriber
     * leaves and reads false before the first value.
     */
    val ipValid: StateFlow<Boolean> = _user.map { it.isIpAddress() }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    val portValid: StateFlow<Boolean> = _port.map { it.isPortValid() }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Password, extra and the tracker state only trigger a recompute; the result depends on user
     * and port alone.
     */
    val formValid: StateFlow<Boolean> = combine(_user, _password, _extra, _port, validationTracker.state) { user, _, _, port, _ ->
        user.isIpAddress() && port.isPortValid()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * With six flows, combine passes an array: index 0 is host, 1 user, 4 port; the device list
     * only triggers a recompute.
     */
    val canSubmit: StateFlow<Boolean> = combine(
        _host, _user, _password, _extra, _port,
        deviceRepository.devicesState.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    ) { values ->
        (values[0] as String).isNotEmpty() && (values[1] as String).isIpAddress() && (values[4] as String).isPortValid()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * mapCatching turns an exception thrown by resultMapper into a failed Result instead of
     * letting it escape the coroutine.
     */
    private suspend fun queryRouter(host: String) = routerRepository.fetch(host).mapCatching { resultMapper.map(it) }

    fun connect(ip: String) {
        val portInt = port.value.toIntOrNull() ?: 80
        // a non-default port is appended to the address
        val fullHost = if (portInt != 80) "$ip:$portInt" else ip

        // If the tracker refuses the request, nothing is launched and the tracker is not reset.
        if (!validationTracker.track(ValidationRequest(fullHost, ValidationSource.MANUAL_CONNECTION_FRAGMENT))) return

        // Only the latest query emits; a cancelled job never reaches reset.
        connectJob?.cancel(null)
        connectJob = viewModelScope.launch {
            events.emit(queryRouter(fullHost))
            validationTracker.reset()
        }
    }

    /**
     * An empty or non-numeric port is saved as 0, unlike the 80 fallback in connect.
     */
    fun buildUserInfo(): UserInfoForSaved = UserInfoForSaved(
        _host.value, _user.value, _password.value, _extra.value,
        _port.value.toIntOrNull() ?: 0, null
    )

    /** The field checks as FilteringCollector calls them. */
    @JvmName("checkIpAddress")
    fun isIpAddress(value: String): Boolean = value.isIpAddress()

    @JvmName("checkPortValid")
    fun isPortValid(value: String): Boolean = value.isPortValid()

    /**
     * From API 29 the platform check accepts IPv4 and IPv6 literals; older versions use the
     * IP_ADDRESS regex.
     */
    private fun String.isIpAddress(): Boolean = if (Build.VERSION.SDK_INT >= 29) {
        InetAddresses.isNumericAddress(this)
    } else Patterns.IP_ADDRESS.matcher(this).matches()

    /**
     * Empty counts as valid, and connect then uses 80; "0", "70000" and "abc" are invalid.
     */
    private fun String.isPortValid(): Boolean = if (isEmpty()) true else this.toIntOrNull()?.let { it in 1..65535 } ?: false
}
