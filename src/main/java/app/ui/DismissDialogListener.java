/*
 * Handles dialog button presses for several dialogs. Kinds 0, 2 and 3 close the dialog, kind 1
 * moves on to the first wizard step, and any other kind does nothing.
 */
package app.ui;

import android.content.DialogInterface;

import app.support.SupportUtils;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    /** Selects which of the shared dialog actions runs. */
    public final int kind;

    public DismissDialogListener(int kind) {
        this.kind = kind;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        switch (this.kind) {
            case 0:
                // The dialog must be non-null, or checkNotNullParameter throws before dismiss.
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                return;
            case 1:
                // Does not call dismiss. It posts a WizardStep1Event on the default bus first,
                // then the navigation request for WizardStep1Fragment.
                EventBus.getDefault().post(new WizardStep1Event());
                SupportUtils.postEvent("WizardStep1Fragment", 3, null, 12, EventBus.getDefault());
                return;
            case 2:
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                return;
            default:
                return;
        }
    }

    private final void onDialogDismissed(DialogInterface dialog, int i) {
    }
}
