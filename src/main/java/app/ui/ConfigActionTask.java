/*
 * Runnable that performs one of three actions on a ConfigurationFragment, picked by a code given
 * at construction: sending a command through the fragment's apply path, resetting the file
 * spinner, or opening it.
 */
package app.ui;

import android.os.Bundle;

import java.util.ArrayList;

import ru.raltaria.snr.cpeconfig.ConfigurationFragment;
import ru.raltaria.snr.cpeconfig.NDSpinner;
import kotlin.collections.CollectionsKt;

public final class ConfigActionTask implements Runnable {
    public final int type;
    public final ConfigurationFragment fragment;

    public ConfigActionTask(ConfigurationFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int type = this.type;
        ConfigurationFragment fragment = this.fragment;
        if (type == 0) {
            Bundle bundle = new Bundle();
            // The bundle carries a single command string, apply type 7 and a false direct-update
            // flag. The change list passed with it is empty.
            bundle.putStringArrayList("DO_COMMANDS_KEY", CollectionsKt.arrayListOf(new String[]{"fs nvramreset && fs restore && reboot"}));
            bundle.putInt("CHANGES_APPLY_TYPE", 7);
            bundle.putBoolean("UPDATE_DATA_DIRECT", false);
            ArrayList arrayList = new ArrayList();
            fragment.applyChangesAndGo(arrayList, bundle);
            return;
        }
        if (type == 1) {
            // The spinner field may be null, for example before the view is bound. Both spinner
            // branches then do nothing. Code 1 selects the first entry, and any other code besides
            // 0 opens the spinner.
            NDSpinner nDSpinner = fragment.filePicker;
            if (nDSpinner != null) {
                nDSpinner.setSelection(0);
                return;
            }
            return;
        }
        NDSpinner spinner = fragment.filePicker;
        if (spinner != null) {
            spinner.performClick();
        }
    }
}
