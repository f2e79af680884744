/*
 * Handles dialog button clicks in one of two ways, chosen by mode. Mode 0 turns an array of
 * checked weekday flags into a mask on an AccessControlPropertiesFragment, shows the day names and
 * refreshes visibility. Any other mode runs one of two Kotlin callbacks, depending on the button.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import ru.raltaria.snr.cpeconfig.AccessControlPropertiesFragment;
import ui.Weekday;
import kotlin.jvm.functions.Function0;

/**
 * Class to parametrize DialogInterface.OnClickListener handlers
 */
public final class DialogClickListener implements DialogInterface.OnClickListener
{
    /**
     * The mode decides how first and second are cast in onClick, so the constructor arguments must
     * match it.
     */
    public final int mode;
    public final Object first;
    public final Object second;

    public DialogClickListener(final int strategy,
                               final Object shipped1,
                               final Object shipped2)
    {
        mode = strategy;
        first = shipped1;
        second = shipped2;
    }

    @Override
    public void onClick(final DialogInterface dialog,
                        final int id)
    {
        switch (mode) {
            case 0:
                AccessControlPropertiesFragment static_this = (AccessControlPropertiesFragment)first;
                boolean[] accessWeekdays = (boolean[])second;
                int aggregator = 0;
                int k = 0;
                for (final boolean w : accessWeekdays) {
                    if (w) {
                        // Index k maps to Weekday ordinal k + 1, so ordinal 0 is never used.
                        // Checked entries 0 and 2 add the masks of values()[1] and values()[3].
                        // The array must be shorter than values().
                        final Weekday wd = Weekday.values()[k + 1];
                        aggregator += wd.mask;
                    }
                    k++;
                }
                static_this.weekdayMask = aggregator;
                if (static_this.etDowDlg != null) {
                    final Context ctx = static_this.getContext();
                    // Without a context, the text is set to null rather than to day names.
                    static_this.etDowDlg.setText(ctx != null ? CpeHelper.getDayNames(ctx, static_this.weekdayMask) : null);
                }
                static_this.setVisibility();
                break;
            default:
                final Function0 okAction = (Function0)first;
                final Function0 cancelAction = (Function0)second;
                // Only the positive and negative buttons act. A neutral button or a list item id
                // does nothing.
                switch (id) {
                    case DialogInterface.BUTTON_POSITIVE:
                        okAction.invoke();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        cancelAction.invoke();
                        break;
                }
        }
    }
}
