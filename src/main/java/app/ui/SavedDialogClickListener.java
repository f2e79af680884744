/*
 * Debounced click listener for a SavedDialog: action 0 calls onClickSaveInfo and any other action
 * calls onClickCancel. The clicked view is ignored, and Butter Knife's base class filters repeated
 * clicks before doClick runs.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.SavedDialog;
import butterknife.internal.DebouncingOnClickListener;

public final class SavedDialogClickListener extends DebouncingOnClickListener {
    public final int action;
    public final SavedDialog dialog;

    public SavedDialogClickListener(SavedDialog savedDialog, int action) {
        this.action = action;
        this.dialog = savedDialog;
    }

    @Override // v5.ClickListener
    public final void doClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.onClickSaveInfo();
                return;
            default:
                this.dialog.onClickCancel();
                return;
        }
    }
}
