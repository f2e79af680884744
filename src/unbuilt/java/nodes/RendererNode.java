/*
 * Keeps a renderer from factory placed against the node's own coordinates. m records the layout
 * coordinates in stateHolder, and anchorOffset derives a position from them. updateRenderer
 * combines that position with the offset from sizeProvider into lastSize and passes it to the
 * renderer. updateRendererSize reports the renderer's size to lookup. j0 calls G and starts an l6
 * block, each draw sends a signal into scope, and k0 calls b on the renderer and drops it.
 */
package nodes;

import android.view.View;

import b2.b1_2;
import b2.f1_2;
import b2.q1_2;

import app.ui.l6;

import y.h0_2;
import y.q0_2;
import y.r0_2;
import y.s0_2;

public final class RendererNode extends c1.n_2 implements b2.m_2, b2.l_2, q1_2, f1_2 {
    public a0.e0_2 sizeProvider;
    public l0.i0_2 lookup;
    public r0_2 factory;
    public w2.b_2 density;
    public final q0.z0_2 stateHolder;
    public q0.a0_2 offsetState;
    /**
     * Starts at the same sentinel that updateRenderer writes when either offset fails tc.d_2.B;
     * kind-1 callbacks expose this field.
     */
    public long lastSize;
    public q0_2 renderer;
    public View anchorView;
    /**
     * Holds the last size passed to lookup; updateRendererSize compares against it to skip
     * repeated reports.
     */
    public w2.j_2 lastConstraints;
    public dc.e_2 scope;

    public RendererNode(a0.e0_2 sizeProvider, l0.i0_2 lookup, r0_2 factory) {
        this.sizeProvider = sizeProvider;
        this.lookup = lookup;
        this.factory = factory;
        this.stateHolder = q0.d_2.G(null, q0.n0_2.n);
        this.lastSize = 9205357640488583168L;
    }

    @Override
    public final void A(i2.i config) {
        // Publishes a kind-1 callback under h0_2.a, so lastSize can be read from the node's
        // configuration.
        config.c(h0_2.a, new RendererCallbacks(this, 1));
    }

    @Override
    public final void Y() {
    }

    @Override
    public final boolean V() {
        return false;
    }

    @Override
    public final boolean T() {
        return false;
    }

    @Override
    public final void G() {
        tc.l_2.u(this, new RendererCallbacks(this, 2));
    }

    @Override
    public final void m(b1_2 coordinates) {
        this.stateHolder.setValue(coordinates);
    }

    @Override
    public final void a(b2.f0_2 drawScope) {
        drawScope.a();
        dc.v_2 channel = this.scope;
        if (channel != null) {
            // Each draw sends db.o_2.a into scope, which j0 creates; before j0 runs, scope is null
            // and nothing is sent.
            channel.s(db.o_2.a);
        }
    }

    @Override
    public final void j0() {
        this.G();
        this.scope = sb.a_2.a(0, 7, null);
        l6 block = new l6(9, null, this);
        bc.a0_2.p(this.f0(), null, block, 3);
    }

    @Override
    public final void k0() {
        q0_2 current = this.renderer;
        if (current != null) {
            ((s0_2) current).b();
        }
        // k0 releases the renderer and drops it; updateRenderer calls recreateRenderer when it
        // later finds the field null.
        this.renderer = null;
    }

    public final long anchorOffset() {
        // The derived state is created on the first call and cached; later calls read the same
        // state.
        if (this.offsetState == null) {
            this.offsetState = q0.d_2.A(new RendererCallbacks(this, 0));
        }
        q0.a0_2 state = this.offsetState;
        long offset = state != null ? ((i1.c_2) state.getValue()).a : 9205357640488583168L;
        return offset;
    }

    public final void recreateRenderer() {
        q0_2 current = this.renderer;
        if (current != null) {
            ((s0_2) current).b();
        }

        View view = this.anchorView;
        if (view == null) {
            // anchorView and density are resolved once and cached, so later recreations reuse the
            // same view and density.
            view = a.a_2.B(this);
        }
        this.anchorView = view;

        w2.b_2 currentDensity = this.density;
        if (currentDensity == null) {
            currentDensity = x6.h_2.X(this).C;
        }

        this.density = currentDensity;

        this.renderer = this.factory.b(view, currentDensity);
        this.updateRendererSize();
    }

    public final void updateRenderer() {
        w2.b_2 currentDensity = this.density;
        if (currentDensity == null) {
            currentDensity = x6.h_2.X(this).C;
            this.density = currentDensity;
        }

        long sourceOffset = ((i1.c_2) this.sizeProvider.i(currentDensity)).a;
        // If either offset fails tc.d_2.B, lastSize goes back to the sentinel and the renderer
        // gets b() but stays referenced. The next valid pass then reuses it instead of recreating
        // it.
        if (!tc.d_2.B(sourceOffset) || !tc.d_2.B(this.anchorOffset())) {
            this.lastSize = 9205357640488583168L;
            q0_2 current = this.renderer;
            if (current != null) {
                ((s0_2) current).b();
            }
            return;
        }

        // lastSize comes from i1.c_2.i on the two offsets. A missing renderer is created first, so
        // the call below reaches it.
        this.lastSize = i1.c_2.i(this.anchorOffset(), sourceOffset);
        if (this.renderer == null) {
            this.recreateRenderer();
        }

        q0_2 current = this.renderer;
        if (current != null) {
            current.a(this.lastSize, 9205357640488583168L);
        }

        this.updateRendererSize();
    }

    // Reports the renderer's size to the callback only when it differs from the last reported one.
    public final void updateRendererSize() {
        q0_2 current = this.renderer;
        if (current != null) {
            w2.b_2 currentDensity = this.density;
            if (currentDensity != null) {
                s0_2 active = (s0_2) current;
                long size = active.c();
                w2.j_2 previous = this.lastConstraints;
                if (!t8.j_2.w(previous) || size != previous.a) {
                    l0.i0_2 callback = this.lookup;
                    long scaledSize = currentDensity.w(t1.c_2.P(active.c()));
                    callback.i(new w2.g_2(scaledSize));
                    long newSize = active.c();
                    this.lastConstraints = new w2.j_2(newSize);
                }
                return;
            }
        }
    }
}
