/*
 * Two singleton one-argument lambdas whose kind picks the body. Kind 0 reads the Context from a
 * composition local and returns an easing chosen by whether the package manager reports the
 * leanback feature. Kind 1 tests the type of a PointerChange.
 */
package app.coroutines;

import android.content.Context;
import composition.LocalMap;
import input.PointerChange;
import ktfunctions.Callback;
import ktinternal.LambdaBase;
import platform.PlatformLocals;
import runtime.ComposeHelpers;
import runtime.CompositionLocal;
import runtime.LocalScope;

public final class LeanbackCheckLambda extends LambdaBase implements Callback {
    /**
     * Kind 0: returns Shared.dampedEasing when the feature is present, else
     * Defaults.defaultEasing.
     */
    public static final LeanbackCheckLambda LEANBACK_CHECK = new LeanbackCheckLambda(1, 0);
    /**
     * Kind 1: TRUE for any pointer change whose type is not 2.
     */
    public static final LeanbackCheckLambda NOT_MODE_TWO = new LeanbackCheckLambda(1, 1);
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                LocalScope localScope = (LocalScope) obj;
                CompositionLocal localContext = PlatformLocals.LOCAL_CONTEXT;
                // The scope is cast to LocalMap because readLocal takes that type.
                LocalMap localMap = (LocalMap) localScope;
                Object easing;
                // Leanback (TV) devices use the damped easing.
                if (!((Context) ComposeHelpers.readLocal(localMap, localContext)).getPackageManager().hasSystemFeature("android.software.leanback")) {
                    easing = Defaults.defaultEasing;
                } else {
                    easing = Shared.dampedEasing;
                }
                return easing;
            default:
                // Only type 2 yields FALSE; every other value, including unknown ones, yields
                // TRUE.
                if (((PointerChange) obj).type != 2) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
        }
    }

    /**
     * The first int goes to LambdaBase, and both singletons pass 1; the second int selects the
     * body.
     */
    public LeanbackCheckLambda(int i, int i2) {
        super(i);
        this.kind = i2;
    }
}
