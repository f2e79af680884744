/*
 * Hilt activity-level component that supplies the ViewModel factory setup and builds fragment
 * components. getHiltInternalFactoryFactory registers four ViewModel class names as keys and pairs
 * them with a ViewModelBuilder made from the stored AppComponent and ClientProvider.
 * fragmentComponentBuilder returns a FragmentBuilder tied to this instance.
 */
package app.ui;

import java.util.Collections;
import java.util.HashMap;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import java.util.Map;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

public final class RequestFactory implements DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent, MarkerInterface, ActivityComponent {
    public final AppComponent store;
    public final ClientProvider config;
    public final RequestFactory self = this;

    public RequestFactory(AppComponent appComponent, ClientProvider clientProvider) {
        this.store = appComponent;
        this.config = clientProvider;
    }

    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        HashMap builder = new HashMap();
        Boolean bool = Boolean.TRUE;
        Map keys = builder;
        keys.put("app.wifi.config.ManualConnectionViewModel", bool);
        keys.put("app.discovery.DiscoveryViewModel", bool);
        keys.put("app.ui.ApplyViewModel", bool);
        keys.put("app.webview.WebViewModel", bool);
        // The keys are wrapped read-only. The empty branch is not reached, because four keys were
        // just added.
        Map map = keys.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(keys);
        // Each call builds a new map and a new ViewModelBuilder; nothing is cached between calls.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(LazyClassKeyMap.of(map), new ViewModelBuilder(this.store, this.config));
    }

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentBuilder(this);
    }
}
