/*
 * Delayed task whose kind picks its action. Kind 0 disconnects an idle connection; any other kind
 * only logs a warning that tasks have waited long in the queue.
 */
package app.analytics;

public final class InactivityTask extends DelayedTask {

    public final Navigator connection;
    public final int kind;

    public InactivityTask(Navigator connection, Host host, int kind) {
        super(host);
        this.kind = kind;
        this.connection = connection;
    }

    @Override
    public final void execute() {
            switch (this.kind) {
                case 0:
                    {
                        // The disconnect and its log happen only while isConnected is true, so an
                        // already closed connection is left alone.
                        connection.checkOnWorkerThread();
                        if (connection.isConnected()) {
                            Session2 session = ((Host) connection.host).session;
                            Host.checkInitialized(session);
                            session.verbose.log("Inactivity, disconnecting from the service");
                            connection.disconnect();
                        }
                        return;
                    }
                default:
                    {
                        Session2 session = ((Host) connection.host).session;
                        Host.checkInitialized(session);
                        session.warn.log("Tasks have been queued for a long time");
                        return;
                    }
            }
        }
}
