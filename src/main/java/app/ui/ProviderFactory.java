/*
 * One Dagger Provider class serves five object kinds, chosen by the int passed at construction,
 * and get builds a new object on each call. Kinds 0 to 2 build view models over the component's
 * device repository, HTTP fetcher and validation tracker, each with its own new ResultMapper. Kind
 * 3 builds a web view model over a new Repository that wraps the component's OkHttpClient,
 * together with an AuthStateMachine from the parent ServiceProviders. Kind 4 builds a bare
 * AuthStateMachine.
 */
package app.ui;

import app.core.DiscoveryStateHolder;
import mapping.ResultMapper;
import app.discovery.DiscoveryViewModel;
import app.network.DeviceRepository;
import app.network.HttpFetcher;
import app.network.NetworkMonitor;
import validation.ValidationTracker;
import app.data.Repository;
import app.webview.WebViewModel;
import app.wifi.config.ManualConnectionViewModel;
import webauth.AuthStateMachine;
import dagger.internal.Provider;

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
                return new ManualConnectionViewModel((DeviceRepository) component.apiClientProvider.get(), (HttpFetcher) component.httpFetcherProvider.get(), new ResultMapper(), (ValidationTracker) component.fileLockProvider.get());
            case 1:
                // The discovery state machine is new for each view model; the NetworkMonitor is
                // the component's one.
                return new DiscoveryViewModel(new DiscoveryStateHolder(), (DeviceRepository) component.apiClientProvider.get(), (NetworkMonitor) component.networkMonitorProvider.get(), (HttpFetcher) component.httpFetcherProvider.get(), new ResultMapper(), (ValidationTracker) component.fileLockProvider.get());
            case 2:
                return new ApplyViewModel((DeviceRepository) component.apiClientProvider.get(), (HttpFetcher) component.httpFetcherProvider.get(), new ResultMapper(), (ValidationTracker) component.fileLockProvider.get());
            case 3:
                // The AuthStateMachine comes from the parent's PingServiceProvider, so whether it
                // is shared depends on that provider. Case 4, in contrast, always creates a new
                // one.
                return new WebViewModel(new Repository((okhttp3.OkHttpClient) component.httpClientProvider.get()), (AuthStateMachine) this.parent.PingServiceProvider.get());
            case 4:
                return new AuthStateMachine();
            default:
                // A kind outside 0 to 4 is accepted by the constructor and fails only when get is
                // called, with an AssertionError that carries the kind.
                throw new AssertionError(this.kind);
        }
    }
}
