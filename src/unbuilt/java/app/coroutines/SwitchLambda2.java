/*
 * A two-argument lambda whose kind picks one of several bodies; arg0–arg2 are captured values cast
 * according to kind. Kind 0 applies a scroll: it turns a new running total into a delta against a
 * FloatHolder, dispatches it through a ScrollingScope, and adds back what was consumed. The other
 * kinds are composable wrappers that pass the three captured values, the Composer and a
 * changed-flags value to a render or layout function.
 */
package app.coroutines;

import composition.ComposableBlock;
import ktcore.Unit;
import ktfunctions.BiCallback;
import ktfunctions.Callback;
import ktinternal.FloatHolder;
import ktinternal.LambdaBase;
import layout.LayoutContent;
import layout.MeasureRules;
import layout.SubcomposeController;
import layoutnodes.LayoutOwner;
import material.MaterialContent;
import platform.PlatformConfig;
import platform.PlatformContent;
import platform.PlatformOwner;
import runtime.ComposeHelpers;
import runtime.Composer;
import shapes.ShapeSpec;
import ui.Modifier;

public final class SwitchLambda2 extends LambdaBase implements BiCallback {
    // Selects which lambda body invoke runs.
    public final int kind;
    /**
     * Types depend on kind: kind 0 uses FloatHolder, ScrollLogic and ScrollingScope; kind 3 uses
     * Modifier, ShapeSpec and ComposableBlock.
     */
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;

    /**
     * kind comes from the last argument.
     */
    public SwitchLambda2(Object obj, Object obj2, Object obj3, int i) {
        super(2);
        this.kind = i;
        this.arg0 = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // obj is the new running total. The second number is converted but its value is
                // not kept.
                float floatValue = ((Number) obj).floatValue();
                ((Number) obj2).floatValue();
                FloatHolder scrolled = (FloatHolder) this.arg0;
                // The delta is measured against what has been consumed so far; a total of 30 after
                // 20 consumed sends 10.
                float f = floatValue - scrolled.value;
                ScrollLogic scrollLogic = (ScrollLogic) this.arg1;
                ScrollingScope scrollingScope = (ScrollingScope) this.arg2;
                // The delta goes through reverseIfNeeded and toOffset before dispatch. The
                // consumed result comes back through toFloat and reverseIfNeeded before it is
                // added.
                long offset = scrollLogic.toOffset(scrollLogic.reverseIfNeeded(f));
                ScrollLogic scopeLogic = scrollingScope.logic;
                float c = scrollLogic.reverseIfNeeded(scrollLogic.toFloat(ScrollLogic.dispatchScroll(scopeLogic, scopeLogic.scrollScope, offset, 1)));
                // Only the returned amount is added, so any unconsumed part reappears in the next
                // delta.
                scrolled.value += c;
                return Unit.INSTANCE;
            case 1:
                Composer composer = (Composer) obj;
                // The body is skipped only when the low two bits of the flags equal 2 and the
                // composer is skipping; otherwise it renders.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.isSkipping()) {
                    PlatformContent.renderForOwner((PlatformOwner) this.arg0, (PlatformConfig) this.arg1, (BiCallback) this.arg2, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                // Kinds 2–6 never skip; each passes its own constant through updateChangedFlags to
                // the target function.
                PlatformContent.renderForLayout((LayoutOwner) this.arg0, (PlatformConfig) this.arg1, (BiCallback) this.arg2, composer2, ComposeHelpers.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 3:
                composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                MaterialContent.render((Modifier) this.arg0, (ShapeSpec) this.arg1, (ComposableBlock) this.arg2, composer2, ComposeHelpers.updateChangedFlags(385));
                return Unit.INSTANCE;
            case 4:
                composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                LayoutContent.layout((Modifier) this.arg0, (ComposableBlock) this.arg1, (MeasureRules) this.arg2, composer2, ComposeHelpers.updateChangedFlags(49));
                return Unit.INSTANCE;
            case 5:
                composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                LayoutContent.subcompose((SubcomposeController) this.arg0, (Modifier) this.arg1, (BiCallback) this.arg2, composer2, ComposeHelpers.updateChangedFlags(9));
                return Unit.INSTANCE;
            // Any kind above 5 falls here and forwards two Callbacks and a Modifier.
            default:
                composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                androidx.compose.ui.viewinterop.a_2.b((Callback) this.arg0, (Modifier) this.arg1, (Callback) this.arg2, composer2, ComposeHelpers.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Here kind comes from the last argument i2, not from i.
     */
    public SwitchLambda2(Object obj, Object obj2, Object obj3, int i, int i2) {
        super(2);
        this.kind = i2;
        this.arg0 = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
    }
}
