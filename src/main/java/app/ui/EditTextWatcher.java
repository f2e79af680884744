/*
 * Forwards each text change to MiscFragment.edit_text_changed with the arguments unchanged. Every
 * mode makes the same call, so the mode has no effect on behaviour. The before-change and
 * after-change callbacks do nothing.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import ru.raltaria.snr.cpeconfig.MiscFragment;

/**
 * Parametrized TextWatcher
 *
 */
public final class EditTextWatcher implements TextWatcher
{
    /**
     * Each of the three branches in onTextChanged calls the same method, so any int works here.
     */
    public final int mode;
    public final MiscFragment fragment;
    public EditTextWatcher(final MiscFragment fr,
                           final int strategy)
    {
        mode = strategy;
        fragment = fr;
    }
    private void handleBeforeChange(final int mode, final int i1,
                                    final int i2,
                                    final CharSequence s)
    {
    }
    private void handleChange(final int mode,
                                     final int i1,
                                     final int i2,
                                     final CharSequence s)
    {
    }

    private void handleAfterChange(final int mode,
                                   final int i1,
                                   final int i2,
                                   final CharSequence s)
    {
    }
    /**
     * Empty body: no mode reacts before the text changes.
     */
    @Override
    public void beforeTextChanged(final CharSequence cs,
                                  final int i1,
                                  final int i2,
                                  final int i3)
    {
    }
    private void handleBeforeText(final Editable editable)
    {
    }
    private void handleEdited(final Editable editable)
    {
    }
    /**
     * Under the Android TextWatcher contract, cs is the new text and i1 is the start. i2 is the
     * length of the replaced text and i3 is the length of the inserted text. Typing c after ab
     * gives ("abc", 2, 0, 1).
     */
    @Override
    public void onTextChanged(final CharSequence cs,
                              final int i1,
                              final int i2,
                              final int i3)
    {
        switch (mode) {
            case 0:
                fragment.edit_text_changed(cs, i1, i2, i3);
                break;
            case 1:
                fragment.edit_text_changed(cs, i1, i2, i3);
                break;
            default:
                fragment.edit_text_changed(cs, i1, i2, i3);
        }
    }
    /**
     * The switch has no cases, so the final Editable is ignored in every mode.
     */
    @Override
    public void afterTextChanged(final Editable editable)
    {
        switch (mode) {
        }
    }
    private void handleAfterText(final Editable editable)
    {
    }
}
