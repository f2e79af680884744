/*
 * Lists three change operations, ADD, SET and DEL, with ordinals 0 to 2.
 */
package app.ui;

public enum ChangeOperation {
    ADD,
    SET,
    DEL;

    ChangeOperation() {
    }
}
