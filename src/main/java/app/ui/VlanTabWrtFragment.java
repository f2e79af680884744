/*
 * Fragment that is a VlanTabCommonWrtFragment built with the fixed code 4.
 */
package app.ui;

import ru.raltaria.snr.cpeconfig.VlanTabCommonWrtFragment;

public final class VlanTabWrtFragment extends VlanTabCommonWrtFragment {
    public VlanTabWrtFragment() {
        super(4);
    }
}
