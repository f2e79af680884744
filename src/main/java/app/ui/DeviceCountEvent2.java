package app.ui;

/**
 * Device counts for the tab badges: wireless and wired (the last tab).
 */
public final class DeviceCountEvent2 {
    public final int primaryCount;
    public final int secondaryCount;

    public DeviceCountEvent2(int primaryCount, int secondaryCount) {
        this.primaryCount = primaryCount;
        this.secondaryCount = secondaryCount;
    }
}
