/*
 * Plain EditText subclass that adds no behaviour; its constructor only forwards the context and
 * XML attributes so layouts can inflate it.
 */
package ru.raltaria.snr.cpeconfig;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public final class MyEditText extends EditText 
{
  public MyEditText(Context ctx, AttributeSet attrs)
  {
    super(ctx, attrs);
  }
}
