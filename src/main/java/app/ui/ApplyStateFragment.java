/*
 * Reads the apply arguments from a fragment bundle and, for two apply types, shows a status and
 * starts a ChangesApplyTask on a new thread. Type 1 is the restart path, with a 60000 timeout and
 * a RESTART_TAG key. Type 7 runs the command list from DO_COMMANDS_KEY with a 120000 timeout, and
 * which command strings the list holds decide the status and the target key. Any other type stops
 * once the arguments are read. The timeout and the key map go to the task in Kotlin Ref holders.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import ru.raltaria.snr.cpeconfig.model.ConnectParams;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Ref;
import timber.log.Timber;

public final class ApplyStateFragment extends ApplyArgsFragment {
    @Override
    public final void onArgumentsRead(Bundle bundle) {
        ArrayList<String> stringArrayList = bundle.getStringArrayList("DO_COMMANDS_KEY");
        if (stringArrayList == null) {
            stringArrayList = new ArrayList<>();
        }
        readApplyArguments(bundle);
        Ref.LongRef timeout = new Ref.LongRef();
        timeout.element = 120000L;
        Ref.ObjectRef wrapper = new Ref.ObjectRef();
        int applyType = this.changesApplyType;
        List emptyValue = CollectionsKt.emptyList();
        if (applyType != 1) {
            if (applyType == 7) {
                Timber.d("case SINGLE_COMMAND");
                // An empty command list returns here, so no state is shown and no task starts.
                if (stringArrayList.isEmpty()) {
                    return;
                }
                ApplyStatus applyState = ApplyStatus.APPLYING;
                // Either of the first two command strings selects UPGRADING and the
                // FirmwareUpgradeFragment key. Failing that, the third string selects RESETTING
                // and the ConfigurationFragment key. Otherwise the state stays APPLYING and
                // wrapper.element stays null.
                if (!stringArrayList.contains("fwupdate --update") && !stringArrayList.contains("mtd_write -r write /tmp/fw.bin Kernel_RootFS && reboot")) {
                    if (stringArrayList.contains("fs nvramreset && fs restore && reboot")) {
                        applyState = ApplyStatus.RESETTING;
                        Timber.d("qqq cmds.contains(CMD_RESET_CONFIG)");
                        wrapper.element = MapsKt.mapOf(new Pair("ConfigurationFragment", emptyValue));
                    }
                } else {
                    wrapper.element = MapsKt.mapOf(new Pair("FirmwareUpgradeFragment", emptyValue));
                    applyState = ApplyStatus.UPGRADING;
                }
                showState(applyState);
                ConnectParams connectParams = this.connectParams;
                // Missing connection params or a null context return after the state is already
                // shown, so the screen keeps that state and no task runs.
                if (connectParams == null) {
                    return;
                }
                Context context = getContext();
                if (context == null) {
                    return;
                }
                new Thread(new ChangesApplyTask(this, context, wrapper, connectParams, timeout, 0)).start();
                return;
            }
            return;
        }
        Timber.d("case RESTART_RECONNECT");
        timeout.element = 60000L;
        wrapper.element = MapsKt.mapOf(new Pair("RESTART_TAG", emptyValue));
        showState(ApplyStatus.RESTARTING);
        ConnectParams connectParams2 = this.connectParams;
        if (connectParams2 == null) {
            return;
        }
        Context context2 = getContext();
        if (context2 == null) {
            return;
        }
        new Thread(new ChangesApplyTask(this, context2, wrapper, connectParams2, timeout, 1)).start();
    }
}
