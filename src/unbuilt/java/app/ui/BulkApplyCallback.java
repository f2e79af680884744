package app.ui;

import core.Unit;
import functions.Action;
import ru.raltaria.snr.cpeconfig.MainActivity;

/**
 * Opens the bulk apply screen, using the WRT tag when isWrt is true and the Wive tag otherwise.
 */
public final class BulkApplyCallback implements Action {
    public final MainActivity activity;
    public final boolean isWrt;

    public BulkApplyCallback(MainActivity mainActivity, boolean z) {
        this.activity = mainActivity;
        this.isWrt = z;
    }

    @Override // functions.Action
    public final Object invoke() {
        FragmentNavigator.showFragment(this.activity, this.isWrt ? "BulkApplyWrtFragment" : "BulkApplyWiveFragment", 2, null, 12);
        return Unit.INSTANCE;
    }
}
