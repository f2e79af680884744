package logging;

import timber.log.Timber;

/**
 * The app's Timber tree: logs to logcat with the calling class as tag.
 */
public final class LogTree extends Timber.DebugTree {
}
