/*
 * Measure policy for a constraint-based layout. f does the real work: it maps the incoming
 * constraints onto the root widget's dimensions. It then either rebuilds the widget tree in
 * constraintState from constraintSet and the measurables, or keeps the previous tree when the same
 * children come back. Finally it solves the root and packs the resulting size. The per-pass
 * measure cache it creates is shared with constraintState and with the placement block handed to
 * scope.B. The intrinsic size methods delegate to t8.j_2 with this policy.
 */
package app.discovery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import q0.s0_2;

import z1.c0_2;
import z1.d0_2;
import z1.e0_2;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ConstraintMeasurePolicy implements c0_2 {
    public final s0_2 sizeState;
    /**
     * Shared between passes: a is the root widget, e the layout state, and b, c and d are maps
     * cleared at the start of each non-empty pass.
     */
    public final c3.k_2 constraintState;
    /**
     * Its o flag and q list decide whether the previous widget tree can be reused.
     */
    public final c3.i constraintSet;
    public final s0_2 contentState;

    public ConstraintMeasurePolicy(s0_2 sizeState, c3.k_2 constraintState, c3.i constraintSet, s0_2 contentState) {
        this.sizeState = sizeState;
        this.constraintState = constraintState;
        this.constraintSet = constraintSet;
        this.contentState = contentState;
    }

    @Override
    public final int a(z1.k_2 scope, List measurables, int width) {
        return t8.j_2.i(this, scope, measurables, width);
    }

    @Override
    public final int c(z1.k_2 scope, List measurables, int width) {
        return t8.j_2.b(this, scope, measurables, width);
    }

    @Override
    public final int e(z1.k_2 scope, List measurables, int height) {
        return t8.j_2.d(this, scope, measurables, height);
    }

    @Override
    public final d0_2 f(e0_2 scope, List measurables, long constraints) {
        // Fresh each pass and installed as state.b, so the placement block below sees only
        // measurements from this pass.
        LinkedHashMap contentMeasureCache = new LinkedHashMap();

        this.sizeState.getValue();
        w2.k_2 layoutDirection = scope.getLayoutDirection();

        c3.k_2 state = this.constraintState;
        k3.e_2 root = state.a;
        c3.l_2 layoutState = state.e;

        state.b = contentMeasureCache;

        long packedSize;
        // With no children nothing is solved; the size comes from the same constraint values read
        // below as minWidth and minHeight.
        if (measurables.isEmpty()) {
            int width = w2.a_2.j(constraints);
            int height = w2.a_2.i(constraints);
            packedSize = t1.c_2.a(width, height);
        } else {
            long packedConstraints = constraints;

            boolean hasMaxWidth = w2.a_2.f(packedConstraints);
            String uniqueWidgetId = h3.f_2.i;

            h3.f_2 widthDim;
            // A bounded maximum gives a fixed dimension of that size. Otherwise a dimension tagged
            // with uniqueWidgetId starts at the minimum, and a negative minimum leaves its a field
            // at its default.
            if (hasMaxWidth) {
                int maxWidth = w2.a_2.h(packedConstraints);
                widthDim = h3.f_2.b(maxWidth);
            } else {
                h3.f_2 dim = new h3.f_2(uniqueWidgetId);
                int minWidth = w2.a_2.j(packedConstraints);
                if (minWidth >= 0) {
                    dim.a = minWidth;
                }
                widthDim = dim;
            }

            h3.b_2 rootWidgetState = layoutState.f;
            HashMap intermediateMeasures = layoutState.d;
            HashMap widgetStateCache = layoutState.c;

            rootWidgetState.d0 = widthDim;

            h3.f_2 heightDim;
            if (w2.a_2.e(packedConstraints)) {
                int maxHeight = w2.a_2.g(packedConstraints);
                heightDim = h3.f_2.b(maxHeight);
            } else {
                h3.f_2 dim = new h3.f_2(uniqueWidgetId);
                int minHeight = w2.a_2.i(packedConstraints);
                if (minHeight >= 0) {
                    dim.a = minHeight;
                }
                heightDim = dim;
            }
            rootWidgetState.e0 = heightDim;

            // Axis 0 takes the width dimension and axis 1 the height dimension.
            rootWidgetState.d0.a(root, 0);
            rootWidgetState.e0.a(root, 1);

            layoutState.l = packedConstraints;
            boolean isRtl = layoutDirection == w2.k_2.Rtl;
            // layoutState.b is true for left-to-right layouts and false for right-to-left ones.
            layoutState.b = !isRtl;

            state.b.clear();
            state.c.clear();
            state.d.clear();

            c3.i constraintSet = this.constraintSet;
            ArrayList previousMeasurables = constraintSet.q;
            // The previous widget tree is reused while the set is clean and every measurable keeps its parent data
            boolean needsResolution = !constraintSet.o && measurables.size() == previousMeasurables.size();

            // Here true means the previous tree is kept; the rebuild below runs only when it is
            // false.
            if (needsResolution) {
                for (int i = 0, size = measurables.size(); i < size; ++i) {
                    // Children are compared with the saved list by position, and parent data that
                    // is not a c3.e_2 counts as null. The first mismatch ends the loop, so three
                    // children where only the second carries different parent data still force a
                    // full rebuild.
                    Object object = ((z1.b0_2) measurables.get(i)).k();
                    c3.e_2 resolved = object instanceof c3.e_2 ? (c3.e_2) object : null;
                    if (!Intrinsics.areEqual(resolved, previousMeasurables.get(i))) {
                        needsResolution = false;
                        break;
                    }
                }
            }

            if (!needsResolution) {
                // Every cached widget is reset through a().D() before the cache is emptied.
                for (Object key : widgetStateCache.keySet()) {
                    h3.h_2 widgetState = (h3.h_2) widgetStateCache.get(key);
                    widgetState.a().D();
                }

                widgetStateCache.clear();
                // The root state is put back under key 0 so it survives the clear and stays the
                // root of the rebuilt tree.
                widgetStateCache.put(0, rootWidgetState);
                intermediateMeasures.clear();

                layoutState.e.clear();
                layoutState.h.clear();
                layoutState.j = true;
                previousMeasurables.clear();

                a1.b0_2 stateFlow = constraintSet.n;
                c3.h_2 blockHandler = constraintSet.p;

                Object config = Unit.INSTANCE;
                a0.l_2 block = new a0.l_2(measurables, constraintSet, layoutState, 4);
                // The block, built from the measurables, constraint set and layout state, runs
                // through n.c with Unit and p. o is set to false right after, so an unchanged next
                // pass can take the reuse branch.
                stateFlow.c(config, blockHandler, block);

                constraintSet.o = false;
                // sb.a_2.n runs with the layout state and measurables on both branches: after a
                // rebuild and on reuse.
                sb.a_2.n(layoutState, measurables);

                // The root's children are cleared and its dimensions applied again before the
                // widgets are added back.
                root.r0.clear();
                rootWidgetState.d0.a(root, 0);
                rootWidgetState.e0.a(root, 1);

                // For each intermediate container with a non-null s(), the widget state under the
                // same key is fetched, or created through layoutState.b, and receives that
                // reference.
                for (Object key : intermediateMeasures.keySet()) {
                    h3.g_2 container = (h3.g_2) intermediateMeasures.get(key);
                    k3.i ownerReference = container.s();
                    if (ownerReference != null) {
                        h3.h_2 widgetState = (h3.h_2) widgetStateCache.get(key);
                        if (widgetState == null) {
                            widgetState = layoutState.b(key);
                        }
                        widgetState.b(ownerReference);
                    }
                }

                // The same linking is repeated for non-root widget states whose c() is a
                // container.
                for (Object key : widgetStateCache.keySet()) {
                    h3.h_2 widgetState = (h3.h_2) widgetStateCache.get(key);
                    if (widgetState != rootWidgetState) {
                        if (widgetState.c() instanceof h3.g_2) {
                            h3.g_2 container = (h3.g_2) widgetState.c();
                            k3.i ownerReference = container.s();
                            if (ownerReference != null) {
                                h3.h_2 targetState = (h3.h_2) widgetStateCache.get(key);
                                if (targetState == null) {
                                    targetState = layoutState.b(key);
                                }
                                targetState.b(ownerReference);
                            }
                        }
                    }
                }

                // Each non-root widget gets its key as i0 and has U cleared. It is applied first
                // when its c() is an i3.g_2, then added to the root with V. The root state is
                // handed the root itself.
                for (Object key : widgetStateCache.keySet()) {
                    h3.h_2 widgetState = (h3.h_2) widgetStateCache.get(key);
                    if (widgetState != rootWidgetState) {
                        k3.d_2 widget = widgetState.a();
                        widget.i0 = widgetState.getKey().toString();
                        widget.U = null;
                        if (widgetState.c() instanceof i3.g_2) {
                            widgetState.apply();
                        }
                        root.V(widget);
                        continue;
                    }
                    widgetState.b(root);
                }

                for (Object key : intermediateMeasures.keySet()) {
                    // Containers with an owner get the widgets of their listed ids added before
                    // apply; containers without one are applied directly.
                    h3.g_2 container = (h3.g_2) intermediateMeasures.get(key);
                    if (container.s() != null) {
                        ArrayList widgetIds = container.m0;
                        for (int j = 0, size = widgetIds.size(); j < size; ++j) {
                            Object id = widgetIds.get(j);
                            h3.h_2 widgetState = (h3.h_2) widgetStateCache.get(id);
                            container.s().V(widgetState.a());
                        }
                        container.apply();
                    } else {
                        container.apply();
                    }
                }

                for (Object key : widgetStateCache.keySet()) {
                    h3.h_2 widgetState = (h3.h_2) widgetStateCache.get(key);
                    if (widgetState != rootWidgetState) {
                        if (widgetState.c() instanceof h3.g_2) {
                            h3.g_2 container = (h3.g_2) widgetState.c();
                            k3.i ownerReference = container.s();
                            if (ownerReference != null) {
                                ArrayList widgetIds = container.m0;
                                for (int j = 0, size = widgetIds.size(); j < size; ++j) {
                                    Object id = widgetIds.get(j);
                                    h3.h_2 targetState = (h3.h_2) widgetStateCache.get(id);
                                    // Ids missing from the cache are used directly when they are
                                    // widget states themselves. Any other id prints a message and
                                    // is skipped, and the loop continues with the rest.
                                    if (targetState != null) {
                                        ownerReference.V(targetState.a());
                                    } else {
                                        if (id instanceof h3.h_2) {
                                            ownerReference.V(((h3.h_2) id).a());
                                        } else {
                                            System.out.println("couldn't find reference for " + id);
                                        }
                                    }
                                }
                                widgetState.apply();
                            }
                        }
                    }
                }

                for (Object key : widgetStateCache.keySet()) {
                    // Final pass: every state, root included, is applied, and each widget with a
                    // non-null key gets that key's string as k.
                    h3.h_2 widgetState = (h3.h_2) widgetStateCache.get(key);
                    widgetState.apply();
                    k3.d_2 widget = widgetState.a();
                    if (widget != null && key != null) {
                        widget.k = key.toString();
                    }
                }
            } else {
                sb.a_2.n(layoutState, measurables);
            }

            // The root is sized from the same constraint values read above as maxWidth and
            // maxHeight.
            root.S(w2.a_2.h(packedConstraints));
            root.N(w2.a_2.g(packedConstraints));
            root.s0.c0(root);
            root.E0 = 257;

            d3.c_2.q = root.c0(512);

            k3.e_2 solverRoot = state.a;
            // solverRoot is the same object as root, so the E0 passed here is the 257 just stored.
            solverRoot.a0(solverRoot.E0, 0, 0, 0, 0, 0, 0);

            // Width goes in the high 32 bits and height in the low 32. Width 300 and height 200
            // give (300 << 32) | 200, which the shift and mask below split back into 300 and 200.
            packedSize = t1.c_2.a(root.r(), root.l());
        }

        this.contentState.getValue();

        a0.k_2 layoutBlock = new a0.k_2(state, measurables, contentMeasureCache, 9);

        int width = (int) (packedSize >> 32);
        int height = (int) (packedSize & 0xFFFFFFFFL);
        // scope.B gets the unpacked size, an empty map and the placement block built from the
        // shared state, the measurables and this pass's cache.
        return scope.B(width, height, MapsKt.emptyMap(), layoutBlock);
    }

    @Override
    public final int h(z1.k_2 scope, List measurables, int height) {
        return t8.j_2.g(this, scope, measurables, height);
    }
}
