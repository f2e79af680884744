/*
 * Compose lambda that calls HomeScreenComposables.staticContent again with the captured modifier
 * and flags; the changed argument is only checked for null.
 */
package app.discovery;

import app.ui.HomeScreenComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
    public final c1.o_2 modifier;
    public final int changedFlags;
    public final int defaultFlags;

    public ComposableWrapper(c1.o_2 modifier, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        q0.o_2 loader = (q0.o_2) composer;
        ((Integer) changed).getClass();
        // OR-ing 1 sets the lowest bit before q0.d_2.Q packs the value; for example, changedFlags
        // 6 becomes 7 and 7 stays 7.
        int packed = q0.d_2.Q(this.changedFlags | 1);
        c1.o_2 manager = this.modifier;
        HomeScreenComposables.staticContent(manager, loader, packed, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
