/*
 * Shows a green continue button inside an AnimatedVisibility scope, using the flag and click
 * callback captured here. The animation scope is only null-checked and not otherwise used.
 */
package app.discovery;

import app.theme.ButtonColor;
import app.ui.HomeScreenComposables;
import ru.raltaria.snr.cpeconfig.api28.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * AnimatedVisibility content. The visible field is passed as the button's enabled argument.
 */
public final class ContinueButtonContent implements Function3 {
    public final boolean visible;
    public final Function0 onClick;

    /**
     * Both values are final, so one instance draws the button with the same enabled state and
     * action on every invocation.
     */
    public ContinueButtonContent(boolean visible, Function0 onClick) {
        this.visible = visible;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object animation, Object composer, Object changed) {
        w.j_2 visibilityAnimation = (w.j_2) animation;
        q0.o_2 buttonComposer = (q0.o_2) composer;
        // The incoming changed flags are cast but never read. The call below passes its own
        // constants instead.
        Integer changedFlags = (Integer) changed;
        Intrinsics.checkNotNullParameter(visibilityAnimation, "$this$AnimatedVisibility");

        boolean isEnabled = this.visible;
        Function0 onClickAction = this.onClick;
        // Green continue button. The trailing integers are fixed flags for the call.
        HomeScreenComposables.colorButton(null, ButtonColor.Green, R.string.continue_string, isEnabled, onClickAction, buttonComposer, 432, 1);
        return Unit.INSTANCE;
    }
}
