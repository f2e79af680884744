/*
 * Continuation for target.c. p stores the resumed result, sets the top bit of label while keeping
 * the lower bits, and calls target.c(0L, null, this) again.
 */
package nodes;

import y.e_2;

public final class ResumeContinuation extends jb.c_2 {
    public e_2 receiver;
    public long offset;
    public Object result;
    public int label;
    public final e_2 target;

    public ResumeContinuation(e_2 target, jb.c_2 completion) {
        super(completion);
        this.target = target;
    }

    @Override
    public final Object p(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.target.c(0L, null, this);
    }
}
