/*
 * Relays text edits from a port-forwarding form field to its fragment. Only onTextChanged acts:
 * each branch of its switch calls the fragment's edit_text_changed with the arguments unchanged.
 * afterTextChanged and beforeTextChanged do nothing for any field.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import ru.raltaria.snr.cpeconfig.PortFwdMainFragment;

public final class PortFwdTextWatcher implements TextWatcher {
    /**
     * Selects a switch branch in each callback, but the branches behave alike, so any value,
     * including values outside 0 to 4, gives the same behaviour.
     */
    public final int fieldId;
    public final PortFwdMainFragment fragment;

    public PortFwdTextWatcher(PortFwdMainFragment fragment, int fieldId) {
        this.fieldId = fieldId;
        this.fragment = fragment;
    }


    @Override
    public void afterTextChanged(Editable editable) {

        switch (this.fieldId) {
            case 0:

                break;
            case 1:

                break;
            case 2:

                break;
            case 3:

                break;
            case 4:

                break;
            default:

        }

    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

        switch (this.fieldId) {
            case 0:

                break;
            case 1:

                break;
            case 2:

                break;
            case 3:

                break;
            case 4:

                break;
            default:

        }

    }

    /**
     * TextWatcher calls this once per edit, after the characters change; for example, typing one
     * character at position 3 gives start 3, before 0 and count 1.
     */
    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {

        switch (this.fieldId) {
            case 0:
                this.fragment.edit_text_changed(text, start, before, count);

                break;
            case 1:
                this.fragment.edit_text_changed(text, start, before, count);
                break;
            case 2:
                this.fragment.edit_text_changed(text, start, before, count);
                break;
            case 3:
                this.fragment.edit_text_changed(text, start, before, count);
                break;
            case 4:
                this.fragment.edit_text_changed(text, start, before, count);
                break;
            default:
                this.fragment.edit_text_changed(text, start, before, count);
        }

    }
}
