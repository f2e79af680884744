/*
 * Lists saved devices in a RecyclerView and runs connection work through an ApplyViewModel. The
 * constructor sets up a view-binding delegate and a lazily created view model. onViewCreated
 * builds the adapter and layout manager, wires the action button and starts a coroutine tied to
 * the view lifecycle. Between onStart and onStop the fragment is registered on the default
 * EventBus, where SavedUserEvent messages either post a "saved" notice or launch a view-model task
 * for the user they carry. onPause cancels a running connect job and may launch a restart task.
 */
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
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class SavedDevicesFragment extends BaseHiltFragment {
    /**
     * Holds property metadata for the binding delegate. Index 0 is the "binding" property that is
     * passed to bindingDelegate.getValue.
     */
    public static final KProperty[] delegatedProperties;
    public final binding.TaskQueue bindingDelegate;
    public SavedUsersAdapter adapter;
    public final ViewModelLazy viewModelLazy;
    public AlertDialog dialog;

    static {
        // This runs once at class load, so the array is filled before any instance or binding
        // lookup exists. The reference is registered through Reflection.property1 before it is
        // stored.
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(SavedDevicesFragment.class, "binding", "getBinding()Lru/raltaria/snr/cpeconfig/databinding/FragmentSaved3Binding;", 0);
        Reflection.property1(bindingProperty);
        delegatedProperties = new KProperty[]{bindingProperty};
    }

    // The same array under the name ViewUrlAction reads; declared after the static block so it
    // holds the filled array.
    public static final KProperty[] bindingProperties = delegatedProperties;

    public SavedDevicesFragment() {
        super(0);
        ViewBinder viewBinder = new ViewBinder(0);
        this.bindingDelegate = new binding.TaskQueue(viewBinder);
        DeferredAction ownerProducer = new DeferredAction(14, this);
        // LazyThreadSafetyMode.NONE does no locking, so the first access to the store owner must
        // not race across threads.
        Lazy storeOwner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new DeferredAction(15, ownerProducer));
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(ApplyViewModel.class);
        // The view-model store and the creation extras both come from the same lazy owner, under
        // codes 0 and 1. The factory receives this fragment and that owner. ViewModelLazy creates
        // the ApplyViewModel on its first getValue and returns the same instance after that.
        ViewModelStoreSupplier storeProducer = new ViewModelStoreSupplier(storeOwner, 0);
        ViewModelStoreSupplier extrasProducer = new ViewModelStoreSupplier(storeOwner, 1);
        FactoryProducer factoryProducer = new FactoryProducer(8, this, storeOwner);
        this.viewModelLazy = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @Subscribe
    public final void getSavedAdapter(SavedUserEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (event.eventName.equals("EventFromLogInButtonSaved")) {
            EventBus eventBus = EventBus.getDefault();
            String string = getString(R.string.saved);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            eventBus.post(new NotifyUserEvent(4000, string, 24));
        }
    }

    public final ApplyViewModel getViewModel() {
        return (ApplyViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final void onDestroyView() {
        // The adapter is released together with the view, and onViewCreated builds a new one, so
        // no adapter outlives its view.
        this.adapter = null;
        super.onDestroyView();
    }

    @Subscribe
    public final void onDeviceUpdated(SavedUserEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        String eventName = event.eventName;
        if (eventName.equals("userForUpdateAdapter")) {
            UserInfoForSaved saved = "userForUpdateAdapter".equals(eventName) ? event.user
                    : new UserInfoForSaved("error", "error", "error", "error", 404, null);
            // The task runs in the view model's scope. It continues past this fragment's view and
            // is cancelled only when the view model is cleared. event.extra is passed to it
            // unchanged.
            ApplyViewModel viewModel = getViewModel();
            String argument = event.extra;
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ViewModelTask(viewModel, saved, argument, null, 8));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        ApplyViewModel viewModel = getViewModel();
        // With no connect job, pausing does nothing. Otherwise the job is cancelled first. Only
        // after that are the job slot and validation tracker cleared and a restart task launched
        // in the view model's scope.
        Job job = viewModel.getConnectJob();
        if (job != null) {
            job.cancel(null);
            // Only restart when no other job replaced the cancelled one
            if (viewModel.getConnectJob() == job) {
                viewModel.setConnectJob(null);
                viewModel.getValidationTracker().reset();
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ViewModelRestartTask(0, null, viewModel));
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registration here pairs with unregistration in onStop, so the two @Subscribe handlers run
        // only while started.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The adapter is created before it is set on the RecyclerView. Both binding lookups below
        // use property index 0, so they return the same FragmentSaved3Binding.
        this.adapter = new SavedUsersAdapter(this);
        KProperty[] properties = SavedDevicesFragment.delegatedProperties;
        KProperty bindingProperty = properties[0];
        binding.TaskQueue bindingDelegate = this.bindingDelegate;
        RecyclerView recyclerView = ((FragmentSaved3Binding) bindingDelegate.getValue(this, bindingProperty)).recyclerView;
        recyclerView.setAdapter(this.adapter);
        recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // A null item animator turns off the add, remove and change animations for this list.
        recyclerView.setItemAnimator(null);
        ((FragmentSaved3Binding) bindingDelegate.getValue(this, properties[0])).actionButton.setOnClickListener(new ClickActionListener(3, this));
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        // This coroutine runs in the view lifecycle scope. It is cancelled when the view is
        // destroyed and started again with each new view.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FragmentFlowCoroutine(this, null, 3));
    }
}
