/*
 * Parcelable wrapper around a Bundle that iterates its keys, reads a few values and writes a copy
 * of the bundle as field 2 of a safe-parcel object.
 */
package app.analytics;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

import app.loader.internal.SafeParcelWriter;
import app.safeparcel.AbstractSafeParcelable;

public final class ParcelableBundle extends AbstractSafeParcelable implements Iterable {
    public static final Parcelable.Creator<ParcelableBundle> CREATOR = new ParcelCreator(1);
    public final Bundle bundle;

    public ParcelableBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final Iterator iterator() {
        return new KeyIterator(this);
    }

    @Override
    public final String toString() {
        return this.bundle.toString();
    }

    public final Bundle toBundle() {
        // Returns a shallow copy, so callers can add or remove keys without changing this wrapper.
        return new Bundle(this.bundle);
    }

    public final Object get(String key) {
        return this.bundle.get(key);
    }

    public final Double getValue() {
        // Bundle.getDouble yields 0.0 for a missing or non-double key, so this never returns null.
        return this.bundle.getDouble("value");
    }

    public final String getCurrency() {
        return this.bundle.getString("currency");
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(dest, 20293);
        SafeParcelWriter.writeBundle(dest, 2, this.toBundle());
        SafeParcelWriter.finishObjectHeader(dest, headerStart);
    }
}
