/*
 * Function0 that, when invoked, tells the DiscoveryViewModel of the held HomeFragment to
 * connectToService and returns Unit.
 */
package app.discovery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigateAction implements Function0 {
    public final int kind;
    public final HomeFragment viewModel;

    public NavigateAction(HomeFragment viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // Kind 0 and every other kind make the same call, so the stored kind does not change the
        // result.
        switch (kind) {
            case 0: {
                this.viewModel.getMainViewModel().connectToService();
                return Unit.INSTANCE;
            }
            default: {
                this.viewModel.getMainViewModel().connectToService();
                return Unit.INSTANCE;
            }
        }
    }
}
