package app.common

import kotlinx.coroutines.flow.Flow

/** A read-only view of a screen's event flow (kind 9: the saved-connection check results). */
class ActionSink<T>(@JvmField val kind: Int, private val source: Flow<T>) : Flow<T> by source
