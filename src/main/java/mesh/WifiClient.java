/*
 * Mutable record of one client device keyed by a fixed MAC. It has three constructors: MAC only, a
 * nine-argument form that sets wireType 1, and a four-argument form that sets wireType 2.
 * getStreamCount reads a count from two mask strings for the band in bandIndex. getSignalLevel
 * averages the numbers in rssi and maps them to a level from 0 to 100. setRssi removes each space
 * followed by 0 before storing.
 */
package mesh;

import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import timber.log.Timber;

public final class WifiClient {
    /**
     * Stays -1 until set, and getStreamCount returns -1 for any negative value.
     */
    public int bandIndex = -1;
    public int bandPriority;
    public int channel24;
    public String connectionType;
    public String hostname;
    public int frequency;
    public boolean isBlocked;
    public boolean isGuest;
    public boolean isWired;
    public boolean isOnline;
    public int linkSpeed;
    public final String mac;
    public String name;
    public String rssi;
    public String streamMaskA;
    public String streamMaskB;
    public String uplink;
    public String vendorName;
    public String ip;
    public int wireType;

    public WifiClient(String mac) {
        Intrinsics.checkNotNullParameter(mac, "mac");
        this.mac = mac;
    }

    /**
     * Both masks must be non-empty. The band's own mask is checked only at its first character.
     * Positions two to four are then read from streamMaskA for either band, so streamMaskA needs
     * four characters once the first test fails. Example: bandIndex 1 with streamMaskB "0" and
     * streamMaskA "0010" gives 2, and bandIndex 0 with streamMaskA "0100" gives 3.
     */
    public final int getStreamCount() {
        if (this.bandIndex > -1) {
            String maskA = this.streamMaskA;
            if (maskA != null && maskA.length() > 0) {
                String maskB = this.streamMaskB;
                if (maskB != null && maskB.length() > 0) {
                    // The first digit of the band's mask marks four streams
                    if (this.bandIndex == 0) {
                        String digit = maskA.substring(0, 1);
                        if (StringsKt.contains(digit, "1", false)) {
                            return 4;
                        }
                    }
                    if (this.bandIndex == 1) {
                        String digit = maskB.substring(0, 1);
                        if (StringsKt.contains(digit, "1", false)) {
                            return 4;
                        }
                    }
                    String second = maskA.substring(1, 2);
                    if (StringsKt.contains(second, "1", false)) {
                        return 3;
                    }
                    String third = maskA.substring(2, 3);
                    if (StringsKt.contains(third, "1", false)) {
                        return 2;
                    }
                    String fourth = maskA.substring(3, 4);
                    if (StringsKt.contains(fourth, "1", false)) {
                        return 1;
                    }
                    return -1;
                }
            }
        }
        return -1;
    }

    /**
     * rssi must be non-null, or checkNotNull throws. The text is split on whitespace runs, and
     * each piece is parsed as an int, with unparsable pieces counted as 0. The mean, truncated
     * toward zero, goes to WifiManager.calculateSignalLevel with 101 levels, giving 0 to 100.
     * Example: "-40 -50" averages to -45.
     */
    public final int getSignalLevel() {
        CharSequence rssiText = this.rssi;
        Intrinsics.checkNotNull(rssiText);
        Pattern pattern = Pattern.compile("\\s+");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        Collection parts;
        Matcher matcher = pattern.matcher(rssiText);
        if (matcher.find()) {
            ArrayList pieces = new ArrayList(10);
            int start = 0;
            do {
                // Each piece runs from the end of the previous whitespace run to the start of this
                // one, so leading whitespace yields an empty first piece.
                pieces.add(rssiText.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            // Example of the empty-piece case: " -40" gives an empty piece and -40, parsed as 0
            // and -40, so the mean is -20 rather than -40.
            pieces.add(rssiText.subSequence(start, rssiText.length()).toString());
            parts = pieces;
        } else {
            parts = CollectionsKt.listOf(rssiText.toString());
        }
        String[] values = (String[]) parts.toArray(new String[0]);
        ArrayList levels = new ArrayList(values.length);
        for (String value : values) {
            int level = 0;
            try {
                level = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                Timber.d("qqq rssi " + this.rssi + ",  " + value + " toInt(), " + e);
            }
            levels.add(Integer.valueOf(level));
        }
        Iterator it = levels.iterator();
        double sum = 0.0d;
        int count = 0;
        while (it.hasNext()) {
            sum += (double) ((Number) it.next()).intValue();
            count++;
            if (count < 0) {
                throw new ArithmeticException("Count overflow has happened.");
            }
        }
        return WifiManager.calculateSignalLevel((int) (count == 0 ? Double.NaN : sum / ((double) count)), 101);
    }

    public final void setRssi(String value) {
        String cleaned;
        if (value != null) {
            Pattern pattern = Pattern.compile(" 0");
            Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
            // Removes every space followed by 0, so "-40 0 -52" is stored as "-40 -52" and the
            // zero reading is not averaged. The nine-argument constructor assigns rssi directly,
            // without this step.
            cleaned = pattern.matcher(value).replaceAll("");
            Intrinsics.checkNotNullExpressionValue(cleaned, "replaceAll(...)");
        } else {
            cleaned = null;
        }
        this.rssi = cleaned;
    }

    public final String toString() {
        // Locale.US fixes the number formatting. Only name, mac, ip, frequency and wireType are
        // printed, one per line.
        return String.format(Locale.US, "name %s\nmac %s\nip %s\nfrequency %d\nwire_type %d\n", Arrays.copyOf(new Object[]{this.name, this.mac, this.ip, Integer.valueOf(this.frequency), Integer.valueOf(this.wireType)}, 5));
    }

    /**
     * Sets wireType 1 and stores the channel, connection type, rssi, band priority and uplink as
     * given.
     */
    public WifiClient(String mac, String name, String ip, int frequency, int channel24, String connectionType, String rssi, int bandPriority, String uplink) {
        this.mac = mac;
        this.name = name;
        this.ip = ip;
        this.frequency = frequency;
        this.wireType = 1;
        this.channel24 = channel24;
        this.connectionType = connectionType;
        this.rssi = rssi;
        this.bandPriority = bandPriority;
        this.uplink = uplink;
    }

    /**
     * Sets wireType 2 and the link speed. The remaining fields keep their Java defaults.
     */
    public WifiClient(String mac, String name, String ip, int linkSpeed) {
        Intrinsics.checkNotNullParameter(mac, "mac");
        this.mac = mac;
        this.name = name;
        this.ip = ip;
        this.wireType = 2;
        this.linkSpeed = linkSpeed;
    }
}
