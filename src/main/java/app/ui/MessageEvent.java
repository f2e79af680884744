package app.ui;

/**
 * Text of the ticker snackbar; null dismisses it.
 */
public final class MessageEvent {
    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
