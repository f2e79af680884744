/*
 * Chooses, from the apply type in the fragment arguments, which progress state to show and which
 * shell commands to send after the requested ones. It then starts a DelayedRequestTask on a new
 * thread with those two lists and a mode number. The requested commands come from the
 * DO_COMMANDS_KEY string list. The reconnect list is built separately in each branch, so its order
 * is the order in which commands are added there.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import ru.raltaria.snr.cpeconfig.api28.R;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class ApplyRebootFragment extends ApplyArgsFragment {
    @Override // app.ui.ApplyArgsFragment
    public final void onArgumentsRead(Bundle arguments) {
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        ArrayList<String> stringArrayList = arguments.getStringArrayList("DO_COMMANDS_KEY");
        // A missing DO_COMMANDS_KEY gives an empty list rather than null, so the isEmpty checks
        // below never meet null.
        ArrayList doCommands = stringArrayList == null ? new ArrayList() : stringArrayList;
        ArrayList reconnectCommands = new ArrayList();
        // Called before changesApplyType, checkMac, login and password are read below.
        readApplyArguments(arguments);
        int i = this.changesApplyType;
        ApplyStatus applyState = ApplyStatus.RESTARTING;
        // By the log tags, 1 is restart, 2 apply-restart, 3 apply, 4 imitation only and 7 single
        // command; any other value only shows COMPLETED and starts no thread.
        if (i != 1) {
            if (i != 2) {
                ApplyStatus applyState2 = ApplyStatus.APPLYING;
                if (i != 3) {
                    ApplyStatus applyState3 = ApplyStatus.COMPLETED;
                    if (i != 4) {
                        if (i != 7) {
                            Timber.d("default");
                            showState(applyState3);
                            return;
                        }
                        Timber.d("case SINGLE_COMMAND");
                        // With no commands, APPLYING is shown but no thread starts.
                        if (doCommands.isEmpty()) {
                            showState(applyState2);
                            return;
                        }
                        // Firmware-write commands switch the shown state to UPGRADING. The reset
                        // command keeps APPLYING, but its subtitle is set before showState is
                        // called.
                        if (doCommands.contains("fwupdate --update") || doCommands.contains("mtd_write -r write /tmp/fw.bin Kernel_RootFS && reboot")) {
                            showState(ApplyStatus.UPGRADING);
                        } else if (doCommands.contains("fs nvramreset && fs restore && reboot")) {
                            String string = context.getString(R.string.resetting_configuration);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                            this.subtitle = string;
                            showState(applyState2);
                        } else {
                            showState(applyState2);
                        }
                        new Thread(new DelayedRequestTask(this, context, doCommands, reconnectCommands, 3)).start();
                        return;
                    }
                    Timber.d("case IMITATION_ONLY");
                    showState(applyState3);
                    return;
                }
                Timber.d("case APPLY_RECONNECT");
                showState(applyState2);
                // Empty commands stop here after APPLYING is shown. Otherwise control leaves this
                // branch and reaches the mode 2 thread start further down.
                if (doCommands.isEmpty()) {
                    return;
                }
                if (this.checkMac) {
                    reconnectCommands.add("nvram_set CHECKMAC NO");
                }
                // Example: with login and password both empty, only "st apply" is sent. If either
                // one is non-empty, "service pass start" is prefixed in the same command.
                if (this.login.length() <= 0 && this.password.length() <= 0) {
                    reconnectCommands.add("st apply");
                } else {
                    reconnectCommands.add("service pass start && st apply");
                }
            } else {
                Timber.d("case APPLY_RESTART_RECONNECT");
                showState(applyState);
                if (doCommands.isEmpty()) {
                    return;
                }
                if (this.checkMac) {
                    reconnectCommands.add("nvram_set CHECKMAC NO");
                }
                // With both empty there is one reconnect command, "fs save && reboot". Otherwise
                // "service pass start && st apply" runs before it as a separate entry.
                if (this.login.length() <= 0 && this.password.length() <= 0) {
                    reconnectCommands.add("fs save && reboot");
                } else {
                    reconnectCommands.add("service pass start && st apply");
                    reconnectCommands.add("fs save && reboot");
                }
                new Thread(new DelayedRequestTask(this, context, doCommands, reconnectCommands, 1)).start();
                return;
            }
            new Thread(new DelayedRequestTask(this, context, doCommands, reconnectCommands, 2)).start();
            return;
        }
        Timber.d("case RESTART_RECONNECT");
        showState(applyState);
        // This branch has no empty check, so "reboot" is queued even when no commands were passed
        // in.
        reconnectCommands.add("reboot");
        new Thread(new DelayedRequestTask(this, context, doCommands, reconnectCommands, 0)).start();
    }
}
