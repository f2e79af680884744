package components;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

/**
 * The application component, built by the supplier on the first get() and kept from then on.
 */
public final class LazyComponent {
    public final ApplicationComponentManager manager;

    public LazyComponent(ComponentSupplier supplier) {
        this.manager = new ApplicationComponentManager(supplier);
    }

    public final Object get() {
        return this.manager.generatedComponent();
    }
}
