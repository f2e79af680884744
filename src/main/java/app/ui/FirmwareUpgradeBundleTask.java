/*
 * Runnable for the firmware screen. Kind 0 starts an upgrade: it packs a single device command and
 * the shown firmware texts into a Bundle and passes it to applyChangesAndGo with an empty change
 * list. Any other kind refreshes the firmware state.
 */
package app.ui;

import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;

import ru.raltaria.snr.cpeconfig.FirmwareUpgradeFragment;
import kotlin.collections.CollectionsKt;

public final class FirmwareUpgradeBundleTask implements Runnable {
    /** Selects which firmware step runs. */
    public final int kind;
    public final FirmwareUpgradeFragment fragment;

    public FirmwareUpgradeBundleTask(FirmwareUpgradeFragment firmwareUpgradeFragment, int kind) {
        this.kind = kind;
        this.fragment = firmwareUpgradeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Bundle bundle = new Bundle();
                FirmwareUpgradeFragment firmwareUpgradeFragment = this.fragment;
                String str = (String) firmwareUpgradeFragment.getData().get("PSEUDO_AUTO_UPDATE");
                if (str == null) {
                    // A missing PSEUDO_AUTO_UPDATE is treated as "1".
                    str = "1";
                }
                // "1" picks the fwupdate command; any other value picks a flash write that reads
                // /tmp/fw.bin and is followed by reboot.
                String command = "1".equals(str) ? "fwupdate --update" : "mtd_write -r write /tmp/fw.bin Kernel_RootFS && reboot";
                bundle.putStringArrayList("DO_COMMANDS_KEY", CollectionsKt.arrayListOf(new String[]{command}));
                bundle.putInt("CHANGES_APPLY_TYPE", 7);
                bundle.putBoolean("UPDATE_DATA_DIRECT", false);
                TextView firmwareView = firmwareUpgradeFragment.tvFirmware;
                // String.valueOf of a null CharSequence yields the text "null", so a missing view
                // stores "null" rather than leaving the key out.
                bundle.putString("FIRMWARE_ARG_1", String.valueOf(firmwareView != null ? firmwareView.getText() : null));
                TextView newFirmwareView = firmwareUpgradeFragment.tvNewFirmware;
                bundle.putString("FIRMWARE_ARG_2", String.valueOf(newFirmwareView != null ? newFirmwareView.getText() : null));
                TextView releaseNotesView = firmwareUpgradeFragment.tvReleaseNotes;
                bundle.putString("FIRMWARE_ARG_3", String.valueOf(releaseNotesView != null ? releaseNotesView.getText() : null));
                firmwareUpgradeFragment.applyChangesAndGo(new ArrayList<>(), bundle);
                return;
            default:
                this.fragment.refreshFirmwareState();
                return;
        }
    }
}
