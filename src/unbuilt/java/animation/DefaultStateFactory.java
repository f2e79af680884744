/*
 * A zero-argument factory whose shared DEFAULT instance returns a new StateHolder. The holder is
 * seeded with Defaults.DEFAULT_VALUE and has init called on it before it is returned.
 */
package animation;

import datastore.StateHolder;
import functions.Action;
import util.Lambda;

public final class DefaultStateFactory extends Lambda implements Action {
    public static final DefaultStateFactory DEFAULT = new DefaultStateFactory(0);

    public DefaultStateFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object createState() {
        StateHolder stateHolder = new StateHolder(Defaults.DEFAULT_VALUE);
        stateHolder.init();
        return stateHolder;
    }
}
