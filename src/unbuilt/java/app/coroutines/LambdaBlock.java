/*
 * Puts three modifier-building bodies (cases 1, 3, 4) and two measure bodies (case 2 and default)
 * behind one three-argument entry, plus a case 0 that records a pointer position. The body is
 * chosen by the index fixed at construction, and one captured object supplies its state. Each
 * modifier body opens a composer group with Q and closes it with p(false). Between those calls it
 * reads slots in a fixed order with G, and creates and stores a value with Z on a miss or a
 * changed key. Case 3 builds an instance with index 2 as its measure block and shares with it a
 * calculator that it mutates in place.
 */
package app.coroutines;

import androidx.compose.ui.input.pointer.SuspendPointerInputElement;

/**
 * Three-argument lambda whose body is chosen by {@link #caseIndex}.
 */
public final class LambdaBlock extends qb.j_2 implements pb.f_2 {
    public final int caseIndex;
    public final Object captured;

    public LambdaBlock(int caseIndex, Object captured) {
        super(3);
        this.caseIndex = caseIndex;
        this.captured = captured;
    }

    @Override
    public final Object c(Object first, Object second, Object third) {
        eb.t_2 alignmentLines = eb.t_2.b;
        // empty is the sentinel that each G() result is compared against, to tell a slot that has
        // never been written.
        q0.n0_2 empty = q0.l_2.a;
        switch (this.caseIndex) {
            case 0: {
                v1.q_2 change = (v1.q_2) first;
                v1.q_2 dragChange = (v1.q_2) second;
                i1.c_2 offset = (i1.c_2) third;
                h0.s0_2 state = (h0.s0_2) this.captured;
                // Only the second change's position is forwarded, written into state.n.
                long position = dragChange.c;
                state.n.c(position);
                return db.o_2.a;
            }
            case 1: {
                c1.o_2 modifier = (c1.o_2) first;
                q0.o_2 composer = (q0.o_2) second;
                ((Number) third).intValue();
                // The group opened here must see the same sequence of slot reads on every call,
                // because each G() returns the next slot in order.
                composer.Q(-102778667);
                // The coroutine scope is created on the first composition, kept wrapped in a
                // q0.v_2 holder and reused afterwards.
                Object scopeSlot = composer.G();
                if (scopeSlot == empty) {
                    gc.e_2 newScope = q0.d_2.w(composer);
                    q0.v_2 scopeHolder = new q0.v_2(newScope);
                    composer.Z(scopeHolder);
                    scopeSlot = scopeHolder;
                }
                gc.e_2 scope = ((q0.v_2) scopeSlot).b;
                Object stateSlot = composer.G();
                if (stateSlot == empty) {
                    stateSlot = q0.d_2.G(null, q0.n0_2.q);
                    composer.Z(stateSlot);
                }
                q0.s0_2 state = (q0.s0_2) stateSlot;
                q0.s0_2 callbackState = q0.d_2.J((pb.c_2) this.captured, composer);
                boolean keyChanged = composer.f(null);
                Object effect = composer.G();
                // composer.f(null) compares a constant null key, so the effect is normally created
                // once and rebuilt only if that comparison reports a change.
                if (keyChanged || effect == empty) {
                    effect = new o1_2(state, 2);
                    composer.Z(effect);
                }
                q0.d_2.c(null, (pb.c_2) effect, composer);
                // The non-short-circuit | runs every comparison, so each one updates its own slot
                // even after an earlier one has reported a change.
                boolean inputsChanged = composer.h(scope) | composer.f(null) | composer.f(callbackState);
                Object blockSlot = composer.G();
                if (inputsChanged || blockSlot == empty) {
                    n_2 pointerBlock = new n_2(scope, state, callbackState, null, 8);
                    composer.Z(pointerBlock);
                    blockSlot = pointerBlock;
                }
                pb.e_2 block = (pb.e_2) blockSlot;
                // The element wraps the remembered block, so the same block instance is passed
                // while scope and callbackState are unchanged.
                SuspendPointerInputElement element = new SuspendPointerInputElement(null, null, block, 6);
                composer.p(false);
                return element;
            }
            case 2: {
                z1.e0_2 measureScope = (z1.e0_2) first;
                z1.b0_2 measurable = (z1.b0_2) second;
                long constraints = ((w2.a_2) third).a;
                // minSize packs width in the high 32 bits and height in the low 32 bits. For
                // example, (100L << 32) | 40 gives width 100 and height 40. Each is then coerced
                // by v6.a_2.o between two bounds read from constraints, and the child is measured
                // with the copied constraints.
                long minSize = ((h0.k1_2) this.captured).f;
                z1.k0_2 placeable = measurable.c(w2.a_2.a(constraints,
                        v6.a_2.o((int) (minSize >> 32), w2.a_2.j(constraints), w2.a_2.h(constraints)), 0,
                        v6.a_2.o((int) (0xffffffffL & minSize), w2.a_2.i(constraints), w2.a_2.g(constraints)), 0, 10));
                // The layout takes the child's measured size and places it through a3.j_2 with
                // kind 6.
                return measureScope.B(placeable.b, placeable.m, alignmentLines, new a3.j_2(placeable, 6));
            }
            case 3: {
                c1.o_2 modifier = (c1.o_2) first;
                q0.o_2 composer = (q0.o_2) second;
                ((Number) third).intValue();
                composer.Q(1582736677);
                w2.b_2 density = (w2.b_2) composer.k(c2.n1_2.f);
                p2.d_2 fontFamilyResolver = (p2.d_2) composer.k(c2.n1_2.i);
                w2.k_2 layoutDirection = (w2.k_2) composer.k(c2.n1_2.l);
                k2.h0_2 style = (k2.h0_2) this.captured;
                // Resolving the style against the layout direction reruns only when either of them
                // changes.
                boolean styleChanged = composer.f(style) | composer.f(layoutDirection);
                Object resolvedSlot = composer.G();
                if (styleChanged || resolvedSlot == empty) {
                    resolvedSlot = n8.b_2.x(style, layoutDirection);
                    composer.Z(resolvedSlot);
                }
                k2.h0_2 resolvedStyle = (k2.h0_2) resolvedSlot;
                boolean fontChanged = composer.f(fontFamilyResolver) | composer.f(resolvedStyle);
                Object typefaceSlot = composer.G();
                // The typeface state is re-resolved only when the resolver or the resolved style
                // changes.
                if (fontChanged || typefaceSlot == empty) {
                    k2.z_2 spanStyle = resolvedStyle.a;
                    p2.o_2 fontFamily = spanStyle.f;
                    p2.k_2 weight = spanStyle.c;
                    // Missing attributes get defaults before resolving: weight becomes p2.k_2.n,
                    // the style value 0 and the synthesis value 1.
                    p2.k_2 fontWeight = weight == null ? p2.k_2.n : weight;
                    p2.i fontStyle = spanStyle.d;
                    int fontStyleValue = fontStyle != null ? fontStyle.a : 0;
                    p2.j_2 synthesis = spanStyle.e;
                    int synthesisValue = synthesis != null ? synthesis.a : 1;
                    typefaceSlot = ((p2.e_2) fontFamilyResolver).b(fontFamily, fontWeight, fontStyleValue, synthesisValue);
                    composer.Z(typefaceSlot);
                }
                q0.b2_2 typefaceState = (q0.b2_2) typefaceSlot;
                Object calculatorSlot = composer.G();
                // The calculator is created once, seeded with the unresolved style and the
                // typeface value read at that moment, and f is computed from them.
                if (calculatorSlot == empty) {
                    Object initialTypeface = typefaceState.getValue();
                    h0.k1_2 created = new h0.k1_2();
                    calculatorSlot = created;
                    created.a = layoutDirection;
                    created.b = density;
                    created.c = fontFamilyResolver;
                    created.d = style;
                    created.e = initialTypeface;
                    created.f = h0.z0_2.b(style, density, fontFamilyResolver);
                    composer.Z(calculatorSlot);
                }
                h0.k1_2 calculator = (h0.k1_2) calculatorSlot;
                Object typeface = typefaceState.getValue();
                // On every composition the calculator is compared field by field with the current
                // inputs. Any difference overwrites all five fields and recomputes f, so f matches
                // the stored fields after this block.
                if (layoutDirection != calculator.a || !qb.i.a(density, calculator.b)
                        || !qb.i.a(fontFamilyResolver, calculator.c) || !qb.i.a(resolvedStyle, calculator.d)
                        || !qb.i.a(typeface, calculator.e)) {
                    calculator.a = layoutDirection;
                    calculator.b = density;
                    calculator.c = fontFamilyResolver;
                    calculator.d = resolvedStyle;
                    calculator.e = typeface;
                    calculator.f = h0.z0_2.b(resolvedStyle, density, fontFamilyResolver);
                }
                // The calculator is mutated in place rather than replaced, so the case-2 block
                // built here reads its current f each time it measures.
                boolean calculatorChanged = composer.h(calculator);
                Object measureBlock = composer.G();
                if (calculatorChanged || measureBlock == empty) {
                    measureBlock = new LambdaBlock(2, calculator);
                    composer.Z(measureBlock);
                }
                c1.o_2 result = androidx.compose.ui.layout.a_2.a((pb.f_2) measureBlock);
                composer.p(false);
                return result;
            }
            case 4: {
                c1.o_2 modifier = (c1.o_2) first;
                q0.o_2 composer = (q0.o_2) second;
                ((Number) third).intValue();
                l0.e0_2 manager = (l0.e0_2) this.captured;
                composer.Q(1980580247);
                w2.b_2 density = (w2.b_2) composer.k(c2.n1_2.f);
                Object sizeSlot = composer.G();
                if (sizeSlot == empty) {
                    // The size state starts at w2.j_2(0L) and is shared by both lambdas built
                    // below.
                    sizeSlot = q0.d_2.G(new w2.j_2(0L), q0.n0_2.q);
                    composer.Z(sizeSlot);
                }
                q0.s0_2 sizeState = (q0.s0_2) sizeSlot;
                boolean managerChanged = composer.h(manager);
                Object centerSlot = composer.G();
                // The center lambda is rebuilt only when manager changes, and the size callback
                // below only when density changes.
                if (managerChanged || centerSlot == empty) {
                    centerSlot = new b2.c0_2(15, manager, sizeState);
                    composer.Z(centerSlot);
                }
                pb.a_2 center = (pb.a_2) centerSlot;
                boolean densityChanged = composer.f(density);
                Object sizeCallbackSlot = composer.G();
                if (densityChanged || sizeCallbackSlot == empty) {
                    sizeCallbackSlot = new l0.i0_2(density, sizeState, 1);
                    composer.Z(sizeCallbackSlot);
                }
                pb.c_2 onSizeChanged = (pb.c_2) sizeCallbackSlot;
                x.k_2 animationSpec = l0.x_2.a;
                // Both lambdas go into a single m0_2 that is attached to the incoming modifier.
                c1.o_2 result = c1.a_2.a(modifier, new m0_2(1, center, onSizeChanged));
                composer.p(false);
                return result;
            }
            default: {
                // size packs width into the high 32 bits and height into the low 32 bits; left at
                // 0, it yields a 0 by 0 layout.
                long size = 0L;
                z1.e0_2 measureScope = (z1.e0_2) first;
                z1.k0_2 placeable = ((z1.b0_2) second).c(((w2.a_2) third).a);
                // When u() is true, the child's size is reported only while the captured state
                // reads true, otherwise it is always reported. For example, u() true with the
                // state false gives a 0 by 0 layout that still places the child.
                if (measureScope.u()) {
                    Boolean visible = (Boolean) ((x.a1_2) this.captured).d.getValue();
                    visible.booleanValue();
                    if (visible) {
                        size = t1.c_2.a(placeable.b, placeable.m);
                    }
                } else {
                    size = t1.c_2.a(placeable.b, placeable.m);
                }
                return measureScope.B((int) (size >> 32), (int) (0xffffffffL & size), alignmentLines,
                        new a3.j_2(placeable, 8));
            }
        }
    }
}
