package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.coroutines.ViewModelTask;
import app.datastore.DeferredAction;
import app.lifecycle.FactoryProducer;
import ru.raltaria.snr.cpeconfig.UserInfoForSaved;
import ru.raltaria.snr.cpeconfig.api28.R;
import ru.raltaria.snr.cpeconfig.databinding.FragmentSaved3Binding;

/**
 * Lists saved devices. It subscribes to the event bus only between onStart and onStop, so events
 * posted while the fragment is stopped do not reach its handlers.
 */
public final class SavedDevicesFragment extends BaseHiltFragment {
    public static final xb.e_2[] delegatedProperties;
    public final a9.u0_2 bindingDelegate;
    public SavedUsersAdapter adapter;
    public final a9.j0_2 viewModelLazy;
    public h.k_2 dialog;

    static {
        qb.n_2 bindingProperty = new qb.n_2(SavedDevicesFragment.class, "binding", "getBinding()Lru/raltaria/snr/cpeconfig/databinding/FragmentSaved3Binding;", 0);
        qb.v_2.a.getClass();
        // onViewCreated reads the binding property as element 0, so it must stay first in this
        // array.
        delegatedProperties = new xb.e_2[]{bindingProperty};
    }

    public SavedDevicesFragment() {
        super(0);
        ViewBinder viewBinder = new ViewBinder(0);
        this.bindingDelegate = new a9.u0_2(viewBinder);
        DeferredAction ownerProducer = new DeferredAction(14, this);
        // The store, extras and factory producers below all read the same storeOwner, so the
        // ApplyViewModel is resolved against that single owner.
        db.e_2 storeOwner = android.support.v4.media.session.a_2.z(new DeferredAction(15, ownerProducer));
        qb.d_2 viewModelClass = qb.v_2.a(ApplyViewModel.class);
        ViewModelStoreSupplier storeProducer = new ViewModelStoreSupplier(storeOwner, 0);
        ViewModelStoreSupplier extrasProducer = new ViewModelStoreSupplier(storeOwner, 1);
        FactoryProducer factoryProducer = new FactoryProducer(8, this, storeOwner);
        this.viewModelLazy = new a9.j0_2(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @ad.m_2
    public final void getSavedAdapter(SavedUserEvent event) {
        qb.i.e(event, "event");
        // Only this event name is handled; every other SavedUserEvent is ignored here.
        if (event.eventName.equals("EventFromLogInButtonSaved")) {
            ad.f_2 eventBus = ad.f_2.b();
            String string = getString(R.string.saved);
            qb.i.d(string, "getString(...)");
            eventBus.f(new MessageEvent(4000, string, 24));
        }
    }

    public final ApplyViewModel getViewModel() {
        return (ApplyViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final void onDestroyView() {
        // Drop the adapter together with the view so no adapter outlives the view it was bound to;
        // onViewCreated builds a fresh one.
        this.adapter = null;
        super.onDestroyView();
    }

    @ad.m_2
    public final void onDeviceUpdated(SavedUserEvent event) {
        qb.i.e(event, "event");
        String eventName = event.eventName;
        if (eventName.equals("userForUpdateAdapter")) {
            UserInfoForSaved saved = "userForUpdateAdapter".equals(eventName) ? event.userInfo
                    : new UserInfoForSaved("error", "error", "error", "error", 404, null);
            ApplyViewModel viewModel = getViewModel();
            String argument = event.argument;
            // The update runs in the view model's scope, so it continues after this handler
            // returns.
            bc.a0_2.p(androidx.lifecycle.u0_2.h(viewModel), null, new ViewModelTask(viewModel, saved, argument, null, 8), 3);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        ApplyViewModel viewModel = getViewModel();
        // Keep the job in a local so the identity check below can tell whether updateJob was
        // replaced while cancelling.
        bc.j1_2 job = viewModel.updateJob;
        if (job != null) {
            job.c(null);
            // Only restart when no other job replaced the cancelled one
            if (viewModel.updateJob == job) {
                viewModel.updateJob = null;
                // The connector is reset before the restart task is launched, so the restart
                // begins from a reset connector.
                viewModel.connector.reset();
                bc.a0_2.p(androidx.lifecycle.u0_2.h(viewModel), null, new ViewModelRestartTask(0, null, viewModel), 3);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registration here pairs with unregistration in onStop, so the two @ad.m_2 handlers run
        // only while started.
        ad.f_2.b().j(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        ad.f_2.b().l(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        qb.i.e(view, "view");
        this.adapter = new SavedUsersAdapter(this);
        xb.e_2[] properties = SavedDevicesFragment.delegatedProperties;
        xb.e_2 bindingProperty = properties[0];
        a9.u0_2 bindingDelegate = this.bindingDelegate;
        RecyclerView recyclerView = ((FragmentSaved3Binding) bindingDelegate.u(this, bindingProperty)).recyclerView;
        recyclerView.setAdapter(this.adapter);
        recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        // With no item animator, rows change in place without change animations.
        recyclerView.setItemAnimator(null);
        ((FragmentSaved3Binding) bindingDelegate.u(this, properties[0])).actionButton.setOnClickListener(new ClickActionListener(3, this));
        androidx.lifecycle.w_2 viewLifecycleOwner = getViewLifecycleOwner();
        qb.i.d(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        // This collection uses the view lifecycle owner, not the fragment, so it is tied to the
        // current view.
        bc.a0_2.p(androidx.lifecycle.u0_2.f(viewLifecycleOwner), null, new FragmentFlowCoroutine(this, null, 3), 3);
    }
}
