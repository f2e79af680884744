package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.SavedDialog;
import v5.ClickListener;

public final class SavedDialogClickListener extends ClickListener {
    public final int action;
    public final SavedDialog dialog;

    public SavedDialogClickListener(SavedDialog savedDialog, int action) {
        this.action = action;
        this.dialog = savedDialog;
    }

    @Override // v5.ClickListener
    public final void onClick(View view) {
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
