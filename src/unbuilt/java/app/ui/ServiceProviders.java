package app.ui;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Every provider factory is built once, here in the constructor. The int argument selects what
 * each factory produces, so each field must keep its own number.
 */
public final class ServiceProviders implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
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
        // Factory 4 is built before factory 3. Only this one is wrapped before it is stored; the
        // others are stored as they are.
        this.PingServiceProvider = DoubleCheck.provider(new ProviderFactory(appComponent, this, 4));
        this.MdnsDiscoveryRepositoryProvider = new ProviderFactory(appComponent, this, 3);
    }
}
