package app.ui;

import java.util.Comparator;

/**
 * Both modes cast the two values to String and compare them with the same call, so non-String
 * elements fail the cast.
 */
public final class StringComparator implements Comparator {
    public final int mode;

    public StringComparator(int mode) {
        this.mode = mode;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return com.google.android.gms.internal.measurement.i3_2.n((String) obj, (String) obj2);
            default:
                return com.google.android.gms.internal.measurement.i3_2.n((String) obj, (String) obj2);
        }
    }
}
