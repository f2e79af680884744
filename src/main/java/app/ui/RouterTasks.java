package app.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.ImageView;

import app.network.mac.CpeRequestHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import ru.raltaria.snr.cpeconfig.ApplyFragment;
import ru.raltaria.snr.cpeconfig.FirmwareUpgradeFragment;
import ru.raltaria.snr.cpeconfig.api28.R;

/**
 * Kind 1 (on the UI thread): an apply failed, so the apply screen shows the failure and the error.
 * Kind 3 (on a worker thread): the firmware screen's check for a new firmware; the router is asked
 * (OpenWrt: the fwupdate check request; the other firmware: "fwupdate --check" over SSH), then the
 * screen shows the result, or the router's error.
 */
public final class RouterTasks implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public RouterTasks(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                ApplyFragment fragment = (ApplyFragment) this.first;
                fragment.showState(ApplyStatus.FAILED);
                EventBus.getDefault().post(new ShowErrDlgEvent((ErrorInfo) this.third, false));
                return;
            }
            default: {
                FirmwareUpgradeFragment fragment = (FirmwareUpgradeFragment) this.first;
                Context context = (Context) this.second;
                ImageView progress = fragment.ivProgress;
                ObjectAnimator[] animator = new ObjectAnimator[1];
                if (progress != null) {
                    progress.post(() -> {
                        progress.setVisibility(ImageView.VISIBLE);
                        animator[0] = ViewAnimations.startRotation(progress);
                    });
                }
                Map<String, String> result = new HashMap<>();
                ErrorInfo error = fragment.isOpenWrt()
                        ? CpeHelper.loadPrefix(context, fragment.getConnectParams(), new CpeRequestHandler(5), result)
                        : checkOverSsh(context, fragment, result);
                fragment.getData().putAll(result);
                // A missing PSEUDO_FU_ERR_CODE counts as no error; any other value than "0" does.
                String code = fragment.getData().get("PSEUDO_FU_ERR_CODE");
                boolean noError = error == null && (code == null || code.equals("0"));
                String label = context.getString(noError && "1".equals(fragment.getData().get("PSEUDO_NEED_UPDATE")) ? R.string.upgrade : R.string.check_for_updates);
                if (progress != null) {
                    progress.post(() -> {
                        if (animator[0] != null) {
                            new FirmwareUpgradeResetTask(animator[0], progress, fragment, label, 3).run();
                        }
                        if (noError) {
                            fragment.refreshFirmwareState();
                        } else {
                            String message = error != null ? error.message : fragment.getData().get("PSEUDO_FU_ERR_MSG");
                            EventBus.getDefault().post(new ShowErrDlgEvent(new ErrorInfo(error != null ? error.code : 0, message == null ? "" : message), false));
                        }
                    });
                }
            }
        }
    }

    /**
     * The other firmware's update tool: "fwupdate --check" prints new_firmware (empty when the
     * firmware is current), release_notes and auto_update as key=value lines, kept as PSEUDO_*.
     */
    private static ErrorInfo checkOverSsh(Context context, FirmwareUpgradeFragment fragment, Map<String, String> result) {
        String ssid = fragment.getSsid() != null ? fragment.getSsid() : "";
        ArrayList<String> out = new ArrayList<>();
        String message = DeviceListHelper.Companion.getConnectLock().runAndCollect(context, CpeHelper.getSavedLogin(context, ssid),
                CpeHelper.getSavedPassword(context, ssid), fragment.getCpHost(), fragment.getPort(), Collections.singletonList("fwupdate --check"), out);
        if (!message.isEmpty()) {
            return new ErrorInfo(DeviceListHelper.Companion.errorCode(message), message);
        }
        for (String line : out.get(0).split("\n")) {
            int equals = line.indexOf('=');
            if (equals > 0) {
                result.put("PSEUDO_" + line.substring(0, equals).toUpperCase(Locale.ROOT), line.substring(equals + 1));
            }
        }
        return null;
    }
}
