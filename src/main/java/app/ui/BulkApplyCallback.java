/*
 * Opens the bulk apply screen when invoked, using the flag given at construction to choose between
 * two fragment tags.
 */
package app.ui;

import ru.raltaria.snr.cpeconfig.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BulkApplyCallback implements Function0<Unit> {
    public final MainActivity activity;
    public final boolean isWrt;

    public BulkApplyCallback(MainActivity mainActivity, boolean z) {
        this.activity = mainActivity;
        this.isWrt = z;
    }

    @Override // functions.Action
    public final Unit invoke() {
        // The tag alone picks the screen; returning Unit lets this object serve as Kotlin's
        // no-argument function type.
        FragmentNavigator.showFragment(this.activity, this.isWrt ? "BulkApplyWrtFragment" : "BulkApplyWiveFragment", 2, null, 12);
        return Unit.INSTANCE;
    }
}
