package app.ui;

/**
 * Asks the activity to finish.
 */
public final class ExitEvent {
    public final String message;

    public ExitEvent(String message) {
        this.message = message;
    }
}
