package app.ui;

/**
 * Posted when reloading the client list failed.
 */
public final class RefreshClientsFailEvent {
}
