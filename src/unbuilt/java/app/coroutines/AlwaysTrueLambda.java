/*
 * A no-argument lambda that always returns Boolean.TRUE, with one shared INSTANCE to reuse instead
 * of allocating new ones.
 */
package app.coroutines;

import ktfunctions.Action;
import ktinternal.LambdaBase;

public final class AlwaysTrueLambda extends LambdaBase implements Action {
    public static final AlwaysTrueLambda INSTANCE = new AlwaysTrueLambda(0);

    @Override
    public final Object invoke() {
        return Boolean.TRUE;
    }

    public AlwaysTrueLambda(int i) {
        super(i);
    }
}
