package app.ui;

/**
 * Asks the activity to offer the feedback chat.
 */
public final class AskTelegramEvent {
}
