/*
 * Carries one of two actions on MiscFragment: type 0 resets the save state, any other type builds
 * and saves the misc settings. The save path takes the change list, adds extra bulk-apply
 * parameters for a changed management port and for turning remote management off, prepares
 * metadata and hands everything to onSave.
 */
package app.ui;

import android.view.View;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import ru.raltaria.snr.cpeconfig.ChangedItem;
import ru.raltaria.snr.cpeconfig.MiscFragment;
import ru.raltaria.snr.cpeconfig.api28.R;
import ru.raltaria.snr.cpeconfig.Utilities2KtKt;

public final class MiscSaveRunnable implements Runnable {

    public final int type;

    public final MiscFragment fragment;

    public MiscSaveRunnable(MiscFragment miscFragment, int type) {
        this.type = type;
        this.fragment = miscFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        MiscFragment miscFragment = this.fragment;
        switch (type) {
            case 0:
                View view = miscFragment.btSave;
                // A missing save button throws here rather than being skipped.
                Intrinsics.checkNotNull(view);
                view.setEnabled(false);
                miscFragment.setUpdating(false);
                break;
            default:
                List<ChangedItem> listPrepareListOfChanges = miscFragment.prepareListOfChanges();
                // Extra parameters for onSave; it stays empty when no port change or warning
                // applies.
                Map<String, String> mapNewMutableMap = new LinkedHashMap<>();
                // The port key depends on isOpenWrt(): OpenWrt uses the RemoteManagementPort
                // change, others the RemoteSSHPort change, and either value goes under the same
                // key BULK_APPLY_PORT_NEW.
                if (miscFragment.isOpenWrt()) {
                    String changeValue = Utilities2KtKt.findChangedValue(listPrepareListOfChanges, "RemoteManagementPort");
                    if (changeValue != null) {
                        mapNewMutableMap.put("BULK_APPLY_PORT_NEW", changeValue);
                    }
                } else {
                    String changeValue2 = Utilities2KtKt.findChangedValue(listPrepareListOfChanges, "RemoteSSHPort");
                    if (changeValue2 != null) {
                        mapNewMutableMap.put("BULK_APPLY_PORT_NEW", changeValue2);
                    }
                }
                // The SSH warning applies only when not OpenWrt and the HTTP warning only on
                // OpenWrt, each when its spinner is at index 0, so as long as isOpenWrt() answers
                // the same both times at most one BULK_APPLY_WARNING is set.
                if (Utilities2KtKt.hasChangedKey(listPrepareListOfChanges, "RemoteSSH")) {
                    MaterialSpinner materialSpinner = miscFragment.sshRemoteMgmtSpinner;
                    Intrinsics.checkNotNull(materialSpinner);
                    if (materialSpinner.getSelectedIndex() == 0 && !miscFragment.isOpenWrt()) {
                        mapNewMutableMap.put("BULK_APPLY_WARNING", miscFragment.getString(R.string.remote_mgmt_off_warning, "SSH"));
                    }
                }
                if (Utilities2KtKt.hasChangedKey(listPrepareListOfChanges, "RemoteManagement")) {
                    MaterialSpinner materialSpinner2 = miscFragment.remoteMgmtSpinner;
                    Intrinsics.checkNotNull(materialSpinner2);
                    if (materialSpinner2.getSelectedIndex() == 0 && miscFragment.isOpenWrt()) {
                        mapNewMutableMap.put("BULK_APPLY_WARNING", miscFragment.getString(R.string.remote_mgmt_off_warning, "HTTP"));
                    }
                }
                // Metadata is prepared from the same list before onSave receives it.
                miscFragment.prepareMetas(listPrepareListOfChanges);
                miscFragment.onSave("MiscFragment", listPrepareListOfChanges, 1280, mapNewMutableMap);
                break;
        }
    }
}
