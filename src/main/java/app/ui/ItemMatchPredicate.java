/*
 * Kotlin one-argument predicate whose mode picks the input type and the field compared against one
 * stored string: a Wi-Fi client's mac, a saved user's name, or a changed item's first or second
 * group mark.
 */
package app.ui;

import mesh.WifiClient;
import ru.raltaria.snr.cpeconfig.ChangedItem;
import ru.raltaria.snr.cpeconfig.UserInfoForSaved;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ItemMatchPredicate implements Function1 {

    /**
     * The first argument is the value to match in every mode, not only a MAC address; mode selects
     * the case in invoke.
     */
    public ItemMatchPredicate(String mac, int i) {
        this.mode = i;
        this.value = mac;
    }

    @Override
    public final Object invoke(Object input) {
        // Input must be of the type its mode casts to, or a ClassCastException follows. Modes 0 to
        // 2 ignore case, so value "ab" matches "AB", and modes 1 and 2 behave the same; any mode
        // other than 0 to 3 falls to the group_mark2 check.
        switch (this.mode) {
            case 0:
                WifiClient wifiClient = (WifiClient) input;
                Intrinsics.checkNotNullParameter(wifiClient, "input");
                return Boolean.valueOf(StringsKt.equals(this.value, wifiClient.mac, true));
            case 1:
                UserInfoForSaved userInfoForSaved = (UserInfoForSaved) input;
                Intrinsics.checkNotNullParameter(userInfoForSaved, "it");
                return Boolean.valueOf(StringsKt.equals(userInfoForSaved.getName(), this.value, true));
            case 2:
                UserInfoForSaved userInfoForSaved2 = (UserInfoForSaved) input;
                Intrinsics.checkNotNullParameter(userInfoForSaved2, "it");
                return Boolean.valueOf(StringsKt.equals(userInfoForSaved2.getName(), this.value, true));
            case 3:
                ChangedItem changedItem = (ChangedItem) input;
                Intrinsics.checkNotNullParameter(changedItem, "it");
                // Group marks are compared with Intrinsics.areEqual.
                return Boolean.valueOf(Intrinsics.areEqual(changedItem.getGroup_mark(), this.value));
            default:
                ChangedItem changedItem2 = (ChangedItem) input;
                Intrinsics.checkNotNullParameter(changedItem2, "it");
                return Boolean.valueOf(Intrinsics.areEqual(changedItem2.getGroup_mark2(), this.value));
        }
    }

    public final String value;
    public final int mode;
}
