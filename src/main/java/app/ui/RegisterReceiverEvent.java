package app.ui;

/**
 * Turns the activity's Wi-Fi state receiver on (true) or off (false).
 */
public final class RegisterReceiverEvent {
    public final boolean register;

    public RegisterReceiverEvent(boolean register) {
        this.register = register;
    }
}
