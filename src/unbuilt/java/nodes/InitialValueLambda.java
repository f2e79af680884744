/*
 * Zero-argument lambda that returns a value chosen by kind: kind 0 the shared m_2.a, kind 1 a new
 * n0_2 on each call, and any other kind a new z0_2(0).
 */
package nodes;

import y.m_2;
import y.n0_2;
import y.z0_2;

public final class InitialValueLambda extends qb.j_2 implements pb.a_2 {
    public final int kind;
    /**
     * FIRST and SECOND cover kinds 0 and 1; any other kind needs the public constructor.
     */
    public static final InitialValueLambda FIRST = new InitialValueLambda(0, 0);
    public static final InitialValueLambda SECOND = new InitialValueLambda(0, 1);

    public InitialValueLambda(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                return m_2.a;
            case 1:
                return new n0_2();
            default:
                return new z0_2(0);
        }
    }
}
