package cache

import ru.raltaria.snr.cpeconfig.ChangedItem
import ru.raltaria.snr.cpeconfig.model.accessPoints.Router

/** RouterStatusLoader's name for the router map on Router (the data of each connected router). */
object ClientCache {
    fun getCache(mac: String): Router? = Router.routers[mac]

    fun store(mac: String, changes: List<ChangedItem>) = Router.updateDirect(mac, changes)
}
