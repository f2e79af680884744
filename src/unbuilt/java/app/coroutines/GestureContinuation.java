/*
 * Holds the suspended state of a call to a_2.a: p stores the resumed result, sets the top bit of
 * label and re-enters a_2.a, passing this object.
 */
package app.coroutines;

public final class GestureContinuation extends jb.c_2 {
    public u1_2 state;
    public int label;

    public qb.r target;
    public Object result;

    public GestureContinuation(hb.d_2 completion) {
        super(completion);
    }

    @Override
    public final Object p(Object obj) {
        this.result = obj;
        this.label = -2147483648 | this.label;
        return androidx.compose.foundation.gestures.a_2.a(null, 0L, this);
    }
}
