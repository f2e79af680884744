/*
 * Turns connection error text into recommendation codes and builds a readable message from them.
 * findErrorCodes scans errorMessages for the first substring found in the raw text, and
 * getRecommendations maps that key to a one-element list. buildErrorMessage looks each listed code
 * up in the full_err_msg string array through getErrorMessage. isWifiConnError separately tests
 * error codes against a fixed set.
 */
package app.ui;

import java.util.List;
import java.util.Map;

import ru.raltaria.snr.cpeconfig.MainActivity;
import ru.raltaria.snr.cpeconfig.api28.R;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import timber.log.Timber;

public final class ErrorMatcher
{
    /**
     * Keys 1 to 15 match the first switch in getRecommendations. Each value pairs one text from
     * errorMessages codes 1001–1005 with one from codes 1101–1109. For example, key 1 pairs the
     * texts of 1001 and 1101.
     */
    public static final Object connErrorPatterns =
        MapsKt.mapOf(
            new Pair(1, new Pair("SSH-2.0-dropbear", "Auth fail")),
            new Pair(2, new Pair("Forbidden",
                    "JSchException: Session.connect: java.net.SocketTimeoutException: Read timed out")),
            new Pair(3, new Pair("404 Not Found",
                    "connection is closed by foreign host")),
            new Pair(4, new Pair("java.net.ConnectException: Failed to connect to",
                    "Host unreachable")),
            new Pair(5, new Pair("java.net.SocketTimeoutException: failed to connect to",
                    "JSchException: timeout: socket is not established")),
            new Pair(6, new Pair("java.net.ConnectException: Failed to connect to",
                    "java.net.ConnectException: failed to connect to")),
            new Pair(7, new Pair("SSH-2.0-dropbear",
                    "this is not wive")),
            new Pair(8, new Pair("java.net.SocketTimeoutException: failed to connect to",
                    "Network is unreachable")),
            new Pair(9, new Pair("Forbidden",
                    "connection is closed by foreign host")),
            new Pair(10, new Pair("java.net.ConnectException: Failed to connect to",
                    "connection is closed by foreign host")),
            new Pair(11, new Pair("Forbidden", "Auth fail")),
            new Pair(12, new Pair("404 Not Found",
                    "Auth fail")),
            new Pair(13, new Pair("Forbidden",
                    "this is not wive")),
            new Pair(14, new Pair("java.net.ConnectException: Failed to connect to",
                    "this is not wive")),
            new Pair(15, new Pair("java.net.ConnectException: Failed to connect to",
                    "Auth fail"))
        );
    /**
     * Kotlin mapOf keeps insertion order, and findErrorCodes stops at the first hit. So codes
     * 1001–1005 are tested before 1101–1109, and 1109 before 1106. Text holding both
     * SSH-2.0-dropbear and Auth fail resolves to 1001.
     */
    public static final Object errorMessages =
        MapsKt.mapOf(
            new Pair(1001, "SSH-2.0-dropbear"),
            new Pair(1002, "Forbidden"),
            new Pair(1003, "404 Not Found"),
            new Pair(1004, "java.net.ConnectException: Failed to connect to"),
            new Pair(1005, "java.net.SocketTimeoutException: failed to connect to"),

            new Pair(1101, "Auth fail"),
            new Pair(1102, "JSchException: Session.connect: java.net.SocketTimeoutException: Read timed out"),
            new Pair(1103, "connection is closed by foreign host"),
            new Pair(1104, "Host unreachable"),
            new Pair(1105, "JSchException: timeout: socket is not established"),
            new Pair(1109, "Connection refused"),
            new Pair(1106, "java.net.ConnectException: failed to connect to"),
            new Pair(1107, "this is not wive"),
            new Pair(1108, "Network is unreachable")
        );

    /**
     * The search is case-sensitive, so the Failed text of 1004 and the failed text of 1106 differ.
     * A message with Forbidden gives 1002, then [111]. The result is null when nothing matches, or
     * when the matched code has no recommendation, such as 1108.
     */
    public static List<Integer> findErrorCodes(final String msg)
    {
        for (final Map.Entry<Integer, String> e
                : ((Map<Integer, String>)errorMessages).entrySet()) {
            final int error = e.getKey();
            final String spot = e.getValue();
            Timber.d("qqq crossMatch(" + msg + ", " + spot + ")");
            final boolean ok = StringsKt.contains(msg, spot, false);
            Timber.d("qqq return " + ok);
            if (ok) {
                return getRecommendations(error);
            }
        }
        Timber.w("qqq analize could not interpret - return null");
        return null;
    }

    /**
     * The code is an index into full_err_msg. An index out of range, or the placeholder entry "not
     * used now", yields null.
     */
    public static String getErrorMessage(int n,
                                         final MainActivity ma)
    {
        final String[] messages = ma.getResources().getStringArray(R.array.full_err_msg);
        if (n < 0 || n >= messages.length) {
            return null;
        }
        final String message = messages[n];
        return "not used now".equals(message) ? null : message;
    }

    /**
     * Every non-null result is a read-only one-element list holding 111 or 112. Keys 1 to 15 are
     * handled first. Any other key falls out of the first switch and is tried against the
     * 1001–1109 codes, and unknown codes, 1108 included, return null.
     */
    public static List<Integer> getRecommendations(final int errCode)
    {
        switch (errCode) {
            case 1:
            case 2:
            case 9:
            case 10:
                return CollectionsKt.listOf(111);
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
                return CollectionsKt.listOf(112);
            case 7:
                return CollectionsKt.listOf(112);
            case 11:
            case 12:
                return CollectionsKt.listOf(111);
            case 13:
                return CollectionsKt.listOf(112);
            case 14:
                return CollectionsKt.listOf(112);
            case 15:
                return CollectionsKt.listOf(111);
            default:
        }
        // Reached only when the first switch has no case for errCode.
        switch (errCode) {
            case 1001:
            case 1004:
                return CollectionsKt.listOf(112);
            case 1002:
                return CollectionsKt.listOf(111);
            case 1003:
            case 1005:
                return CollectionsKt.listOf(112);
            case 1101:
                return CollectionsKt.listOf(111);
            case 1102:
            case 1107:
                return CollectionsKt.listOf(112);
            case 1103:
                return CollectionsKt.listOf(111);
            case 1104:
                return CollectionsKt.listOf(112);
            case 1105:
            case 1106:
                return CollectionsKt.listOf(112);
            case 1109:
                return CollectionsKt.listOf(112);
            default:
                return null;
        }
    }

    /**
     * True as soon as any entry's code is in the fixed set; the loop stops at that first hit. An
     * empty list gives false, and a null list throws on isEmpty.
     */
    public static boolean isWifiConnError(final List<ErrorInfo> errs)
    {
        Timber.d("qqq isWifiConnErr(" + errs + ")");
        boolean havi = false;
        if (!errs.isEmpty()) {
            for (final ErrorInfo e : errs) {
                final int err = e.code;
                if (err == 11 ||
                        err == 12 ||
                        err == 13 ||
                        err == 18 ||
                        err == 20 ||
                        err == 27 ||
                        err == 33 ||
                        err == 41 ||
                        err == 31 ||
                        err == 26 ||
                        err == 40 ||
                        err == 44) {
                    havi = true;
                    break;
                }
            }
        }
        Timber.d("qqq return " + havi);
        return havi;
    }

    /**
     * Each recommendation adds a newline and its text, so [111] gives a newline followed by entry
     * 111. A null lookup is appended as the word null. An empty list gives an empty string, which
     * is wrapped in an ErrorInfo with 0 and 1.
     */
    public static ErrorInfo buildErrorMessage(
            final MainActivity ma,
            final List<Integer> recommendations
    )
    {
        final StringBuilder buf = new StringBuilder();
        for (final int r : recommendations) {
            buf.append("\n" + getErrorMessage(r, ma));
        }
        return new ErrorInfo(0, buf.toString(), 1);
    }
}
