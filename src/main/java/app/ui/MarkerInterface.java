/*
 * Declares no methods or constants, so implementing it adds no behavior.
 */
package app.ui;

public interface MarkerInterface {
}
