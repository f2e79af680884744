package app.webview

import android.webkit.CookieManager
import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import ru.raltaria.snr.cpeconfig.api28.R
import util.FragmentResults

/**
 * WebViewFragment.loadUrl's coroutine: logs in to the router's web interface through the view
 * model (the state machine learns the outcome), hands the session cookie to the WebView and opens
 * the page. A failed login opens nothing; the machine's retry countdown calls loadUrl again.
 */
class PageLoadCoroutine(private val fragment: WebViewFragment, private val url: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val cookie = fragment.viewModel.loginViaAdminAPI(url, fragment.username, fragment.password).getOrNull() ?: return
        val pageUrl = FragmentResults.normalizeUrl(url) ?: return
        if (cookie.isNotEmpty()) {
            CookieManager.getInstance().setCookie(pageUrl, cookie)
        }
        fragment.view?.findViewById<WebView>(R.id.webview)?.loadUrl(pageUrl)
    }
}
