package app.ui;

/**
 * Posted when the data requested for a tab screen has arrived.
 */
public final class RefreshTabEvent {
}
