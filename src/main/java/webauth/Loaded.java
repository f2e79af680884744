/*
 * Single shared instance of the Loaded login state, kept in INSTANCE.
 */
package webauth;

public final class Loaded extends AuthState {
    public static final Loaded INSTANCE = new Loaded();
}
