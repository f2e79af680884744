/*
 * Lifecycle owner shared through the singleton t, whose registry q is driven by counters: b()
 * counts resumes in m, and the runnable r pauses and stops when the counts are zero.
 */
package androidx.lifecycle;

import android.os.Handler;

import app.coroutines.LinkState;

import collection.util.Intrinsics;

public final class l0_2 implements LifecycleOwner {
    public static final l0_2 t = new l0_2();
    public int b;
    public int m;
    public Handler p;
    public boolean n = true;
    public boolean o = true;
    public final LifecycleRegistry q = new LifecycleRegistry(this);
    public final i0_2 r = new i0_2(0, this);
    public final LinkState s = new LinkState(1, this);

    public final void b() {
        // Only the first resume acts: it emits ON_RESUME if a pause was recorded, and otherwise
        // cancels r on p, which must then be non-null.
        if (++m == 1) {
            if (n) {
                q.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                n = false;
                return;
            }
            Handler handler = this.p;
            Intrinsics.checkNotNull(handler);
            handler.removeCallbacks(r);
        }
    }

    @Override
    public final Lifecycle getLifecycle() {
        return q;
    }
}
