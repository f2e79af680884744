/*
 * Reuses WirelessUniversalFragment, adding a TAG string and an UnusedHolder companion; @Keep stops
 * shrinking from removing or renaming it.
 */
package ru.raltaria.snr.cpeconfig;

import androidx.annotation.Keep;

import app.ui.UnusedHolder;
import app.ui.WirelessUniversalFragment;

@Keep
public final class WirelessTab5Fragment extends WirelessUniversalFragment {
  public static final String TAG = "WirelessTab5Fragment";

  public static final UnusedHolder Companion = new UnusedHolder();
}
