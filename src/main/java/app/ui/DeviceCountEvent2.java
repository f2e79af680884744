package app.ui;

/**
 * Device counts for the tab badges: main network and guest network.
 */
public final class DeviceCountEvent2 {
    public final int primaryCount;
    public final int secondaryCount;

    public DeviceCountEvent2(int primaryCount, int secondaryCount) {
        this.primaryCount = primaryCount;
        this.secondaryCount = secondaryCount;
    }
}
