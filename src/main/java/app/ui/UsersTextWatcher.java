/*
 * Forwards text changes from a field of UsersFragment to that fragment, with the mode set at
 * construction deciding which handlers run.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import ru.raltaria.snr.cpeconfig.UsersFragment;

public final class UsersTextWatcher implements TextWatcher {
    /**
     * param1Int becomes mode; 1 adds the password handler in onTextChanged and any other value
     * gets the plain handler.
     */
    public UsersTextWatcher(UsersFragment fragment, int param1Int) {
        this.mode = param1Int;
        this.fragment = fragment;
        return;
    }

    private final void formatText(Editable paramEditable) {
    }

    private final void onBeforeChange(int paramInt1, int paramInt2, int paramInt3, CharSequence paramCharSequence) {
    }

    private final void onChangeDone(int paramInt1, int paramInt2, int paramInt3, CharSequence paramCharSequence) {
    }

    private final void onChangeNotify(int paramInt1, int paramInt2, int paramInt3, CharSequence paramCharSequence) {
    }

    private final void trimText(Editable paramEditable) {
    }

    private final void validateText(Editable paramEditable) {
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
        // Does nothing in any mode; only onTextChanged forwards changes.
        switch(this.mode) {
            case 0:
            case 1:
                return;
                default:
                    return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        // Like afterTextChanged, returns at once for every mode.
        switch(this.mode) {
            case 0:
            case 1:
                return;
                default:
                    return;
        }
    }

    // Mode 1 is the password field, which also gets the password check.
    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        // Every mode calls edit_text_changed first with the same arguments; mode 1 then calls
        // editPassChanged, so the general handler has run before the password one sees the text.
        switch(this.mode) {
            case 0:
            default:
                this.fragment.edit_text_changed(paramCharSequence, paramInt1, paramInt2, paramInt3);
                return;
            case 1:
                UsersFragment fragment = this.fragment;
                fragment.edit_text_changed(paramCharSequence, paramInt1, paramInt2, paramInt3);
                fragment.editPassChanged(paramCharSequence, paramInt1, paramInt2, paramInt3);
                return;
        }
    }

    /**
     * Fixed at construction and read by each callback to pick its handlers.
     */
    public final int mode;
    public final UsersFragment fragment;
}
