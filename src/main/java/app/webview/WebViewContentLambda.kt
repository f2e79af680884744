/*
 * Shows a loading indicator driven by the machine state. setLoadingContent installs Content on a
 * ComposeView, and Content redraws on each state: a countdown while retrying, a loading message
 * while loading or authenticating, and nothing otherwise.
 */
package app.webview

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.ui.LoadingIndicator
import webauth.Authenticating
import ru.raltaria.snr.cpeconfig.api28.R

/**
 * Shows a loading message while the page is initial, loading or retrying.
 */
@Composable
fun WebViewFragment.Content() {
    MaterialTheme {
        // collectAsState starts from the flow's current value, so the first frame already matches
        // the machine.
        val state by viewModel.events.collectAsState()

        when (state) {
            is webauth.Loading,
            is Authenticating,
            is webauth.Retrying,
            -> {
                val message =
                    if (state is webauth.Retrying) {
                        // The cast is needed because a delegated property gets no smart cast;
                        // secondsLeft fills the placeholder in retrying_in.
                        stringResource(R.string.retrying_in, (state as webauth.Retrying).secondsLeft)
                    } else {
                        stringResource(R.string.loading)
                    }
                LoadingIndicator(message)
            }
            else -> {}
        }
    }
}

/** Puts the loading indicator (Content) on WebViewFragment's ComposeView. */
fun setLoadingContent(view: androidx.compose.ui.platform.ComposeView, fragment: WebViewFragment) {
    view.setContent { fragment.Content() }
}
