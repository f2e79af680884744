package app.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import androidx.appcompat.app.AlertDialog;

public final class DialogPauseObserver implements LifecycleObserver {
    public final AlertDialog dialog;
    public final Lifecycle owner;

    public DialogPauseObserver(AlertDialog alertDialog, Lifecycle lifecycle) {
        this.dialog = alertDialog;
        this.owner = lifecycle;
    }

    /**
     * On pause, a dialog that is showing is cancelled and this observer is removed from owner. If
     * the dialog is not showing, neither happens.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void cancelDialog() {
        AlertDialog dialog = this.dialog;
        if (dialog.isShowing()) {
            dialog.cancel();
            this.owner.removeObserver(this);
        }
    }
}
