package app.ui;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import ru.raltaria.snr.cpeconfig.model.ConnectParams;

/**
 * Reads the apply arguments and starts a background apply task. Only apply types 1 (restart) and 7
 * (single command) act; any other type returns after reading.
 */
public final class ApplyStateFragment extends ApplyArgsFragment {
    @Override
    public final void onArgumentsRead(Bundle bundle) {
        ArrayList<String> stringArrayList = bundle.getStringArrayList("DO_COMMANDS_KEY");
        if (stringArrayList == null) {
            stringArrayList = new ArrayList<>();
        }
        readApplyArguments(bundle);
        qb.t_2 timeout = new qb.t_2();
        // The default timeout is 120000 ms (two minutes) for single commands. The restart branch
        // lowers it to 60000 ms.
        timeout.b = 120000L;
        qb.u_2 wrapper = new qb.u_2();
        int applyType = this.changesApplyType;
        eb.s_2 emptyValue = eb.s_2.b;
        if (applyType != 1) {
            if (applyType == 7) {
                yd.d_2.a.h("case SINGLE_COMMAND");
                // With no commands there is nothing to apply, so no state is shown and no thread
                // starts.
                if (stringArrayList.isEmpty()) {
                    return;
                }
                ApplyState applyState = ApplyState.APPLYING;
                // Firmware commands win: if both firmware and reset commands are present, the
                // state is UPGRADING. Other commands keep APPLYING and leave the wrapper unset.
                if (!stringArrayList.contains("fwupdate --update") && !stringArrayList.contains("mtd_write -r write /tmp/fw.bin Kernel_RootFS && reboot")) {
                    if (stringArrayList.contains("fs nvramreset && fs restore && reboot")) {
                        applyState = ApplyState.RESETTING;
                        yd.d_2.a.a("qqq cmds.contains(CMD_RESET_CONFIG)");
                        wrapper.b = eb.x_2.N(new db.h_2("ConfigurationFragment", emptyValue));
                    }
                } else {
                    wrapper.b = eb.x_2.N(new db.h_2("FirmwareUpgradeFragment", emptyValue));
                    applyState = ApplyState.UPGRADING;
                }
                showState(applyState);
                ConnectParams connectParams = this.connectParams;
                // The state is already on screen, so a missing connection or detached context
                // leaves it shown without starting a task.
                if (connectParams == null) {
                    return;
                }
                Context context = getContext();
                if (context == null) {
                    return;
                }
                // The task runs on its own thread. Its last argument is 0 here and 1 for restart.
                new Thread(new ChangesApplyTask(this, context, wrapper, connectParams, timeout, 0)).start();
                return;
            }
            return;
        }
        yd.d_2.a.h("case RESTART_RECONNECT");
        timeout.b = 60000L;
        wrapper.b = eb.x_2.N(new db.h_2("RESTART_TAG", emptyValue));
        showState(ApplyState.RESTARTING);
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
