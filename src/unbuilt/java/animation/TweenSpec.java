/*
 * Duration-based spec. Progress is elapsed time over a fixed duration, clamped to 0..1, reshaped
 * by the easing and used to blend the start and target values linearly. Velocity is a
 * one-millisecond finite difference of that value, and the delay is always zero.
 */
package animation;

import cards.CardKt;
import conversion.TwoWayConverter;
import tasks.TaskQueue;

public final class TweenSpec implements FiniteAnimationSpec {
    public final long delayNanos;
    public final int durationMillis;
    public final long durationNanos;
    public final Easing easing;

    public TweenSpec(int durationMillis, Easing easing) {
        this.durationMillis = durationMillis;
        this.easing = easing;
        // The long literal keeps the product from overflowing int: 3000 ms is 3,000,000,000 ns,
        // which is above Integer.MAX_VALUE.
        this.durationNanos = durationMillis * 1000000L;
        this.delayNanos = 0 * 1000000;
    }

    @Override
    public final VectorizedAnimation vectorize(TwoWayConverter twoWayConverter) {
        return new TaskQueue(this);
    }

    @Override
    public final float getValueFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
        long coerceIn = CardKt.coerceIn(playTimeNanos - this.delayNanos, 0L, this.durationNanos);
        int millis = this.durationMillis;
        float one = 1.0f;
        // A zero duration counts as finished, which avoids dividing 0 by 0. For example, 150 ms
        // into a 300 ms duration gives 0.5.
        float fraction = millis == 0 ? 1.0f : ((float) coerceIn) / ((float) this.durationNanos);
        float clamped = fraction;
        if (clamped < 0.0f) {
            clamped = 0.0f;
        }
        float progress;
        if (clamped > 1.0f) {
            progress = one;
        } else {
            progress = clamped;
        }
        float transform;
        transform = this.easing.transform(progress);

        TwoWayConverter twoWayConverter = Host.INSTANCE;
        // Linear blend: progress 0.5 between 0 and 10 gives 5 when the easing returns its input
        // unchanged.
        return (targetValue * transform) + ((1 - transform) * initialValue);

    }

    @Override
    public final float getVelocityFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
        long coerceIn = CardKt.coerceIn(playTimeNanos - this.delayNanos, 0, this.durationNanos);
        if (coerceIn < 0) {
            return 0.0f;
        }
        // At the very start there is no earlier sample, so the caller's initial velocity is
        // returned.
        if (coerceIn == 0) {
            return initialVelocity;
        }

            // The value now minus the value one millisecond earlier, times 1000, gives units per
            // second. getValueFromNanos clamps the earlier time to 0.
            float valueFromNanos = getValueFromNanos(coerceIn - 1000000, initialValue, targetValue, initialVelocity);
            return (getValueFromNanos(coerceIn, initialValue, targetValue, initialVelocity) - valueFromNanos) * ((float) 1000);

    }

    @Override
    public final long getDurationNanos(float initialValue, float targetValue, float initialVelocity) {
        return this.durationMillis * 1000000L;
    }

    @Override
    public final float getEndVelocity(float initialValue, float targetValue, float initialVelocity) {
        // The velocity at the full duration, which is the finite difference over the last
        // millisecond.
        return getVelocityFromNanos(getDurationNanos(initialValue, targetValue, initialVelocity), initialValue, targetValue, initialVelocity);
    }
}
