/*
 * Runnable that builds and shows a Material Snackbar anchored to a view, restyled with a condensed
 * font and colours from the app's resources. A line limit is applied only when maxLines is
 * nonzero. An action button is added only when the action text resource is nonzero and a listener
 * is given. It touches views, so it has to run on the UI thread.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.snackbar.SnackbarContentLayout;

import ru.raltaria.snr.cpeconfig.api28.R;
import kotlin.jvm.internal.Intrinsics;
import android.view.ViewGroup;
import androidx.core.content.ContextCompat;
import com.google.android.material.snackbar.Snackbar;

public final class SnackbarTask implements Runnable {
    public final int duration;
    public final int actionTextRes;
    public final String message;
    public final View anchor;
    public final int maxLines;
    public final View.OnClickListener actionListener;

    public SnackbarTask(View anchor, String message, int duration, int maxLines, int actionTextRes, View.OnClickListener listener) {
        this.anchor = anchor;
        this.message = message;
        this.duration = duration;
        this.maxLines = maxLines;
        this.actionTextRes = actionTextRes;
        this.actionListener = listener;
    }

    @Override
    public final void run() {
        String msg = message;
        Intrinsics.checkNotNullParameter(msg, "msg");
        int len = duration;
        if (len == 0) {
            len = 0;
        }
        // Material's Snackbar reads 0 as LENGTH_LONG, -1 as LENGTH_SHORT and -2 as
        // LENGTH_INDEFINITE. Other positive values are taken as milliseconds.
        Snackbar snackbar = Snackbar.make(anchor, msg, len);
        ViewGroup view = (ViewGroup) snackbar.getView();
        
        // The text view is found by the Material library's own id inside the snackbar layout. The
        // text, background and action colours are resolved through the text view's or the anchor's
        // context, so they follow that context's theme.
        TextView textView = view.findViewById(R.id.snackbar_text);
        Typeface typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
        textView.setTypeface(typeface);
        Context context = textView.getContext();
        int textColor = ContextCompat.getColor(context, R.color.labels2);
        textView.setTextColor(textColor);
        
        Context context2 = anchor.getContext();
        int bgColor = ContextCompat.getColor(context2, R.color.frame_content_background);
        view.setBackgroundColor(bgColor);
        
        Context context3 = anchor.getContext();
        int purpleColor = ContextCompat.getColor(context3, R.color.purple);
        // The cast assumes the snackbar view's first child is a SnackbarContentLayout, which holds
        // the action button.
        Button actionView = ((SnackbarContentLayout) view.getChildAt(0)).getActionView();
        actionView.setTextColor(purpleColor);
        
        // A maxLines of 0 keeps the Snackbar's default line limit.
        if (maxLines != 0) {
            textView.setMaxLines(maxLines);
        }
        
        int resId = actionTextRes;
        // If either the resource id is 0 or the listener is null, no action is set at all.
        if (resId != 0) {
            View.OnClickListener listener = actionListener;
            if (listener != null) {
                CharSequence text = snackbar.getContext().getText(resId);
                Button actionBtn = ((SnackbarContentLayout) view.getChildAt(0)).getActionView();
                // If the resource resolves to empty text, the button is hidden and its listener
                // cleared instead of showing a blank, clickable button. setAction keeps the snackbar's
                // action state in step with the visibility.
                if (TextUtils.isEmpty(text)) {
                    actionBtn.setVisibility(View.GONE);
                    actionBtn.setOnClickListener(null);
                    snackbar.setAction(text, null);
                } else {
                    // Both the Snackbar action and the button itself get a ClickDispatcher2 built
                    // with code 1, the snackbar and the caller's listener.
                    snackbar.setAction(text, new ClickDispatcher2(1, snackbar, listener));
                    actionBtn.setVisibility(View.VISIBLE);
                    actionBtn.setText(text);
                    actionBtn.setOnClickListener(new ClickDispatcher2(1, snackbar, listener));
                }
            }
        }
        snackbar.show();
    }
}
