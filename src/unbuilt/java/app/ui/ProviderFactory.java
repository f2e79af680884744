package app.ui;

import app.core.TaggedHolder;
import app.core.TaggedSource;
import app.discovery.DiscoveryViewModel;
import app.network.DeviceRepository;
import app.network.HttpFetcher;
import app.network.NetworkMonitor;
import app.storage.FileLock;
import app.support.IndexedFactory;
import app.ui.dispatch.MultiHandler;
import app.webview.WebViewModel;
import app.wifi.config.ManualConnectionViewModel;
import webauth.AuthStateMachine;
import dagger.internal.Provider;

/**
 * kind selects what get() builds: 0 ManualConnectionViewModel, 1 DiscoveryViewModel, 2
 * ApplyViewModel, 3 WebViewModel, 4 AuthStateMachine. Any other kind fails only when get() is
 * called, with AssertionError.
 */
public final class ProviderFactory implements Provider {
    public final AppComponent component;
    public final ServiceProviders parent;
    public final int kind;

    public ProviderFactory(AppComponent component, ServiceProviders parent, int i) {
        this.kind = i;
        this.component = component;
        this.parent = parent;
    }

    @Override
    public final Object get() {
        AppComponent component = this.component;
        switch (this.kind) {
            case 0:
                return new ManualConnectionViewModel((DeviceRepository) component.apiClientProvider.get(), (HttpFetcher) component.httpFetcherProvider.get(), new TaggedSource(15), (FileLock) component.fileLockProvider.get());
            case 1:
                // The MultiHandler takes its NetworkMonitor from the parent component's provider,
                // while the view model's own NetworkMonitor comes from this component.
                return new DiscoveryViewModel(new MultiHandler((NetworkMonitor) this.parent.appComponent.networkMonitorProvider.get()), new TaggedHolder(7), (DeviceRepository) component.apiClientProvider.get(), (NetworkMonitor) component.networkMonitorProvider.get(), (HttpFetcher) component.httpFetcherProvider.get(), new TaggedSource(15), (FileLock) component.fileLockProvider.get());
            case 2:
                return new ApplyViewModel((DeviceRepository) component.apiClientProvider.get(), (HttpFetcher) component.httpFetcherProvider.get(), new TaggedSource(15), (FileLock) component.fileLockProvider.get());
            case 3:
                // The AuthStateMachine comes from the parent's provider, whereas kind 4 builds a
                // new instance on every call.
                return new WebViewModel(new IndexedFactory(11), (AuthStateMachine) this.parent.PingServiceProvider.get());
            case 4:
                return new AuthStateMachine();
            default:
                throw new AssertionError(this.kind);
        }
    }
}
