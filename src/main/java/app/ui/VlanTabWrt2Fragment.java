/*
 * Uses the shared WRT VLAN tab base, passing it the value 2.
 */
package app.ui;

import ru.raltaria.snr.cpeconfig.VlanTabCommonWrtFragment;

public final class VlanTabWrt2Fragment extends VlanTabCommonWrtFragment {
    public VlanTabWrt2Fragment() {
        super(2);
    }
}
