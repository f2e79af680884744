/*
 * Seven constants for upgrade, restart, apply, completion, failure, disconnection and reset.
 */
package app.ui;

public enum ApplyStatus {

    UPGRADING,
    RESTARTING,
    APPLYING,
    COMPLETED,
    FAILED,
    DISCONNECTED,
    RESETTING,
}
