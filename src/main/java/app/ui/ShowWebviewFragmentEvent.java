/*
 * Event wrapping a WebViewFragment to show. Two events are equal exactly when their fragments are
 * equal, and the hash depends on the fragment's hash alone.
 */
package app.ui;

import app.webview.WebViewFragment;

public final class ShowWebviewFragmentEvent {
    public final WebViewFragment fragment;

    public ShowWebviewFragmentEvent(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int hashCode() {
        // The other terms are fixed constants, so the hash varies only with the fragment, which
        // keeps it consistent with equals. Int overflow simply wraps.
        return (this.fragment.hashCode() - 2049574953) * 961 + 1231;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShowWebviewFragmentEvent)) {
            return false;
        }
        ShowWebviewFragmentEvent event = (ShowWebviewFragmentEvent) other;
        return this.fragment.equals(event.fragment);
    }

    public final String toString() {
        return "ShowPlainFragmentEvent(tag=WebviewFragment, fragment=" + this.fragment + ", transitionAnimationType=0, addToBackStack=true)";
    }
}
