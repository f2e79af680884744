package app.ui;

import android.content.DialogInterface;

/**
 * Mirrors dialog checkbox state into the caller's array, which needs one slot per item.
 */
public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final boolean[] checked;

    public MultiChoiceListener(boolean[] checked) {
        this.checked = checked;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which, boolean isChecked) {
        // The 'which' argument contains the index position of the selected item
        checked[which] = isChecked;
    }
}
