/*
 * Calls homeScreen again with the view model and three callbacks captured at construction, so the
 * composer can repeat the call with the same arguments.
 */
package app.discovery;

import app.ui.HomeScreenComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable block that calls the home screen again with its captured view model and actions.
 */
public final class ScreenWithActions implements Function2 {
    public final DiscoveryViewModel viewModel;
    public final Function0 onNext;
    public final Function0 onSettings;
    public final Function0 onQuit;

    /**
     * The final int argument is accepted but never stored.
     */
    public ScreenWithActions(DiscoveryViewModel viewModel, Function0 onNext, Function0 onSettings, Function0 onQuit, int dummy) {
        this.viewModel = viewModel;
        this.onNext = onNext;
        this.onSettings = onSettings;
        this.onQuit = onQuit;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        q0.o_2 composable = (q0.o_2) composer;
        ((Integer) changed).getClass();
        // Packing starts from the constant 1. The changed value received above is only
        // type-checked and never read.
        int packed = q0.d_2.Q(1);
        HomeScreenComposables.homeScreen(this.viewModel, this.onNext, this.onSettings, this.onQuit, composable, packed);
        return Unit.INSTANCE;
    }
}
