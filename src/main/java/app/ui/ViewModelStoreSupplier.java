/*
 * Lazily resolves ViewModel store inputs from an owner held in a Lazy. Kinds 0, 2, 4 and 6 return
 * the owner's ViewModelStore. Kinds 1, 3, 5 and any other value return the owner's default
 * CreationExtras, or CreationExtras.Empty when the owner offers none. Each invoke reads the Lazy,
 * so the owner is created on the first call and reused after that.
 */
package app.ui;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier extends Lambda implements Function0 {
    /**
     * Even kinds give a store and odd kinds give creation extras, so one instance answers only one
     * of the two.
     */
    public final int kind;
    /**
     * Typed as Object but set only from the constructor's Lazy argument, so the casts to Lazy in
     * invoke succeed.
     */
    public final Object lazyOwner;

    public ViewModelStoreSupplier(Lazy lazy, int i) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.kind = i;
        this.lazyOwner = lazy;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The Lazy's value must be a ViewModelStoreOwner; any other value makes this cast
                // throw ClassCastException.
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ((Lazy) this.lazyOwner).getValue();
                return owner.getViewModelStore();
            case 1:
                ViewModelStoreOwner owner2 = (ViewModelStoreOwner) ((Lazy) this.lazyOwner).getValue();
                HasDefaultViewModelProviderFactory factoryOwner = null;
                if (owner2 instanceof HasDefaultViewModelProviderFactory) {
                    factoryOwner = (HasDefaultViewModelProviderFactory) owner2;
                }
                // Owners that do not implement HasDefaultViewModelProviderFactory get CreationExtras.Empty in
                // place of their own extras.
                if (factoryOwner != null) {
                    return factoryOwner.getDefaultViewModelCreationExtras();
                }
                return CreationExtras.Empty.INSTANCE;
            // Kinds 2, 4 and 6 repeat kind 0, and kinds 3, 5 and the default repeat kind 1; only
            // the kind number differs.
            case 2:
                ViewModelStoreOwner owner3 = (ViewModelStoreOwner) ((Lazy) this.lazyOwner).getValue();
                return owner3.getViewModelStore();
            case 3:
                ViewModelStoreOwner owner4 = (ViewModelStoreOwner) ((Lazy) this.lazyOwner).getValue();
                HasDefaultViewModelProviderFactory factoryOwner2 = null;
                if (owner4 instanceof HasDefaultViewModelProviderFactory) {
                    factoryOwner2 = (HasDefaultViewModelProviderFactory) owner4;
                }
                if (factoryOwner2 != null) {
                    return factoryOwner2.getDefaultViewModelCreationExtras();
                }
                return CreationExtras.Empty.INSTANCE;
            case 4:
                ViewModelStoreOwner owner5 = (ViewModelStoreOwner) ((Lazy) this.lazyOwner).getValue();
                return owner5.getViewModelStore();
            case 5:
                ViewModelStoreOwner owner6 = (ViewModelStoreOwner) ((Lazy) this.lazyOwner).getValue();
                HasDefaultViewModelProviderFactory factoryOwner3 = null;
                if (owner6 instanceof HasDefaultViewModelProviderFactory) {
                    factoryOwner3 = (HasDefaultViewModelProviderFactory) owner6;
                }
                if (factoryOwner3 != null) {
                    return factoryOwner3.getDefaultViewModelCreationExtras();
                }
                return CreationExtras.Empty.INSTANCE;
            case 6:
                ViewModelStoreOwner owner7 = (ViewModelStoreOwner) ((Lazy) this.lazyOwner).getValue();
                return owner7.getViewModelStore();
            // Any kind above 6 or below 0 lands here and is treated like an odd kind, returning
            // extras instead of a store.
            default:
                ViewModelStoreOwner owner8 = (ViewModelStoreOwner) ((Lazy) this.lazyOwner).getValue();
                HasDefaultViewModelProviderFactory factoryOwner4 = null;
                if (owner8 instanceof HasDefaultViewModelProviderFactory) {
                    factoryOwner4 = (HasDefaultViewModelProviderFactory) owner8;
                }
                if (factoryOwner4 != null) {
                    return factoryOwner4.getDefaultViewModelCreationExtras();
                }
                return CreationExtras.Empty.INSTANCE;
        }
    }
}
