/*
 * Fragment that shows the router web interface in a WebView. onCreate reads the url, username and
 * password arguments. onViewCreated derives routerUri, sets up the Compose loading overlay,
 * launches two coroutines in the view lifecycle scope, installs the clients and settings, and then
 * loads url. The clients share state with this fragment through public fields.
 * FileChooserChromeClient stores filePathCallback, and onFileSelected completes it from an
 * EventBus event. CustomWebViewClient reads routerUri and url and reloads through the view model.
 * The EventBus subscription lasts only from onStart to onStop, so file results posted while the
 * fragment is stopped are not received here.
 */
package app.webview;

import app.coroutines.StateMachineContinuation;
import app.databinding.FragmentWebviewBinding;
import util.FragmentResults;
import app.shared.CompanionObject;
import app.ui.BackPressHandler;
import app.ui.BaseHiltFragment;
import app.ui.FileSelectedEvent;
import app.ui.ViewModelStoreSupplier;
import app.datastore.DeferredAction;

import binding.TaskQueue;

import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.compose.ui.platform.ComposeView;

import app.lifecycle.FactoryProducer;


import androidx.compose.ui.platform.ViewCompositionStrategy;


import org.greenrobot.eventbus.ThreadMode;
import app.ui.CpeHelper;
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
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import timber.log.Timber;


public final class WebViewFragment extends BaseHiltFragment implements BackPressHandler {
    public static final CompanionObject Companion;
    /**
     * The pending WebView file callback, or null if no chooser is open. Each stored callback is
     * answered exactly once and then cleared.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Dismissed and set to null in onDestroyView, so a dialog does not outlive the view.
     */
    public AlertDialog loadingDialog;
    /**
     * Derived from url in onViewCreated. It is null when url is null, when normalizeUrl returns
     * null, or when parsing throws. A null value sends every navigation to an external app.
     */
    public Uri routerUri;
    /**
     * The raw url argument. It is loaded as is and compared exactly with failing URLs in
     * CustomWebViewClient.
     */
    public String url;
    public String username;
    public String password;

    /**
     * Builds the binding lazily from the fragment's view through LoadingViewBinder.
     */
    public final TaskQueue bindingDelegate;

    public final ViewModelLazy viewModelDelegate;
    /**
     * A single-element array holding the "binding" property reference that getBinding passes to
     * the delegate.
     */
    public static final KProperty[] $$delegatedProperties;

    static {
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(WebViewFragment.class, "binding", "getBinding()Lru/raltaria/snr/cpeconfig/databinding/FragmentWebviewBinding;", 0);
        Reflection.property1(bindingProperty);
        $$delegatedProperties = new KProperty[]{bindingProperty};
        Companion = new CompanionObject(26);
    }

    public WebViewFragment() {
        super(1);
        this.bindingDelegate = new TaskQueue(new LoadingViewBinder());
        DeferredAction vmProducer = new DeferredAction(16, this);
        // The view model owner is computed once on first use and shared by the store, extras and
        // factory producers. NONE mode skips locking, so the first access must come from a single
        // thread.
        final Lazy viewModelOwnerDef = LazyKt.lazy(LazyThreadSafetyMode.NONE, new DeferredAction(17, vmProducer));
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(WebViewModel.class);
        ViewModelStoreSupplier storeProducer = new ViewModelStoreSupplier(viewModelOwnerDef, 6);
        ViewModelStoreSupplier extrasProducer = new ViewModelStoreSupplier(viewModelOwnerDef, 7);
        FactoryProducer factoryProducer = new FactoryProducer(8, this, viewModelOwnerDef);
        this.viewModelDelegate = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    public final FragmentWebviewBinding getBinding() {
        return (FragmentWebviewBinding) this.bindingDelegate.getValue(this, $$delegatedProperties[0]);
    }

    /**
     * The first call creates or looks up the view model. CustomWebViewClient calls this from
     * WebView callbacks.
     */
    public final WebViewModel getViewModel() {
        return (WebViewModel) this.viewModelDelegate.getValue();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseBundle arguments = getArguments();
        // Missing arguments leave all three fields null, and a null url makes loadUrl throw in
        // onViewCreated.
        this.url = arguments != null ? arguments.getString("url") : null;
        BaseBundle arguments2 = getArguments();
        this.username = arguments2 != null ? arguments2.getString("username") : null;
        BaseBundle arguments3 = getArguments();
        this.password = arguments3 != null ? arguments3.getString("password") : null;
    }

    @Override // app.ui.BackPressHandler
    public final boolean onBackPressed() {
        // Always returns true; it never consults the WebView's navigation history.
        return true;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        AlertDialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.loadingDialog = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onFileSelected(FileSelectedEvent event) {
        Uri[] uriArr;
        Intrinsics.checkNotNullParameter(event, "event");
        // A null uri, such as a cancelled pick, is delivered to the WebView as null. Events with
        // no pending callback are dropped.
        Uri uri = event.uri;
        if (uri != null) {
            uriArr = new Uri[]{uri};
        } else {
            uriArr = null;
        }
        ValueCallback<Uri[]> valueCallback = this.filePathCallback;
        if (valueCallback != null) {
            valueCallback.onReceiveValue(uriArr);
        }
        // Clearing the field keeps a later event from answering the same callback a second time.
        this.filePathCallback = null;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            CpeHelper.applyStatusBarStyle(activity, ContextCompat.getColor(requireContext(), android.R.color.black), true);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keep the calls balanced; EventBus
        // rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        Uri uri;
        Intrinsics.checkNotNullParameter(view, "view");
        try {
            String str = this.url;
            uri = null;
            if (str != null) {
                // Parsing failures are logged and leave routerUri null, and view setup continues.
                String normalizedUrl = FragmentResults.normalizeUrl(str);
                if (normalizedUrl != null) {
                    uri = Uri.parse(normalizedUrl);
                }
            } else {
                uri = null;
            }
        } catch (Exception e) {
            Timber.Forest appLog = Timber.Forest;
            String str2 = "failed to parse router URL: " + this.url;
            Intrinsics.checkNotNullParameter(str2, "message");
            appLog.e(e, "cpeconfig: ".concat(str2));
            uri = null;
        }
        this.routerUri = uri;
        ComposeView composeView = getBinding().composeLoadingView;
        // The composition is disposed when the view tree's lifecycle is destroyed, not when the
        // view is detached.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
        WebViewContentLambdaKt.setLoadingContent(composeView, this);
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        // Both coroutines run in the view lifecycle scope. They are cancelled when the view is
        // destroyed and launched again with each new view.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StateObserverCoroutine(this, null, 1));
        LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner2, "getViewLifecycleOwner(...)");
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StateObserverCoroutine(this, null, 3));
        WebView webView = getBinding().webview;
        // The clients are installed before loadUrl so that the first page's events reach them.
        webView.setWebChromeClient(new FileChooserChromeClient(this));
        webView.setWebViewClient(new CustomWebViewClient(this));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(-1);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // A null or empty url throws here and aborts view creation.
        loadUrl(this.url);
    }

    /**
     * This method must be called only while the view exists, because getViewLifecycleOwner throws
     * when there is no view. It rejects null or empty input and launches PageLoadCoroutine on the
     * main dispatcher in the view lifecycle scope.
     */
    public final void loadUrl(String str) {
        if (str == null) {
            throw new IllegalArgumentException("URL must not be null or empty when loading WebView");
        }
        if (str.length() <= 0) {
            throw new IllegalArgumentException("URL must not be null or empty when loading WebView");
        }
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new PageLoadCoroutine(this, str));
    }
}
