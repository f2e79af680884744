/*
 * Renders a string through one of two paths, chosen by the label fixed at construction, when
 * invoked with a composer and an Integer flags value. Label 0 checks whether it can skip, and
 * otherwise builds a layout node: it sets the measure policy, local map and modifier on it, adds a
 * filled surface, and then adds a text whose style and color are read through composer.k. Any
 * other label hands the string to ListUtils.MessageScreen. Both paths return Unit.INSTANCE.
 */
package app.webview;

import app.util.ListUtils;

import c0.q_2;

import k2.h0_2;

import n0.k0_2;
import n0.l0_2;
import n0.m0_2;
import n0.y_2;


import q0.c1_2;
import q0.c2_2;
import q0.o_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class LabelContent implements Function2 {
    /**
     * Fixed per instance by the constructor. invoke runs the inline layout branch only for 0, and
     * the default branch for every other value.
     */
    public final int label;
    /**
     * The text shown by either branch, passed through unchanged.
     */
    public final String $text;

    /**
     * The int argument is ignored. This constructor always selects label 1, the
     * ListUtils.MessageScreen branch.
     */
    public LabelContent(String str, int i) {
        this.label = 1;
        this.$text = str;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.label) {
            case 0:
                // obj must be an o_2 and obj2 an Integer, or these casts throw ClassCastException.
                o_2 composer = (o_2) obj;
                // When the low two bits of obj2 equal 2 and composer.x() is true, only L() runs
                // and nothing is emitted.
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    q_2 measurePolicy = c0.o_2.a(c0.h_2.c, c1.b_2.y, composer, 54);
                    int compositeKeyHash = composer.P;
                    c1_2 localMap = composer.m();
                    c1.o_2 modifier = c1.a_2.c(androidx.compose.foundation.layout.a_2.b, composer);
                    b2.g_2.a.getClass();
                    b2.k_2 nodeFactory = b2.f_2.b;
                    // Between this T() call and the p(true) below, the node is created or reused,
                    // its fields are set and its children are emitted.
                    composer.T();
                    // When O is true a fresh node comes from nodeFactory; otherwise c0() runs
                    // instead.
                    if (composer.O) {
                        composer.l(nodeFactory);
                    } else {
                        composer.c0();
                    }
                    q0.d_2.N(measurePolicy, b2.f_2.e, composer);
                    q0.d_2.N(localMap, b2.f_2.d, composer);
                    b2.e_2 setCompositeKeyHash = b2.f_2.f;
                    // The hash is written only when O is true or the stored value G() differs from
                    // compositeKeyHash, so an unchanged hash is not rewritten.
                    if (composer.O || !Intrinsics.areEqual(composer.G(), compositeKeyHash)) {
                        t8.j_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash);
                    }
                    q0.d_2.N(modifier, b2.f_2.c, composer);
                    // The same 16 is used for the filled surface and for the text's leading inset.
                    float padding = 16;
                    c1.l_2 modifierCompanion = c1.l_2.a;
                    c1.o_2 fillModifier = androidx.compose.foundation.layout.a_2.f(modifierCompanion, padding);
                    c2_2 localColors = n0.l_2.a;
                    // The surface color is field a of the n0.j_2 read from localColors, the same
                    // object that supplies the text color o below.
                    y_2.a(fillModifier, ((n0.j_2) composer.k(localColors)).a, 0.0f, 0L, 0, composer, 6);
                    h0_2 textStyle = ((l0_2) composer.k(m0_2.a)).j;
                    long textColor = ((n0.j_2) composer.k(localColors)).o;
                    // Only padding is supplied here; the remaining arguments are passed as they
                    // stand.
                    c1.o_2 textModifier = androidx.compose.foundation.layout.a_2.i(modifierCompanion, padding, 0.0f, 13);
                    k0_2.b(this.$text, textModifier, textColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 48, 0, 65528);
                    composer.p(true);
                }
                return Unit.INSTANCE;
            default:
                o_2 defaultComposer = (o_2) obj;
                ((Integer) obj2).intValue();
                // MessageScreen gets Q(1) as its changed value instead of obj2.
                int changed = q0.d_2.Q(1);
                ListUtils.MessageScreen(this.$text, defaultComposer, changed);
                return Unit.INSTANCE;
        }
    }

    /**
     * Selects label 0, the branch that lays out the surface and the text itself.
     */
    public LabelContent(String str) {
        this.label = 0;
        this.$text = str;
    }
}
