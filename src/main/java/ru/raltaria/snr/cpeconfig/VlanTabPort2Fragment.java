/*
 * Port 2 VLAN tab: reuses VlanTabCommonFragment, adding a TAG string and a VlanTabPort2Companion
 * instance.
 */
package ru.raltaria.snr.cpeconfig;

import ui.VlanTabPort2Companion;

public final class VlanTabPort2Fragment extends VlanTabCommonFragment {
  public static final String TAG = "VlanTabPort2Fragment";

  public static final VlanTabPort2Companion Companion = new VlanTabPort2Companion();
}
