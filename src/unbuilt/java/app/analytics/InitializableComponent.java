/*
 * Base for components that the host counts at construction and that can be marked initialized at
 * most once through initialize.
 */
package app.analytics;

public abstract class InitializableComponent extends BaseComponent {
    public boolean initialized;

    public InitializableComponent(Host host) {
        super(host);
        ((Host) super.host).componentCount++;
    }

    public final void initialize() {
        if (initialized) throw new IllegalStateException("Can't initialize twice");
        // Only a false result from onInitialize notifies the host and sets initialized; true
        // leaves the component uninitialized.
        if (!onInitialize()) {
            ((Host) super.host).onComponentInitialized();
            initialized = true;
        }
    }

    public abstract boolean onInitialize();

    public final void ensureInitialized() {
        if (!initialized) throw new IllegalStateException("Not initialized");
    }
}
