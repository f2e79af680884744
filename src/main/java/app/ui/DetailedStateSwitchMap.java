/*
 * Fills, once at class load, a table sized to the platform's DetailedState values; the three
 * listed states get 1 to 3 and all others stay 0.
 */
package app.ui;

import android.net.NetworkInfo;

// Maps DetailedState ordinals to switch case indices.
public abstract class DetailedStateSwitchMap {
    public static final int[] $SwitchMap$android$net$NetworkInfo$DetailedState;

    static {
        int[] iArr = new int[NetworkInfo.DetailedState.values().length];
        // A separate try per state lets a constant that is missing at run time be skipped.
        try {
            iArr[NetworkInfo.DetailedState.CONNECTING.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[NetworkInfo.DetailedState.OBTAINING_IPADDR.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[NetworkInfo.DetailedState.CONNECTED.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$android$net$NetworkInfo$DetailedState = iArr;
    }
}
