/*
 * Single shared instance of the Loading login state, kept in INSTANCE.
 */
package webauth;

public final class Loading extends AuthState {
    public static final Loading INSTANCE = new Loading();
}
