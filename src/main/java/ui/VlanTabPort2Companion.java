package ui;

/**
 * Companion of VlanTabPort2Fragment; it holds nothing.
 */
public final class VlanTabPort2Companion {
}
