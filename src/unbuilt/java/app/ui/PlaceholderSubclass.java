package app.ui;

/**
 * Declares no members; all behaviour comes from TabsHost.
 */
public final class PlaceholderSubclass extends TabsHost {
}
