package app.ui;

/**
 * Posted after the app language was switched, so screens reload their texts.
 */
public final class LanguageChangedEvent {
}
