package webauth;

/**
 * State of the router page login that AuthStateMachine holds: Authenticating, Loading, Loaded,
 * Failed or Retrying.
 */
public abstract class AuthState {
}
