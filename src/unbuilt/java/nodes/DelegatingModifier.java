/*
 * Forwards drawing to inner.e and answers the other g1.e_2 calls with itself. b applies the
 * predicate to this and unboxes the result, i folds this into initial through operation.d, and e
 * passes this and other to a5.b_2.f.
 */
package nodes;

import y.z_2;

public final class DelegatingModifier implements g1.e_2 {
    public final z_2 inner;

    public DelegatingModifier(z_2 inner) {
        this.inner = inner;
    }

    @Override
    public final void a(b2.f0_2 drawScope) {
        this.inner.e(drawScope);
    }

    @Override
    public final boolean b(pb.c_2 predicate) {
        boolean result = (Boolean) predicate.i(this);
        return result;
    }

    @Override
    public final c1.o_2 e(c1.o_2 other) {
        return a5.b_2.f(this, other);
    }

    @Override
    public final Object i(Object initial, pb.e_2 operation) {
        return operation.d(initial, this);
    }
}
