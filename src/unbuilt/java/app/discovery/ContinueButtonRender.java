/*
 * Calls actionButtons again with a modifier, two booleans and three callbacks captured at
 * construction, so the composer can repeat the call with the same arguments it first received. The
 * stored changed bits are packed before each call.
 */
package app.discovery;

import app.ui.HomeScreenComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable block that calls actionButtons again with the captured arguments.
 */
public final class ContinueButtonRender implements Function2 {
    public final c1.o_2 modifier;
    public final boolean isEnabled;
    public final boolean isVisible;
    public final Function0 onNext;
    public final Function0 onSettings;
    public final Function0 onQuit;
    /**
     * These are the changed bits from the first call. invoke reads them and ignores the value it
     * receives.
     */
    public final int changedBits;

    public ContinueButtonRender(c1.o_2 modifier, boolean isEnabled, boolean isVisible, Function0 onNext, Function0 onSettings, Function0 onQuit, int changedBits) {
        this.modifier = modifier;
        this.isEnabled = isEnabled;
        this.isVisible = isVisible;
        this.onNext = onNext;
        this.onSettings = onSettings;
        this.onQuit = onQuit;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        q0.o_2 composeObj = (q0.o_2) composer;
        ((Integer) changed).getClass();
        // Bit 0 is forced on in the stored changed bits before packing. The incoming changed value
        // is only type-checked.
        int packed = q0.d_2.Q(this.changedBits | 1);
        c1.o_2 modifierObj = this.modifier;
        boolean enabled = this.isEnabled;
        boolean visible = this.isVisible;
        Function0 nextAction = this.onNext;
        Function0 settingsAction = this.onSettings;
        Function0 quitAction = this.onQuit;
        // Arguments go in constructor order: isEnabled fills the enabled slot and isVisible the
        // visible slot. The composer comes after the three callbacks, and the packed bits come
        // last.
        HomeScreenComposables.actionButtons(modifierObj, enabled, visible, nextAction, settingsAction, quitAction, composeObj, packed);
        return Unit.INSTANCE;
    }
}
