/*
 * Builds one dependency per id for AppComponent, which wraps each instance of this class in
 * DoubleCheck. get itself creates a new object on every call, so sharing comes only from that
 * wrapping. Ids 0 and 2 depend on other providers read through the component, and ids 1 and 5 need
 * the application context from the host module. An unknown id throws AssertionError.
 */
package app.ui;

import validation.ValidationTracker;
import app.network.DeviceRepository;
import app.network.HttpFetcher;
import app.network.NetworkMonitor;
import app.storage.RuleDataSource;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import dagger.internal.Provider;
import okhttp3.OkHttpClient;

public final class DependencyProvider implements Provider {
    public final AppComponent component;
    public final int id;

    public DependencyProvider(AppComponent component, int i) {
        this.component = component;
        this.id = i;
    }

    @Override
    public final Object get() {
        ApplicationContextModule host = this.component.host;
        int i = this.id;
        if (i == 0) {
            // The repository gets the cached data source from provider id 1, not a new one.
            return new DeviceRepository((RuleDataSource) this.component.edgeCacheProvider.get());
        }
        if (i == 1) {
            return new RuleDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(host));
        }
        if (i == 2) {
            // The fetcher is built on the shared client from provider id 3, so all fetches use its
            // timeouts.
            return new HttpFetcher((OkHttpClient) this.component.httpClientProvider.get());
        }
        if (i == 3) {
            // Example: a request may wait 20 s to connect, then up to 10 s of silence on a read or
            // write; redirects come back as responses and are not followed.
            OkHttpClient.Builder newBuilder = new OkHttpClient.Builder();
            TimeUnit unit = TimeUnit.SECONDS;
            Intrinsics.checkNotNullParameter(unit, "unit");
            newBuilder.readTimeout(10L, unit);
            newBuilder.writeTimeout(10L, unit);
            newBuilder.connectTimeout(20L, unit);
            newBuilder.followRedirects(false);
            return newBuilder.build();
        } else if (i == 4) {
            return new ValidationTracker();
        } else {
            if (i != 5) {
                throw new AssertionError(i);
            }
            return new NetworkMonitor(ApplicationContextModule_ProvideContextFactory.provideContext(host));
        }
    }
}
