/*
 * A stateless float span 0.0..0.0 in which all instances are equal. The hash is 0 * 31 + 0 = 0,
 * because 0.0f hashes to 0.
 */
package ranges;

public final class ZeroFloatRange {
    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ZeroFloatRange);
    }

    @Override
    public final int hashCode() {
        int result = Float.valueOf(0.0f).hashCode() * 31;
        Float zero = Float.valueOf(0.0f);
        return result + zero.hashCode();
    }

    @Override
    public final String toString() {
        return 0.0f + ".." + 0.0f;
    }
}
