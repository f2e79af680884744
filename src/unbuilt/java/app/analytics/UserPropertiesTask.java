/*
 * Runnable that asks the connected remote service for user properties matching a package, an event
 * name and a filter, then delivers the answer in one of two ways. State 0 converts the returned
 * list into a Bundle and always passes it through the host's event store to a receiver. State 1
 * places the list in a shared AtomicReference while holding its monitor, then notifies a thread
 * waiting on that reference. In both modes, a missing service or a RemoteException is logged and
 * yields an empty result.
 */
package app.analytics;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class UserPropertiesTask implements Runnable {

    public final RequestInfo filter;
    public final String packageName;
    public final String eventName;
    public final Navigator connection;
    public final boolean includeInternal;
    /**
     * Holds the receiver when state is 0 and the AtomicReference when state is 1; run casts it
     * according to state.
     */
    public final Object callback;
    /**
     * Set by the constructor that was chosen: 0 for the receiver form, 1 for the AtomicReference
     * form.
     */
    public final int state;

    /**
     * Receiver form; its argument order differs from the AtomicReference constructor.
     */
    public UserPropertiesTask(
                Navigator connection,
                String packageName,
                String eventName,
                RequestInfo filter,
                boolean includeInternal,
                com.google.android.gms.internal.measurement.BundleReceiver callback) {
            this.state = 0;
            this.connection = connection;
            this.packageName = packageName;
            this.eventName = eventName;
            this.filter = filter;
            this.includeInternal = includeInternal;
            this.callback = callback;
        }

    public UserPropertiesTask(
                Navigator connection,
                AtomicReference callback,
                String packageName,
                String eventName,
                RequestInfo filter,
                boolean includeInternal) {
            this.state = 1;
            this.connection = connection;
            this.callback = callback;
            this.packageName = packageName;
            this.eventName = eventName;
            this.filter = filter;
            this.includeInternal = includeInternal;
        }

    @Override
    public final void run() {
            switch (this.state) {
                case 0:
                    {
                        String packageName = this.packageName;
                        String eventName = this.eventName;
                        com.google.android.gms.internal.measurement.BundleReceiver receiver = (com.google.android.gms.internal.measurement.BundleReceiver) this.callback;
                        Navigator connection = this.connection;
                        Host host = (Host) connection.host;
                        // Starts empty and is replaced only after the whole list converts, so
                        // every failure path sends an empty Bundle.
                        Bundle bundle = new Bundle();
                        try {
                            final RemoteService service = connection.service;
                            if (service == null) {
                                Session2 session = host.session;
                                Host.checkInitialized(session);
                                session.error.logArgs(packageName, eventName, "Failed to get user properties; not connected to service");
                            }
                                                        else {
                                                            // includeInternal and filter are passed through
                                                            // unchanged. A null list from the service yields an
                                                            // empty Bundle, not a failure.
                                                            final List<UserProperty> properties = service.getUserProperties(packageName, eventName, this.includeInternal, this.filter);
                                                            final Bundle bundle2 = new Bundle();
                                                            if (properties != null) {
                                                                // Each property adds one entry under its name,
                                                                // preferring the string value, then the long, then
                                                                // the double. A property with all three null is
                                                                // skipped, and a later property with the same name
                                                                // overwrites an earlier one. Example: name "level"
                                                                // with stringValue null and longValue 5 gives
                                                                // putLong("level", 5).
                                                                for (final UserProperty userProperty : properties) {
                                                                    final String stringValue = userProperty.stringValue;
                                                                    final String name = userProperty.name;
                                                                    if (stringValue != null) bundle2.putString(name, stringValue);
                                                                    else {
                                                                        final Long longValue = userProperty.longValue;
                                                                        if (longValue != null) bundle2.putLong(name, (long) longValue);
                                                                        else {
                                                                            final Double doubleValue = userProperty.doubleValue;
                                                                            if (doubleValue != null) bundle2.putDouble(name, (double) doubleValue);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            bundle = bundle2;
                                                            // Called only after a successful fetch and
                                                            // conversion; both failure paths skip it.
                                                            connection.onServiceUsed();
                                                        }
                        } catch (RemoteException ex) {
                            Session2 session = host.session;
                            Host.checkInitialized(session);
                            session.error.logArgs(packageName, ex, "Failed to get user properties; remote exception");
                        } finally {
                            // Runs in every outcome, so the receiver is always answered: with the
                            // converted properties on success, or with the empty Bundle when not
                            // connected or after a RemoteException.
                            final EventStore eventStore = host.eventStore;
                            Host.checkNotNull(eventStore);
                            eventStore.sendBundle(receiver, bundle);
                        }
                        return;
                    }
                default:
                    {
                        // Locking the AtomicReference lets the finally block call notify on it,
                        // which requires owning its monitor. In every outcome, notify runs after
                        // the result is set and wakes one thread waiting on the same reference.
                        synchronized ((AtomicReference)this.callback) {
                            final Navigator connection = this.connection;
                            try {
                                final RemoteService service = connection.service;
                                if (service == null) {
                                    Session2 session = ((Host) connection.host).session;
                                    Host.checkInitialized(session);
                                    // Both failure paths store Collections.EMPTY_LIST before
                                    // notify, so on failure the waiting thread receives an empty
                                    // list.
                                    session.error.logFormat("(legacy) Failed to get user properties; not connected to service", null, this.packageName, this.eventName);
                                    ((AtomicReference)this.callback).set(Collections.EMPTY_LIST);
                                }
                                                                else {
                                                                    if (TextUtils.isEmpty((CharSequence)null)) {
                                                                        ((AtomicReference)this.callback).set(service.getUserProperties(this.packageName, this.eventName, this.includeInternal, this.filter));
                                                                    }
                                                                                                                                        else {
                                                                                                                                            ((AtomicReference)this.callback).set(service.getUserPropertiesForApp((String)null, this.packageName, this.eventName, this.includeInternal));
                                                                                                                                        }
                                                                    // Reached only when the service call returned
                                                                    // without throwing.
                                                                    this.connection.onServiceUsed();
                                                                }
                            } catch (RemoteException ex) {
                                final Session2 session = ((Host) this.connection.host).session;
                                Host.checkInitialized(session);
                                session.error.logFormat("(legacy) Failed to get user properties; remote exception", null, this.packageName, ex);
                                ((AtomicReference)this.callback).set(Collections.EMPTY_LIST);
                            } finally {
                                ((AtomicReference)this.callback).notify();
                            }
                        }
                        return;
                    }
            }
        }
}
