/*
 * Handles the two buttons of SaveDeviceDialog: each sends a fragment result on the dialog and then
 * dismisses it. Cancel sends only success=false, while Save sends success=true together with the
 * trimmed name from the text field and the dialog's item.
 */
package app.discovery;

import android.view.View;

import app.device.MdnsServiceItem;
import databinding.SaveDeviceBinding;
import fragment.FragmentResults;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import timber.log.Timber;

public final class DialogButtonListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 acts as Cancel, and every other value acts as Save
     * (SaveDeviceDialog passes 1).
     */
    public final int action;
    public final SaveDeviceDialog fragment;

    public DialogButtonListener(SaveDeviceDialog saveDeviceDialog, int i) {
        this.action = i;
        this.fragment = saveDeviceDialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        SaveDeviceDialog dialog = this.fragment;
        switch (i) {

            /* Cancel button */
            case 0:
                Pair failure = new Pair("success", false);
                FragmentResults.setFragmentResult(dialog, FragmentResults.bundleOf(failure));
                dialog.dismiss();
                break;

            /* Save button */
            default:
                // Throws if the dialog's view was already destroyed, since onDestroyView sets
                // binding to null.
                SaveDeviceBinding binding = dialog.binding;
                Intrinsics.checkNotNull(binding);
                // Trimmed the same way updateValidation trims it, so '  Office ' is sent as
                // 'Office', the same value that passed the duplicate check.
                String deviceName = StringsKt.trim(
                        binding.deviceNameEditText.getText().toString()).toString();

                MdnsServiceItem item = dialog.item;
                if (item == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("item");
                    throw null;
                }

                String logMessage = "Save button clicked - deviceName: '" + deviceName + "', item: " + item.name;
                Intrinsics.checkNotNullParameter(logMessage, "message");
                Timber.d("cpeconfig: " + logMessage);

                Pair success = new Pair("success", true);
                Pair result = new Pair("deviceName", deviceName);

                MdnsServiceItem item1 = dialog.item;
                if (item1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("item");
                    throw null;
                }
                Pair command3 = new Pair("item", item1);

                // The result is set before dismiss, so it is already posted by the time the dialog
                // goes away.
                FragmentResults.setFragmentResult(dialog, FragmentResults.bundleOf(success, result, command3));
                Timber.d("cpeconfig: " + "FragmentResult sent successfully");

                dialog.dismiss();
                break;
        }
    }
}
