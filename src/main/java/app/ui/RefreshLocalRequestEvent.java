package app.ui;

/**
 * Posted when the data requested for a single screen has arrived.
 */
public final class RefreshLocalRequestEvent {
}
