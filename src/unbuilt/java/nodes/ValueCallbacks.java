/*
 * One-argument callbacks chosen by kind. Kind 0 reads the value as a Number and returns db.o_2.a.
 * Kind 1 applies i2.o_2.c to the configuration with flag i2.e_2.b. Any other kind wraps the
 * value's int in a new z0_2.
 */
package nodes;

import y.z0_2;

public final class ValueCallbacks extends qb.j_2 implements pb.c_2 {
    public final int kind;
    public static final ValueCallbacks FIRST = new ValueCallbacks(1, 0);
    public static final ValueCallbacks SECOND = new ValueCallbacks(1, 1);
    public static final ValueCallbacks THIRD = new ValueCallbacks(1, 2);

    public ValueCallbacks(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object i(Object value) {
        db.o_2 unit = db.o_2.a;
        switch (this.kind) {
            case 0:
                ((Number) value).longValue();
                return unit;
            case 1:
                i2.i config = (i2.i) value;
                i2.e_2 flag = i2.e_2.b;
                i2.r property = i2.o_2.c;
                property.a(config, flag);
                return unit;
            default:
                // intValue truncates wider numbers, and a value that is not a Number throws
                // ClassCastException.
                return new z0_2(((Number) value).intValue());
        }
    }
}
