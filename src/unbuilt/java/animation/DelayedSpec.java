/*
 * Wraps another spec with a start delay in nanoseconds. Vectorising hands the converter to the
 * inner spec and wraps that result together with the same delay.
 */
package animation;

import conversion.TwoWayConverter;

public final class DelayedSpec implements AnimationSpec {
    public final long delayNanos;
    public final DataUpdateListener spec;

    public DelayedSpec(DataUpdateListener dataUpdateListener, long delayNanos) {
        this.spec = dataUpdateListener;
        this.delayNanos = delayNanos;
    }

    @Override
    public final VectorizedAnimation vectorize(TwoWayConverter twoWayConverter) {
        return new DeviceCountEvent(this.spec.vectorize(twoWayConverter), this.delayNanos);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof DelayedSpec) {
            DelayedSpec delayedSpec = (DelayedSpec) obj;
            if (delayedSpec.spec.equals(this.spec) && delayedSpec.delayNanos == this.delayNanos) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long delayNanos = this.delayNanos;
        // The long delay is folded to an int by XORing its high and low halves, as Long.hashCode
        // does. It is then combined with the inner spec's hash and the seed from
        // ValidationWatcher.hashSeed(1).
        return ((ValidationWatcher.hashSeed(1) + (this.spec.hashCode() * 31)) * 31) + ((int) (delayNanos ^ (delayNanos >>> 32)));
    }
}
