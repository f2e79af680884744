package app.ui;

import lang.Unit;

import callbacks.Action;

import functions.FlowArray;

/**
 * Wraps a view-model flush as an Action; invoke always returns Unit.
 */
public final class ConfigFlushAction implements Action {
    public final int mode;
    public final SavedDevicesFragment fragment;

    public ConfigFlushAction(SavedDevicesFragment savedDevicesFragment, int mode) {
        this.mode = mode;
        this.fragment = savedDevicesFragment;
    }

    @Override // callbacks.Action
    public final Object invoke() {
        // Both modes do the same work, flushing the view model, so the mode value changes nothing
        // here.
        switch (this.mode) {
            case 0:
                SavedDevicesFragment savedDevicesFragment = this.fragment;
                FlowArray[] properties = SavedDevicesFragment.bindingProperties;
                savedDevicesFragment.getViewModel().flush();
                break;
            default:
                SavedDevicesFragment fragmentToFlush = this.fragment;
                FlowArray[] propertiesAgain = SavedDevicesFragment.bindingProperties;
                fragmentToFlush.getViewModel().flush();
                break;
        }
        return Unit.INSTANCE;
    }
}
