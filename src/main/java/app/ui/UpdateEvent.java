package app.ui;

/**
 * Posted by RequestStepHandler kinds 1 to 4.
 */
public final class UpdateEvent {
}
