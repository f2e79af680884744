/*
 * Empty marker interface with no members; it adds only a type.
 */
package app.ui;

public interface Tagged2 {
}
