package app.ui;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import k8.d_2;
import k8.u_2;
import ru.raltaria.snr.cpeconfig.NtpFragment;
import kotlin.reflect.KProperty;
import timber.log.Timber;

/**
 * The type of target must match kind. For example, kind 0 needs a DevicesTabsFragment, and the
 * default needs a k8.u_2. A mismatch throws ClassCastException.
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
                // Refreshes whichever tab is showing. An unknown fragment type is logged with its
                // class name, or with null when no fragment is selected.
                Fragment selected = ((DevicesTabsFragment) obj).getSelectedFragment();
                if (selected instanceof DefaultDialogFragment) {
                    ((DefaultDialogFragment) selected).refresh();
                } else if (selected instanceof PlaceholderSubclass) {
                    ((PlaceholderSubclass) selected).refresh();
                } else if (selected instanceof PlaceholderFragment) {
                    ((PlaceholderFragment) selected).refresh();
                } else {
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
                SavedDevicesFragment savedDevicesFragment = (SavedDevicesFragment) obj;
                KProperty[] delegatedProperties = SavedDevicesFragment.$$delegatedProperties;
                savedDevicesFragment.getViewModel().refresh();
                return;
            case 4:
                ((com.google.android.material.datepicker.p_2) obj).r();
                throw null;
            case 5:
                d_2 clearDelegate = (d_2) obj;
                EditText editText = clearDelegate.i;
                // Without an EditText, nothing is cleared and p() is not called either.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearDelegate.p();
                    return;
                }
                return;
            case 6:
                ((k8.j_2) obj).t();
                return;
            default:
                // Toggles the field between masked and plain text.
                u_2 passwordDelegate = (u_2) obj;
                TextView textView = passwordDelegate.f;
                if (textView != null) {
                    // Read the cursor before the toggle and restore it afterwards, so it does not
                    // jump. A value below 0 means there is no selection, and restoring is skipped.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordDelegate.f;
                    if (textView2 == null || !(textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordDelegate.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordDelegate.f.setTransformationMethod(null);
                    }
                    if (selectionEnd >= 0) {
                        passwordDelegate.f.setSelection(selectionEnd);
                    }
                    passwordDelegate.p();
                    return;
                }
                return;
        }
    }
}
