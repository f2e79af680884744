package app.ui;

/**
 * Closes the credentials dialog.
 */
public final class CloseFragmentEvent {
}
