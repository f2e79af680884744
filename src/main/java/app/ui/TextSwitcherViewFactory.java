/*
 * Supplies the child views a ViewSwitcher asks for in ForkWizardFragment: each call makes a new
 * single-line TextView that fills its parent, is centered and scrolls overlong text as a marquee.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import ru.raltaria.snr.cpeconfig.api28.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

public final class TextSwitcherViewFactory implements ViewSwitcher.ViewFactory {
    public final ForkWizardFragment owner;

    public TextSwitcherViewFactory(ForkWizardFragment forkWizardFragment) {
        this.owner = forkWizardFragment;
    }

    @Override // android.widget.ViewSwitcher.ViewFactory
    public final View makeView() {
        // Needs the fragment to be attached, since requireContext throws otherwise.
        Context context = this.owner.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        TextView textView = new TextView(context);
        // -1 is MATCH_PARENT, style 0 is NORMAL and gravity 17 is CENTER.
        textView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        textView.setTypeface(Typeface.create("sans-serif", 0));
        textView.setGravity(17);
        if (Build.VERSION.SDK_INT >= 23) {
            // setBreakStrategy exists only from API 23, hence the version check.
            textView.setBreakStrategy(0);
        }
        textView.setTextColor(ContextCompat.getColor(context, R.color.purple));
        textView.setTextSize(16.0f);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setHorizontallyScrolling(true);
        textView.setSingleLine(true);
        textView.setMarqueeRepeatLimit(1);
        // A marquee only runs on a selected view, so this starts it; with a repeat limit of 1 it
        // scrolls once, and the padding is in raw pixels.
        textView.setSelected(true);
        textView.setPadding(24, 0, 24, 0);
        return textView;
    }
}
