package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.webview.WebViewComponent;
import app.webview.WebViewFragment;
import ru.raltaria.snr.cpeconfig.api28.R;

/**
 * Shared base for two fragments. The constructor picks the layout by kind == 1, while the switches
 * below branch on kind == 0.
 */
public abstract class BaseHiltFragment extends androidx.fragment.app.f0_2 implements ya.b_2 {
    public wa.h_2 componentContext;
    public boolean contextReady;
    public boolean injected;
    public final int kind;
    public final Object lock;
    public volatile wa.f_2 componentManager;

    public BaseHiltFragment(int kind) {
        super(kind == 1 ? R.layout.fragment_webview : R.layout.fragment_saved3);
        this.kind = kind;
        this.lock = new Object();
        this.injected = false;
    }

    /**
     * Double-checked locking. The volatile field lets other threads see a fully built manager, and
     * the lock makes sure only one is created.
     */
    private Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new wa.f_2(this);
                }
            }
        }
        return this.componentManager.e();
    }

    @Override // ya.b_2
    public final Object e() {
        switch (this.kind) {
            case 0:
                return generatedComponent();
            default:
                if (this.componentManager == null) {
                    synchronized (this.lock) {
                        if (this.componentManager == null) {
                            this.componentManager = new wa.f_2(this);
                        }
                    }
                }
                return this.componentManager.e();
        }
    }

    @Override // androidx.fragment.app.f0_2
    public final Context getContext() {
        wa.h_2 wrapper;
        switch (this.kind) {
            case 0:
                // Returns null before the first attach. Once contextReady is set, the wrapper is
                // returned even without a base context.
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

    @Override // androidx.fragment.app.f0_2
    public final androidx.lifecycle.b1_2 getDefaultViewModelProviderFactory() {
        switch (this.kind) {
            case 0:
                return t1.c_2.s(this, super.getDefaultViewModelProviderFactory());
            default:
                return t1.c_2.s(this, super.getDefaultViewModelProviderFactory());
        }
    }

    /**
     * Builds the wrapper only once. contextReady keeps the result of sb.a_2.D for the base context
     * at that moment.
     */
    public void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new wa.h_2(super.getContext(), this);
            this.contextReady = sb.a_2.D(super.getContext());
        }
    }

    public void initComponentContextOnAttach() {
        if (this.componentContext == null) {
            this.componentContext = new wa.h_2(super.getContext(), this);
            this.contextReady = sb.a_2.D(super.getContext());
        }
    }

    @Override // androidx.fragment.app.f0_2
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater;
        switch (this.kind) {
            case 0:
                layoutInflater = super.onGetLayoutInflater(savedInstanceState);
                // Inflaters are cloned with a wrapper, so inflated views get the component-aware
                // context.
                return layoutInflater.cloneInContext(new wa.h_2(layoutInflater, this));
            default:
                layoutInflater = super.onGetLayoutInflater(savedInstanceState);
                return layoutInflater.cloneInContext(new wa.h_2(layoutInflater, this));
        }
    }

    @Override // androidx.fragment.app.f0_2
    public final void onAttach(Activity activity) {
        switch (this.kind) {
            case 0: {
                super.onAttach(activity);
                wa.h_2 wrapper = this.componentContext;
                // A retained fragment must not be attached to another activity
                tc.l_2.j(wrapper == null || wa.f_2.b(wrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initComponentContext();
                // injected is set before the component is requested, so a repeated attach never
                // injects twice.
                if (!this.injected) {
                    this.injected = true;
                    SavedDevicesComponent component = (SavedDevicesComponent) e();
                    SavedDevicesFragment fragment = (SavedDevicesFragment) this;
                    component.getClass();
                }
                return;
            }
            default: {
                super.onAttach(activity);
                wa.h_2 wrapper = this.componentContext;
                tc.l_2.j(wrapper == null || wa.f_2.b(wrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initComponentContextOnAttach();
                if (!this.injected) {
                    this.injected = true;
                    WebViewComponent component = (WebViewComponent) e();
                    WebViewFragment fragment = (WebViewFragment) this;
                    component.getClass();
                }
                return;
            }
        }
    }

    @Override // androidx.fragment.app.f0_2
    public final void onAttach(Context context) {
        switch (this.kind) {
            case 0:
                super.onAttach(context);
                initComponentContext();
                if (!this.injected) {
                    this.injected = true;
                    SavedDevicesComponent component = (SavedDevicesComponent) e();
                    SavedDevicesFragment fragment = (SavedDevicesFragment) this;
                    component.getClass();
                }
                return;
            default:
                super.onAttach(context);
                initComponentContextOnAttach();
                if (!this.injected) {
                    this.injected = true;
                    WebViewComponent webComponent = (WebViewComponent) e();
                    WebViewFragment webFragment = (WebViewFragment) this;
                    webComponent.getClass();
                }
                return;
        }
    }
}
