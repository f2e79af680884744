/*
 * Hands a pending change map and connection settings, together with the owning ApplyStateFragment,
 * to SupportUtils.applyConnectParams. The map and the timing value live in Kotlin Ref holders and
 * are read only when run executes. Values stored in them after construction but before run are
 * therefore the ones that get used. Both mode values take the same path.
 */
package app.ui;

import android.content.Context;

import java.util.Map;

import app.support.SupportUtils;
import ru.raltaria.snr.cpeconfig.model.ConnectParams;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ChangesApplyTask implements Runnable {
    public final Context context;
    /**
     * Holds the change map; its element must be set before run, or run throws.
     */
    public final Ref.ObjectRef changesHolder;
    public final Ref.LongRef timing;
    public final ConnectParams params;
    public final ApplyStateFragment owner;
    public final int mode;

    public ChangesApplyTask(ApplyStateFragment applyStateFragment, Context context, Ref.ObjectRef changesRef, ConnectParams connectParams, Ref.LongRef timingRef, int i) {
        this.mode = i;
        this.owner = applyStateFragment;
        this.context = context;
        this.changesHolder = changesRef;
        this.params = connectParams;
        this.timing = timingRef;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        ApplyStateFragment applyStateFragment = this.owner;
        Ref.ObjectRef changesRef = this.changesHolder;
        Ref.LongRef timingRef = this.timing;
        switch (i) {
            case 0:
                Context context = this.context;
                Object obj = changesRef.element;
                // An unset map throws UninitializedPropertyAccessException naming "changes".
                if (obj == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("changes");
                    throw null;
                }
                Map map = (Map) obj;
                ConnectParams connectParams = this.params;
                // Timing is read here at run time, not when the task was built.
                long j = timingRef.element;
                SupportUtils.applyConnectParams(applyStateFragment, context, map, connectParams, j);
                return;
            default:
                Context context2 = this.context;
                Object obj2 = changesRef.element;
                if (obj2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("changes");
                    throw null;
                }
                Map map2 = (Map) obj2;
                ConnectParams connectParams2 = this.params;
                long j2 = timingRef.element;
                SupportUtils.applyConnectParams(applyStateFragment, context2, map2, connectParams2, j2);
                return;
        }
    }
}
