/*
 * Thin BrowseButton subclass for layout inflation; it adds only a null check on the context, made
 * after the parent constructor has run.
 */
package ru.raltaria.snr.cpeconfig;

import android.content.Context;
import android.util.AttributeSet;

import loader.BrowseButton;
import kotlin.jvm.internal.Intrinsics;


public final class MySpinner extends BrowseButton
{
  public MySpinner(Context ctx, AttributeSet attributeSet) {
    super(ctx, attributeSet);
    Intrinsics.checkNotNull(ctx);
  }
}
