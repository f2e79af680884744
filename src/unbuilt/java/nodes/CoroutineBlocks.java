/*
 * One suspend-lambda class that serves three bodies, chosen by kind. Kinds 0 and 1 open and close
 * an interaction held in the owner's K field; when owner.A is set, they launch rd.l_2 with it on
 * the owner's f0() scope. Kind 2 loads a saved list from the default shared preferences. n makes a
 * fresh instance of the same kind for each run, invoke starts it with Unit, and invokeSuspend
 * holds the bodies. None of the bodies suspends, so each finishes within its first invokeSuspend.
 */
package nodes;

import android.content.Context;
import android.content.SharedPreferences;


import java.lang.reflect.Type;
import java.util.List;

import y.i;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import androidx.preference.PreferenceManager;
import timber.log.Timber;

public final class CoroutineBlocks extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final Object arg;

    public CoroutineBlocks(int kind, Continuation completion, Object arg) {
        super(2, completion);
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Continuation n(Continuation completion, Object value) {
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
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation completion = (Continuation) continuation;
        // Kinds 0 and 1 discard their body's result and return Unit; kind 2 returns what
        // invokeSuspend produced, which is the loaded list.
        switch (this.kind) {
            case 0: {
                CoroutineBlocks block = (CoroutineBlocks) this.n(completion, coroutineScope);
                Unit unit = Unit.INSTANCE;
                block.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                CoroutineBlocks block = (CoroutineBlocks) this.n(completion, coroutineScope);
                Unit unit = Unit.INSTANCE;
                block.invokeSuspend(unit);
                return unit;
            }
            default:
                return ((CoroutineBlocks) this.n(completion, coroutineScope)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        Object arg = this.arg;
        switch (this.kind) {
            case 0: {
                ResultKt.throwOnFailure(obj);

                i owner = (i) arg;
                // Opening only acts while K is null; if K already holds an interaction, nothing
                // happens. K is set even when A is null, so a later kind 1 still finds it and
                // clears it.
                if (owner.K == null) {
                    b0.f_2 interaction = new b0.f_2();
                    b0.i source = owner.A;
                    if (source != null) {
                        BuildersKt.launch(owner.f0(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new rd.l_2(source, interaction, null, 3));
                    }
                    owner.K = interaction;
                }

                return unit;
            }
            case 1: {
                ResultKt.throwOnFailure(obj);
                i owner = (i) arg;
                // Closing passes the interaction that kind 0 stored into a b0.g_2, so the launched
                // block gets that same interaction, and then clears K. When K is already null this
                // does nothing.
                b0.f_2 interaction = owner.K;
                if (interaction != null) {
                    b0.g_2 exit = new b0.g_2(interaction);
                    b0.i source = owner.A;
                    if (source != null) {
                        BuildersKt.launch(owner.f0(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new rd.l_2(source, exit, null, 4));
                    }
                    owner.K = null;
                }

                return unit;
            }
            default: {
                // Every failure path returns this empty list: missing or empty stored text, an
                // exception while reading preferences (which is logged), or a parse that throws or
                // returns null.
                List defaultValue = CollectionsKt.emptyList();
                ResultKt.throwOnFailure(obj);
                String json;
                try {
                    Context ctx = ((ed.a_2) arg).a;
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
                    json = prefs.getString("InfoForRecycler", null);
                    if (json == null) {
                        return defaultValue;
                    }
                    if (json.length() == 0) {
                        return defaultValue;
                    }
                } catch (Exception e) {
                    Timber.e(e, "cpeconfig: ".concat("Failed to read saved devices from SharedPreferences"));
                    return defaultValue;
                }

                try {
                    Type type = new gd.a_2().b;
                    List list = (List) gd.b_2.a.b(json, type);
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
