package app.ui;

/**
 * Posted when the client list has been reloaded.
 */
public final class RefreshClientsEvent {
}
