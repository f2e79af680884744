package app.ui;

import android.content.Context;

import ru.raltaria.snr.cpeconfig.ConfigurationFragment;
import ru.raltaria.snr.cpeconfig.FirmwareUpgradeFragment;
import ru.raltaria.snr.cpeconfig.LogInFragment;

import app.network.DeviceRepository;
import app.webview.MachineEventCoroutine;
import app.webview.WebViewFragment;
import app.webview.WebViewModel;

public final class LazyTaskSupplier implements pb.a_2 {
    public final int kind;
    public final Object source;

    public LazyTaskSupplier(int i, Object source) {
        this.kind = i;
        this.source = source;
    }

    /**
     * kind picks the action. source must have the type each case casts it to, or a
     * ClassCastException follows. An unknown kind returns source itself.
     */
    @Override
    public final Object a() {
        int kind = this.kind;
        db.o_2 unit = db.o_2.a;
        Object source = this.source;
        switch (kind) {
            case 0: {
                ConfigurationFragment fragment = (ConfigurationFragment) source;
                // The task runs on a new thread, so this returns before the task finishes.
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
                qb.i.d(applicationContext, "getApplicationContext(...)");
                // The fragment must be attached, because requireContext throws otherwise. The
                // lookup uses the application context, not the fragment's.
                return (DeviceRepository) ((SingletonComponentImpl) (LogInFragment.LogInEntryPoint) a.a_2.l(applicationContext, LogInFragment.LogInEntryPoint.class)).deviceRepositoryProvider
                        .get();
            }
            case 3: {
                WebViewFragment webViewFragment = (WebViewFragment) source;
                WebViewFragment.Companion companion = WebViewFragment.Companion;
                WebViewModel viewModel = webViewFragment.getViewModel();
                bc.a0_2.p(androidx.lifecycle.u0_2.h(viewModel), null, new MachineEventCoroutine(viewModel, null, 4), 3);
                WebViewModel viewModel2 = webViewFragment.getViewModel();
                bc.j1_2 loadJob = viewModel2.loadJob;
                // Any earlier load job is cancelled first, so at most one load started here runs
                // per view model.
                if (loadJob != null) {
                    loadJob.c(null);
                }
                viewModel2.loadJob = bc.a0_2.p(androidx.lifecycle.u0_2.h(viewModel2), null, new ButtonTextCoroutine(viewModel2, null), 3);
                return unit;
            }
            default:
                return source;
        }
    }
}
