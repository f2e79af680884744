package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;




/**
 * Wraps a view-model flush as an Function0; invoke always returns Unit.
 */
public final class ConfigFlushAction implements Function0 {
    public final int mode;
    public final SavedDevicesFragment fragment;

    public ConfigFlushAction(SavedDevicesFragment savedDevicesFragment, int mode) {
        this.mode = mode;
        this.fragment = savedDevicesFragment;
    }

    @Override // callbacks.Action
    public final Object invoke() {
        // Both modes do the same work, retrying the saved-connection check, so the mode changes nothing
        // here.
        switch (this.mode) {
            case 0:
                SavedDevicesFragment savedDevicesFragment = this.fragment;
                KProperty[] properties = SavedDevicesFragment.bindingProperties;
                savedDevicesFragment.getViewModel().connectToSaved();
                break;
            default:
                SavedDevicesFragment fragmentToFlush = this.fragment;
                KProperty[] propertiesAgain = SavedDevicesFragment.bindingProperties;
                fragmentToFlush.getViewModel().connectToSaved();
                break;
        }
        return Unit.INSTANCE;
    }
}
