package app.discovery;

import app.ui.HomeScreenComposables;

/**
 * Composable block that calls the home screen again with its captured view model and actions.
 */
public final class ScreenWithActions implements pb.e_2 {
    public final DiscoveryViewModel viewModel;
    public final pb.a_2 onNext;
    public final pb.a_2 onSettings;
    public final pb.a_2 onQuit;

    public ScreenWithActions(DiscoveryViewModel viewModel, pb.a_2 onNext, pb.a_2 onSettings, pb.a_2 onQuit, int dummy) {
        this.viewModel = viewModel;
        this.onNext = onNext;
        this.onSettings = onSettings;
        this.onQuit = onQuit;
    }

    @Override
    public final Object d(Object composer, Object changed) {
        q0.o_2 composable = (q0.o_2) composer;
        ((Integer) changed).getClass();
        int packed = q0.d_2.Q(1);
        HomeScreenComposables.homeScreen(this.viewModel, this.onNext, this.onSettings, this.onQuit, composable, packed);
        return db.o_2.a;
    }
}
