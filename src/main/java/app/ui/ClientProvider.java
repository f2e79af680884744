/*
 * Serves as the activity-retained Hilt component. It hands out activity component builders bound
 * to the shared AppComponent and to itself, and it supplies the retained lifecycle. That lifecycle
 * comes from a ClientSupplier wrapped in DoubleCheck. The first getActivityRetainedLifecycle call
 * creates it, and later calls on the same instance return the same object.
 */
package app.ui;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;

public final class ClientProvider implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    public final ClientProvider self = this;
    public final AppComponent host;
    public final Provider factory;

    public ClientProvider(AppComponent host) {
        this.host = host;
        // Each provider wraps its client factory once in DoubleCheck; self always refers to
        // this instance.
        this.factory = DoubleCheck.provider(new ClientSupplier());
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        // Each call returns a new builder that shares this host and this component.
        return new ActivityBuilder(this.host, this);
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) this.factory.get();
    }
}
