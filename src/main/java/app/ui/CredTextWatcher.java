/*
 * Text watcher bound to a CredFragment2 that passes text changes to the fragment's
 * edit_text_changed. Only onTextChanged does any work; the before and after callbacks return
 * without touching the fragment, so the fragment sees each edit once, right after the characters
 * are replaced.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import ru.raltaria.snr.cpeconfig.CredFragment2;

public final class CredTextWatcher implements TextWatcher {
    public final int action;
    public final CredFragment2 fragment;

    public CredTextWatcher(CredFragment2 credFragment2, int action) {
        this.action = action;
        this.fragment = credFragment2;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        int action = this.action;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int action = this.action;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // All three branches make the same call, so the action code given to the constructor does
        // not change what happens. The arguments follow the TextWatcher contract: within the text,
        // i3 characters starting at i have just replaced i2 old characters.
        switch (this.action) {
            case 0:
                this.fragment.edit_text_changed(charSequence, i, i2, i3);
                return;
            case 1:
                this.fragment.edit_text_changed(charSequence, i, i2, i3);
                return;
            default:
                this.fragment.edit_text_changed(charSequence, i, i2, i3);
                return;
        }
    }

    private final void onAfterEdit(Editable editable) {
    }

    private final void onBeforeEdit(Editable editable) {
    }

    private final void onEditChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onPostChange(Editable editable) {
    }

    private final void onPreChange(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onTextDelta(int i, int i2, int i3, CharSequence charSequence) {
    }
}
