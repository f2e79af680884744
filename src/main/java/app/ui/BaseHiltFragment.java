/*
 * Provides a Hilt-style base for two fragment kinds. Kind 0 is cast to SavedDevicesFragment with
 * SavedDevicesComponent, and any other kind to WebViewFragment with WebViewComponent. It lazily
 * creates one FragmentComponentManager and, on attach, wraps the host context in a component-aware
 * ContextWrapper that getContext and the layout inflater then hand out. The Activity onAttach
 * overload also checks that the fragment is not reattached to a different activity. Each onAttach
 * fetches the component at most once, guarded by the injected flag.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.webview.WebViewComponent;
import app.webview.WebViewFragment;
import ru.raltaria.snr.cpeconfig.api28.R;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BaseHiltFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Built once by the init methods and then reused; it is also the wrapper whose activity the
     * Activity onAttach overload compares.
     */
    public ContextWrapper componentContext;
    /**
     * True when Hilt's getContext fix is disabled for the host context. In that case getContext
     * keeps returning the wrapper even after the base context is gone.
     */
    public boolean contextReady;
    /**
     * Ensures the component is fetched at most once, even if both onAttach overloads run.
     */
    public boolean injected;
    /**
     * Picks the layout in the constructor and the branch in every switch below.
     */
    public final int kind;
    /**
     * Monitor for the double-checked creation of componentManager.
     */
    public final Object lock;
    /**
     * Volatile, so a manager created under the lock by one thread is seen fully built by other
     * threads.
     */
    public volatile FragmentComponentManager componentManager;

    public BaseHiltFragment(int kind) {
        // Kind 1 gets the web view layout; every other kind, including 0, gets fragment_saved3.
        super(kind == 1 ? R.layout.fragment_webview : R.layout.fragment_saved3);
        this.kind = kind;
        this.lock = new Object();
        this.injected = false;
    }

    /**
     * Double-checked locking: the unlocked null test skips the lock once the manager exists, and
     * the second test inside the lock stops two threads from each creating one.
     */
    private Object fragmentComponent() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        // Kind 0 delegates to fragmentComponent; other kinds repeat the same double-checked
        // creation inline.
        switch (this.kind) {
            case 0:
                return fragmentComponent();
            default:
                if (this.componentManager == null) {
                    synchronized (this.lock) {
                        if (this.componentManager == null) {
                            this.componentManager = new FragmentComponentManager(this);
                        }
                    }
                }
                return this.componentManager.generatedComponent();
        }
    }

    @Override // Fragment
    public final Context getContext() {
        ContextWrapper wrapper;
        switch (this.kind) {
            case 0:
                // Before attach, with no base context and contextReady still false, this returns
                // null. Otherwise the wrapper is built on first use and returned.
                if (super.getContext() == null && !this.contextReady) {
                    wrapper = null;
                } else {
                    initComponentContext();
                    wrapper = this.componentContext;
                }
                return wrapper;
            default:
                if (super.getContext() == null && !this.contextReady) {
                    wrapper = null;
                } else {
                    initComponentContextOnAttach();
                    wrapper = this.componentContext;
                }
                return wrapper;
        }
    }

    @Override // Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (this.kind) {
            case 0:
                // Hilt wraps the default factory so that view models obtained through this
                // fragment can be injected.
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            default:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
        }
    }

    public void initComponentContext() {
        if (this.componentContext == null) {
            // Only the first call builds the wrapper, and contextReady is fixed at that moment, so
            // later attaches keep the same object that onAttach checks against.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void initComponentContextOnAttach() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater;
        switch (this.kind) {
            case 0:
                layoutInflater = super.onGetLayoutInflater(savedInstanceState);
                // Cloning the inflater with the component-aware wrapper makes views inflated from
                // this fragment see the Hilt context instead of the plain activity.
                return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
            default:
                layoutInflater = super.onGetLayoutInflater(savedInstanceState);
                return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
        }
    }

    @Override // Fragment
    public final void onAttach(Activity activity) {
        switch (this.kind) {
            case 0: {
                super.onAttach(activity);
                // Read before initComponentContext runs, so the check sees the wrapper from an
                // earlier attach, or null on the first attach.
                ContextWrapper wrapper = this.componentContext;
                // A retained fragment must not be attached to another activity
                Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initComponentContext();
                // Only the first attach fetches the component. The casts throw ClassCastException
                // if a kind 0 subclass is not a SavedDevicesFragment.
                if (!this.injected) {
                    this.injected = true;
                    SavedDevicesComponent component = (SavedDevicesComponent) generatedComponent();
                    SavedDevicesFragment fragment = (SavedDevicesFragment) this;
                    component.getClass();
                }
                return;
            }
            default: {
                super.onAttach(activity);
                ContextWrapper wrapper = this.componentContext;
                Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initComponentContextOnAttach();
                if (!this.injected) {
                    this.injected = true;
                    // Any non-zero kind must be a WebViewFragment backed by a WebViewComponent, or
                    // these casts throw.
                    WebViewComponent component = (WebViewComponent) generatedComponent();
                    WebViewFragment fragment = (WebViewFragment) this;
                    component.getClass();
                }
                return;
            }
        }
    }

    @Override // Fragment
    public final void onAttach(Context context) {
        switch (this.kind) {
            case 0:
                // Unlike the Activity overload, this overload does not compare the wrapper's
                // activity with the new host.
                super.onAttach(context);
                initComponentContext();
                if (!this.injected) {
                    this.injected = true;
                    SavedDevicesComponent component = (SavedDevicesComponent) generatedComponent();
                    SavedDevicesFragment fragment = (SavedDevicesFragment) this;
                    component.getClass();
                }
                return;
            default:
                super.onAttach(context);
                initComponentContextOnAttach();
                if (!this.injected) {
                    this.injected = true;
                    WebViewComponent webComponent = (WebViewComponent) generatedComponent();
                    WebViewFragment webFragment = (WebViewFragment) this;
                    webComponent.getClass();
                }
                return;
        }
    }
}
