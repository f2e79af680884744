/*
 * Puts thirty one-argument callbacks, cases 0 through 28 and a default, behind one entry i. The
 * body is chosen by the index fixed at construction, and the captured object supplies its state.
 * Most bodies perform a side effect and return the shared db.o_2.a value: copying layer
 * properties, clamping or applying a scroll delta, cancelling, flushing a session, drawing. Others
 * build and return a value: an offset, an a3.b_2 disposable, a float, or a boolean. Case 3 holds
 * the manager.f lock while it records a read, and handleCompletion holds l4.y_2.u while it removes
 * a path entry.
 */
package app.coroutines;

import android.os.CancellationSignal;

import androidx.compose.ui.draw.ShadowGraphicsLayerElement;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * MultiCaseCallback — a single one-argument lambda that dispatches
 * to a case body chosen by {@link #caseIndex}.
 */
public final class MultiCaseCallback extends qb.j_2 implements pb.c_2 {
    public final int caseIndex;
    public final Object captured;

    public MultiCaseCallback(int caseIndex, Object captured) {
        super(1);
        this.caseIndex = caseIndex;
        this.captured = captured;
    }

    @Override
    public final Object i(Object obj) {
        switch (caseIndex) {
            case 28: {
                return handleCompletion(obj);
            }
            case 27: {
                w2.b_2 density = (w2.b_2) obj;
                // The result wraps the packed offset returned by the captured supplier.
                long position = ((i1.c_2) ((pb.a_2) captured).a()).a;
                return new i1.c_2(position);
            }
            case 26: {
                Throwable cause = (Throwable) obj;
                ((jc.h_2) captured).b();
                return db.o_2.a;
            }
            case 25: {
                j1.l0_2 scope = (j1.l0_2) obj;
                // Copies the source's layer properties into the scope and forces p, r, f, g and h
                // to 0.
                j1.o0_2 source = (j1.o0_2) captured;
                scope.i(source.y);
                scope.j(source.z);
                scope.a(source.A);
                scope.p(0.0F);
                scope.r(0.0F);
                scope.k(source.B);
                scope.f(0.0F);
                scope.g(0.0F);
                scope.h(0.0F);
                // Camera distance is written straight to the field, so the change flag is set by
                // hand, and only when the value differs.
                float cameraDistance = source.C;
                if (scope.x != cameraDistance) {
                    // mark this property as changed
                    scope.b |= 0x800;
                    scope.x = cameraDistance;
                }
                scope.n(source.D);
                scope.l(source.E);
                scope.d(source.F);
                scope.c(source.G);
                scope.m(source.H);
                return db.o_2.a;
            }
            case 24: {
                q2.i command = (q2.i) obj;
                ((j0.v_2) captured).a(command);
                return db.o_2.a;
            }
            case 23: {
                ((List) obj).add((Float) ((e0.d0_2) captured).a());
                return true;
            }
            case 22: {
                i2.i semantics = (i2.i) obj;
                String text = (String) captured;
                xb.e_2[] properties = i2.q_2.a;
                semantics.c(i2.o_2.a, tc.d_2.F(text));
                return db.o_2.a;
            }
            case 21: {
                i2.q_2.d((i2.i) obj, ((i2.f_2) captured).a);
                return db.o_2.a;
            }
            case 20: {
                // Throwable → Unit (cancellation signal)
                Throwable token = (Throwable) obj;
                if (token != null) {
                    CancellationSignal original = (CancellationSignal) captured;
                    original.cancel();
                }
                return db.o_2.a;
            }
            case 19: {
                // Clamps the scroll offset between 0 and the maximum
                float delta = ((Number) obj).floatValue();
                h0.j1_2 scrollState = (h0.j1_2) captured;
                // offset and scrollTop are the same object, so the clamp reads and writes a single
                // value.
                q0.v0_2 offset = scrollState.a;
                q0.v0_2 scrollTop = scrollState.a;
                float diff = offset.g() + delta;
                q0.v0_2 scrollMax = scrollState.b;
                // Example: with offset 90 and max 100, delta 20 gives 110, so delta shrinks to 10
                // and the offset lands on 100. With offset 90, delta -95 gives -5, so delta
                // becomes -90 and the offset lands on 0. The returned delta is the amount actually
                // applied.
                if (diff > scrollMax.g()) {
                    delta = scrollMax.g() - scrollTop.g();
                } else if (diff < 0.0f) {
                    delta = -scrollTop.g();
                }
                scrollTop.h(scrollTop.g() + delta);
                return delta;
            }
            case 18: {
                float[] matrix = ((j1.d0_2) obj).a;
                z1.n_2 coordinates = (z1.n_2) captured;
                // The matrix is left untouched when coordinates.A() is false.
                if (coordinates.A()) {
                    z1.e_2.f(coordinates).g(coordinates, matrix);
                }
                return db.o_2.a;
            }
            case 17: {
                ((i2.i) obj).c(l0.t_2.c, new l0.s_2(h0.f0_2.Cursor, ((l0.k_2) captured).a(), 2, true));
                return db.o_2.a;
            }
            case 16: {
                j1.l0_2 scope = (j1.l0_2) obj;
                ShadowGraphicsLayerElement element = (ShadowGraphicsLayerElement) captured;
                float factor = z.g_2.d;
                // k receives scope.C.b() multiplied by the constant z.g_2.d; the other four values
                // come straight from the element.
                scope.k(scope.C.b() * factor);
                scope.l(element.a);
                scope.d(element.b);
                scope.c(element.c);
                scope.m(element.d);
                return db.o_2.a;
            }
            case 15: {
                q0.d0_2 disposableScope = (q0.d0_2) obj;
                e0.x_2 target = (e0.x_2) captured;
                return new a3.b_2(4, target);
            }
            case 14: {
                q0.d0_2 disposableScope = (q0.d0_2) obj;
                e0.q_2 target = (e0.q_2) captured;
                return new a3.b_2(2, target);
            }
            case 13: {
                Throwable cause = (Throwable) obj;
                bc.g_2 channel = (bc.g_2) captured;
                db.o_2 unit = db.o_2.a;
                // Every invocation sends the unit value into the channel, with or without a cause.
                channel.k(unit);
                return unit;
            }
            case 12: {
                float delta = ((Number) obj).floatValue();
                d0.v_2 state = (d0.v_2) captured;
                float consumed = 0.0F;
                // The scroll is processed in the negated direction and the result is negated back.
                // A blocked direction (c() false for negative, a() false for positive) therefore
                // returns zero.
                float negatedDelta = -delta;
                if ((!(negatedDelta < 0.0F) || state.c()) && (!(negatedDelta > 0.0F) || state.a())) {
                    // The pending amount g must already be within 0.5 on entry; a larger leftover
                    // throws instead of being merged.
                    if (!(Math.abs(state.g) <= 0.5F)) {
                        String message = "entered drag with non-zero pending scroll: " + state.g;
                        throw new IllegalStateException(message.toString());
                    }
                    // Once the accumulated pending amount exceeds 0.5 it is rounded to whole
                    // units. For example, delta -3.2 makes g 3.2 and distance 3.
                    if (Math.abs(state.g += negatedDelta) > 0.5F) {
                        d0.o_2 layoutInfo = (d0.o_2) state.e.getValue();
                        float pending = state.g;
                        int distance = Math.round(pending);
                        d0.o_2 approachLayoutInfo = state.c;
                        boolean canApply = layoutInfo.e(distance, !state.b);
                        // The shift is applied in place only if the current layout info accepts it
                        // and, when present, the approach layout info accepts it too. Otherwise a
                        // remeasure is requested.
                        if (canApply && approachLayoutInfo != null ? approachLayoutInfo.e(distance, true) : canApply) {
                            state.f(layoutInfo, state.b, true);
                            state.u.setValue(db.o_2.a);
                            state.h(pending - state.g, layoutInfo);
                        } else {
                            b2.d0_2 remeasurement = state.j;
                            if (remeasurement != null) {
                                remeasurement.k();
                            }
                            state.h(pending - state.g, state.g());
                        }
                    }
                    // A pending amount still above 0.5 is excluded from what is consumed, and g is
                    // reset to 0.
                    if (!(Math.abs(state.g) <= 0.5F)) {
                        negatedDelta -= state.g;
                        state.g = 0.0F;
                    }
                    consumed = negatedDelta;
                }
                return -consumed;
            }
            case 11: {
                j1.l0_2 graphicsLayerScope = (j1.l0_2) obj;
                h3.k_2 transformer = (h3.k_2) captured;
                float pivotDefault = 0.5F;
                // NaN marks an unset field, so only set fields are written. In each pair, an unset
                // half takes its default: 0.5 for the pivot pair, 1 for the scale pair.
                if (!Float.isNaN(transformer.d) || !Float.isNaN(transformer.e)) {
                    graphicsLayerScope.n(j1.j0_2.i(Float.isNaN(transformer.d) ? 0.5F : transformer.d,
                            !Float.isNaN(transformer.e) ? transformer.e : pivotDefault));
                }
                if (!Float.isNaN(transformer.f)) {
                    graphicsLayerScope.f(transformer.f);
                }
                if (!Float.isNaN(transformer.g)) {
                    graphicsLayerScope.g(transformer.g);
                }
                if (!Float.isNaN(transformer.h)) {
                    graphicsLayerScope.h(transformer.h);
                }
                if (!Float.isNaN(transformer.i)) {
                    graphicsLayerScope.p(transformer.i);
                }
                if (!Float.isNaN(transformer.j)) {
                    graphicsLayerScope.r(transformer.j);
                }
                if (!Float.isNaN(transformer.k)) {
                    graphicsLayerScope.k(transformer.k);
                }
                if (!Float.isNaN(transformer.l) || !Float.isNaN(transformer.m)) {
                    graphicsLayerScope.i(Float.isNaN(transformer.l) ? 1.0F : transformer.l);
                    graphicsLayerScope.j(!Float.isNaN(transformer.m) ? transformer.m : 1.0F);
                }
                if (!Float.isNaN(transformer.n)) {
                    graphicsLayerScope.a(transformer.n);
                }
                return db.o_2.a;
            }
            case 10: {
                j1.s_2 canvas = (j1.s_2) obj;
                ((pb.e_2) captured).d(canvas, null);
                return db.o_2.a;
            }
            case 9: {
                q2.o_2 session = (q2.o_2) obj;
                // A pending command is flushed into the session before the session is detached.
                j0.v_2 pending = session.b;
                if (pending != null) {
                    session.a(pending);
                    session.b = null;
                }
                c2.x1_2 owner = (c2.x1_2) captured;
                s0.d_2 sessions = owner.d;
                int size = sessions.n;
                int index = 0;
                // Linear search for the entry that qb.i.a matches with this session. index ends at
                // -1 when none matches, and then the removal is skipped.
                search: {
                    if (size > 0) {
                        Object[] content = sessions.b;
                        do {
                            if (qb.i.a((WeakReference) content[index], session)) {
                                break search;
                            }
                        } while (++index < size);
                    }
                    index = -1;
                }
                if (index >= 0) {
                    sessions.p(index);
                }
                // owner.b.a() runs whenever sessions.m() holds after the search, whether or not an
                // entry was removed.
                if (sessions.m()) {
                    owner.b.a();
                }
                return db.o_2.a;
            }
            case 8: {
                l1.d_2 drawScope = (l1.d_2) obj;
                c2.v1_2 layer = (c2.v1_2) captured;
                j1.s_2 canvas = drawScope.D().x();
                pb.e_2 drawBlock = layer.o;
                if (drawBlock != null) {
                    drawBlock.d(canvas, (m1.b_2) drawScope.D().n);
                }
                return db.o_2.a;
            }
            case 7: {
                db.o_2 unit = db.o_2.a;
                // The flag is static on c2.u1_2, so only the call that flips it from false to true
                // sends the value, across all instances.
                if (c2.u1_2.b.compareAndSet(false, true)) {
                    ((dc.e_2) captured).s(unit);
                }
                return unit;
            }
            case 6: {
                q0.d0_2 disposableScope = (q0.d0_2) obj;
                c2.q1_2 manager = (c2.q1_2) captured;
                return new a3.b_2(1, manager);
            }
            case 5: {
                c1.m_2 element = (c1.m_2) obj;
                ((s0.d_2) captured).b(element);
                return Boolean.TRUE;
            }
            case 4: {
                b2.a_2 node = (b2.a_2) obj;
                b2.e0_2 owner = (b2.e0_2) captured;
                // Only when node.r() holds: p() refreshes the node if a().b is set, and the node's
                // own lines are recorded at node.m(). Then the loop follows y links upward from
                // node.m().y, recording each ancestor's lines, and stops at owner.a's m().
                if (node.r()) {
                    if (node.a().b) {
                        node.p();
                    }
                    for (Map.Entry entry : (Set<Map.Entry>) node.a().i_2.entrySet()) {
                        b2.e0_2.a(owner, (z1.j_2) entry.getKey(), ((Number) entry.getValue()).intValue(), node.m());
                    }
                    b2.b1_2 current = node.m().y;
                    qb.i.b(current);
                    while (!current.equals(((b2.a_2) owner.a).m())) {
                        for (z1.j_2 line : (Set<z1.j_2>) owner.b(current).keySet()) {
                            b2.e0_2.a(owner, line, owner.c(current, line), current);
                        }
                        current = current.y;
                        qb.i.b(current);
                    }
                }
                return db.o_2.a;
            }
            case 3: {
                a1.b0_2 manager = (a1.b0_2) captured;
                // Under manager.f, state and its scope must be present. The value map is created
                // lazily and registered in state.f under that scope before obj is recorded with
                // the snapshot id.
                synchronized (manager.f) {
                    a1.z_2 state = manager.h;
                    qb.i.b(state);
                    Object scope = state.b;
                    qb.i.b(scope);
                    int snapshotId = state.d;
                    u.u_2 values = state.c;
                    if (values == null) {
                        values = new u.u_2();
                        state.c = values;
                        state.f.i(scope, values);
                    }
                    state.c(obj, snapshotId, scope, values);
                }
                return db.o_2.a;
            }
            case 2: {
                long position = ((i1.c_2) obj).a;
                u1_2 state = (u1_2) captured;
                // The position is adjusted through u1_2.a using the state's h and g fields.
                long adjusted = u1_2.a(state, state.h, position, state.g);
                return new i1.c_2(adjusted);
            }
            case 1: {
                z1.n_2 coordinates = (z1.n_2) obj;
                ((m1_2) captured).P.C = coordinates;
                return db.o_2.a;
            }
            case 0: {
                v1.q_2 change = (v1.q_2) obj;
                ((h0.t0_2) captured).a();
                return db.o_2.a;
            }
            default: {
                l1.d_2 drawScope = (l1.d_2) obj;
                m1.b_2 layer = (m1.b_2) captured;
                j1.i0_2 clipPath = layer.l;
                // The clip path is used only when n and v are both set and a path exists;
                // otherwise the block draws unclipped.
                if (layer.n && layer.v && clipPath != null) {
                    // draw with the clip path applied, then restore the canvas and size
                    qb.j_2 drawBlock = layer.d;
                    a6.d_2 context = drawScope.D();
                    long previousSize = context.G();
                    context.x().o();
                    try {
                        ((a6.d_2) ((x9.c_2) context.m).m).x().e(clipPath);
                        ((pb.c_2) drawBlock).i(drawScope);
                    } finally {
                        // Restoring in finally keeps the canvas save and the size balanced even if
                        // the draw block throws.
                        context.x().n();
                        context.Y(previousSize);
                    }
                } else {
                    ((pb.c_2) layer.d).i(drawScope);
                }
                return db.o_2.a;
            }
        }
    }

    private Object handleCompletion(Object obj) {
        Throwable cause = (Throwable) obj;
        // A non-null cause is first handed to state q as an l4.f_2 wrapping it.
        if (cause != null) {
            ec.j0_2 state = ((l4.y_2) captured).q;
            l4.f_2 finalState = new l4.f_2(cause);
            state.g(null, finalState);
        }
        Object lock = l4.y_2.u;
        l4.y_2 store = (l4.y_2) captured;
        // Under lock u, the store's path entry is removed from the shared map t on every
        // completion, failed or not.
        synchronized (lock) {
            l4.y_2.t.remove(store.b().getAbsolutePath());
        }
        return db.o_2.a;
    }
}
