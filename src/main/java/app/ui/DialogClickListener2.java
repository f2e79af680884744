/*
 * Dialog click handler whose mode decides what a click does: it invokes a stored Kotlin Function0,
 * or it posts an EventBus event that opens a bulk-apply screen. The index of the clicked button is
 * ignored.
 */
package app.ui;

import android.content.DialogInterface;

import ru.raltaria.snr.cpeconfig.model.ConnectParams;
import kotlin.jvm.functions.Function0;
import org.greenrobot.eventbus.EventBus;

/**
 * Dialog button listener. Modes 0 to 3 run an optional Function0 target; any other mode expects the
 * target to be a ForkWizardFragment.
 */
public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int mode;
    /**
     * Must be a Function0 or null for modes 0 to 3, or a ForkWizardFragment for any other mode. A
     * target of another type makes the cast in onClick throw ClassCastException at click time.
     */
    public final Object target;

    public DialogClickListener2(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                Function0 action = (Function0) this.target;
                // A null action turns the click into a no-op.
                if (action == null) {
                    return;
                }
                action.invoke();
                return;
            case 1:
                Function0 action2 = (Function0) this.target;
                if (action2 == null) {
                    return;
                }
                action2.invoke();
                return;
            case 2:
                Function0 action3 = (Function0) this.target;
                if (action3 == null) {
                    return;
                }
                action3.invoke();
                return;
            case 3:
                Function0 action4 = (Function0) this.target;
                if (action4 == null) {
                    return;
                }
                action4.invoke();
                return;
            default:
                ForkWizardFragment forkWizardFragment = (ForkWizardFragment) this.target;
                ConnectParams connectParams = forkWizardFragment.getConnectParams();
                // BulkApplyWrtFragment is named only when params exist and isOpenWrt is true. Null
                // params or a device that is not OpenWrt both fall back to BulkApplyWiveFragment.
                EventBus.getDefault().post(new ShowFragmentEvent((connectParams == null || !connectParams.isOpenWrt()) ? "BulkApplyWiveFragment" : "BulkApplyWrtFragment", 2, null, 12));
                return;
        }
    }
}
