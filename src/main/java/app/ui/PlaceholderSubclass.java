package app.ui;

/**
 * Declares no members; all behaviour comes from DevicesTabFragment.
 */
public final class PlaceholderSubclass extends DevicesTabFragment {
}
