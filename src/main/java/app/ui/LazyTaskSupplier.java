/*
 * A no-argument Kotlin function whose kind says what source is and what to do with it. Kinds 0 and
 * 1 start a background thread for a configuration or firmware upgrade task and return Unit. Kind 2
 * looks up the DeviceRepository from the application's component, and kind 3 restarts the web view
 * model's work. Any other kind returns source unchanged.
 */
package app.ui;

import android.content.Context;

import ru.raltaria.snr.cpeconfig.ConfigurationFragment;
import ru.raltaria.snr.cpeconfig.FirmwareUpgradeFragment;
import ru.raltaria.snr.cpeconfig.LogInFragment;

import app.network.DeviceRepository;
import app.webview.MachineEventCoroutine;
import app.webview.WebViewFragment;
import app.webview.WebViewModel;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import androidx.lifecycle.ViewModelKt;

public final class LazyTaskSupplier implements Function0 {
    public final int kind;
    /**
     * Must match the type that kind casts it to, or invoke throws a ClassCastException.
     */
    public final Object source;

    public LazyTaskSupplier(int i, Object source) {
        this.kind = i;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object source = this.source;
        switch (kind) {
            case 0: {
                ConfigurationFragment fragment = (ConfigurationFragment) source;
                // Each call starts a fresh thread, so invoking twice runs the task twice.
                new Thread(new ConfigActionTask(fragment, 0)).start();
                return unit;
            }
            case 1: {
                FirmwareUpgradeFragment fragment = (FirmwareUpgradeFragment) source;
                new Thread(new FirmwareUpgradeBundleTask(fragment, 0)).start();
                return unit;
            }
            case 2: {
                Context applicationContext = ((LogInFragment) source).requireContext().getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                // Works only when the application context is the app's own application class,
                // whose component provides the API client.
                return (DeviceRepository) ((AppComponent) ((ru.raltaria.snr.cpeconfig.CPEConfig) applicationContext).component.get()).apiClientProvider
                        .get();
            }
            case 3: {
                WebViewFragment webViewFragment = (WebViewFragment) source;
                app.shared.CompanionObject companion = WebViewFragment.Companion;
                WebViewModel viewModel = webViewFragment.getViewModel();
                // This launch keeps no job, so later calls do not cancel it.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MachineEventCoroutine(viewModel, null, 4));
                WebViewModel viewModel2 = webViewFragment.getViewModel();
                Job loadJob = viewModel2.loadJob;
                // Cancelling the previous job first keeps at most one button text job tracked in
                // loadJob.
                if (loadJob != null) {
                    loadJob.cancel(null);
                }
                viewModel2.loadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ButtonTextCoroutine(viewModel2, null));
                return unit;
            }
            default:
                return source;
        }
    }
}
