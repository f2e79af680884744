/*
 * Models an arithmetic sequence of ints by its first element, its last reachable element and a
 * non-zero step; a negative step counts down. Equality, hashing and emptiness all depend on the
 * sign of the step, and any two empty progressions compare equal whatever their bounds.
 */
package ranges;

import java.util.Iterator;

import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.internal.markers.KMappedMarker;

public class IntProgression implements Iterable, KMappedMarker {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int start, int endInclusive, int step) {
        // A zero step would never advance. Int.MIN_VALUE has no positive negation, and toString
        // negates downward steps.
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        } else if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        } else {
            this.first = start;
            // last is derived by getProgressionLastElement from start, endInclusive and step, so
            // it may differ from the bound passed in.
            this.last = ProgressionUtilKt.getProgressionLastElement(start, endInclusive, step);
            this.step = step;
        }
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof IntProgression) && (isEmpty() && ((IntProgression) obj).isEmpty() || (this.first == ((IntProgression) obj).first && this.last == ((IntProgression) obj).last && this.step == ((IntProgression) obj).step));
    }

    @Override
    public int hashCode() {
        return isEmpty() ? -1 : (((this.first * 31) + this.last) * 31) + this.step;
    }

    public boolean isEmpty() {
        return this.step > 0 ? this.first > this.last : this.first < this.last;
    }

    @Override
    public final Iterator iterator() {
        return new kotlin.ranges.IntProgressionIterator(this.first, this.last, this.step);
    }

    @Override
    public String toString() {
        return this.step > 0 ? this.first + ".." + this.last + " step " + this.step : this.first + " downTo " + this.last + " step " + (-this.step);
    }
}
