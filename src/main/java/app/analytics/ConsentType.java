/*
 * Names two consent types; key is each type's Bundle key, and ordered fixes their positions in the
 * settings string.
 */
package app.analytics;

public enum ConsentType {
    AD_STORAGE("ad_storage"),
    ANALYTICS_STORAGE("analytics_storage");

    public static final ConsentType[] ordered;
    public final String key;

    static {
        ordered = new ConsentType[]{ConsentType.AD_STORAGE, ConsentType.ANALYTICS_STORAGE};
    }

    ConsentType(String key) {
        this.key = key;
    }
}
