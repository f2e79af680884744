package app.ui;

import android.content.Context;

import java.util.Map;

import app.support.SupportUtils;
import ru.raltaria.snr.cpeconfig.model.ConnectParams;

/**
 * Both modes do the same work. The changes and timing are read from their holders when the task
 * runs, not when it is built.
 */
public final class ChangesApplyTask implements Runnable {
    public final Context context;
    public final qb.u_2 changesHolder;
    public final qb.t_2 timing;
    public final ConnectParams params;
    public final ApplyStateFragment owner;
    public final int mode;

    public ChangesApplyTask(ApplyStateFragment applyStateFragment, Context context, qb.u_2 changesRef, ConnectParams connectParams, qb.t_2 timingRef, int i) {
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
        qb.u_2 changesRef = this.changesHolder;
        qb.t_2 timingRef = this.timing;
        switch (i) {
            case 0:
                Context context = this.context;
                Object obj = changesRef.b;
                // The holder must be filled before the task runs. A null value ends in an
                // exception, and nothing is applied.
                if (obj == null) {
                    qb.i.j("changes");
                    throw null;
                }
                Map map = (Map) obj;
                ConnectParams connectParams = this.params;
                long j = timingRef.b;
                SupportUtils.applyConnectParams(applyStateFragment, context, map, connectParams, j);
                return;
            default:
                Context context2 = this.context;
                Object obj2 = changesRef.b;
                if (obj2 == null) {
                    qb.i.j("changes");
                    throw null;
                }
                Map map2 = (Map) obj2;
                ConnectParams connectParams2 = this.params;
                long j2 = timingRef.b;
                SupportUtils.applyConnectParams(applyStateFragment, context2, map2, connectParams2, j2);
                return;
        }
    }
}
