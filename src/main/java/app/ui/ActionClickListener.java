/*
 * Handles header and settings clicks, with kind choosing the action. Most kinds hide the soft
 * keyboard for the clicked view and then post a navigation event for a named fragment through the
 * default EventBus. Kinds 0, 1 and any unknown kind target DashboardFragment with arguments 2 and
 * 12, while kinds 3 to 5 target the firewall, system and services fragments with 0 and 14. Kind 2
 * opens the system settings page for this app instead.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.support.SupportUtils;
import ru.raltaria.snr.cpeconfig.Utilities2KtKt;
import org.greenrobot.eventbus.EventBus;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Context context;

    public ActionClickListener(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Utilities2KtKt.hideSoftKeyboard(this.context, view);
                SupportUtils.postEvent("DashboardFragment", 2, null, 12, EventBus.getDefault());
                return;
            case 1:
                Utilities2KtKt.hideSoftKeyboard(this.context, view);
                SupportUtils.postEvent("DashboardFragment", 2, null, 12, EventBus.getDefault());
                return;
            case 2:
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // This value is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when the stored
                // context is not an Activity, because starting an activity from a plain context
                // without it throws.
                intent.addFlags(268435456);
                Context context = this.context;
                // The package URI is built from this app's own package name, which selects whose
                // details page opens.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
                return;
            case 3:
                Utilities2KtKt.hideSoftKeyboard(this.context, view);
                SupportUtils.postEvent("FirewallFragment", 0, null, 14, EventBus.getDefault());
                return;
            case 4:
                Utilities2KtKt.hideSoftKeyboard(this.context, view);
                SupportUtils.postEvent("SystemFragment", 0, null, 14, EventBus.getDefault());
                return;
            case 5:
                Utilities2KtKt.hideSoftKeyboard(this.context, view);
                SupportUtils.postEvent("ServicesFragment", 0, null, 14, EventBus.getDefault());
                return;
            default:
                Utilities2KtKt.hideSoftKeyboard(this.context, view);
                SupportUtils.postEvent("DashboardFragment", 2, null, 12, EventBus.getDefault());
                return;
        }
    }
}
