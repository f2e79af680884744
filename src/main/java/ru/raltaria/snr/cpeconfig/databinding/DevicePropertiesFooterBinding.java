/*
 * Wraps the settings screens' Save/Cancel footer: bind looks up both buttons under a given root
 * and keeps them with that root, and getRoot hands the root back, as a parent binding such as the
 * WAN tab's uses it.
 */
package ru.raltaria.snr.cpeconfig.databinding;

import android.view.View;
import android.widget.Button;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.raltaria.snr.cpeconfig.api28.R;

/**
 * The Save/Cancel footer of the settings screens.
 */
public final class DevicePropertiesFooterBinding implements ViewBinding {
    public final View root;
    public final Button saveButton;
    public final Button cancelButton;

    public DevicePropertiesFooterBinding(View root, Button saveButton, Button cancelButton) {
        this.root = root;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    /** Binds the footer's buttons (footer_save_button, footer_cancel_button) inside root. */
    public static DevicePropertiesFooterBinding bind(View root) {
        // findChildViewById searches the descendants of root and yields null for an absent id, so
        // both results are checked before construction.
        Button save = ViewBindings.findChildViewById(root, R.id.footer_save_button);
        Button cancel = ViewBindings.findChildViewById(root, R.id.footer_cancel_button);
        // Only one id is named: when both buttons are missing, save == null selects
        // footer_save_button, so the message names the save button.
        if (save == null || cancel == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(save == null ? R.id.footer_save_button : R.id.footer_cancel_button));
        }
        return new DevicePropertiesFooterBinding(root, save, cancel);
    }
}
