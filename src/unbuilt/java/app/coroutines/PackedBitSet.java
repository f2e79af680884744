/*
 * A holder whose mode, set by the constructor used, decides what bits and next mean. In mode 2 it
 * is a growable bit set: each node stores 64 bits in bits and chains higher bits to another node
 * in next, and every operation recurses with the index reduced by 64. In mode 3, next is a
 * LineSource and bits is a length budget starting at 262144, which readLines draws down while
 * parsing header lines. In modes 0 and 1 it only keeps a callback or a service handle in next.
 */
package app.coroutines;

import buffers.LineSource;
import com.google.android.gms.internal.measurement.i3_2;
import headers.Headers;
import headers.HeadersBuilder;
import collection.util.Intrinsics;
import kttext.StringUtils;
import app.core.Preconditions;
import services.ServiceHandle;

import java.io.EOFException;

public final class PackedBitSet {
    // Role of this instance, fixed by the constructor that created it.
    public final int mode;
    // Bit storage, or the remaining line-length limit when reading lines.
    public long bits;
    /**
     * The next 64-bit node in mode 2, the LineSource in mode 3, or the callback or handle in modes
     * 0 and 1; it is cast according to mode.
     */
    public Object next;

    @Override
    public String toString() {
        switch (this.mode) {
            case 2:
                // Higher nodes print first, joined by "xx". toBinaryString drops leading zeros, so
                // next bits 1 and local bits 5 print "1xx101".
                return (PackedBitSet) this.next == null ? Long.toBinaryString(this.bits) : ((PackedBitSet) this.next).toString() + "xx" + Long.toBinaryString(this.bits);
            default:
                return super.toString();
        }
    }

    /**
     * Index 70 allocates the next node if needed and sets its bit 6.
     */
    public void setBit(int bitIndex) {
        if (bitIndex >= 64) {
            ensureNext();
            ((PackedBitSet) this.next).setBit(bitIndex - 64);
            return;
        }
        this.bits |= 1L << bitIndex;
    }

    /**
     * A missing next node is not created, because a fresh node would hold zeros anyway.
     */
    public void clearBit(int index) {
        if (index >= 64) {
            PackedBitSet packedBitSet = (PackedBitSet) this.next;
            if (packedBitSet != null) {
                packedBitSet.clearBit(index - 64);
                return;
            }
            return;
        }
        this.bits &= ~(1L << index);
    }

    /**
     * Reading past the chain still allocates the next node, so a read can grow the structure.
     */
    public boolean getBit(int bitIndex) {
        if (bitIndex >= 64) {
            ensureNext();
            return ((PackedBitSet) this.next).getBit(bitIndex - 64);
        }
        return (this.bits & (1L << bitIndex)) != 0;
    }

    /**
     * Zeros every node but keeps the chain allocated.
     */
    public void reset() {
        this.bits = 0;
        PackedBitSet packedBitSet = (PackedBitSet) this.next;
        if (packedBitSet != null) {
            packedBitSet.reset();
        }
    }

    /**
     * Counts set bits strictly below bitIndex; for bits 0b1011 and bitIndex 2 the mask is 0b11,
     * giving 2. With no next node, an index of 64 or more counts this whole word.
     */
    public int countBitsBefore(int bitIndex) {
        PackedBitSet packedBitSet = (PackedBitSet) this.next;
        if (packedBitSet == null) {
            if (bitIndex >= 64) {
                return Long.bitCount(this.bits);
            }
            return Long.bitCount(this.bits & ((1L << bitIndex) - 1));
        } else if (bitIndex < 64) {
            return Long.bitCount(this.bits & ((1L << bitIndex) - 1));
        } else {
            int countBitsBefore = packedBitSet.countBitsBefore(bitIndex - 64);
            return Long.bitCount(this.bits) + countBitsBefore;
        }
    }

    /**
     * Deletes bit bitIndex, shifts every higher bit down one across the chain, and returns whether
     * the removed bit was set.
     */
    public boolean removeBit(int bitIndex) {
        if (bitIndex >= 64) {
            ensureNext();
            return ((PackedBitSet) this.next).removeBit(bitIndex - 64);
        }
        long j = 1L << bitIndex;
        long j2 = this.bits;
        boolean z = (j2 & j) != 0;
        long j3 = (~j) & j2;
        this.bits = j3;
        long j4 = j - 1;
        // Low bits stay in place and high bits move down one. Bit 0 of the rotated operand is
        // always clear, so the rotation never wraps into bit 63 and acts as an unsigned shift.
        // Example: bits 0b1101 at index 2 give 0b01 | 0b100 = 0b101.
        this.bits = (j3 & j4) | Long.rotateRight((~j4) & j3, 1);
        if (((PackedBitSet) this.next) != null) {
            // Bit 0 of the next node moves into the vacated bit 63, and removing it there shifts
            // the rest of the chain down.
            if (((PackedBitSet) this.next).getBit(0)) {
                setBit(63);
            }
            ((PackedBitSet) this.next).removeBit(0);
        }
        return z;
    }

    /**
     * Opens a slot at bitIndex by shifting bits at and above it up one, writes set there, and
     * carries the old bit 63 into bit 0 of the next node.
     */
    public void insertBit(int bitIndex, boolean set) {
        boolean z;
        if (bitIndex >= 64) {
            ensureNext();
            ((PackedBitSet) this.next).insertBit(bitIndex - 64, set);
            return;
        }
        long j = this.bits;
        // The top bit is captured before the shift discards it.
        if ((j & -9223372036854775808L) != 0) {
            z = true;
        } else {
            z = false;
        }
        long j2 = (1L << bitIndex) - 1;
        // Example: bits 0b101, index 1, set true gives high part 0b100 << 1 = 0b1000, plus low
        // 0b1, then setBit gives 0b1011.
        this.bits = (j & (~j2)) << 1;
        this.bits = (j & j2) | this.bits;
        if (set) {
            setBit(bitIndex);
        } else {
            clearBit(bitIndex);
        }
        // A false carry is still pushed when a next node exists so its bits shift too; a false
        // carry with no next node needs no allocation.
        if (z || ((PackedBitSet) this.next) != null) {
            ensureNext();
            ((PackedBitSet) this.next).insertBit(0, z);
        }
    }

    /**
     * New nodes use the no-argument constructor, so they are mode 2 with all bits zero.
     */
    public void ensureNext() {
        if (((PackedBitSet) this.next) == null) {
            this.next = new PackedBitSet();
        }
    }

    /**
     * Mode 3: reads lines until an empty one, passing the budget in bits to readLineStrict as a
     * limit. If indexOfChar finds a colon, the text around it becomes name and value, e.g.
     * "Host:x" gives "Host" and "x". A line starting with ':' gets an empty name, and any other
     * line is stored whole under an empty name.
     */
    public Headers readLines() throws EOFException {
        HeadersBuilder builder = new HeadersBuilder();
        while (true) {
            String s = ((LineSource) this.next).readLineStrict(this.bits);
            // The budget lives in the field, so it shrinks across every line and every call on
            // this instance.
            this.bits -= (long) s.length();
            if (s.length() == 0) {
                return builder.build();
            }
            int colon = StringUtils.indexOfChar(s, ':', 1, 4);
            if (colon != -1) {
                String substring = s.substring(0, colon);
                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                String substring2 = s.substring(colon + 1);
                Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String).substring(startIndex)");
                i3_2.m(builder, substring, substring2);
            } else if (s.charAt(0) == ':') {
                String substring3 = s.substring(1);
                Intrinsics.checkNotNullExpressionValue(substring3, "this as java.lang.String).substring(startIndex)");
                i3_2.m(builder, "", substring3);
            } else {
                i3_2.m(builder, "", s);
            }
        }
    }

    /**
     * Mode 1; the handle must be non-null.
     */
    public PackedBitSet(ServiceHandle handle) {
        this.mode = 1;
        Preconditions.checkNotNull(handle);
        this.next = handle;
    }

    /**
     * Mode 0: stores the callback with an empty word.
     */
    public PackedBitSet(ChildCallback callback) {
        this.mode = 0;
        this.next = callback;
        this.bits = 0;
    }

    public PackedBitSet() {
        this.mode = 2;
        this.bits = 0;
    }

    /**
     * Mode 3: the source must be non-null, and the line budget starts at 262144.
     */
    public PackedBitSet(LineSource source) {
        this.mode = 3;
        Intrinsics.checkNotNullParameter(source, "source");
        this.next = source;
        this.bits = 262144;
    }
}
