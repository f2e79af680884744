/*
 * Builds the content of a card. Given a column scope, a composer and an int flag word, it either
 * calls composer.L() or lays out the item through DeviceCards.DeviceCardBody, using a modifier
 * built from the padding and the sizes 16 and 4 passed through Dimens.scaled.
 */
package app.discovery;

import androidx.compose.foundation.layout.a_2;

import app.device.MdnsServiceItem;
import cards.DeviceCards;
import layout.ColumnScope;
import modifier.Modifier;
import modifier.ModifierCompanion;
import runtime.Composer;
import util.Dimens;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceCardContent implements Function3 {
    public final float padding;
    public final MdnsServiceItem item;
    public final Function0 content;

    public DeviceCardContent(float padding, MdnsServiceItem mdnsServiceItem, Function0 content) {
        this.padding = padding;
        this.item = mdnsServiceItem;
        this.content = content;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        ColumnScope scope = (ColumnScope) first;
        Composer composer = (Composer) second;
        int i = (Integer) third;
        Intrinsics.checkNotNullParameter(scope, "$this$Card");

        // 17 masks bits 0 and 4, and the test passes only with bit 4 set and bit 0 clear: i = 16
        // passes, while 0 or 17 does not. composer.x() must also return true.
        if ((i & 17) == 16 && composer.x()) {
            composer.L();
        } else {
            Modifier modifier1 = a_2.c(a_2.b(ModifierCompanion.INSTANCE, 1.0F), padding);
            Modifier modifier2 = a_2.g(modifier1, Dimens.scaled(16, composer), Dimens.scaled(4, composer));
            DeviceCards.DeviceCardBody(item, modifier2, content, composer, 0);
        }

        return Unit.INSTANCE;
    }
}
