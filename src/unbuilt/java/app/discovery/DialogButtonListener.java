package app.discovery;

import android.view.View;

import app.device.MdnsServiceItem;
import collection.util.Intrinsics;
import databinding.SaveDeviceBinding;
import db.Pair;
import fragment.FragmentResults;
import logging.AppLog;
import text.StringUtils;

/**
 * Action 0 is the cancel button; every other value takes the save path.
 */
public final class DialogButtonListener implements View.OnClickListener {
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
                // Cancelling still posts a result, with success false, so the result listener is
                // called on both paths.
                Pair failure = new Pair("success", false);
                FragmentResults.setFragmentResult(dialog, FragmentResults.bundleOf(failure));
                dialog.n(false, false);
                break;

            /* Save button */
            default:
                SaveDeviceBinding binding = dialog.binding;
                Intrinsics.b(binding);
                // The name is trimmed here just as in updateValidation, so the value sent is the
                // same string that passed the blank and duplicate checks.
                String deviceName = StringUtils.trim(
                        binding.deviceNameEditText.getText().toString()).toString();

                MdnsServiceItem item = dialog.item;
                // item is assigned in onViewCreated; a click before that throws instead of sending
                // a result.
                if (item == null) {
                    Intrinsics.j("item");
                    throw null;
                }

                String logMessage = "Save button clicked - deviceName: '" + deviceName + "', item: " + item.name;
                Intrinsics.e(logMessage, "message");
                AppLog.logger.log("cpeconfig: " + logMessage);

                Pair success = new Pair("success", true);
                Pair result = new Pair("deviceName", deviceName);

                MdnsServiceItem item1 = dialog.item;
                if (item1 == null) {
                    Intrinsics.j("item");
                    throw null;
                }
                Pair command3 = new Pair("item", item1);

                // The result carries the keys "success", "deviceName" and "item", and it is posted
                // before n is called on the dialog.
                FragmentResults.setFragmentResult(dialog, FragmentResults.bundleOf(success, result, command3));
                AppLog.logger.log("cpeconfig: " + "FragmentResult sent successfully");

                dialog.n(false, false);
                break;
        }
    }
}
