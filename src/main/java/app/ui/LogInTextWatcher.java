/*
 * Text watcher for a login form field that forwards every text change to
 * LogInFragment.edit_text_changed with the change's start, before and count values. The before and
 * after callbacks read the type but take no action, so all behavior lives in onTextChanged.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import ru.raltaria.snr.cpeconfig.LogInFragment;

public final class LogInTextWatcher implements TextWatcher {

    /**
     * Tags which field the watcher belongs to; with the current branches every value leads to the
     * same call.
     */
    public final int type;

    public final LogInFragment fragment;

    public LogInTextWatcher(LogInFragment logInFragment, int type) {
        this.type = type;
        this.fragment = logInFragment;
    }

    private final void afterFirstFieldChanged(Editable editable) {
    }

    private final void afterSecondFieldChanged(Editable editable) {
    }

    private final void afterThirdFieldChanged(Editable editable) {
    }

    private final void afterFourthFieldChanged(Editable editable) {
    }

    private final void afterFifthFieldChanged(Editable editable) {
    }

    private final void beforeFirstFieldChanged(int start, int count, int after, CharSequence charSequence) {
    }

    private final void beforeSecondFieldChanged(int start, int count, int after, CharSequence charSequence) {
    }

    private final void beforeThirdFieldChanged(int start, int count, int after, CharSequence charSequence) {
    }

    private final void beforeFourthFieldChanged(int start, int count, int after, CharSequence charSequence) {
    }

    private final void beforeFifthFieldChanged(int start, int count, int after, CharSequence charSequence) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        int type = this.type;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        int type = this.type;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Each case, including default, makes the identical call, so behavior meant for one field
        // must go into that field's case only.
        switch (this.type) {
            case 0:
                // Arguments keep TextWatcher's order: count characters starting at start have just
                // replaced old text of length before.
                this.fragment.edit_text_changed(charSequence, start, before, count);
                break;
            case 1:
                this.fragment.edit_text_changed(charSequence, start, before, count);
                break;
            case 2:
                this.fragment.edit_text_changed(charSequence, start, before, count);
                break;
            case 3:
                this.fragment.edit_text_changed(charSequence, start, before, count);
                break;
            default:
                this.fragment.edit_text_changed(charSequence, start, before, count);
                break;
        }
    }
}
