/*
 * Builds the app's dependency component on request: get() casts target to a Context, wraps it in
 * an ApplicationContextModule and passes that to a new AppComponent, creating a fresh component on
 * every call.
 */
package app.coroutines;

import android.content.Context;

import app.ui.AppComponent;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * kind 3: supplies the application component of target, the Application.
 */
public final class LinkState implements ComponentSupplier {
    public final int kind;
    public final Object target;

    public LinkState(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 3:
                return new AppComponent(new ApplicationContextModule((Context) this.target));
            default:
                // Any kind but 3 fails loudly, with the kind as the error message, instead of
                // returning null.
                throw new AssertionError(this.kind);
        }
    }
}
