package app.ui;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.ImageView;

import java.util.List;

import ru.raltaria.snr.cpeconfig.DevicePropertiesFragment;
import ru.raltaria.snr.cpeconfig.api28.R;

/**
 * The two-argument constructor always sets kind 4, with a callback as listener and a Context as
 * the input. The other constructor expects kind 0 to 3 with a fragment as listener.
 */
public final class DevicePropertiesMenuFunction implements pb.c_2 {
    public final int kind;
    public final Object listener;
    public final Context context;

    public DevicePropertiesMenuFunction(Context context, pb.a_2 listener) {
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
    public final Object i(Object obj) {
        switch (this.kind) {
            // Kinds 0 to 3 ignore the list contents and refresh the client on the UI with the
            // stored context.
            case 0:
                qb.i.e((List) obj, "it");
                DevicePropertiesFragment.refreshClientOnUi((DevicePropertiesFragment) this.listener, this.context);
                return db.o_2.a;
            case 1:
                qb.i.e((List) obj, "it");
                DevicePropertiesFragment.refreshClientOnUi((DevicePropertiesFragment) this.listener, this.context);
                return db.o_2.a;
            case 2:
                qb.i.e((List) obj, "it");
                DevicePropertiesFragment.refreshClientOnUi((DevicePropertiesFragment) this.listener, this.context);
                return db.o_2.a;
            case 3:
                qb.i.e((List) obj, "it");
                DevicePropertiesFragment.refreshClientOnUi((DevicePropertiesFragment) this.listener, this.context);
                return db.o_2.a;
            default:
                Context context = (Context) obj;
                qb.i.e(context, "ctx");
                // The icon is styled through the caller's context. The click handler uses the
                // context given at construction instead.
                ImageView imageView = new ImageView(new ContextThemeWrapper(context, R.style.MyPopupMenu));
                imageView.setImageResource(R.drawable.options_icons_white2);
                imageView.setContentDescription(context.getString(R.string.device_context_menu));
                imageView.setOnClickListener(new ClickDispatcher2(2, this.context, (pb.a_2) this.listener));
                return imageView;
        }
    }
}
