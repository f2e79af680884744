/*
 * Read-only iterator over a ParcelableBundle's key set that returns each key as a String; remove
 * always throws UnsupportedOperationException.
 */
package app.analytics;

import java.util.Iterator;

public final class KeyIterator implements Iterator {
    public final Iterator delegate;

    public KeyIterator(ParcelableBundle bundle) {
        this.delegate = bundle.bundle.keySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Remove not supported");
    }

    @Override
    public final Object next() {
        return (String) this.delegate.next();
    }
}
