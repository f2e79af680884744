package app.ui;

import android.content.DialogInterface;

import ru.raltaria.snr.cpeconfig.model.ConnectParams;

/**
 * Dialog button listener. Modes 0 to 3 run an optional pb.a_2 target; any other mode expects the
 * target to be a ForkWizardFragment.
 */
public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public DialogClickListener2(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                pb.a_2 action = (pb.a_2) this.target;
                // A null target makes the button do nothing here.
                if (action == null) {
                    return;
                }
                action.a();
                return;
            case 1:
                pb.a_2 action2 = (pb.a_2) this.target;
                if (action2 == null) {
                    return;
                }
                action2.a();
                return;
            case 2:
                pb.a_2 action3 = (pb.a_2) this.target;
                if (action3 == null) {
                    return;
                }
                action3.a();
                return;
            case 3:
                pb.a_2 action4 = (pb.a_2) this.target;
                if (action4 == null) {
                    return;
                }
                action4.a();
                return;
            default:
                ForkWizardFragment forkWizardFragment = (ForkWizardFragment) this.target;
                ConnectParams connectParams = forkWizardFragment.getConnectParams();
                // OpenWrt connections open BulkApplyWrtFragment. Anything else, including missing
                // connect params, opens BulkApplyWiveFragment.
                ad.f_2.b().f(new ShowFragmentEvent((connectParams == null || !connectParams.isOpenWrt()) ? "BulkApplyWiveFragment" : "BulkApplyWrtFragment", 2, null, 12));
                return;
        }
    }
}
