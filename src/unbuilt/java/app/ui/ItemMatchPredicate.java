package app.ui;

import function.Callback;
import lang.Checks;
import mesh.WifiClient;
import ru.raltaria.snr.cpeconfig.ChangedItem;
import ru.raltaria.snr.cpeconfig.UserInfoForSaved;
import text.NumberUtils;

/**
 * Predicate that returns a Boolean. mode selects the input type and the field compared with value,
 * and input of the wrong type fails the cast.
 */
public final class ItemMatchPredicate implements Callback {

    public ItemMatchPredicate(String mac, int i) {
        this.mode = i;
        this.value = mac;
    }

    @Override
    public final Object apply(Object input) {
        switch (this.mode) {
            case 0:
                WifiClient wifiClient = (WifiClient) input;
                Checks.notNullParam(wifiClient, "input");
                // Here value is passed first and the client mac second. Modes 1 and 2 pass the
                // name first.
                return Boolean.valueOf(NumberUtils.matches(this.value, wifiClient.mac));
            case 1:
                UserInfoForSaved userInfoForSaved = (UserInfoForSaved) input;
                Checks.notNullParam(userInfoForSaved, "it");
                // Modes 1 and 2 run identical code.
                return Boolean.valueOf(NumberUtils.matches(userInfoForSaved.getName(), this.value));
            case 2:
                UserInfoForSaved userInfoForSaved2 = (UserInfoForSaved) input;
                Checks.notNullParam(userInfoForSaved2, "it");
                return Boolean.valueOf(NumberUtils.matches(userInfoForSaved2.getName(), this.value));
            case 3:
                ChangedItem changedItem = (ChangedItem) input;
                Checks.notNullParam(changedItem, "it");
                // Group marks are compared with Checks.equal, not NumberUtils.matches.
                return Boolean.valueOf(Checks.equal(changedItem.getGroup_mark(), this.value));
            default:
                // Every mode above 3 compares group_mark2.
                ChangedItem changedItem2 = (ChangedItem) input;
                Checks.notNullParam(changedItem2, "it");
                return Boolean.valueOf(Checks.equal(changedItem2.getGroup_mark2(), this.value));
        }
    }

    public final String value;
    public final int mode;
}
