/*
 * Event listener that passes each event straight to a remote listener; a RemoteException from the
 * remote side is caught here instead of reaching the caller.
 */
package app.analytics;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceEventForwarder implements EventListener {
    public final AppMeasurementDynamiteService service;
    public final com.google.android.gms.internal.measurement.RemoteEventListener listener;

    public ServiceEventForwarder(AppMeasurementDynamiteService service, com.google.android.gms.internal.measurement.RemoteEventListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final void onEvent(long timestamp, Bundle params, String origin, String name) {
        try {
            listener.onEvent(timestamp, params, origin, name);
        } catch (RemoteException e) {
            final Host host = service.host;
            // With no host to log through, the failure is dropped silently; otherwise it is logged
            // as a warning.
            if (host == null) return;

            final Session2 session = host.session;
            Host.checkInitialized(session);
            session.warn.logArg(e, "Event listener threw exception");
        }
    }
}
