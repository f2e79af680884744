/*
 * Constraint lambda run with a c3.a_2 receiver. It pairs four of the receiver's fields with
 * targets, the last using the captured reference's c and the stored bias. It then stores a new
 * c3.j_2 named "spread" in the helper's m and writes that reference's content into the receiver's
 * base object under a property name.
 */
package app.discovery;

import com.google.android.gms.internal.measurement.h3_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class SpreadConstraintBlock implements Function1 {
    public final c3.b_2 constraintRef;
    public final float bias;

    public SpreadConstraintBlock(c3.b_2 constraintRef, float bias) {
        this.constraintRef = constraintRef;
        this.bias = bias;
    }

    @Override
    public final Object invoke(Object object) {
        c3.a_2 constraintScope = (c3.a_2) object;
        Intrinsics.checkNotNullParameter(constraintScope, "$this$constrainAs");

        a5.b_2.j(constraintScope.e, constraintScope.c.d);
        a5.b_2.j(constraintScope.g, constraintScope.c.f);
        a5.b_2.i(constraintScope.d, constraintScope.c.c, 0.0f, 6);
        a5.b_2.i(constraintScope.f, this.constraintRef.c, this.bias, 4);

        c3.j_2 spreadRef = new c3.j_2("spread");
        h3_2 helper = constraintScope.h;
        // The key used below is the Kotlin name of the first property in c3.a_2.i.
        KProperty property = c3.a_2.i[0];
        helper.getClass();
        Intrinsics.checkNotNullParameter(property, "property");

        Object previousRef = helper.m;
        helper.m = spreadRef;

        c3.j_2 previous = (c3.j_2) previousRef;

        g3.b_2 baseObject = ((c3.a_2) helper.n).b;
        String cssKey = ((CallableReference) property).getName();

        j0.n_2 minHolder = spreadRef.b;
        j0.n_2 maxHolder = spreadRef.c;
        j0.n_2 valueHolder = spreadRef.a;

        String minValue = (String) minHolder.m;
        String maxValue = (String) maxHolder.m;

        g3.c_2 variantObject;
        // When both bounds are null, only the value holder's result is written. Otherwise a new
        // g3.f_2 object gets min and max entries only for the bounds that are set, then value; for
        // example, only min set gives min and value.
        if (minValue == null && maxValue == null) {
            variantObject = valueHolder.h();
        } else {
            g3.b_2 allocator = new g3.f_2(new char[0]);

            if (minValue != null) {
                allocator.D("min", minHolder.h());
            }

            if (maxValue != null) {
                allocator.D("max", maxHolder.h());
            }

            allocator.D("value", valueHolder.h());
            variantObject = allocator;
        }

        baseObject.D(cssKey, variantObject);

        return Unit.INSTANCE;
    }
}
