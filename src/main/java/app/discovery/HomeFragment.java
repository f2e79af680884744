/*
 * Hosts the discovery home screen as a Compose view and connects it to a DiscoveryViewModel that
 * viewModelLazy creates on first use. Injection follows the Hilt pattern: ensureContext wraps the
 * base context once, generatedComponent builds the component manager once, and the first onAttach
 * requests the component. onViewCreated listens for the "saveDeviceRequestKey" fragment result and
 * starts a collector in the view lifecycle scope. onResume and onPause launch DeviceActionRunner
 * jobs in the view model scope. onPause also cancels a pending connectJob and dismisses any
 * dialog.
 */
package app.discovery;


import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.datastore.DeferredAction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.lifecycle.FactoryProducer;


import androidx.compose.ui.platform.ViewCompositionStrategy;

import app.ui.ViewModelStoreSupplier;
import dagger.hilt.android.flags.FragmentGetContextFix;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import android.content.ContextWrapper;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public final class HomeFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Volatile so a thread that skips the lock in generatedComponent still sees a fully built
     * manager written by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set by whichever onAttach overload runs first, so the component is requested only once per
     * instance even when both overloads are called.
     */
    public boolean injected = false;
    /**
     * Cleared only in onPause, after it is dismissed; null means there is nothing to dismiss.
     */
    public AlertDialog dialog;
    /**
     * Built once by ensureContext from the first attach's base context and then reused; getContext
     * returns it instead of the raw context.
     */
    public ContextWrapper injectedContext;
    /**
     * Holds the FragmentGetContextFix result taken when the wrapper is built; when true,
     * getContext keeps returning the wrapper after super.getContext() becomes null.
     */
    public boolean contextInjected;
    public final ViewModelLazy viewModelLazy;

    public HomeFragment() {
        // NONE mode resolves the owner at most once without locking, so first access must not race
        // with another thread.
        Lazy lazyOwner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new DeferredAction(15, new DeferredAction(14, this)));
        // The store and extras suppliers (ViewModelStoreSupplier kinds 4 and 5) and the
        // FactoryProducer all read the same lazyOwner, so the view model lives in that one owner's
        // store; nothing is created until getValue.
        this.viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(DiscoveryViewModel.class), new ViewModelStoreSupplier(lazyOwner, 4), new FactoryProducer(8, this, lazyOwner), new ViewModelStoreSupplier(lazyOwner, 5));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory can build injected view models, with the fragment's own default factory
        // passed as the fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final DiscoveryViewModel getMainViewModel() {
        // The first call creates or fetches the view model through viewModelLazy; later calls
        // return the cached instance, so every caller here shares it.
        return (DiscoveryViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedState);
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    @Override
    public final Context getContext() {
        // Before attach, with the fix flag unset, this returns null like the base class; otherwise
        // it returns the wrapper, building it first if needed.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        ensureContext();
        return this.injectedContext;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        // The cast component is only touched by getClass, which throws NullPointerException if it
        // is null; the flag stops a second request.
        if (!this.injected) {
            this.injected = true;
            ((ButtonHolder) generatedComponent()).getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.injectedContext;
        // True on the first attach, when no wrapper exists yet, or when the wrapper resolves to
        // this same activity; a different activity makes checkState throw IllegalStateException.
        boolean matches = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
        Preconditions.checkState(matches, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        if (!this.injected) {
            this.injected = true;
            ((ButtonHolder) generatedComponent()).getClass();
        }
    }

    /**
     * Only the first call builds the wrapper; later calls do nothing, so a re-attach keeps the
     * first base context.
     */
    public final void ensureContext() {
        if (this.injectedContext == null) {
            Context baseContext = super.getContext();
            this.injectedContext = FragmentComponentManager.createContextWrapper(baseContext, this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Component manager is created once, guarded by double-checked locking
        if (this.componentManager == null) {
            Object object = this.componentLock;
            synchronized (object) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // requireContext goes through the overridden getContext, so the Compose view is built on
        // the wrapped context; it throws IllegalStateException if the fragment is not attached.
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        ComposeView composeView = new ComposeView(context);
        // The composition is torn down when the view tree's lifecycle is destroyed, so a recreated
        // view gets a fresh one.
        ViewCompositionStrategy strategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE;
        composeView.setViewCompositionStrategy(strategy);
        app.ui.HomeScreenComposablesKt.setHomeContent(composeView, this);
        return composeView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedState) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentManager fragmentManager = getParentFragmentManager();
        app.datastore.ResultHandlers listener = new app.datastore.ResultHandlers(16, this);

        // getClass only forces a NullPointerException if the parent fragment manager is null.
        fragmentManager.getClass();
        Lifecycle lifecycle = getLifecycle();
        Lifecycle.State state = lifecycle.getCurrentState();

        // Registers the fragment result listener unless the lifecycle is already destroyed
        if (state != Lifecycle.State.DESTROYED) {
            String resultKey = "saveDeviceRequestKey";
            // Bound to this fragment as lifecycle owner, so the listener is removed once the
            // fragment is destroyed.
            fragmentManager.setFragmentResultListener(resultKey, this, listener);
        }

        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");

        LifecycleCollector block = new LifecycleCollector(this, null, 1);
        // The view lifecycle scope cancels the collector when the view is destroyed, so it does
        // not outlive the view.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    @Override
    public final void onResume() {
        super.onResume();
        DiscoveryViewModel viewModel = getMainViewModel();
        DeviceActionRunner runner = new DeviceActionRunner(viewModel, null, 1);
        // Launched in the view model scope, so the runner keeps going after the fragment pauses;
        // kind 1 is used on resume and kind 2 on pause.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, runner);
    }

    @Override
    public final void onPause() {
        super.onPause();
        DiscoveryViewModel viewModel = getMainViewModel();
        DeviceActionRunner runner = new DeviceActionRunner(viewModel, null, 2);
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, runner);

        DiscoveryViewModel mainViewModel = getMainViewModel();

        Job job = mainViewModel.connectJob;
        if (job != null) {
            job.cancel(null);
            // Cleanup runs only if connectJob still refers to the job just cancelled; a job stored
            // in the meantime is left in place. Cleanup resets the tracker and launches a kind 0
            // runner.
            if (mainViewModel.connectJob == job) {
                mainViewModel.connectJob = null;
                mainViewModel.validationTracker.reset();
                BuildersKt.launch(ViewModelKt.getViewModelScope(mainViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeviceActionRunner(mainViewModel, null, 0));
            }
        }

        AlertDialog alertDialog = this.dialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        // Cleared so a later pause does not dismiss the same dialog again and the fragment drops
        // the reference.
        this.dialog = null;
    }
}
