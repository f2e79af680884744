package app.network.mac

object SetUtils {
    /** A copy of a request-id set (ItemSetProvider hands out a raw set), in the same order. */
    fun copy(ids: Set<*>): Set<Int> = ids.mapTo(LinkedHashSet()) { it as Int }
}
