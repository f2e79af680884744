/*
 * Dispatches a click to an action on a target, with kind choosing the action. Kind 0 refreshes
 * whichever child fragment the devices tab host has selected. Kind 1 runs a BulkApplyUpdater, kind
 * 2 calls setVisibility on an NtpFragment, and kind 3 calls connectToSaved on the saved-devices
 * view model.
 */
package app.ui;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import ru.raltaria.snr.cpeconfig.NtpFragment;
import kotlin.reflect.KProperty;
import timber.log.Timber;

/**
 * The type of target must match kind. For example, kind 0 needs a DevicesTabsFragment. A mismatch
 * throws ClassCastException; any other kind does nothing.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickActionListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        String str = null;
        Object obj = this.target;
        switch (i) {
            case 0:
                // Only the three listed fragment types get refresh, and the checks run in this
                // order, so the first type that matches wins.
                Fragment selected = ((DevicesTabsFragment) obj).getSelectedFragment();
                if (selected instanceof DefaultDialogFragment) {
                    ((DefaultDialogFragment) selected).refresh();
                } else if (selected instanceof PlaceholderSubclass) {
                    ((PlaceholderSubclass) selected).refresh();
                } else if (selected instanceof PlaceholderFragment) {
                    ((PlaceholderFragment) selected).refresh();
                } else {
                    // Any other selection, including none, is only logged; a null selection prints
                    // as null because str stays null.
                    Timber.w("qqq unknown fragment %s", selected != null ? selected.getClass().getCanonicalName() : str);
                }
                return;
            case 1:
                ((BulkApplyUpdater) obj).run();
                return;
            case 2:
                ((NtpFragment) obj).setVisibility();
                return;
            case 3:
                // The target is cast before use, so a wrong target type throws here, before the
                // view model is reached.
                SavedDevicesFragment savedDevicesFragment = (SavedDevicesFragment) obj;
                KProperty[] delegatedProperties = SavedDevicesFragment.delegatedProperties;
                savedDevicesFragment.getViewModel().connectToSaved();
                return;
            default:
                return;
        }
    }
}
