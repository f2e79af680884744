/*
 * Declares an empty final class that has no declared members.
 */
package app.ui;

public final class Placeholder3 {
}
