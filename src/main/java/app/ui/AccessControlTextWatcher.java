/*
 * Forwards text edits in the access control fields to the fragment. Android calls
 * beforeTextChanged, onTextChanged and afterTextChanged in that order for each edit. Only
 * onTextChanged does any work: it passes its four arguments unchanged to edit_text_changed,
 * whatever the kind.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import ru.raltaria.snr.cpeconfig.AccessControlPropertiesFragment;

public final class AccessControlTextWatcher implements TextWatcher {
    /** Selects which input field this watcher serves. */
    public final int kind;
    public final AccessControlPropertiesFragment fragment;

    public AccessControlTextWatcher(AccessControlPropertiesFragment accessControlPropertiesFragment, int kind) {
        this.kind = kind;
        this.fragment = accessControlPropertiesFragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // Returns at once for every kind and leaves the Editable untouched, so this watcher never
        // starts a further round of text callbacks.
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Does nothing for any kind; the old text is not recorded, so the fragment only sees the
        // state after the change.
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // s already holds the new text, in which count characters starting at start replaced
        // before old ones; for example, typing "7" at the end of "12" gives start 2, before 0 and
        // count 1.
        switch (this.kind) {
            case 0:
                this.fragment.edit_text_changed(s, start, before, count);
                return;
            case 1:
                this.fragment.edit_text_changed(s, start, before, count);
                return;
            case 2:
                this.fragment.edit_text_changed(s, start, before, count);
                return;
            default:
                this.fragment.edit_text_changed(s, start, before, count);
                return;
        }
    }

    private final void applyEditable(Editable editable) {
    }

    private final void normalizeEditable(Editable editable) {
    }

    private final void onTextChangeAfter(int start, int before, int count, CharSequence charSequence) {
    }

    private final void onTextChangeBefore(int start, int before, int count, CharSequence charSequence) {
    }

    private final void onTextChangeCount(int start, int before, int count, CharSequence charSequence) {
    }

    private final void onTextChangeStart(int start, int before, int count, CharSequence charSequence) {
    }

    private final void resetEditable(Editable editable) {
    }

    private final void validateEditable(Editable editable) {
    }
}
