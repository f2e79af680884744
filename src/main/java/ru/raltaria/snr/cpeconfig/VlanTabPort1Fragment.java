/*
 * Port 1 VLAN tab: reuses VlanTabCommonFragment, adding a TAG string and an EmptyMarker companion.
 */
package ru.raltaria.snr.cpeconfig;

import app.ui.EmptyMarker;

public final class VlanTabPort1Fragment extends VlanTabCommonFragment {
  public static final String TAG = "VlanTabPort1Fragment";

  public static final EmptyMarker Companion = new EmptyMarker();
}
