package util

import errors.ErrorQueue

object ListUtils {
    /** The connect errors to show: equal entries (same code and message) only once, in their order. */
    @JvmStatic
    fun <E> prepareErrors(errors: ErrorQueue<E>): ErrorQueue<E> {
        val prepared = ErrorQueue<E>(errors.maxSize)
        errors.distinct().forEach { prepared.add(it) }
        return prepared
    }
}
