package app.ui;

/**
 * Common markup for classes.
 */
public interface Tagged {
}
