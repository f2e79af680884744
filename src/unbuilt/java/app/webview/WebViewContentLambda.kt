package app.webview

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.ui.LoadingIndicator
import app.webview.machine.WebViewState
import ru.raltaria.snr.cpeconfig.api28.R

/**
 * Shows a loading message while the page is initial, loading or retrying.
 */
@Composable
fun WebViewFragment.Content() {
    MaterialTheme {
        val state by viewModel.events.collectAsState()

        // Every other state draws nothing, so the indicator disappears once the state leaves these
        // three.
        when (state) {
            is WebViewState.Loading,
            is WebViewState.Initial,
            is WebViewState.Retrying,
            -> {
                val message =
                    if (state is WebViewState.Retrying) {
                        // The cast is needed because delegated properties such as state are never
                        // smart cast.
                        stringResource(R.string.retrying_in, (state as WebViewState.Retrying).secondsLeft)
                    } else {
                        stringResource(R.string.loading)
                    }
                LoadingIndicator(message)
            }
            else -> {}
        }
    }
}
