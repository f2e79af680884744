/*
 * Comparator that orders two String values by natural order through Kotlin compareValues, which
 * places null before any non-null string. The mode does not change the result, and a value that is
 * not a String throws ClassCastException.
 */
package app.ui;

import java.util.Comparator;

public final class StringComparator implements Comparator {
    public final int mode;

    public StringComparator(int mode) {
        this.mode = mode;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return kotlin.comparisons.ComparisonsKt.compareValues((String) obj, (String) obj2);
            default:
                return kotlin.comparisons.ComparisonsKt.compareValues((String) obj, (String) obj2);
        }
    }
}
