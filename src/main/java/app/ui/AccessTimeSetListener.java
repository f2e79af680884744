/*
 * Time picker callback that writes the chosen hour and minute into a Calendar it shares with its
 * creator. It then formats the time as text and puts it in the fragment's start or stop field, and
 * has the fragment refresh its visibility. The Calendar is changed in place, so its date part and
 * any other fields already set stay as they were.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ru.raltaria.snr.cpeconfig.AccessControlPropertiesFragment;

public final class AccessTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final Calendar calendar;
    public final boolean isStart;
    public final AccessControlPropertiesFragment fragment;

    public AccessTimeSetListener(Calendar calendar, boolean isStart, AccessControlPropertiesFragment fragment) {
        this.calendar = calendar;
        this.isStart = isStart;
        this.fragment = fragment;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        final Calendar calendar = this.calendar;
        final int hourOfDay2 = hourOfDay;
        // Calendar field 11 is HOUR_OF_DAY, so the picker's 24-hour value is stored unchanged.
        final int field = 11;
        calendar.set(field, hourOfDay2);

        final Calendar calendar2 = this.calendar;
        final int minute2 = minute;
        // Field 12 is MINUTE; seconds and milliseconds already in the Calendar are left alone.
        final int field3 = 12;
        calendar2.set(field3, minute2);

        // Seconds are always written as a literal 00, and Locale.US keeps the digits ASCII; 9:05
        // becomes "09:05:00".
        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:00", Locale.US);
        final Calendar calendar3 = this.calendar;
        final Date date = calendar3.getTime();
        final String formatted = sdf.format(date);
        if (this.isStart) {
            TextView textView = this.fragment.etStart;
            if (textView != null) {
                textView.setText(formatted);
            }
        } else {
            TextView textView = this.fragment.etStop;
            if (textView != null) {
                textView.setText(formatted);
            }
        }

        // Runs for both fields, even when the text view was null.
        this.fragment.setVisibility();
    }
}
