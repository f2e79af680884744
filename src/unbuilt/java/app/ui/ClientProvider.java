package app.ui;

import components.ComponentLifecycle;
import components.Scope;

import scopes.Owner;

import inject.CachedSupplier;
import inject.Supplier;

public final class ClientProvider implements ComponentLifecycle, Scope, Owner {
    public final ClientProvider self = this;
    public final AppComponent host;
    public final Supplier factory;

    public ClientProvider(AppComponent host) {
        this.host = host;
        // Each provider wraps its client factory once in CachedSupplier; self always refers to
        // this instance.
        this.factory = CachedSupplier.wrap(new ClientSupplier());
    }
}
