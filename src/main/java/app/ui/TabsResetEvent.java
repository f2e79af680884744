package app.ui;

/**
 * Posted when the entry tabs go back to the first one.
 */
public final class TabsResetEvent {
}
