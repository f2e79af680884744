/*
 * Acts as a Kotlin one-argument function for the device properties screen, in two modes set by
 * kind. Kinds 0 to 3, built with the fragment constructor, take a non-null list result and refresh
 * the shown client on the UI. Kind 4, built with the Function0 constructor, takes a Context and
 * returns a themed options icon whose click goes to a ClickDispatcher2 holding the stored context
 * and callback.
 */
package app.ui;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.ImageView;

import java.util.List;

import ru.raltaria.snr.cpeconfig.DevicePropertiesFragment;
import ru.raltaria.snr.cpeconfig.api28.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DevicePropertiesMenuFunction implements Function1 {
    public final int kind;
    /**
     * Holds the fragment for kinds 0 to 3 and the Function0 for kind 4; invoke casts it by kind,
     * so a fragment paired with kind 4 or above fails the cast.
     */
    public final Object listener;
    public final Context context;

    public DevicePropertiesMenuFunction(Context context, Function0 listener) {
        this.kind = 4;
        this.context = context;
        this.listener = listener;
    }

    public DevicePropertiesMenuFunction(DevicePropertiesFragment devicePropertiesFragment, Context context, int i) {
        this.kind = i;
        this.listener = devicePropertiesFragment;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter((List) obj, "it");
                DevicePropertiesFragment.refreshClientOnUi((DevicePropertiesFragment) this.listener, this.context);
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter((List) obj, "it");
                DevicePropertiesFragment.refreshClientOnUi((DevicePropertiesFragment) this.listener, this.context);
                return Unit.INSTANCE;
            case 2:
                Intrinsics.checkNotNullParameter((List) obj, "it");
                DevicePropertiesFragment.refreshClientOnUi((DevicePropertiesFragment) this.listener, this.context);
                return Unit.INSTANCE;
            case 3:
                Intrinsics.checkNotNullParameter((List) obj, "it");
                DevicePropertiesFragment.refreshClientOnUi((DevicePropertiesFragment) this.listener, this.context);
                return Unit.INSTANCE;
            default:
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(context, "ctx");
                // The view is built from the context passed to invoke, wrapped in the popup theme,
                // while the click handler gets the context captured at construction.
                ImageView imageView = new ImageView(new ContextThemeWrapper(context, R.style.MyPopupMenu));
                imageView.setImageResource(R.drawable.options_icons_white2);
                imageView.setContentDescription(context.getString(R.string.device_context_menu));
                imageView.setOnClickListener(new ClickDispatcher2(2, this.context, (Function0) this.listener));
                return imageView;
        }
    }
}
