/*
 * Hides the soft keyboard left open by the focused field of a dialog when that dialog is
 * dismissed.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import kotlin.jvm.internal.Intrinsics;

public final class KeyboardHideListener implements DialogInterface.OnDismissListener {
    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        Object systemService;
        // The cast assumes the interface is a Dialog; any other DialogInterface throws
        // ClassCastException here.
        Dialog dialog = (Dialog) dialogInterface;
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        View currentFocus = dialog.getCurrentFocus();
        // With no focused view there is no window token to use, so nothing is hidden.
        if (currentFocus != null) {
            Context context = currentFocus.getContext();
            InputMethodManager inputMethodManager = null;
            if (context == null) {
                systemService = null;
            } else {
                systemService = context.getSystemService("input_method");
            }
            // The instanceof test also handles a null service: the manager stays null and the hide
            // call is skipped.
            if (systemService instanceof InputMethodManager) {
                inputMethodManager = (InputMethodManager) systemService;
            }
            if (inputMethodManager != null) {
                // Flag 2 is HIDE_NOT_ALWAYS, so a keyboard the user opened explicitly stays up.
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
            }
        }
    }
}
