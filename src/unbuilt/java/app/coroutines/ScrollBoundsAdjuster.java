/*
 * a returns 0 when value and value+valueDelta fit either checked case, otherwise whichever of
 * value and end-limit is smaller in magnitude.
 */
package app.coroutines;

public final class ScrollBoundsAdjuster implements f_2 {
    @Override
    public final x.h_2 b() {
        return e_2.b;
    }

    @Override
    public final float a(float value, float valueDelta, float limit) {
        float end = valueDelta + value;
        if (value >= 0.0f && end <= limit) return 0.0f;
        if (value < 0.0f && end > limit) return 0.0f;
        return Math.abs(value) < Math.abs(end - limit) ? value : end - limit;
    }
}
