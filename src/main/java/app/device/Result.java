package app.device;

/**
 * Outcome of the router web login (CpeActionCoroutine.authenticate): Success with the session
 * cookies, Fallback with an HTTP status, or Failure with the exception.
 */
public abstract class Result {
}
