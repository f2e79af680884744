/*
 * Runnable posted to the dashboard's view to refresh one part of it. Kind 0 redraws everything
 * from the fragment's data, kind 1 refreshes the response time, and every other kind refreshes the
 * online status.
 */
package app.ui;

import ru.raltaria.snr.cpeconfig.DashboardFragment;

public final class DashboardUpdateTask implements Runnable {
    /** Selects which dashboard update runs. */
    public final int kind;
    public final DashboardFragment fragment;

    public DashboardUpdateTask(DashboardFragment dashboardFragment, int kind) {
        this.kind = kind;
        this.fragment = dashboardFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                DashboardFragment dashboardFragment = this.fragment;
                // The data is read when the task runs, not when it was posted, so the latest state
                // is shown.
                dashboardFragment.updateUI(dashboardFragment.getData());
                return;
            }
            case 1:
                this.fragment.updateResponseTime();
                return;
            case 2: {
                DashboardFragment dashboardFragment = this.fragment;
                dashboardFragment.updateOnlineStatus(dashboardFragment.getData());
                return;
            }
            // Kind 3 and above behave exactly as kind 2.
            default: {
                DashboardFragment dashboardFragment = this.fragment;
                dashboardFragment.updateOnlineStatus(dashboardFragment.getData());
                return;
            }
        }
    }
}
