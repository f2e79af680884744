/*
 * Runnable that hands one payload and an optional parcelable to the connected remote service; type
 * picks which kind is sent. Type 0 sends a user property, 1 an event, and any other value a
 * conditional user property. When the connection has no service, the data is dropped and an error
 * is logged. Otherwise the matching sendToService overload is called and the connection is told
 * the service was used, after a single attempt.
 */
package app.analytics;

import app.safeparcel.AbstractSafeParcelable;

public final class EventDispatchTask implements Runnable {

    public final RequestInfo payload;
    /**
     * When true, null is sent in place of listener, so listener is neither cast nor read.
     */
    public final boolean nullListener;
    public final AbstractSafeParcelable listener;
    public final Navigator connection;
    /**
     * Selects the branch in run and the class listener is cast to; an object of a different class
     * would throw ClassCastException at the cast.
     */
    public final int type;

    public EventDispatchTask(Navigator connection, RequestInfo payload, boolean nullListener, AbstractSafeParcelable listener, int type) {
        this.type = type;
        this.connection = connection;
        this.payload = payload;
        this.nullListener = nullListener;
        this.listener = listener;
    }

    @Override
    public final void run() {
            switch (this.type) {
                case 0:
                    {
                        final Navigator connection = this.connection;
                        final RemoteService service = connection.service;
                        // The service is read once into a local, so the null check and the send
                        // use the same reference.
                        if (service == null) {
                            final Session2 session = ((Host) connection.host).session;
                            Host.checkInitialized(session);
                            session.error.log("Discarding data. Failed to set user property");
                        } else {
                            connection.sendToService(service, nullListener ? null : (UserProperty)this.listener, this.payload);
                            // Reached only when sendToService returns normally; if it throws, this
                            // call is skipped.
                            connection.onServiceUsed();
                        }
                        return;
                    }
                case 1:
                    {
                        final Navigator connection = this.connection;
                        final RemoteService service = connection.service;
                        if (service == null) {
                            final Session2 session = ((Host) connection.host).session;
                            Host.checkInitialized(session);
                            session.error.log("Discarding data. Failed to send event to service");
                        }
                        else {
                            connection.sendToService(service, nullListener ? null : (EventParcelable)this.listener, this.payload);
                            connection.onServiceUsed();
                        }
                        return;
                    }
                default:
                    {
                        final Navigator connection = this.connection;
                        final RemoteService service = connection.service;
                        if (service == null) {
                            final Session2 session = ((Host) connection.host).session;
                            Host.checkInitialized(session);
                            session.error.log("Discarding data. Failed to send conditional user property to service");
                        }
                        else {
                            connection.sendToService(service, nullListener ? null : (ConditionalPropertyParcel)this.listener, this.payload);
                            connection.onServiceUsed();
                        }
                        return;
                    }
            }
        }
}
