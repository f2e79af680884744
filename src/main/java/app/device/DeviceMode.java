/*
 * Common Parcelable base type extended by the device mode variants.
 */
package app.device;

import android.os.Parcelable;

public abstract class DeviceMode implements Parcelable {}
