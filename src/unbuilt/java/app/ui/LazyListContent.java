/*
 * Packs three callbacks behind one Function1, chosen by data. Modes 0 and 1 post UI updates for
 * the firmware-upgrade screen, and any other mode adds list entries to a lazy-list scope. The four
 * Object slots are cast back per mode, so a constructor must store them in the order that mode
 * reads them. Every mode returns Unit.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.ImageView;

import java.util.List;

import a6.RetryHandler;
import androidx.fragment.app.l_2;
import app.coroutines.ListIndexLambda;
import app.device.MdnsServiceItem;
import app.discovery.ServiceItemContent;
import ru.raltaria.snr.cpeconfig.FirmwareUpgradeFragment;
import ru.raltaria.snr.cpeconfig.api28.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class LazyListContent implements Function1 {
    public final int data;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Fixes mode 1 and fills the slots in the order both firmware modes read them: fragment,
     * context, image, animator.
     */
    public LazyListContent(Context context, ImageView imageView, ObjectAnimator objectAnimator, FirmwareUpgradeFragment firmwareUpgradeFragment) {
        this.data = 1;
        this.second = context;
        this.third = imageView;
        this.fourth = objectAnimator;
        this.first = firmwareUpgradeFragment;
    }

    public LazyListContent(Object first, Object second, Object third, Object fourth, int mode) {
        this.data = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object arg) {
        Unit unit = Unit.INSTANCE;
        switch (this.data) {
            case 0:
                FirmwareUpgradeFragment firmwareUpgradeFragment = (FirmwareUpgradeFragment) this.first;
                Context context = (Context) this.second;
                ImageView imageView = (ImageView) this.third;
                ObjectAnimator objectAnimator = (ObjectAnimator) this.fourth;
                // A BooleanRef box lets the same flag object be handed to the delayed task below.
                Ref.BooleanRef noError = new Ref.BooleanRef();
                noError.element = true;
                String str = (String) firmwareUpgradeFragment.getData().get("PSEUDO_FU_ERR_CODE");
                if (str != null) {
                    noError.element = str.equals("0");
                }
                // A missing error code counts as success. For example, code "0" with
                // PSEUDO_NEED_UPDATE "1" picks the upgrade label, while any other code, or a need
                // flag other than "1", picks check_for_updates.
                String string = context.getString((noError.element && Intrinsics.areEqual(firmwareUpgradeFragment.getData().get("PSEUDO_NEED_UPDATE"), "1")) ? R.string.upgrade : R.string.check_for_updates);
                imageView.post(new FirmwareUpgradeResetTask(objectAnimator, imageView, firmwareUpgradeFragment, string, 3));
                // Posted 100 ms later, so it runs after the reset task queued just above on the
                // same view.
                imageView.postDelayed(new l_2(firmwareUpgradeFragment, noError, context, 2), 100L);
                break;
            case 1:
                Context context2 = (Context) this.second;
                ImageView imageView2 = (ImageView) this.third;
                ObjectAnimator objectAnimator2 = (ObjectAnimator) this.fourth;
                FirmwareUpgradeFragment firmwareUpgradeFragment2 = (FirmwareUpgradeFragment) this.first;
                // Mode 1 ignores the update flags, always shows check_for_updates, and uses reset
                // task mode 0.
                String string2 = context2.getString(R.string.check_for_updates);
                imageView2.post(new FirmwareUpgradeResetTask(objectAnimator2, imageView2, firmwareUpgradeFragment2, string2, 0));
                break;
            default:
                List list = (List) this.first;
                MdnsServiceItem service = (MdnsServiceItem) this.second;
                Function1 firstCallback = (Function1) this.third;
                Function1 secondCallback = (Function1) this.fourth;
                d0.e_2 scope = (d0.e_2) arg;
                ScrimColorHelper scrimColorHelper = new ScrimColorHelper(28);
                // Keys, content types and item content are all built from the same list, and arg
                // must be a d0.e_2 scope.
                int size = list.size();
                ListIndexLambda keyLambda = new ListIndexLambda(25, scrimColorHelper, list);
                a1.a_2 contentTypeLambda = new a1.a_2(1, list);
                ServiceItemContent itemContent = new ServiceItemContent(list, service, firstCallback, secondCallback);
                y0.a_2 composableContent = new y0.a_2(-632812321, true, itemContent);
                a1.c0_2 intervals = scope.a;
                RetryHandler retryHandler = new RetryHandler(keyLambda, contentTypeLambda, composableContent, 5);
                if (size < 0) {
                    throw new IllegalArgumentException(("size should be >=0, but was " + size));
                }
                // Register one interval covering all list entries
                if (size != 0) {
                    // The interval starts at the current m and spans size entries, and m then
                    // grows by size. So with m at 3 and four entries, the next list starts at 7.
                    // An empty list adds nothing.
                    e0.h_2 interval = new e0.h_2(intervals.m, size, retryHandler);
                    intervals.m += size;
                    ((s0.d_2) intervals.n).b(interval);
                    break;
                }
                break;
        }
        return unit;
    }
}
