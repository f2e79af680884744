/*
 * Handles the confirm button of a dialog. It dismisses the dialog, then stores the typed input
 * text as an alias through the DeviceListHelper singleton, keyed by the stored title and message
 * strings, and finally runs the callback.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;

public final class ConfirmClickListener implements View.OnClickListener {
    public final UiTasks callback;
    public final Context context;
    public final AlertDialog dialog;
    public final EditText input;
    public final String message;
    public final String title;

    public ConfirmClickListener(AlertDialog alertDialog, Context context, String str, String str2, EditText editText, UiTasks onCommit) {
        this.dialog = alertDialog;
        this.context = context;
        this.title = str;
        this.message = str2;
        this.input = editText;
        this.callback = onCommit;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
        DeviceListHelper.Companion.getInstance().setAlias(this.context, this.title, this.message, this.input.getText().toString());
        // The callback runs after the alias is stored, so it can read the new value.
        this.callback.run();
    }
}
