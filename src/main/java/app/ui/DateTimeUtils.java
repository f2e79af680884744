/*
 * Holds shared US-locale SimpleDateFormat instances and small helpers that format dates and pad
 * time strings. Formatting runs inside synchronized blocks: formatTimeIn locks the INSTANCE
 * singleton and formatDateTime locks its receiver.
 */
package app.ui;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.support.SupportUtils;
import kotlin.collections.CollectionsKt;
import timber.log.Timber;

public final class DateTimeUtils {
    public static final DateTimeUtils INSTANCE;
    public static final SimpleDateFormat dateFormat;
    public static final SimpleDateFormat dateTimeFormat;
    public static final SimpleDateFormat timeFormat;

    static {
        DateTimeUtils dateTimeUtils = new DateTimeUtils();
        INSTANCE = dateTimeUtils;
        Locale locale = Locale.US;
        // Locale.US keeps digits and separators independent of the device locale.
        timeFormat = new SimpleDateFormat("HH:mm:ss", locale);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm", locale);
    }

    public static String formatTimeIn(String tz, Date date) {
        // The zone id is resolved on each call, and the chosen zone is then set on the shared
        // dateFormat, where it remains after the call returns.
        TimeZone timeZone = TimeZone.getTimeZone(tz);
        if (timeZone == null) {
            timeZone = null;
        }
        if (timeZone == null) {
            Timber.w("null timezone");
            return "";
        }
        String formatted;
        // The shared formatters are not thread-safe
        synchronized (INSTANCE) {
            SimpleDateFormat simpleDateFormat = dateFormat;
            simpleDateFormat.setTimeZone(timeZone);
            formatted = simpleDateFormat.format(date);
        }
        return formatted;
    }

    // Appends missing ":00" parts to an hour or hour:minute value
    public static String normalizeTime(String str) {
        Collection parts;
        Pattern pattern = Pattern.compile(":");
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            ArrayList arrayList = new ArrayList(10);
            int start = 0;
            do {
                // Splits on every colon by hand and keeps empty pieces, so "7:" gives the parts
                // "7" and "".
                arrayList.add(str.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            arrayList.add(str.subSequence(start, str.length()).toString());
            parts = arrayList;
        } else {
            parts = CollectionsKt.listOf(str.toString());
        }
        String[] strArr = (String[]) parts.toArray(new String[0]);
        int length = strArr.length;
        // One part, such as "7", gets ":00:00", and two parts, such as "07:30", become "07:30:00".
        // Three or more, such as "07:30:15", come back unchanged.
        return length != 1 ? length != 2 ? str : strArr[0] + ":" + strArr[1] + ":00" : SupportUtils.concat(strArr[0], ":00:00");
    }

    public final String formatDateTime(Date date) {
        String str;
        synchronized (this) {
            str = dateTimeFormat.format(date);
        }
        return str;
    }
}
