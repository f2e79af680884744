/*
 * Runnable for the VLAN port tab. Kind 0 disables the save button and clears the updating state.
 * Any other kind validates the pending changes for the current port. If the VLAN id and mode form
 * an allowed pair, it saves them under the port's fragment tag.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import ru.raltaria.snr.cpeconfig.VlanTabCommonWrtFragment;
import ru.raltaria.snr.cpeconfig.api28.R;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import ru.raltaria.snr.cpeconfig.Utilities2KtKt;

public final class VlanSaveAction implements Runnable {
    /** Selects which of the shared actions runs. */
    public final int kind;
    public final VlanTabCommonWrtFragment fragment;

    public VlanSaveAction(VlanTabCommonWrtFragment vlanTabCommonWrtFragment, int kind) {
        this.kind = kind;
        this.fragment = vlanTabCommonWrtFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                VlanTabCommonWrtFragment vlanTabCommonWrtFragment = this.fragment;
                View button = vlanTabCommonWrtFragment.btSave;
                // checkNotNull throws if the save button is not bound, before any state changes.
                Intrinsics.checkNotNull(button);
                button.setEnabled(false);
                vlanTabCommonWrtFragment.setUpdating(false);
                return;
            }
            default: {
                VlanTabCommonWrtFragment vlanFragment = this.fragment;
                // The change list is built once and reused for both lookups and for the save.
                List prepareListOfChanges = vlanFragment.prepareListOfChanges();
                int i = vlanFragment.portIndex;
                // Keys carry the port number; for example, port 2 looks for PSEUDO_VLAN_ID_2 among
                // the prepared changes. A null result sends the check down the mode branch.
                String vlanId = Utilities2KtKt.findChangedValue(prepareListOfChanges, "PSEUDO_VLAN_ID_" + i);
                if (vlanId != null) {
                    // An empty new id skips validation and goes straight to saving.
                    if (vlanId.length() > 0) {
                        // Throws NumberFormatException for a non-numeric id.
                        int parseInt = Integer.parseInt(vlanId);
                        String[] stringArray = vlanFragment.getResources().getStringArray(R.array.vlan_port_wrt_entries);
                        List modes = CollectionsKt.listOf(Arrays.copyOf(stringArray, stringArray.length));
                        MaterialSpinner spinner = vlanFragment.modeSpinner;
                        Intrinsics.checkNotNull(spinner);
                        // The mode is the resource entry at the spinner's selected index; for
                        // example, index 1 takes the second entry. Lowercasing with Locale.ROOT
                        // keeps the result independent of the device locale.
                        Object obj = modes.get(spinner.getSelectedIndex());
                        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                        String lowerCase = ((String) obj).toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                        // A rejected pair posts a notice to the user and returns without saving.
                        if (!vlanFragment.isModeAllowed(new VlanCombination(i, lowerCase, parseInt))) {
                            EventBus bus = EventBus.getDefault();
                            String string = vlanFragment.getString(R.string.invalid_combitaion_vlan_id_mode);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                            bus.post(new NotifyUserEvent(0, string, 28));
                            return;
                        }
                    }
                } else {
                    // Reached only when no id change was found. A mode change other than "lan" is
                    // then checked against the id typed in the field.
                    String vlanMode = Utilities2KtKt.findChangedValue(prepareListOfChanges, "PSEUDO_VLAN_MODE_" + i);
                    if (vlanMode != null && !vlanMode.equals("lan")) {
                        EditText input = vlanFragment.etVlanId;
                        Intrinsics.checkNotNull(input);
                        // 0 is View.VISIBLE; a hidden or empty field skips the check.
                        if (input.getVisibility() == 0) {
                            EditText vlanIdInput = vlanFragment.etVlanId;
                            Intrinsics.checkNotNull(vlanIdInput);
                            CharSequence text = vlanIdInput.getText();
                            Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
                            if (text.length() > 0) {
                                EditText vlanIdField = vlanFragment.etVlanId;
                                Intrinsics.checkNotNull(vlanIdField);
                                int parsedId = Integer.parseInt(vlanIdField.getText().toString());
                                if (!vlanFragment.isModeAllowed(new VlanCombination(i, vlanMode, parsedId))) {
                                    EventBus bus = EventBus.getDefault();
                                    String message = vlanFragment.getString(R.string.invalid_combitaion_vlan_id_mode);
                                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                                    bus.post(new NotifyUserEvent(0, message, 28));
                                    return;
                                }
                            }
                        }
                    }
                }
                String str;
                // Ports 1 to 3 map to VlanTabPortNWrtFragment and port 4 to
                // VlanTabPort4WrtFragment4. Any other index throws after validation has passed, so
                // nothing is saved.
                if (i == 1) {
                    str = "VlanTabPort1WrtFragment";
                } else if (i == 2) {
                    str = "VlanTabPort2WrtFragment";
                } else if (i == 3) {
                    str = "VlanTabPort3WrtFragment";
                } else if (i != 4) {
                    throw new RuntimeException("could not define tag");
                } else {
                    str = "VlanTabPort4WrtFragment4";
                }
                // Passes the full change list, not only the validated values.
                vlanFragment.onSave(str, prepareListOfChanges, 0, null);
                return;
            }
        }
    }
}
