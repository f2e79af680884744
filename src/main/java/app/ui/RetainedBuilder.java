/*
 * Hilt's builder for the activity-retained component. It stores the saved-state holder it is
 * given, then creates a ClientProvider over the application component.
 */
package app.ui;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Builds the activity-retained component (ClientProvider) of the application component.
 */
public final class RetainedBuilder implements ActivityRetainedComponentBuilder {
    public final AppComponent host;
    public SavedStateHandleHolder holder;

    public RetainedBuilder(AppComponent host) {
        this.host = host;
    }

    /**
     * Returns this, so Hilt can chain the call before build().
     */
    @Override
    public final ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        this.holder = holder;
        return this;
    }

    @Override
    public final ActivityRetainedComponent build() {
        return new ClientProvider(this.host);
    }
}
