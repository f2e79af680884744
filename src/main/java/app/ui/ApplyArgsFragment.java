/*
 * Fragment base that hands its arguments Bundle to an overridable hook once the view exists. It
 * can also copy restart, port and firmware settings from a Bundle into its fields, most of them
 * inherited from ApplyFragment.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import ru.raltaria.snr.cpeconfig.ApplyFragment;
import kotlin.jvm.internal.Intrinsics;

public class ApplyArgsFragment
        extends ApplyFragment {

    public int changesApplyType;

    public boolean checkMac;

    /**
     * Hook for subclasses; onViewCreated calls it only when getArguments() is non-null, and this
     * default does nothing.
     */
    public void onArgumentsRead(Bundle arguments) {
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Bundle arguments = getArguments();
        if (arguments != null) {
            onArgumentsRead(arguments);
        }
    }

    /**
     * Not called from onViewCreated, and bundle must be non-null. Missing keys fall back to 0,
     * false or an empty string, because Bundle.getString with a default returns that default for
     * an absent key, so the null checks on the results do not fire for absent keys.
     */
    public final void readApplyArguments(Bundle bundle) {
        this.changesApplyType = bundle.getInt("CHANGES_APPLY_TYPE", 0);
        String string = bundle.getString("RESTART_LOGIN_NEW", "");
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        this.login = string;
        String string2 = bundle.getString("RESTART_PASS_NEW", "");
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        this.password = string2;
        String string3 = bundle.getString("BULK_APPLY_PORT_NEW", "");
        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
        this.port = string3;
        this.checkMac = bundle.getBoolean("RESTART_RESET_MAC", false);
        String string4 = bundle.getString("FIRMWARE_ARG_1", "");
        Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
        this.currentFirmware = string4;
        String string5 = bundle.getString("FIRMWARE_ARG_2", "");
        Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
        this.newFirmware = string5;
        String string6 = bundle.getString("FIRMWARE_ARG_3", "");
        Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
        this.releaseNotes = string6;
    }
}
