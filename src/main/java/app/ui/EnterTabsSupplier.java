/*
 * A no-argument Kotlin function that always returns Unit; kinds 0 to 2 do no visible work, and any
 * other kind posts an event tagged EnterTabsFragment through SupportUtils.postEvent on the default
 * EventBus.
 */
package app.ui;

import ru.raltaria.snr.cpeconfig.MainActivity;

import app.support.SupportUtils;
import app.webview.WebViewFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.greenrobot.eventbus.EventBus;

public final class EnterTabsSupplier implements Function0 {
    public final int kind;

    public EnterTabsSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                return unit;
            case 1:
                return unit;
            case 2:
                int position = ItemViewHolder.DEFAULT_POSITION;
                return unit;
            default:
                app.shared.CompanionObject companion = WebViewFragment.Companion;
                // Runs on each invoke with such a kind, so each call posts one event.
                SupportUtils.postEvent("EnterTabsFragment", 0, null, 12, EventBus.getDefault());
                return unit;
        }
    }
}
