package app.ui;

/**
 * Asks the activity to check the location permission before the wizard.
 */
public final class WizardStep1Event {
}
