package app.ui;

/**
 * Posted after a successful login.
 */
public final class ConnectEvent {
}
