/*
 * Single shared instance of the Failed login state, kept in INSTANCE.
 */
package webauth;

public final class Failed extends AuthState {
    public static final Failed INSTANCE = new Failed();
}
