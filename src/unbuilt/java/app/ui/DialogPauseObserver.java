package app.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import dialogs.AlertDialogHost;

public final class DialogPauseObserver implements LifecycleObserver {
    public final AlertDialogHost dialog;
    public final Lifecycle owner;

    public DialogPauseObserver(AlertDialogHost alertDialog, Lifecycle lifecycle) {
        this.dialog = alertDialog;
        this.owner = lifecycle;
    }

    /**
     * On pause, a dialog that is showing is cancelled and this observer is passed to owner.b. If
     * the dialog is not showing, neither happens.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void cancelDialog() {
        AlertDialogHost dialog = this.dialog;
        if (dialog.isShowing()) {
            dialog.cancel();
            this.owner.b(this);
        }
    }
}
