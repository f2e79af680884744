package app.discovery;

import app.ui.HomeScreenComposables;

/**
 * Composable block that calls actionButtons again with the captured arguments.
 */
public final class ContinueButtonRender implements pb.e_2 {
    public final c1.o_2 modifier;
    public final boolean isEnabled;
    public final boolean isVisible;
    public final pb.a_2 onNext;
    public final pb.a_2 onSettings;
    public final pb.a_2 onQuit;
    public final int changedBits;

    public ContinueButtonRender(c1.o_2 modifier, boolean isEnabled, boolean isVisible, pb.a_2 onNext, pb.a_2 onSettings, pb.a_2 onQuit, int changedBits) {
        this.modifier = modifier;
        this.isEnabled = isEnabled;
        this.isVisible = isVisible;
        this.onNext = onNext;
        this.onSettings = onSettings;
        this.onQuit = onQuit;
        this.changedBits = changedBits;
    }

    @Override
    public final Object d(Object composer, Object changed) {
        q0.o_2 composeObj = (q0.o_2) composer;
        ((Integer) changed).getClass();
        // Bit 0 is forced on in the stored changed bits before packing. The incoming changed value
        // is only type-checked.
        int packed = q0.d_2.Q(this.changedBits | 1);
        c1.o_2 modifierObj = this.modifier;
        boolean enabled = this.isEnabled;
        boolean visible = this.isVisible;
        pb.a_2 nextAction = this.onNext;
        pb.a_2 settingsAction = this.onSettings;
        pb.a_2 quitAction = this.onQuit;
        HomeScreenComposables.actionButtons(modifierObj, enabled, visible, nextAction, settingsAction, quitAction, composeObj, packed);
        return db.o_2.a;
    }
}
