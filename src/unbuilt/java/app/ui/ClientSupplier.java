package app.ui;

import service.ServiceClient;

import inject.Supplier;

/**
 * Returns a new ServiceClient on every call; ClientProvider wraps it in CachedSupplier.
 */
public final class ClientSupplier implements Supplier {
    @Override
    public final Object get() {
        return new ServiceClient();
    }
}
