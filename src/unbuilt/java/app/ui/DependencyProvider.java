package app.ui;

import app.lock.FileLock;
import app.network.DeviceRepository;
import app.network.HttpFetcher;
import app.network.NetworkMonitor;
import app.storage.EdgeCache;
import app.analytics.k3_2;
import lc.q_2;
import lc.r;
import mc.f_2;
import za.c_2;

import java.util.concurrent.TimeUnit;

/**
 * Builds one dependency per id, reading other dependencies from component.
 */
public final class DependencyProvider implements c_2 {
    public final AppComponent component;
    public final int id;

    public DependencyProvider(AppComponent component, int i) {
        this.component = component;
        this.id = i;
    }

    @Override
    public final Object get() {
        k3_2 host = this.component.host;
        int i = this.id;
        // Id 0 needs edgeCacheProvider, and id 2 needs httpClientProvider. Both fields must be
        // assigned before get() runs for these ids.
        if (i == 0) {
            return new DeviceRepository((EdgeCache) this.component.edgeCacheProvider.get());
        }
        if (i == 1) {
            return new EdgeCache(host.a);
        }
        if (i == 2) {
            return new HttpFetcher((r) this.component.httpClientProvider.get());
        }
        if (i == 3) {
            q_2 newBuilder = new q_2();
            TimeUnit unit = TimeUnit.SECONDS;
            qb.i.e(unit, "unit");
            // w and x get 10 seconds and v gets 20 seconds, with h turned off.
            newBuilder.w = f_2.b(10L, unit);
            newBuilder.x = f_2.b(10L, unit);
            newBuilder.v = f_2.b(20L, unit);
            newBuilder.h = false;
            return new r(newBuilder);
        } else if (i == 4) {
            return new FileLock();
        } else {
            // Ids outside 0 to 5 throw AssertionError carrying the id.
            if (i != 5) {
                throw new AssertionError(i);
            }
            return new NetworkMonitor(host.a);
        }
    }
}
