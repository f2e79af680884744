/*
 * A ProxySelector that answers every URI with a single direct connection, Proxy.NO_PROXY, and
 * ignores reports of failed connections. One shared INSTANCE serves all callers.
 */
package app.proxy;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import app.util.ListUtils;

public final class NoProxySelector extends ProxySelector {
    public static final NoProxySelector INSTANCE = new NoProxySelector();

    @Override // java.net.ProxySelector
    public final void connectFailed(URI uri, SocketAddress socketAddress, IOException iOException) {
    }

    @Override // java.net.ProxySelector
    public final List<Proxy> select(URI uri) {
        if (uri == null) {
            // A null URI is rejected with IllegalArgumentException, as the ProxySelector contract
            // requires.
            throw new IllegalArgumentException("uri must not be null");
        }
        return ListUtils.listOf(Proxy.NO_PROXY);
    }
}
