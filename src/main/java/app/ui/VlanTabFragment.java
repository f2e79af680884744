/*
 * VLAN tab fragment that passes the fixed argument 1 to its parent.
 */
package app.ui;

import ru.raltaria.snr.cpeconfig.VlanTabCommonWrtFragment;

public final class VlanTabFragment extends VlanTabCommonWrtFragment {
    public VlanTabFragment() {
        super(1);
    }
}
