/*
 * Three tags naming where a ValidationRequest originated.
 */
package app.device;

public enum ValidationSource {
    SAVED_FRAGMENT,
    MANUAL_CONNECTION_FRAGMENT,
    MDNS_SERVICE_LIST_FRAGMENT
}
