package nodes;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.internal.measurement.i3_2;

import java.lang.reflect.Type;
import java.util.List;

import y.i;

/**
 * Three suspend blocks in one class, chosen by kind. Kinds 0 and 1 act on an i; any other kind
 * reads saved data through the ed.a_2's context.
 */
public final class CoroutineBlocks extends jb.j_2 implements pb.e_2 {
    public final int kind;
    public final Object arg;

    public CoroutineBlocks(int kind, hb.d_2 completion, Object arg) {
        super(2, completion);
        this.kind = kind;
        this.arg = arg;
    }

    /**
     * Each invocation gets a fresh block with the same kind and arg; value is not used.
     */
    @Override
    public final hb.d_2 n(hb.d_2 completion, Object value) {
        switch (this.kind) {
            case 0: {
                CoroutineBlocks block = new CoroutineBlocks(0, completion, (i) this.arg);

                return block;
            }
            case 1: {
                CoroutineBlocks block = new CoroutineBlocks(1, completion, (i) this.arg);

                return block;
            }
            default: {
                CoroutineBlocks block = new CoroutineBlocks(2, completion, (ed.a_2) this.arg);

                return block;
            }
        }
    }

    @Override
    public final Object d(Object scope, Object continuation) {
        bc.x_2 coroutineScope = (bc.x_2) scope;
        hb.d_2 completion = (hb.d_2) continuation;
        switch (this.kind) {
            case 0: {
                // Kinds 0 and 1 discard p's result and yield Unit; the default kind returns p's
                // result, the list.
                CoroutineBlocks block = (CoroutineBlocks) this.n(completion, coroutineScope);
                db.o_2 unit = db.o_2.a;
                block.p(unit);
                return unit;
            }
            case 1: {
                CoroutineBlocks block = (CoroutineBlocks) this.n(completion, coroutineScope);
                db.o_2 unit = db.o_2.a;
                block.p(unit);
                return unit;
            }
            default:
                return ((CoroutineBlocks) this.n(completion, coroutineScope)).p(db.o_2.a);
        }
    }

    @Override
    public final Object p(Object obj) {
        db.o_2 unit = db.o_2.a;
        Object arg = this.arg;
        switch (this.kind) {
            case 0: {
                i3_2.J(obj);

                i owner = (i) arg;
                // Starts at most one interaction; while K is set, this does nothing.
                if (owner.K == null) {
                    b0.f_2 interaction = new b0.f_2();
                    b0.i source = owner.A;
                    // With no source nothing is emitted, but K is still set so that kind 1 can
                    // clear it later.
                    if (source != null) {
                        bc.a0_2.p(owner.f0(), null, new rd.l_2(source, interaction, null, 3), 3);
                    }
                    owner.K = interaction;
                }

                return unit;
            }
            case 1: {
                i3_2.J(obj);
                i owner = (i) arg;
                b0.f_2 interaction = owner.K;
                // The exit is sent only for a started interaction, then K is cleared so it cannot
                // be sent twice.
                if (interaction != null) {
                    b0.g_2 exit = new b0.g_2(interaction);
                    b0.i source = owner.A;
                    if (source != null) {
                        bc.a0_2.p(owner.f0(), null, new rd.l_2(source, exit, null, 4), 3);
                    }
                    owner.K = null;
                }

                return unit;
            }
            default: {
                // Missing, empty or unreadable data all return this default instead of throwing.
                List defaultValue = eb.s_2.b;
                i3_2.J(obj);
                String json;
                try {
                    Context ctx = ((ed.a_2) arg).a;
                    SharedPreferences prefs = t1.c_2.p(ctx);
                    json = prefs.getString("InfoForRecycler", null);
                    if (json == null) {
                        return defaultValue;
                    }
                    if (json.length() == 0) {
                        return defaultValue;
                    }
                } catch (Exception e) {
                    yd.d_2.a.c(e, "cpeconfig: ".concat("Failed to read saved devices from SharedPreferences"));
                    return defaultValue;
                }

                try {
                    Type type = new gd.a_2().b;
                    List list = (List) gd.b_2.a.b(json, type);
                    // A null parse result keeps the default.
                    if (list != null) {
                        defaultValue = list;
                    }
                } catch (Exception e) {
                    // unparsable data falls back to the empty list
                }
                return defaultValue;
            }
        }
    }
}
