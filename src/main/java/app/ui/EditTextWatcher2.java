/*
 * Forwards each in-progress text change to SavedDialog.editTextChanged, passing the new text and
 * the changed range. The kind value only selects a switch branch, and every branch does the same
 * thing, so one watcher type can serve several edit fields. The before and after callbacks do
 * nothing for any kind.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import ru.raltaria.snr.cpeconfig.SavedDialog;

public final class EditTextWatcher2 implements TextWatcher {
    public final SavedDialog dialog;
    public final int kind;

    public EditTextWatcher2(SavedDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    private final void handleEditBefore(Editable s) {
    }

    private final void handleTextCommit(int start, int before, int count, CharSequence s) {
    }

    private final void handleEditStart(Editable s) {
    }

    private final void handleTextRemoved(int start, int before, int count, CharSequence s) {
    }

    private final void handleTextSpan(int start, int before, int count, CharSequence s) {
    }

    private final void handleEditEnd(Editable s) {
    }

    private final void handleEditTrimmed(Editable s) {
    }

    private final void handleTextReplaced(int start, int before, int count, CharSequence s) {
    }

    private final void handleTextInserted(int start, int before, int count, CharSequence s) {
    }

    private final void handleEditCommit(Editable s) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // Nothing runs after an edit for any kind; all reaction happens in onTextChanged.
        switch (this.kind) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            default:
                break;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            default:
                break;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        switch (this.kind) {
            case 0:
                dialog.editTextChanged(text, start, before, count);
                break;
            case 1:
                dialog.editTextChanged(text, start, before, count);
                break;
            case 2:
                dialog.editTextChanged(text, start, before, count);
                break;
            case 3:
                dialog.editTextChanged(text, start, before, count);
                break;
            default:
                dialog.editTextChanged(text, start, before, count);
                break;
        }
    }
}
