/*
 * Single-method contract that lets a component react to a back press and return a boolean outcome.
 */
package app.ui;

public interface BackPressHandler {
    boolean onBackPressed();
}
