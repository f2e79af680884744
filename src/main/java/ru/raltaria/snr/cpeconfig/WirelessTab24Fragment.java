/*
 * Reuses WirelessUniversalFragment, adding a TAG string and a WirelessTab24Companion; @Keep stops
 * code shrinking from removing or renaming the class.
 */
package ru.raltaria.snr.cpeconfig;

import androidx.annotation.Keep;

import ui.WirelessTab24Companion;
import app.ui.WirelessUniversalFragment;

@Keep
public final class WirelessTab24Fragment extends WirelessUniversalFragment {
  public static final String TAG = "WirelessTab24Fragment";

  public static final WirelessTab24Companion Companion = new WirelessTab24Companion();
}
