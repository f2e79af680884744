/*
 * Keeps a StateFlow copy of the saved UserInfoForSaved list and mirrors it from RuleDataSource.
 * Each change re-reads the stored list under one mutex, edits it, writes it back and then
 * publishes it, so concurrent calls never interleave their read-modify-write steps. The
 * constructor starts a refresh on its own IO scope, so devices stays empty until that first read
 * finishes.
 */
package app.network

import app.device.MdnsServiceItem
import app.storage.RuleDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import ru.raltaria.snr.cpeconfig.UserInfoForSaved
import timber.log.Timber

class DeviceRepository(private val dataSource: RuleDataSource) {
    /**
     * Assigning this flow directly changes what observers see without writing to dataSource.
     */
    val devicesState = MutableStateFlow<List<UserInfoForSaved>>(emptyList())

    /** The saved connections (the auto-detect screen's name). */
    val devices: StateFlow<List<UserInfoForSaved>>
        get() = devicesState
    /**
     * A kotlinx Mutex is not reentrant, so a locked method that calls another of these locked
     * methods would suspend forever.
     */
    private val mutex = Mutex()

    init {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.launch {
            refreshDevices()
        }
    }

    suspend fun refreshDevices() {
        mutex.withLock {
            devicesState.value = withContext(Dispatchers.IO) { dataSource.readDevices() }
        }
    }

    suspend fun saveDevice(service: MdnsServiceItem, cpeName: String) {
        mutex.withLock {
            // The list is re-read from storage rather than taken from devicesState, so every edit
            // starts from what is actually stored.
            val currentList = withContext(Dispatchers.IO) { dataSource.readDevices() }.toMutableList()
            val newDevice = UserInfoForSaved(cpeName, service.ip, "Admin", "Admin")
            // Names are matched exactly and case-sensitively, so "home" survives when "Home" is
            // saved. The new entry is appended at the end with the service IP and "Admin"
            // credentials.
            currentList.removeAll { it.name == cpeName }
            currentList.add(newDevice)
            // writeDevices runs on the caller's dispatcher, because it sits outside withContext.
            dataSource.writeDevices(currentList)
            devicesState.value = currentList
        }
    }

    suspend fun saveUserInfo(info: UserInfoForSaved, oldName: String? = null) {
        mutex.withLock {
            val currentList = withContext(Dispatchers.IO) { dataSource.readDevices() }.toMutableList()
            // Passing oldName renames in place: with oldName "Home" and info.name "Office", the
            // entry "home" is replaced at the same index. This match ignores case, unlike
            // saveDevice and deleteDevice.
            val targetName = if (oldName != null) oldName else info.name
            val index = currentList.indexOfFirst { it.name.equals(targetName, ignoreCase = true) }
            if (index != -1) {
                currentList[index] = info
            } else {
                currentList.add(info)
            }
            dataSource.writeDevices(currentList)
            devicesState.value = currentList
        }
    }

    suspend fun deleteDevice(cpeName: String) {
        mutex.withLock {
            val currentList = withContext(Dispatchers.IO) { dataSource.readDevices() }.toMutableList()
            val removed = currentList.removeAll { it.name == cpeName }

            // When no name matches, nothing is written and the published list stays unchanged.
            if (removed) {
                dataSource.writeDevices(currentList)
                devicesState.value = currentList
            } else {
                Timber.w("cpeconfig: " + "deleteDevice: device not found: $cpeName")
            }
        }
    }
}
