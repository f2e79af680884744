package app.shared;

import android.os.Bundle;

import app.webview.WebViewFragment;

/**
 * Companion of WebViewFragment (kind 26): builds the fragment with its arguments.
 */
public final class CompanionObject {
    public final int kind;

    public CompanionObject(int kind) {
        this.kind = kind;
    }

    /** The router's web page at url, logged in with username and password. */
    public WebViewFragment newInstance(String url, String username, String password) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("username", username);
        args.putString("password", password);
        fragment.setArguments(args);
        return fragment;
    }
}
