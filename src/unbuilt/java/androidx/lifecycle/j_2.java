/*
 * Supplies default creation extras and a default factory for view models.
 */
package androidx.lifecycle;

import viewmodel.DefaultExtras;

public interface j_2 {
    DefaultExtras getDefaultViewModelCreationExtras();

    ViewModelProvider.Factory getDefaultViewModelProviderFactory();
}
