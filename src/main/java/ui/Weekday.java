package ui;

/**
 * Days of the access-control schedule. Entry 0 has no bit; the days follow from Monday, bit 0.
 */
public enum Weekday {
    NONE(0),
    MONDAY(1),
    TUESDAY(2),
    WEDNESDAY(4),
    THURSDAY(8),
    FRIDAY(16),
    SATURDAY(32),
    SUNDAY(64);

    public final int mask;

    Weekday(int mask) {
        this.mask = mask;
    }
}
