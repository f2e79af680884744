/*
 * b2.j_2 subclass that adds one mutable b2.i field, slot.
 */
package nodes;

public final class SlotNode extends b2.j_2 {
    public b2.i slot;
}
