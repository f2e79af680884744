/*
 * Wraps a device card call as a two-argument function: the constructor captures the item,
 * selection flag, modifier and two callbacks, and invoke passes them unchanged, with the supplied
 * composer, to DeviceCards.DeviceCard.
 */
package app.discovery;

import app.device.MdnsServiceItem;
import cards.DeviceCards;
import modifier.Modifier;
import runtime.Composer;
import runtime.RecomposeFlags;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DeviceCardFunction implements Function2 {
    public final MdnsServiceItem item;
    public final boolean selected;
    public final Modifier modifier2;
    public final Function0 content;
    public final Function0 action;

    /**
     * The trailing int is not stored or used.
     */
    public DeviceCardFunction(MdnsServiceItem mdnsServiceItem, boolean selected, Modifier modifier2, Function0 content, Function0 action, int i) {

        this.item = mdnsServiceItem;
        this.selected = selected;
        this.modifier2 = modifier2;
        this.content = content;
        this.action = action;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // A first argument that is not a Composer fails here with ClassCastException before
        // anything is drawn.
        Composer $composer = (Composer) first;

        ((Integer) second).getClass();
        // The changed flags are always built from 1, and the incoming Integer is only cast, never
        // read.
        int i = RecomposeFlags.updateChangedFlags(1);

        // The captured fields are reused on every call, so each invocation draws the same card.
        DeviceCards.DeviceCard(item, selected, modifier2, content, action, $composer, i);

        return Unit.INSTANCE;
    }
}
