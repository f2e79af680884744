package app.ui;

import app.analytics.k3_2;
import ru.raltaria.snr.cpeconfig.BaseCallbacks;
import za.a_2;
import za.c_2;

/**
 * Holds one provider per dependency, all built from DependencyProvider ids.
 */
public final class AppComponent extends BaseCallbacks {
    public final AppComponent component = this;
    public final k3_2 host;
    public final c_2 edgeCacheProvider;
    public final c_2 apiClientProvider;
    public final c_2 httpClientProvider;
    public final c_2 httpFetcherProvider;
    public final c_2 fileLockProvider;
    public final c_2 networkMonitorProvider;

    public AppComponent(k3_2 host) {
        this.host = host;
        // Assignment order matters. Id 0 reads edgeCacheProvider, so that field is set first, and
        // id 2 reads httpClientProvider, which is set before it.
        this.edgeCacheProvider = a_2.a(new DependencyProvider(this, 1));
        // Despite the field name, id 0 builds a DeviceRepository.
        this.apiClientProvider = a_2.a(new DependencyProvider(this, 0));
        this.httpClientProvider = a_2.a(new DependencyProvider(this, 3));
        this.httpFetcherProvider = a_2.a(new DependencyProvider(this, 2));
        this.fileLockProvider = a_2.a(new DependencyProvider(this, 4));
        this.networkMonitorProvider = a_2.a(new DependencyProvider(this, 5));
    }
}
