/*
 * Runnable that writes log text into a syslog fragment's TextView, with the mode choosing the
 * entry. Mode 0 shows the first list entry. Any other mode shows the second entry, or an empty
 * string when the list has fewer than two, and then scrolls the log to its end.
 */
package app.ui;

import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;

import ru.raltaria.snr.cpeconfig.SyslogTabLogFragment;

public final class LogTextUpdater implements Runnable {
    public final int mode;
    public final SyslogTabLogFragment fragment;
    public final ArrayList lines;

    public LogTextUpdater(SyslogTabLogFragment fragment, ArrayList lines, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.lines = lines;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                TextView textView = this.fragment.tvLog;
                if (textView != null) {
                    // Assumes the list is non-empty; an empty list throws
                    // IndexOutOfBoundsException here.
                    textView.setText((CharSequence) lines.get(0));
                    return;
                }
                return;
            default:
                SyslogTabLogFragment fragment = this.fragment;
                TextView textView2 = fragment.tvLog;
                if (textView2 != null) {
                    ArrayList arrayList = lines;
                    textView2.setText(arrayList.size() > 1 ? (CharSequence) arrayList.get(1) : "");
                }
                NestedScrollView nestedScrollView = fragment.svScroll;
                if (nestedScrollView != null) {
                    // Scrolling to the first child's full height reaches the bottom of the log.
                    // This needs the scroll view to have a child, and it runs even when tvLog is
                    // null.
                    nestedScrollView.smoothScrollTo(0, nestedScrollView.getChildAt(0).getHeight());
                    return;
                }
                return;
        }
    }
}
