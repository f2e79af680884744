/*
 * Holds ten int slots, with a bit in flags marking each slot that has been set.
 */
package slots;

import collection.util.Intrinsics;

public final class MaskedIntArray {

    // Slot 7 falls back to 65535 while it is unset.
    public int getSlotOrDefault() {
        if ((flags & (1 << 7)) != 0) return values[7];
        return 0xFFFF;
    }

    public void copyFrom(MaskedIntArray other) {
        Intrinsics.e(other, "other");

        // Copies only the slots flagged in other; this object's other slots and flags are kept.
        for (int slot = 0; slot < 10; slot++) {
            int key = 1 << slot;
            if ((key & other.flags) != 0)
                setSlot(slot, other.values[slot]);
        }
    }

    /**
     * Out-of-range keys are ignored without error. For example, setSlot(3, 42) sets bit 8 of flags
     * and values[3] = 42.
     */
    public void setSlot(int key, int i) {
        if (key >= 0 && key < values.length) {
            int key1 = 1 << key;
            this.flags |= key1;
            values[key] = i;
        }
    }

    public int flags;
    public final int[] values = new int[10];
}
