package app.discovery;

import app.theme.ButtonColor;
import app.ui.HomeScreenComposables;
import ru.raltaria.snr.cpeconfig.api28.R;

/**
 * AnimatedVisibility content. The visible field is passed as the button's enabled argument.
 */
public final class ContinueButtonContent implements pb.f_2 {
    public final boolean visible;
    public final pb.a_2 onClick;

    public ContinueButtonContent(boolean visible, pb.a_2 onClick) {
        this.visible = visible;
        this.onClick = onClick;
    }

    @Override
    public final Object c(Object animation, Object composer, Object changed) {
        w.j_2 visibilityAnimation = (w.j_2) animation;
        q0.o_2 buttonComposer = (q0.o_2) composer;
        Integer changedFlags = (Integer) changed;
        qb.i.e(visibilityAnimation, "$this$AnimatedVisibility");

        boolean isEnabled = this.visible;
        pb.a_2 onClickAction = this.onClick;
        // Green continue button. The trailing integers are fixed flags for the call.
        HomeScreenComposables.colorButton(null, ButtonColor.Green, R.string.continue_string, isEnabled, onClickAction, buttonComposer, 432, 1);
        return db.o_2.a;
    }
}
