/*
 * Debounced click listener that forwards DevicePropertiesFragment clicks either to its general
 * onClick handler or to its popup-menu handler.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.DevicePropertiesFragment;
import butterknife.internal.DebouncingOnClickListener;

public final class DevicePropertiesClickListener extends DebouncingOnClickListener {
    public final int type;
    public final DevicePropertiesFragment fragment;

    public DevicePropertiesClickListener(DevicePropertiesFragment devicePropertiesFragment, int i) {
        super();
        this.type = i;
        this.fragment = devicePropertiesFragment;
    }

    @Override
    public final void doClick(View view) {
        int i = this.type;
        DevicePropertiesFragment devicePropertiesFragment = this.fragment;
        // Only code 2 opens the popup menu, and it passes no view. Codes 0 and 1, and any other
        // value, pass the clicked view to onClick.
        switch (i) {
            case 0:
                devicePropertiesFragment.onClick(view);
                return;
            case 1:
                devicePropertiesFragment.onClick(view);
                return;
            case 2:
                devicePropertiesFragment.onClickPopupMenu();
                return;
            default:
                devicePropertiesFragment.onClick(view);
                return;
        }
    }
}
