/*
 * Click listener whose action is fixed by the variant given at construction. Variant 0 posts an
 * OpenDrawerEvent on the default EventBus, 1 and 2 post the same SupportUtils event for
 * "DashboardFragment", 3 cancels the pending background task, and any other value posts the event
 * for "EnterTabsFragment".
 */
package app.ui;

import android.view.View;

import app.support.SupportUtils;
import tasks.BackgroundTask;
import org.greenrobot.eventbus.EventBus;

public final class DashboardClickListener implements View.OnClickListener {
    public final int variant;
    public DashboardClickListener(int variant) {
         this.variant = variant;
    }
    public DashboardClickListener(ForkWizardFragment fragment, int variant) {
         this.variant = variant;
    }
    @Override
    public final void onClick(View view) {
            switch (variant) {
            case 0:
        EventBus.getDefault().post(new OpenDrawerEvent());
        break;
            case 1:
        SupportUtils.postEvent("DashboardFragment", 3, null, 12, EventBus.getDefault());
        break;
            case 2:
        SupportUtils.postEvent("DashboardFragment", 3, null, 12, EventBus.getDefault());
        break;
            case 3:
        BackgroundTask session = DeviceListHelper.Companion.getPendingTask();
        // With no pending task the click does nothing.
        if (session != null) {
            session.cancel(3);
        }
        break;
            default:
        SupportUtils.postEvent("EnterTabsFragment", 3, null, 12, EventBus.getDefault());
        break;
            }
        }
    }
