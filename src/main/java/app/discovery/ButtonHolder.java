package app.discovery;

/**
 * Injector of HomeFragment; it has no injected fields.
 */
public interface ButtonHolder {
}
