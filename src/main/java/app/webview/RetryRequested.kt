package app.webview

/** WebViewModel's event after the retry countdown: the fragment loads its page again. */
object RetryRequested
