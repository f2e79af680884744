/*
 * Periodically launches background refresh work for either a dashboard or a device-properties
 * screen, chosen by the mode number. Each tick only starts fresh threads for the runnables, so the
 * timer callback itself stays short.
 */
package app.ui;

import android.content.Context;
import android.os.CountDownTimer;

import app.runner.DispatchRunnable;
import ru.raltaria.snr.cpeconfig.BaseConfigFragment;
import ru.raltaria.snr.cpeconfig.DashboardFragment;
import ru.raltaria.snr.cpeconfig.DevicePropertiesFragment;
import timber.log.Timber;

public final class PollingTimer extends CountDownTimer {
    public final int data;
    public final BaseConfigFragment state;
    public final Context context;

    public PollingTimer(BaseConfigFragment baseConfigFragment, Context context, int mode) {
        // The total duration is Long.MAX_VALUE and the tick interval is 10000 ms, so ticks come
        // every 10 seconds while the timer runs.
        super(Long.MAX_VALUE, 10000L);
        // Mode 0 requires state to be a DashboardFragment and any other mode requires a
        // DevicePropertiesFragment, or the casts in onTick throw ClassCastException.
        this.data = mode;
        this.state = baseConfigFragment;
        this.context = context;
    }

    private final void clearPending() {
    }

    @Override
    public final void onFinish() {
        switch (this.data) {
            case 0:
                Timber.d("qqq onFinish");
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (this.data) {
            case 0:
                Timber.d("qqq onTick");
                DashboardFragment dashboardFragment = (DashboardFragment) this.state;
                new Thread(new DashboardUpdateTask(dashboardFragment, 1)).start();
                new Thread(new ConnectRunnable(dashboardFragment, this.context, 0)).start();
                // The second ConnectRunnable, with mode 1, runs only when the dashboard reports an
                // OpenWrt device.
                if (dashboardFragment.isOpenWrt()) {
                    new Thread(new ConnectRunnable(dashboardFragment, this.context, 1)).start();
                    break;
                }
                break;
            default:
                DevicePropertiesFragment devicePropertiesFragment = (DevicePropertiesFragment) this.state;
                new Thread(new DevicePropertiesRunnable(devicePropertiesFragment, 3)).start();
                new Thread(new DispatchRunnable(7, devicePropertiesFragment, this.context)).start();
                break;
        }
    }
}
