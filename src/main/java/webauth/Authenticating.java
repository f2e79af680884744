/*
 * Single shared instance of the Authenticating login state, kept in INSTANCE.
 */
package webauth;

public final class Authenticating extends AuthState {
    public static final Authenticating INSTANCE = new Authenticating();
}
