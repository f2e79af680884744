/*
 * An immutable pair of id and priority with value equality: equals and hashCode both use exactly
 * these two ints. describe builds a display line with the localized priority label from resources,
 * while toString uses a fixed English label.
 */
package app.ui;

import android.content.Context;

import java.util.Arrays;
import java.util.Locale;

import ru.raltaria.snr.cpeconfig.api28.R;

public final class PriorityEntry {
    public final int id;
    public final int priority;

    public PriorityEntry(int id, int priority) {
        super();
        this.id = id;
        this.priority = priority;
    }

    public final String describe(Context context) {
        Locale locale = Locale.US;
        Object[] args = new Object[3];
        args[0] = id;
        args[1] = context.getString(R.string.priority);
        args[2] = priority;

        // Locale.US keeps the numbers in ASCII digits whatever the device locale. For example, id
        // 3 and priority 7 give "ID: 3", a tab, the label, then ": 7".
        return String.format(locale, "ID: %d\t%s: %d", Arrays.copyOf(args, 3));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PriorityEntry)) {
            return false;
        } else {
            PriorityEntry entry = (PriorityEntry) other;
            if (this.id != entry.id) {
                return false;
            } else {
                return this.priority == entry.priority;
            }
        }
    }

    @Override
    public final int hashCode() {
        // The hash is 31 × id + priority, so (2, 5) hashes to 67. Different pairs can share a
        // hash, such as (0, 31) and (1, 0), which both give 31.
        return this.id * 31 + this.priority;
    }

    @Override
    public final String toString() {
        Locale locale = Locale.US;
        Object[] args = new Object[2];
        args[0] = id;
        args[1] = priority;
        return String.format(locale, "ID: %d\tPriority: %d", Arrays.copyOf(args, 2));
    }
}
