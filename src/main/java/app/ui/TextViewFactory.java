/*
 * Supplies the TextViews a ViewSwitcher requests through makeView. Mode 0 makes bold, large,
 * centred purple text, and any other mode makes normal-weight, smaller text in the same colour.
 * Every view is built the same way apart from typeface and size.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.FragmentActivity;

import ru.raltaria.snr.cpeconfig.api28.R;
import androidx.core.content.ContextCompat;

public final class TextViewFactory implements ViewSwitcher.ViewFactory
{
    public final int mode;
    public final FragmentActivity host;
    /**
     * Resources are used only to read text sizes. The host provides the context for the views and
     * the colour lookup.
     */
    public final android.content.res.Resources resources;

    public TextViewFactory(final FragmentActivity hst,
                           final android.content.res.Resources res,
                           final int strategy)
    {
        mode = strategy;
        host = hst;
        resources = res;
    }

    @Override
    public View makeView()
    {
        switch (mode) {
            case 0:
                final TextView txt0 = new TextView(host);
                // ViewSwitcher is a FrameLayout, so its children take FrameLayout parameters and
                // wrap their content.
                txt0.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                txt0.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
                txt0.setGravity(Gravity.CENTER);
                txt0.setTextColor(ContextCompat.getColor(host, R.color.purple));
                // getDimension already returns pixels after ssp scaling, so COMPLEX_UNIT_PX stops
                // the size being scaled a second time.
                txt0.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen._28ssp));
                return txt0;
            // Any mode other than 0, not just 1, gets this smaller _10ssp style.
            default:
                final TextView txt1 = new TextView(host);
                txt1.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                txt1.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                txt1.setGravity(Gravity.CENTER);
                txt1.setTextColor(ContextCompat.getColor(host, R.color.purple));
                txt1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen._10ssp));
                return txt1;
        }
    }
}
