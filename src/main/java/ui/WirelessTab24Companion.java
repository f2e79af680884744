package ui;

/**
 * Companion of WirelessTab24Fragment; it holds nothing.
 */
public final class WirelessTab24Companion {
}
