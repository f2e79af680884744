/*
 * Constraint lambda run with a c3.a_2 receiver: it pairs the receiver's e and g fields with fields
 * of its c, then passes f, c.e, the stored bias and 4 to a5.b_2.i.
 */
package app.discovery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BiasConstraintBlock implements Function1 {
    public final float bias;

    public BiasConstraintBlock(float bias) {
        this.bias = bias;
    }

    @Override
    public final Object invoke(Object object) {
        c3.a_2 constraintScope = (c3.a_2) object;
        Intrinsics.checkNotNullParameter(constraintScope, "$this$constrainAs");

        a5.b_2.j(constraintScope.e, constraintScope.c.d);
        a5.b_2.j(constraintScope.g, constraintScope.c.f);
        a5.b_2.i(constraintScope.f, constraintScope.c.e, this.bias, 4);
        return Unit.INSTANCE;
    }
}
