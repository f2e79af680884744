/*
 * Uses the shared WRT VLAN tab base, passing it the value 3.
 */
package app.ui;

import ru.raltaria.snr.cpeconfig.VlanTabCommonWrtFragment;

public final class VlanTabWrt3Fragment extends VlanTabCommonWrtFragment {
    public VlanTabWrt3Fragment() {
        super(3);
    }
}
