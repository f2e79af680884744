package app.discovery;

/**
 * Three blocks share one class, chosen by kind. The no-arg constructor gives kind 2 with a null
 * target, so it only reaches the default branch.
 */
public final class ConstrainBlock implements pb.c_2 {
    public final int kind;
    public Object target;

    public ConstrainBlock() {
        this.kind = 2;
        this.target = null;
    }

    public ConstrainBlock(c3.b_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object i(Object param) {
        // kind selects which of the merged bodies runs
        switch (this.kind) {
            // Kinds 0 and 1 cast target to c3.b_2, so they need the two-argument constructor.
            case 0: {
                c3.a_2 scope = (c3.a_2) param;
                qb.i.e(scope, "$this$constrainAs");

                a5.b_2.j(scope.e, scope.c.d);
                a5.b_2.i(scope.d, scope.c.c, 0.0f, 6);
                a5.b_2.j(scope.g, ((c3.b_2) this.target).d);
                return db.o_2.a;
            }
            case 1: {
                c3.a_2 scope = (c3.a_2) param;
                qb.i.e(scope, "$this$constrainAs");

                a5.b_2.j(scope.e, ((c3.b_2) this.target).d);
                a5.b_2.j(scope.g, scope.c.f);
                a5.b_2.i(scope.d, ((c3.b_2) this.target).c, 0.0f, 6);
                return db.o_2.a;
            }
            // Any other kind reads param as a Boolean. A null target makes the call a no-op.
            default: {
                boolean hasFocus = ((Boolean) param).booleanValue();
                v1.t_2 controller = (v1.t_2) this.target;
                if (controller != null) {
                    controller.c = hasFocus;
                }
                return db.o_2.a;
            }
        }
    }
}
