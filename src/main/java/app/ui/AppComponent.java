/*
 * Holds the app-wide dependency graph. Each of the six providers wraps a DependencyProvider whose
 * id chooses what it builds, and DoubleCheck caches the first result, so every later get returns
 * that same instance. Providers call back into this component: id 0 reads edgeCacheProvider and id
 * 2 reads httpClientProvider. All fields must therefore be set before any get runs.
 */
package app.ui;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import ru.raltaria.snr.cpeconfig.BaseCallbacks;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import java.util.Collections;
import java.util.Set;

public final class AppComponent extends BaseCallbacks {
    public final AppComponent component = this;
    public final ApplicationContextModule host;
    public final Provider edgeCacheProvider;
    public final Provider apiClientProvider;
    public final Provider httpClientProvider;
    public final Provider httpFetcherProvider;
    public final Provider fileLockProvider;
    public final Provider networkMonitorProvider;

    public AppComponent(ApplicationContextModule host) {
        this.host = host;
        this.edgeCacheProvider = DoubleCheck.provider(new DependencyProvider(this, 1));
        this.apiClientProvider = DoubleCheck.provider(new DependencyProvider(this, 0));
        this.httpClientProvider = DoubleCheck.provider(new DependencyProvider(this, 3));
        this.httpFetcherProvider = DoubleCheck.provider(new DependencyProvider(this, 2));
        this.fileLockProvider = DoubleCheck.provider(new DependencyProvider(this, 4));
        this.networkMonitorProvider = DoubleCheck.provider(new DependencyProvider(this, 5));
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // A new builder is returned on each call, and each one is bound to this same component.
        return new RetainedBuilder(this);
    }

    /** No flag module is installed, so the fragment getContext() fix stays on. */
    @Override
    public final Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }
}
