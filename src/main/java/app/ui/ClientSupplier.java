package app.ui;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

import dagger.internal.Provider;

/**
 * Returns a new retained lifecycle on every call; ClientProvider wraps it in DoubleCheck.
 */
public final class ClientSupplier implements Provider {
    @Override
    public final Object get() {
        return new RetainedLifecycleImpl();
    }
}
