package app.discovery;

import app.device.MdnsServiceItem;
import app.settings.SettingsItem;
import app.ui.HomeScreenComposables;

/**
 * Composable block that calls listContent again with the captured modifier, state, item and
 * callbacks.
 */
public final class ListContent implements pb.e_2 {
    public final c1.o_2 modifier;
    public final SettingsItem viewState;
    public final MdnsServiceItem data;
    public final pb.c_2 header;
    public final pb.c_2 footer;

    public ListContent(c1.o_2 modifier, SettingsItem viewState, MdnsServiceItem data, pb.c_2 header, pb.c_2 footer, int dummy) {
        this.modifier = modifier;
        this.viewState = viewState;
        this.data = data;
        this.header = header;
        this.footer = footer;
    }

    @Override
    public final Object d(Object composer, Object changed) {
        q0.o_2 instance = (q0.o_2) composer;
        ((Integer) changed).getClass();
        // Packed flags are always built from 1. The incoming changed value is only type-checked.
        int packed = q0.d_2.Q(1);
        c1.o_2 loader = this.modifier;
        HomeScreenComposables.listContent(loader, this.viewState, this.data, this.header, this.footer, instance, packed);
        return db.o_2.a;
    }
}
