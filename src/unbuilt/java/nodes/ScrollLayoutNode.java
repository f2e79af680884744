/*
 * Measures its child without a bound along the axis chosen by vertical and sizes itself within the
 * constraints. The overflow becomes the scroll range: state.d gets the range, state.a is clamped
 * to it, and state.b gets the viewport size. Then h0.a1_2 places the child.
 */
package nodes;

import y.z0_2;

public final class ScrollLayoutNode extends c1.n_2 implements b2.u_2 {
    public z0_2 state;
    public boolean vertical;

    @Override
    public final int c(b2.o0_2 scope, z1.b0_2 measurable, int n) {
        return vertical ? measurable.S(n) : measurable.S(Integer.MAX_VALUE);
    }

    @Override
    public final int d(b2.o0_2 scope, z1.b0_2 measurable, int n) {
        return vertical ? measurable.N(Integer.MAX_VALUE) : measurable.N(n);
    }

    @Override
    public final int f(b2.o0_2 scope, z1.b0_2 measurable, int n) {
        return vertical ? measurable.d(n) : measurable.d(Integer.MAX_VALUE);
    }

    @Override
    public final int g(b2.o0_2 scope, z1.b0_2 measurable, int n) {
        return vertical ? measurable.Q(Integer.MAX_VALUE) : measurable.Q(n);
    }

    @Override
    public final z1.d0_2 h(z1.e0_2 scope, z1.b0_2 measurable, long constraints) {
        x6.h_2.s(constraints, vertical ? a0.u0_2.Vertical : a0.u0_2.Horizontal);
        int maxHeight = vertical ? Integer.MAX_VALUE : w2.a_2.g(constraints);
        // The child gets Integer.MAX_VALUE as its maximum along the scroll axis and keeps the
        // constraint maximum across it.
        z1.k0_2 placeable = measurable.c(w2.a_2.a(constraints, 0, vertical ? w2.a_2.h(constraints) : Integer.MAX_VALUE, 0, maxHeight, 5));

        int width = placeable.b;
        int constraintWidth = w2.a_2.h(constraints);
        if (width > constraintWidth) {
            width = constraintWidth;
        }
        int height = placeable.m;
        int constraintHeight = w2.a_2.g(constraints);
        if (height > constraintHeight) {
            height = constraintHeight;
        }
        // The range is the overflow along the scroll axis. For example, vertical with a child 1500
        // high and a maximum of 600 gives height 600 and scrollRange 900; a child that fits gives
        // 0.
        int scrollRange = placeable.m - height;
        int horizontalRange = placeable.b - width;
        if (!vertical) {
            scrollRange = horizontalRange;
        }

        z0_2 currentState = state;
        q0.w0_2 maxScrollPosition = currentState.d;
        q0.w0_2 scrollPosition = currentState.a;
        maxScrollPosition.h(scrollRange);
        // Clamp the current position to the new range inside a detached snapshot scope.
        a1.j_2 snapshot = a1.x_2.c();
        pb.c_2 readObserver;
        if (snapshot != null) {
            readObserver = snapshot.f();
        } else {
            readObserver = null;
        }
        a1.j_2 previous = a1.x_2.d(snapshot);
        try {
            // This only lowers the position: with range 900, position 1200 becomes 900 and 300
            // stays. The finally restores the previous snapshot even if the write throws.
            if (scrollPosition.g() > scrollRange) {
                scrollPosition.h(scrollRange);
            }
        } finally {
            a1.x_2.g(snapshot, previous, readObserver);
        }

        z0_2 updatedState = state;
        int viewportSize = vertical ? height : width;
        updatedState.b.h(viewportSize);

        h0.a1_2 placement = new h0.a1_2(scrollRange, 2, this, placeable);
        return scope.B(width, height, eb.t_2.b, placement);
    }
}
