package app.ui;

/**
 * Adds nothing to DevicesTabFragment; all behaviour comes from the parent class.
 */
public final class PlaceholderFragment extends DevicesTabFragment {
}
