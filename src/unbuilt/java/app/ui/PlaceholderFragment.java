package app.ui;

/**
 * Adds nothing to TabsHost; all behaviour comes from the parent class.
 */
public final class PlaceholderFragment extends TabsHost {
}
