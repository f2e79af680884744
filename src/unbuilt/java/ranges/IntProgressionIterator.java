/*
 * Walks an int progression one step at a time. It boxes values for Iterator, gives raw ints
 * through nextInt and refuses removal.
 */
package ranges;

import java.util.Iterator;
import java.util.NoSuchElementException;

import markers.Marker;

public final class IntProgressionIterator implements Iterator, Marker {
    public final int step;
    public final int finalElement;
    public boolean hasNext;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        this.hasNext = step > 0 ? first <= last : first >= last;
        // For an empty progression next is parked on last, so the first nextInt finds value equal
        // to finalElement with hasNext false and throws.
        this.next = this.hasNext ? first : last;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public final Object next() {
        return Integer.valueOf(nextInt());
    }

    public final int nextInt() {
        int value = this.next;
        // Iteration ends only on an exact match with finalElement, so last must be reachable from
        // first in whole steps. For example, first 1, last 7 and step 3 yield 1, 4, 7.
        if (value == this.finalElement) {
            if (this.hasNext) {
                this.hasNext = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next = this.step + value;
        }
        return value;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
