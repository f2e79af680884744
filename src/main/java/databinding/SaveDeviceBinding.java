/*
 * Holds the save-device dialog's views as final fields set once by the constructor, so the dialog
 * code reaches them without repeated lookups; the class only stores what it is given and checks
 * nothing.
 */
package databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the save-device dialog (R.layout.dialog_save_device) that SaveDeviceDialog keeps.
 */
public final class SaveDeviceBinding {
    public final ConstraintLayout root;
    public final Button cancelButton;
    public final EditText deviceNameEditText;
    public final TextView deviceNameError;
    public final Button saveButton;

    /**
     * Every argument is stored as passed, so a null view is kept as null and fails only when it is
     * used.
     */
    public SaveDeviceBinding(ConstraintLayout root, Button cancelButton, EditText deviceNameEditText, TextView deviceNameError, Button saveButton) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.deviceNameEditText = deviceNameEditText;
        this.deviceNameError = deviceNameError;
        this.saveButton = saveButton;
    }
}
