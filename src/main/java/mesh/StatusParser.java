/*
 * Extends ClientParser's command list with seven shell commands for a device status view, then
 * turns each command's output into a Bundle entry. collect fixes each command's index by the order
 * in which it appends them. parseCommandOutput receives that index with the raw text, so the two
 * methods must stay in step. Indexes 5 to 11 each write at most one key, and every other index
 * leaves the Bundle untouched.
 */
package mesh;

import android.os.Bundle;
import parser.ClientParser;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import timber.log.Timber;
import kotlin.collections.CollectionsKt;

public final class StatusParser extends ClientParser {
    public StatusParser(int id) {
        super(id);
    }

    /**
     * The client-list commands 0-4, then the dashboard status blocks parseCommandOutput reads:
     * 5 the Uptime row of the report, 6 and 11 a ping to the internet, 7 the VPN state word, 8 to
     * 10 the VPN, WAN and LAN addresses.
     */
    @Override
    public java.util.List<String> collect(Object arg) {
        // Copies the parent's list into a new ArrayList so appending does not touch the list
        // super.collect returned. Each add below takes the next index.
        ArrayList<String> commands = new ArrayList<>(super.collect(arg));
        commands.add("st show report | grep Uptime");
        commands.add("ping -c 1 -W 2 8.8.8.8");
        commands.add("cat /tmp/vpn_status");
        commands.add("cat /tmp/vpn_ip");
        commands.add("cat /tmp/wan_ip");
        commands.add("nvram_get 2860 lan_ipaddr");
        commands.add("ping -c 1 -W 2 8.8.4.4");
        return commands;
    }

    public static void parseCommandOutput(int id, String text, Bundle extra) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(extra, "extra");
        // online starts true and is cleared only by the ping checks, which are also the only
        // branch that reads it.
        boolean online = true;
        if (id != 5) {
            if (id == 6 || id == 11) {
                if (text.length() > 0) {
                    String key = id == 6 ? "PSEUDO_ONLINE_INTERNET" : "PSEUDO_ONLINE_INTERNET_SNR";
                    // The match on the ping summary is case-sensitive. "1 packets transmitted, 1
                    // packets received" stores true and "1 packets transmitted, 0 packets
                    // received" stores false. Output without the summary line also stores false.
                    if (!StringsKt.contains(text, "packets transmitted", false) || StringsKt.contains(text, ", 0 packets received", false)) {
                        online = false;
                    }
                    extra.putBoolean(key, online);
                    return;
                } else {
                    Timber.d("qqq id %d contains empty text, считать offline", Integer.valueOf(id));
                    // Empty ping output is stored as offline under the same key the non-empty path
                    // would use.
                    extra.putBoolean(id == 6 ? "PSEUDO_ONLINE_INTERNET" : "PSEUDO_ONLINE_INTERNET_SNR", false);
                    return;
                }
            } else if (id == 7) {
                // Splits only on tabs, drops blank fields and trims the rest, so a single line
                // ending in a newline becomes one trimmed field. The same three steps repeat in
                // every branch below.
                Iterable<?> fields = StringsKt.split(text, new String[]{"\t"}, false, 0);
                ArrayList<String> nonBlank = new ArrayList<>();
                for (Object field : fields) {
                    if (!StringsKt.isBlank((String) field)) {
                        nonBlank.add((String) field);
                    }
                }
                ArrayList<String> trimmed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nonBlank, 10));
                for (String field : nonBlank) {
                    trimmed.add(StringsKt.trim(field).toString());
                }
                // Output with no non-blank field writes no PSEUDO_VPN_STATUS, which leaves any
                // earlier value in the Bundle.
                if (trimmed.isEmpty()) {
                    return;
                }
                String status = (String) CollectionsKt.first(trimmed);
                // The first field decides, ignoring case: disabled gives 0, connecting gives 2,
                // and any other word gives 1.
                if ("disabled".equalsIgnoreCase(status)) {
                    extra.putInt("PSEUDO_VPN_STATUS", 0);
                } else if ("connecting".equalsIgnoreCase(status)) {
                    extra.putInt("PSEUDO_VPN_STATUS", 2);
                } else {
                    extra.putInt("PSEUDO_VPN_STATUS", 1);
                }
            } else if (id == 8) {
                Iterable<?> fields = StringsKt.split(text, new String[]{"\t"}, false, 0);
                ArrayList<String> nonBlank = new ArrayList<>();
                for (Object field : fields) {
                    if (!StringsKt.isBlank((String) field)) {
                        nonBlank.add((String) field);
                    }
                }
                ArrayList<String> trimmed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nonBlank, 10));
                for (String field : nonBlank) {
                    trimmed.add(StringsKt.trim(field).toString());
                }
                // Because of firstOrNull, blank output stores a null string under the key instead
                // of skipping it, unlike the VPN status branch.
                extra.putString("PSEUDO_VPN_IP", (String) CollectionsKt.firstOrNull(trimmed));
            } else if (id == 9) {
                Iterable<?> fields = StringsKt.split(text, new String[]{"\t"}, false, 0);
                ArrayList<String> nonBlank = new ArrayList<>();
                for (Object field : fields) {
                    if (!StringsKt.isBlank((String) field)) {
                        nonBlank.add((String) field);
                    }
                }
                ArrayList<String> trimmed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nonBlank, 10));
                for (String field : nonBlank) {
                    trimmed.add(StringsKt.trim(field).toString());
                }
                // Follows the same pattern as the VPN address: the first trimmed field, or null
                // when the output is blank.
                extra.putString("PSEUDO_WAN_IP", (String) CollectionsKt.firstOrNull(trimmed));
            } else if (id == 10) {
                Iterable<?> fields = StringsKt.split(text, new String[]{"\t"}, false, 0);
                ArrayList<String> nonBlank = new ArrayList<>();
                for (Object field : fields) {
                    if (!StringsKt.isBlank((String) field)) {
                        nonBlank.add((String) field);
                    }
                }
                ArrayList<String> trimmed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nonBlank, 10));
                for (String field : nonBlank) {
                    trimmed.add(StringsKt.trim(field).toString());
                }
                // Follows the same pattern again for the LAN address read from nvram.
                extra.putString("PSEUDO_LAN_IP", (String) CollectionsKt.firstOrNull(trimmed));
            }
        } else {
            Iterable<?> fields = StringsKt.split(text, new String[]{"\t"}, false, 0);
            ArrayList<String> nonBlank = new ArrayList<>();
            for (Object field : fields) {
                if (!StringsKt.isBlank((String) field)) {
                    nonBlank.add((String) field);
                }
            }
            ArrayList<String> trimmed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nonBlank, 10));
            for (String field : nonBlank) {
                trimmed.add(StringsKt.trim(field).toString());
            }
            // Uptime takes the second entry of trimmed; with fewer than two entries none is stored.
            if (trimmed.size() > 1) {
                // Example: text "Uptime:" followed by a tab and " 2d 4h" trims to the fields
                // Uptime: and 2d 4h, so "2d 4h" is stored.
                extra.putString("Uptime", trimmed.get(1));
            }
        }
    }
}
