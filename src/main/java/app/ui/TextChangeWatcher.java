/*
 * Text watcher that forwards each text change in a DevicePropertiesFragment field to the
 * fragment's edit_text_changed, passing the text, position and counts unchanged.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import ru.raltaria.snr.cpeconfig.DevicePropertiesFragment;

public final class TextChangeWatcher implements TextWatcher {
    public final int type;
    public final DevicePropertiesFragment fragment;

    public TextChangeWatcher(DevicePropertiesFragment devicePropertiesFragment, int i) {
        this.type = i;
        this.fragment = devicePropertiesFragment;
    }

    private final void handleAfterText(Editable s) {
    }

    private final void handleAfterTextAlt(Editable s) {
    }

    private final void handleBeforeText(int start, int count, int after, CharSequence s) {
    }

    private final void handleTextChange(int start, int before, int count, CharSequence s) {
    }

    /**
     * Only onTextChanged reaches the fragment. The before and after callbacks read the code and
     * take no further action.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        int i = this.type;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        int i = this.type;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        int i = this.type;
        DevicePropertiesFragment devicePropertiesFragment = this.fragment;
        // Code 0 and every other code make the same call, so the watcher behaves the same whatever
        // code it was built with.
        if (i != 0) {
            devicePropertiesFragment.edit_text_changed(s, start, before, count);
        } else {
            devicePropertiesFragment.edit_text_changed(s, start, before, count);
        }
    }
}
