/*
 * Function1 that holds several small lambdas and picks one by kind. Kinds 0 and 1 work on a c3.a_2
 * receiver and also read fields of a c3.b_2 target. Any other kind writes a Boolean argument into
 * a v1.t_2 target.
 */
package app.discovery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ConstrainBlock implements Function1 {
    public final int kind;
    public Object target;

    public ConstrainBlock() {
        // Kind 2 with a null target, so invoking it with a Boolean does nothing beyond unboxing
        // it.
        this.kind = 2;
        this.target = null;
    }

    public ConstrainBlock(c3.b_2 target, int kind) {
        this.kind = kind;
        // target is an Object so one field can serve both target types; the cast in each branch
        // must match kind, or it throws ClassCastException.
        this.target = target;
    }

    @Override
    public final Object invoke(Object param) {
        // kind selects which of the merged bodies runs
        switch (this.kind) {
            case 0: {
                c3.a_2 scope = (c3.a_2) param;
                Intrinsics.checkNotNullParameter(scope, "$this$constrainAs");

                a5.b_2.j(scope.e, scope.c.d);
                a5.b_2.i(scope.d, scope.c.c, 0.0f, 6);
                a5.b_2.j(scope.g, ((c3.b_2) this.target).d);
                return Unit.INSTANCE;
            }
            case 1: {
                c3.a_2 scope = (c3.a_2) param;
                Intrinsics.checkNotNullParameter(scope, "$this$constrainAs");

                a5.b_2.j(scope.e, ((c3.b_2) this.target).d);
                a5.b_2.j(scope.g, scope.c.f);
                a5.b_2.i(scope.d, ((c3.b_2) this.target).c, 0.0f, 6);
                return Unit.INSTANCE;
            }
            default: {
                // A null argument here throws NullPointerException on unboxing.
                boolean hasFocus = ((Boolean) param).booleanValue();
                v1.t_2 controller = (v1.t_2) this.target;
                if (controller != null) {
                    controller.c = hasFocus;
                }
                return Unit.INSTANCE;
            }
        }
    }
}
