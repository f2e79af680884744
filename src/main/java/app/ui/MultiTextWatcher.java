/*
 * One TextWatcher class serving several screens, with type choosing the screen and target holding
 * the object that type expects. Edits on kinds 0 to 4 and 6 are forwarded to the target fragment's
 * edit_text_changed. Kind 5 re-validates a dialog field after each edit and enables or disables
 * its positive button, and any type outside 0 to 8 re-runs validation on a SaveDeviceDialog after
 * each edit. Kinds 7 and 8 take no action. The target must be of the class its type casts to, or
 * the first callback that uses it throws ClassCastException.
 */
package app.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;

import ru.raltaria.snr.cpeconfig.AccessControlFragment;
import ru.raltaria.snr.cpeconfig.AdblockFragment;
import ru.raltaria.snr.cpeconfig.NtpFragment;
import ru.raltaria.snr.cpeconfig.SyslogTabMainFragment;
import ru.raltaria.snr.cpeconfig.Utilities2KtKt;
import androidx.appcompat.app.AlertDialog;

public final class MultiTextWatcher implements TextWatcher {

    /**
     * Fixed per watcher; picks the branch, and so the cast applied to target, in every callback.
     */
    public final int type;

    /**
     * Typed as Object so one class can hold fragments, dialogs or other objects; it is cast only
     * inside the branch that uses it.
     */
    public final Object target;

    public MultiTextWatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    private final void afterAccessControlChanged(Editable editable) {
    }

    private final void afterAdblockChanged(Editable editable) {
    }

    private final void afterNtpChanged(Editable editable) {
    }

    private final void afterSyslogChanged(Editable editable) {
    }

    private final void afterSearchChanged(Editable editable) {
    }

    private final void beforeAccessControlChanged(int start, int count, int after, CharSequence charSequence) {
    }

    private final void beforeAdblockChanged(int start, int count, int after, CharSequence charSequence) {
    }

    private final void beforeNtpChanged(int start, int count, int after, CharSequence charSequence) {
    }

    private final void beforeSyslogChanged(int start, int count, int after, CharSequence charSequence) {
    }

    private final void beforeInputLayoutChanged(int start, int count, int after, CharSequence charSequence) {
    }

    private final void beforeSearchChanged(int start, int count, int after, CharSequence charSequence) {
    }

    private final void beforeOtherChanged(int start, int count, int after, CharSequence charSequence) {
    }

    private final void onInputLayoutChanged(int start, int before, int count, CharSequence charSequence) {
    }

    private final void onOtherChanged(int start, int before, int count, CharSequence charSequence) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // Only kind 5 and types outside 0 to 8 act after an edit; kinds 2 and 6 just reject a null
        // editable.
        switch (this.type) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                Intrinsics.checkNotNullParameter(editable, "text");
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                Intrinsics.checkNotNullParameter(editable, "s");
                // validateInput receives the edited text and 15; the positive button stays enabled
                // only while it returns true, so an invalid entry cannot be confirmed with that
                // button.
                boolean isValid = Utilities2KtKt.validateInput(editable, 15);
                ((AlertDialog) this.target).getButton(android.content.DialogInterface.BUTTON_POSITIVE).setEnabled(isValid);
                return;
            case 6:
                Intrinsics.checkNotNullParameter(editable, "text");
                return;
            case 7:
                // Kind 7 was a copy of TextInputLayout's own edit watcher (its private fields). No
                // app code creates it.
                return;
            case 8:
                return;
            // Reached by every type not listed above, so a new kind needs its own case before this
            // line or its target will be cast to SaveDeviceDialog.
            default:
                ((app.discovery.SaveDeviceDialog) this.target).updateValidation();
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // No kind acts before an edit; kinds 2, 5 and 6 only check that the text is not null,
        // throwing if it is.
        switch (this.type) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                Intrinsics.checkNotNullParameter(charSequence, "text");
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                Intrinsics.checkNotNullParameter(charSequence, "s");
                break;
            case 6:
                Intrinsics.checkNotNullParameter(charSequence, "text");
                break;
            case 7:
                break;
            case 8:
                break;
            default:
                break;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Kinds 0 to 4 and 6 forward the edit with start, before and count unchanged to the
        // target's edit_text_changed.
        switch (this.type) {
            case 0:
                ((AccessControlFragment) this.target).edit_text_changed(charSequence, start, before, count);
                break;
            case 1:
                ((AdblockFragment) this.target).edit_text_changed(charSequence, start, before, count);
                break;
            case 2:
                Intrinsics.checkNotNullParameter(charSequence, "text");
                // Kind 2 accepts any BaseConfigFragment, not one specific screen.
                BaseConfigFragment formFragment = (BaseConfigFragment) this.target;
                formFragment.edit_text_changed(charSequence, start, before, count);
                break;
            case 3:
                ((NtpFragment) this.target).edit_text_changed(charSequence, start, before, count);
                break;
            case 4:
                ((SyslogTabMainFragment) this.target).edit_text_changed(charSequence, start, before, count);
                break;
            case 5:
                Intrinsics.checkNotNullParameter(charSequence, "s");
                // Kind 5 reacts only after the edit, in afterTextChanged.
                break;
            case 6:
                Intrinsics.checkNotNullParameter(charSequence, "text");
                WirelessUniversalFragment wirelessUniversalFragment = (WirelessUniversalFragment) this.target;
                wirelessUniversalFragment.edit_text_changed(charSequence, start, before, count);
                break;
            case 7:
                break;
            case 8:
                // Kind 8 was a copy of SearchView's own query watcher (its private fields). No app
                // code creates it.
                break;
            default:
                break;
        }
    }
}
