/*
 * Reacts to list results for the dashboard, ignoring the list content beyond checking that it is
 * non-null. Kinds 0 and 1 queue a DashboardUpdateTask of kind 2 or 3 on the fragment's view; both
 * refresh the online status. They do so only while the dashboard is the current fragment and still
 * has a view. Kinds 2 and above call DashboardFragment.postUpdate without that check.
 */
package app.ui;

import android.view.View;

import java.util.List;

import ru.raltaria.snr.cpeconfig.DashboardFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DashboardListCallback implements Function1 {
    /** Selects which dashboard refresh runs. */
    public final int kind;
    public final DashboardFragment fragment;

    public DashboardListCallback(DashboardFragment dashboardFragment, int kind) {
        this.kind = kind;
        this.fragment = dashboardFragment;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                List list = (List) obj;
                // checkNotNullParameter throws when the list is null, so a null result never
                // reaches the update.
                Intrinsics.checkNotNullParameter(list, "it");
                // Skipped when another screen is current or when getView returns null, for example
                // after onDestroyView.
                if ("DashboardFragment".equals(FragmentNavigator.currentTag)) {
                    DashboardFragment dashboardFragment = this.fragment;
                    View view = dashboardFragment.getView();
                    if (view != null) {
                        // post runs the task later on the view's UI thread, even when the list
                        // arrives on another thread.
                        view.post(new DashboardUpdateTask(dashboardFragment, 2));
                    }
                }
                return unit;
            }
            case 1: {
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "it");
                if ("DashboardFragment".equals(FragmentNavigator.currentTag)) {
                    DashboardFragment dashboardFragment = this.fragment;
                    View view = dashboardFragment.getView();
                    if (view != null) {
                        view.post(new DashboardUpdateTask(dashboardFragment, 3));
                    }
                }
                return unit;
            }
            case 2: {
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "it");
                // Runs regardless of which fragment is current.
                DashboardFragment.postUpdate(this.fragment);
                return unit;
            }
            case 3: {
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "it");
                DashboardFragment.postUpdate(this.fragment);
                return unit;
            }
            case 4: {
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "it");
                DashboardFragment.postUpdate(this.fragment);
                return unit;
            }
            default: {
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "it");
                DashboardFragment.postUpdate(this.fragment);
                return unit;
            }
        }
    }
}
