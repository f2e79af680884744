/*
 * Supplies Hilt with the view model factories of the view model component. One ProviderFactory is
 * built per kind from 0 to 4, and getHiltViewModelMap maps four view model class names to kinds 0
 * to 3; the kind 4 provider is not in that map.
 */
package app.ui;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.LazyClassKeyMap;
import dagger.hilt.android.components.ViewModelComponent;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ServiceProviders implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent, ViewModelComponent {
    public final ProviderFactory MdnsDiscoveryRepositoryProvider;
    public final ProviderFactory MiscServiceProvider;
    public final Provider PingServiceProvider;
    public final ProviderFactory RemoveInfoServiceProvider;
    public final ProviderFactory WirelessServiceProvider;
    public final AppComponent appComponent;

    public ServiceProviders(AppComponent appComponent, ClientProvider clientProvider) {
        this.appComponent = appComponent;
        this.WirelessServiceProvider = new ProviderFactory(appComponent, this, 0);
        this.RemoveInfoServiceProvider = new ProviderFactory(appComponent, this, 1);
        this.MiscServiceProvider = new ProviderFactory(appComponent, this, 2);
        // DoubleCheck wraps kind 4 so it is built at most once and the same instance is returned
        // on later calls.
        this.PingServiceProvider = DoubleCheck.provider(new ProviderFactory(appComponent, this, 4));
        this.MdnsDiscoveryRepositoryProvider = new ProviderFactory(appComponent, this, 3);
    }

    /** The @HiltViewModel classes by name, each with the factory kind that builds it. */
    @Override
    public final Map getHiltViewModelMap() {
        Map map = new HashMap();
        map.put("app.wifi.config.ManualConnectionViewModel", this.WirelessServiceProvider);
        map.put("app.discovery.DiscoveryViewModel", this.RemoveInfoServiceProvider);
        map.put("app.ui.ApplyViewModel", this.MiscServiceProvider);
        map.put("app.webview.WebViewModel", this.MdnsDiscoveryRepositoryProvider);
        // LazyClassKeyMap keys the entries by class name string, so the view model classes need
        // not be loaded just to build the map.
        return LazyClassKeyMap.of(map);
    }

    @Override
    public final Map getHiltViewModelAssistedMap() {
        // Empty, so none of these view models is built through assisted injection.
        return Collections.emptyMap();
    }
}
