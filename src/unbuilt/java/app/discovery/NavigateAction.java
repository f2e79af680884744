package app.discovery;

/**
 * Both kinds run the same action, so kind does not change behaviour.
 */
public final class NavigateAction implements pb.a_2 {
    public final int kind;
    public final HomeFragment viewModel;

    public NavigateAction(HomeFragment viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object a() {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                this.viewModel.getMainViewModel().connectToService();
                return db.o_2.a;
            }
            default: {
                this.viewModel.getMainViewModel().connectToService();
                return db.o_2.a;
            }
        }
    }
}
