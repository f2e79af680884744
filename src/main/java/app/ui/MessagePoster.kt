package app.ui

/** DeviceListHelper's name for the snackbar runnable. */
typealias MessagePoster = SnackbarTask
