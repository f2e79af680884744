package tasks

/**
 * The cancellable SSH session behind the ticker snackbar.
 */
open class BackgroundTask {
    @Volatile
    var cancelReason = 0

    fun cancel(reason: Int) {
        cancelReason = reason
    }
}
