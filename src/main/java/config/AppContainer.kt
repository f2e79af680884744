package config

import app.ui.AppComponent
import okhttp3.OkHttpClient
import ru.raltaria.snr.cpeconfig.CPEConfig

/**
 * The application's container: one ConfigHolder, reached under the names its callers use, and the
 * HTTP client of the application component.
 */
class AppContainer(private val app: CPEConfig) {
    @JvmField
    val holder = ConfigHolder()
    val config: ConfigHolder get() = holder
    val configHolder: ConfigHolder get() = holder
    val data: ConfigHolder get() = holder

    val client: OkHttpClient by lazy {
        (app.component.get() as AppComponent).httpClientProvider.get() as OkHttpClient
    }
}
