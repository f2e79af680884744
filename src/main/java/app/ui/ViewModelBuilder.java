/*
 * Hilt's builder for the view-model component. Chained setters collect the saved-state handle and
 * the view-model lifecycle. build() then creates a ServiceProviders from the application component
 * and the activity-retained ClientProvider.
 */
package app.ui;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Builds the view-model component (ServiceProviders) that creates the @HiltViewModel classes.
 */
public final class ViewModelBuilder implements ViewModelComponentBuilder {
    public final AppComponent host;
    public final ClientProvider retained;
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle lifecycle;

    public ViewModelBuilder(AppComponent host, ClientProvider retained) {
        this.host = host;
        this.retained = retained;
    }

    /**
     * Each setter stores its argument and returns this, so Hilt can chain both setters before
     * calling build().
     */
    @Override
    public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = handle;
        return this;
    }

    @Override
    public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }

    @Override
    public final ViewModelComponent build() {
        return new ServiceProviders(this.host, this.retained);
    }
}
