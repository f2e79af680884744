package app.discovery;

import a9.j0_2;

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
import androidx.fragment.app.x0_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.b1_2;
import androidx.lifecycle.u0_2;

import b2.c0_2;

import bc.j1_2;

import c2.w1_2;

import app.ui.d6;

/**
 * Hilt fragment. It builds its component manager lazily, wraps its context for injection, and
 * hosts the home screen in a ComposeView.
 */
public final class HomeFragment extends Fragment implements ya.b_2 {
    public volatile wa.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public h.k_2 dialog;
    public wa.h_2 injectedContext;
    public boolean contextInjected;
    public final j0_2 viewModelLazy;

    public HomeFragment() {
        db.e_2 lazyOwner = android.support.v4.media.session.a_2.z(new p1.j0_2(11, new p1.j0_2(10, this)));
        this.viewModelLazy = new j0_2(qb.v_2.a(DiscoveryViewModel.class), new d6(lazyOwner, 4), new c0_2(22, this, lazyOwner), new d6(lazyOwner, 5));
    }

    @Override
    public final b1_2 getDefaultViewModelProviderFactory() {
        return t1.c_2.s(this, super.getDefaultViewModelProviderFactory());
    }

    public final DiscoveryViewModel getMainViewModel() {
        return (DiscoveryViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedState);
        // The inflater is cloned with a wrapping context, so views inflated here see the
        // fragment's wrapped context.
        return baseInflater.cloneInContext(new wa.h_2(baseInflater, this));
    }

    @Override
    public final Context getContext() {
        // Returns null only while no base context exists and none was injected. Otherwise the
        // wrapper is created if needed.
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
        // The injected flag makes the component lookup run once per instance, even though both
        // onAttach overloads can run.
        if (!this.injected) {
            this.injected = true;
            ((ButtonHolder) e()).getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        wa.h_2 contextWrapper = this.injectedContext;
        // A later attach to a different activity than the one the wrapper holds fails this check.
        boolean matches = contextWrapper == null || wa.f_2.b(contextWrapper) == activity;
        tc.l_2.j(matches, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        if (!this.injected) {
            this.injected = true;
            ((ButtonHolder) e()).getClass();
        }
    }

    public final void ensureContext() {
        // The wrapper is made only once. Later calls leave it and contextInjected as they are.
        if (this.injectedContext == null) {
            Context baseContext = super.getContext();
            this.injectedContext = new wa.h_2(baseContext, this);
            this.contextInjected = sb.a_2.D(super.getContext());
        }
    }

    @Override
    public final Object e() {
        // Component manager is created once, guarded by double-checked locking
        if (this.componentManager == null) {
            Object object = this.componentLock;
            synchronized (object) {
                if (this.componentManager == null) {
                    this.componentManager = new wa.f_2(this);
                }
            }
        }
        return this.componentManager.e();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        qb.i.e(inflater, "inflater");
        Context context = requireContext();
        qb.i.d(context, "requireContext(...)");
        ComposeView composeView = new ComposeView(context, null, 6);
        w1_2 strategy = w1_2.m;
        composeView.setViewCompositionStrategy(strategy);
        ScreenContent screenContent = new ScreenContent(this, 0);
        composeView.setContent(new y0.a_2(235617328, true, screenContent));
        return composeView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedState) {
        qb.i.e(view, "view");
        FragmentManager fragmentManager = getParentFragmentManager();
        a1.i listener = new a1.i(16, this);

        fragmentManager.getClass();
        Lifecycle lifecycle = getLifecycle();
        androidx.lifecycle.o_2 state = ((LifecycleRegistry) lifecycle).d;

        // Registers the fragment result listener unless the lifecycle is already destroyed
        if (state != androidx.lifecycle.o_2.DESTROYED) {
            String resultKey = "saveDeviceRequestKey";
            x0_2 observer = new x0_2(fragmentManager, listener, lifecycle);

            androidx.fragment.app.b1_2 resultListener = new androidx.fragment.app.b1_2(lifecycle, listener, observer);
            // Putting a listener under an existing key removes the old one's observer from its
            // lifecycle, so only one stays registered.
            androidx.fragment.app.b1_2 existing = (androidx.fragment.app.b1_2) fragmentManager.l.put(resultKey, resultListener);

            if (existing != null) {
                existing.a.b(existing.c);
            }

            if (FragmentManager.G(2)) {
                Log.v("FragmentManager", "Setting FragmentResultListener with key " + resultKey + " lifecycleOwner " + lifecycle + " and listener " + listener);
            }

            lifecycle.a(observer);
        }

        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        qb.i.d(viewLifecycleOwner, "getViewLifecycleOwner(...)");

        LifecycleCollector block = new LifecycleCollector(this, null, 1);
        // Collection is launched in the view lifecycle scope, so it is tied to the view, not to
        // the fragment.
        bc.a0_2.p(u0_2.f(viewLifecycleOwner), null, block, 3);
    }

    @Override
    public final void onResume() {
        super.onResume();
        DiscoveryViewModel viewModel = getMainViewModel();
        DeviceActionRunner runner = new DeviceActionRunner(viewModel, null, 1);
        // The runner with kind 1 is launched on resume and kind 2 on pause, both in the view
        // model's scope.
        bc.a0_2.p(u0_2.h(viewModel), null, runner, 3);
    }

    @Override
    public final void onPause() {
        super.onPause();
        DiscoveryViewModel viewModel = getMainViewModel();
        DeviceActionRunner runner = new DeviceActionRunner(viewModel, null, 2);
        bc.a0_2.p(u0_2.h(viewModel), null, runner, 3);

        DiscoveryViewModel mainViewModel = getMainViewModel();

        j1_2 job = mainViewModel.connectJob;
        if (job != null) {
            job.c(null);
            // Fields are cleared only if connectJob still holds the cancelled job. A job set
            // elsewhere in the meantime is left alone.
            if (mainViewModel.connectJob == job) {
                mainViewModel.connectJob = null;
                mainViewModel.validationTracker.a();
                bc.a0_2.p(u0_2.h(mainViewModel), null, new DeviceActionRunner(mainViewModel, null, 0), 3);
            }
        }

        h.k_2 alertDialog = this.dialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        // The dialog is dropped after dismissal, so a later pause does not dismiss it again.
        this.dialog = null;
    }
}
