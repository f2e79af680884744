/*
 * Compose lambda that calls HomeScreenComposables.listContent with the captured modifier,
 * SettingsItem, MdnsServiceItem, and header and footer callbacks, plus the composer it is invoked
 * with.
 */
package app.discovery;

import app.device.MdnsServiceItem;
import app.settings.SettingsItem;
import app.ui.HomeScreenComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListContent implements Function2 {
    public final c1.o_2 modifier;
    public final SettingsItem viewState;
    public final MdnsServiceItem data;
    public final Function1 header;
    public final Function1 footer;

    public ListContent(c1.o_2 modifier, SettingsItem viewState, MdnsServiceItem data, Function1 header, Function1 footer, int dummy) {
        this.modifier = modifier;
        this.viewState = viewState;
        this.data = data;
        this.header = header;
        this.footer = footer;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        q0.o_2 instance = (q0.o_2) composer;
        ((Integer) changed).getClass();
        // The packed flags always come from Q(1), whatever value arrives as changed; that argument
        // is only checked for null by getClass.
        int packed = q0.d_2.Q(1);
        c1.o_2 loader = this.modifier;
        HomeScreenComposables.listContent(loader, this.viewState, this.data, this.header, this.footer, instance, packed);
        return Unit.INSTANCE;
    }
}
