package app.ui;

/**
 * Injector of SavedDevicesFragment; it has no injected fields.
 */
public interface SavedDevicesComponent {
}
