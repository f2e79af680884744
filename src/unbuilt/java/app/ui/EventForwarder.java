/*
 * Stores the RequestFactory given to its constructor and declares six callback and owner
 * interfaces; its body adds no methods of its own.
 */
package app.ui;

import app.discovery.DiscoveryCallback;
import app.webview.WebViewCallback;
import app.wifi.config.ConfigCallback;
import callbacks.ResultCallback;
import ownership.Owner;

public final class EventForwarder implements ResultCallback, Owner, RequestEvents, ConfigCallback, DiscoveryCallback, WebViewCallback {
    public final RequestFactory target;

    public EventForwarder(RequestFactory target) {
        this.target = target;
    }
}
