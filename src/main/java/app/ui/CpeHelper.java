package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.preference.PreferenceManager;

import app.network.mac.CpeRequestHandler;
import app.network.mac.LuciClient;
import config.ConfigHolder;
import loader.RouterStatusLoader;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.raltaria.snr.cpeconfig.CPEConfig;
import ru.raltaria.snr.cpeconfig.ChangedItem;
import ru.raltaria.snr.cpeconfig.Utilities2KtKt;
import ru.raltaria.snr.cpeconfig.api28.R;
import ru.raltaria.snr.cpeconfig.model.ConnectParams;
import timber.log.Timber;

/**
 * Base of the OpenWrt (ubus JSON-RPC) request handlers: builds the requests of a group of ids and
 * parses the batch reply, handing each result to handleJsonResult. The static side holds the
 * helpers the screens share: saved credentials, wizard changes, the one-shot ubus commit and a few
 * dialogs.
 */
public abstract class CpeHelper {

    /** y offset of the next notification dialog; each shown dialog moves the next one down. */
    public static int notificationDialogY = -50;
    /** x offset of the next notification dialog. */
    public static int notificationDialogX = -10;

    /**
     * The requests of this handler. By default those of getItems() when the handler is an
     * ItemSetProvider, else none.
     */
    public List<String> getRequestPrefix(Context context, String session) {
        Set ids = this instanceof ItemSetProvider ? ((ItemSetProvider) this).getItems() : Collections.emptySet();
        return generateRequests(context, session, ids);
    }

    /**
     * One request per id, in ascending order; ids with no template are dropped. The wireless
     * interface names come from the current connection ("ra0"/"rai0" when unknown).
     */
    public List<String> generateRequests(Context context, String session, Set ids) {
        String rif0 = ConnectParams.DEFAULT_RIF_0;
        String rif1 = ConnectParams.DEFAULT_RIF_1;
        ConnectParams params = currentParams(context);
        if (params != null) {
            if (params.getRif0() != null) {
                rif0 = params.getRif0();
            }
            if (params.getRif1() != null) {
                rif1 = params.getRif1();
            }
        }
        List<String> result = new ArrayList<>();
        for (Object id : new TreeSet<Object>(ids)) {
            String request = LuciClient.INSTANCE.getRequestTitle(context, session, ((Number) id).intValue(), rif0, rif1);
            if (request != null) {
                result.add(request);
            }
        }
        return result;
    }

    /**
     * Parses a ubus batch reply (an array of JSON-RPC answers, or one answer) and hands each
     * result object to handleJsonResult. Returns "" on success, else the error text.
     */
    public String parseResponse(Context context, String body, Object holder) {
        JSONArray answers;
        try {
            String trimmed = body.trim();
            if (trimmed.startsWith("[")) {
                answers = new JSONArray(trimmed);
            } else {
                answers = new JSONArray().put(new JSONObject(trimmed));
            }
        } catch (JSONException e) {
            Timber.w("qqq %s", e);
            return e.getMessage() != null ? e.getMessage() : "";
        }
        for (int i = 0; i < answers.length(); i++) {
            JSONObject answer = answers.optJSONObject(i);
            if (answer == null) {
                continue;
            }
            if (answer.has("error")) {
                String message = Utilities2KtKt.errorMessageOf(answer);
                return message != null ? message : "";
            }
            int id = answer.optInt("id", -1);
            try {
                JSONArray result = answer.optJSONArray("result");
                if (result == null || result.length() < 2 || result.getInt(0) != 0) {
                    continue;
                }
                handleJsonResult(context, id, holder, result.getJSONObject(1));
            } catch (JSONException e) {
                String text = handleJsonError(id, answer, e, holder instanceof Map ? (Map<String, String>) holder : null);
                if (text != null && !text.isEmpty()) {
                    return text;
                }
            }
        }
        return "";
    }

    /** Stores one result object; the default stores nothing. */
    public void handleJsonResult(Context context, int id, Object holder, JSONObject data) throws JSONException {
    }

    /** The error text of a result that could not be parsed; null lets the batch go on. */
    public String handleJsonError(int id, JSONObject answer, JSONException ex, Map<String, String> acc) {
        return null;
    }

    private static ConnectParams currentParams(Context context) {
        CPEConfig app = (CPEConfig) context.getApplicationContext();
        return app.measurement.holder.state.getParams();
    }

    private static SharedPreferences credentials(Context context) {
        return context.getSharedPreferences("PREF_CREDENTIALS", Context.MODE_PRIVATE);
    }

    public static String getSavedLogin(Context context, String ssid) {
        return credentials(context).getString("LOGIN_KEY_PREFIX_" + ssid, "Admin");
    }

    public static String getSavedPassword(Context context, String ssid) {
        return credentials(context).getString("PASSWORD_KEY_PREFIX_" + ssid, "Admin");
    }

    /** Remembers the login details that worked for this SSID; empty values are skipped. */
    public static void saveCredentials(Context context, String login, String password, int port, String host, boolean wrt, String ssid) {
        SharedPreferences.Editor editor = credentials(context).edit();
        if (login != null && !login.isEmpty()) {
            editor.putString("LOGIN_KEY_PREFIX_" + ssid, login);
        }
        if (password != null && !password.isEmpty()) {
            editor.putString("PASSWORD_KEY_PREFIX_" + ssid, password);
        }
        if (port > 0) {
            editor.putInt("PORT_KEY_PREFIX_" + ssid, port);
        }
        if (host != null && !host.isEmpty()) {
            editor.putString("HOST_KEY_PREFIX_" + ssid, host);
        }
        editor.apply();
    }

    public static void removeCredentials2(Context context, String ssid) {
        credentials(context).edit()
                .remove("LOGIN_KEY_PREFIX_" + ssid)
                .remove("PASSWORD_KEY_PREFIX_" + ssid)
                .remove("PORT_KEY_PREFIX_" + ssid)
                .remove("HOST_KEY_PREFIX_" + ssid)
                .apply();
    }

    /** The FragmentNavigator key of a wizard step. */
    public static String getWizardFragmentName(int step) {
        return "WizardStep" + step + "Fragment";
    }

    /** The changes a wizard step saved under its name; empty when it saved none. */
    public static List<ChangedItem> getSavedList(Context context, String name) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(name, null);
        return json == null ? new ArrayList<>() : Utilities2KtKt.parseChangedItems(json);
    }

    /** The extra arguments the wizard steps saved, by step name. */
    public static Map<String, Map<String, String>> loadWrtArguments(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Map<String, Map<String, String>> result = new LinkedHashMap<>();
        for (int i = 1; i < 5; i++) {
            String name = getWizardFragmentName(i);
            String json = prefs.getString(name + "_arg", null);
            if (json != null) {
                result.put(name, Utilities2KtKt.parseStringMap(json));
            }
        }
        return result;
    }

    /**
     * Sends the changes of every screen to the OpenWrt router in one ubus batch and commits the
     * touched configs. Returns null on success, else the error.
     */
    public static ErrorInfo commitChanges(Context context, Map<String, List<ChangedItem>> changes, ConnectParams params, long timeoutMs) {
        ErrorInfo error = new ErrorInfo(-1, "");
        String session = session(context, params, error);
        if (session == null) {
            return error;
        }
        List<ChangedItem> all = new ArrayList<>();
        for (List<ChangedItem> items : changes.values()) {
            if (items != null) {
                all.addAll(items);
            }
        }
        AtomicInteger ids = new AtomicInteger(1);
        List<String> requests = new ArrayList<>(new CpeRequestHandler(0).buildChangedCommands(context, all, session, ids, params));
        addCommits(context, requests, session, ids);
        for (String key : changes.keySet()) {
            int special = specialRequest(key);
            if (special != 0) {
                requests.add(context.getString(special, ids.incrementAndGet(), session));
            }
        }
        return post(context, params, requests, session, timeoutMs, true, new CpeRequestHandler(0), null);
    }

    /** The router command that a key of ApplyStateFragment's changes stands for: restart, upgrade or reset; 0 for a screen's key. */
    private static int specialRequest(String key) {
        switch (key) {
            case "RESTART_TAG":
                return R.string.req_system_reboot;
            case "FirmwareUpgradeFragment":
                return R.string.req_fwupdate_update;
            case "ConfigurationFragment":
                return R.string.req_system_factory;
            default:
                return 0;
        }
    }

    /** One ubus request from a template taking (id, session, arg). Returns null on success. */
    public static ErrorInfo sendRequest(Context context, ConnectParams params, int template, String arg) {
        ErrorInfo error = new ErrorInfo(-1, "");
        String session = session(context, params, error);
        if (session == null) {
            return error;
        }
        List<String> requests = new ArrayList<>();
        requests.add(context.getString(template, 1, session, arg));
        return post(context, params, requests, session, 15000L, true, new CpeRequestHandler(0), null);
    }

    /**
     * Reads the request group ids of handler from the router and lets the handler parse the reply
     * into holder (a list or a map). Returns null on success.
     */
    public static ErrorInfo load(Context context, ConnectParams params, CpeHelper handler, Set ids, Object holder) {
        ErrorInfo error = new ErrorInfo(-1, "");
        String session = session(context, params, error);
        if (session == null) {
            return error;
        }
        List<String> requests = handler.generateRequests(context, session, ids);
        return post(context, params, requests, session, 15000L, true, handler, holder);
    }

    /** Like load, with the requests the handler builds itself (getRequestPrefix). */
    public static ErrorInfo loadPrefix(Context context, ConnectParams params, CpeHelper handler, Object holder) {
        ErrorInfo error = new ErrorInfo(-1, "");
        String session = session(context, params, error);
        if (session == null) {
            return error;
        }
        return post(context, params, handler.getRequestPrefix(context, session), session, 15000L, true, handler, holder);
    }

    /** One uci commit per config the set requests touch. */
    private static void addCommits(Context context, List<String> requests, String session, AtomicInteger ids) {
        Set<String> configs = new LinkedHashSet<>();
        for (String request : requests) {
            try {
                JSONArray callParams = new JSONObject(request).getJSONArray("params");
                if ("uci".equals(callParams.optString(1)) && callParams.length() > 3) {
                    String config = callParams.getJSONObject(3).optString("config");
                    if (!config.isEmpty()) {
                        configs.add(config);
                    }
                }
            } catch (JSONException e) {
                Timber.w("qqq %s", e);
            }
        }
        for (String config : configs) {
            requests.add(context.getString(R.string.req_uci_commit, ids.incrementAndGet(), session, config));
        }
    }

    /** The session of the current login, logging in with the saved credentials when there is none. */
    private static String session(Context context, ConnectParams params, ErrorInfo error) {
        RouterStatusLoader loader = ((CPEConfig) context.getApplicationContext()).measurement.holder.getStatus();
        if (loader.sessionKey == null) {
            String ssid = params.getSsid();
            LuciClient.INSTANCE.login(context, params.getHost(), params.getPort(), getSavedLogin(context, ssid), getSavedPassword(context, ssid), error);
        }
        String session = (String) loader.sessionKey;
        if (session == null && error.code == -1) {
            error.code = 12;
            error.message = context.getString(R.string.something_went_wrong);
        }
        return session;
    }

    private static ErrorInfo post(Context context, ConnectParams params, List<String> requests, String session, long timeoutMs, boolean retry, CpeHelper handler, Object holder) {
        if (requests.isEmpty()) {
            return null;
        }
        OkHttpClient client = ((CPEConfig) context.getApplicationContext()).measurement.getClient().newBuilder()
                .callTimeout(timeoutMs, TimeUnit.MILLISECONDS).build();
        RequestBody body = RequestBody.create(LuciClient.INSTANCE.buildRequestBody(requests), MediaType.parse("application/json; charset=utf-8"));
        Request request = LuciClient.INSTANCE.buildRequest(3, LuciClient.INSTANCE.buildUbusUrl(params.getPort(), params.getHost()), body, session);
        try (Response response = client.newCall(request).execute()) {
            String text = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                return new ErrorInfo(33, "[try http] " + response.code());
            }
            if (text.contains("Access denied")) {
                if (!retry) {
                    return new ErrorInfo(31, "Access denied");
                }
                // The session expired: log in again and send the same requests once more.
                ((CPEConfig) context.getApplicationContext()).measurement.holder.getStatus().sessionKey = null;
                ErrorInfo error = new ErrorInfo(-1, "");
                String fresh = session(context, params, error);
                if (fresh == null) {
                    return error;
                }
                List<String> again = new ArrayList<>();
                for (String r : requests) {
                    again.add(r.replace("\"" + session + "\"", "\"" + fresh + "\""));
                }
                return post(context, params, again, fresh, timeoutMs, false, handler, holder);
            }
            String err = handler.parseResponse(context, text, holder);
            return err == null || err.isEmpty() ? null : new ErrorInfo(31, err);
        } catch (IOException e) {
            Timber.w("qqq %s", e);
            return new ErrorInfo(41, "[try http] " + e);
        }
    }

    public static void applyStatusBarStyle(Activity activity, int color, boolean lightIcons) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(!lightIcons);
    }

    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static void showErrorDialog(Activity activity, ErrorInfo error, boolean dismissible) {
        new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme4)
                .setMessage(error.message)
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(dismissible)
                .show();
    }

    /** A dialog with a positive button running onPositive and a negative one running onNegative. */
    public static void showDialog(Activity activity, String title, String message, int positiveResId, int negativeResId, int neutralResId, Function0<Unit> onPositive, Function0<Unit> onNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveResId, (DialogInterface dialog, int which) -> onPositive.invoke());
        builder.setNegativeButton(negativeResId, onNegative == null ? null : (DialogInterface dialog, int which) -> onNegative.invoke());
        builder.show();
    }

    public static void showDialog(Activity activity, String title, String message, int positiveResId, int negativeResId, int neutralResId, Function0<Unit> onPositive) {
        showDialog(activity, title, message, positiveResId, negativeResId, neutralResId, onPositive, null);
    }

    /** True while the router still has its factory Wi-Fi key, so the SSID gets the MAC suffix. */
    public static boolean needsSsidSuffix(String pass, String ssid) {
        return Utilities2KtKt.isDefaultPassword(Utilities2KtKt.stripQuotes(pass), 1);
    }

    /**
     * Wive "PortForwardRules": rules end with ";", fields are separated by "," in the order of
     * formatRuleCsv (one rule, without its ";").
     */
    public static ArrayList<RuleItem> parseRules(String rules) {
        ArrayList<RuleItem> result = new ArrayList<>();
        for (String part : rules.split(";")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            String[] f = part.split(",", -1);
            if (f.length < 9) {
                continue;
            }
            RuleItem rule = new RuleItem();
            rule.iface = f[0];
            rule.protocol = Integer.parseInt(f[1].trim());
            rule.srcFrom = Integer.parseInt(f[2].trim());
            rule.srcTo = f[3].trim().isEmpty() ? null : Integer.valueOf(f[3].trim());
            rule.dstIp = f[4];
            rule.dstFrom = Integer.parseInt(f[5].trim());
            rule.dstTo = f[6].trim().isEmpty() ? null : Integer.valueOf(f[6].trim());
            rule.natLoopback = "1".equals(f[7].trim());
            rule.comments = f[8];
            result.add(rule);
        }
        return result;
    }

    public static String serializeRules(List<RuleItem> rules) {
        StringBuilder builder = new StringBuilder();
        for (RuleItem rule : rules) {
            // a rule marked for deletion is left out
            if (rule.delMark) {
                continue;
            }
            builder.append(formatRuleCsv(rule.iface, rule.protocol, String.valueOf(rule.srcFrom), rule.srcTo == null ? null : String.valueOf(rule.srcTo),
                    rule.dstIp, String.valueOf(rule.dstFrom), rule.dstTo == null ? null : String.valueOf(rule.dstTo), rule.natLoopback, rule.comments)).append(';');
        }
        return builder.toString();
    }

    public static String formatRuleCsv(String iface, int protocol, String srcFrom, String srcTo, String dstIp, String dstFrom, String dstTo, boolean natLoopback, String comments) {
        return iface + "," + protocol + "," + srcFrom + "," + (srcTo == null ? "" : srcTo) + "," + dstIp + "," + dstFrom + ","
                + (dstTo == null ? "" : dstTo) + "," + (natLoopback ? "1" : "0") + "," + (comments == null ? "" : comments);
    }

    /** Column col (1-based) of the "Name: value" tab-separated labels, joined with ",". */
    public static String csvColumn(int col, List<? extends CharSequence> labels) {
        StringBuilder builder = new StringBuilder();
        for (CharSequence label : labels) {
            String[] fields = label.toString().split("\t");
            String field = col - 1 < fields.length ? fields[col - 1] : "";
            int colon = field.indexOf(": ");
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(colon >= 0 ? field.substring(colon + 2) : field.trim());
        }
        return builder.toString();
    }

    /** The value written for a VLAN list: the comma list as it is (quoting is done on sending). */
    public static String formatCsv(String csv) {
        return csv;
    }

    /** Short names of the days whose bits are set (bit 0 Monday), joined with ", ". */
    public static String getDayNames(Context context, int weekdayMask) {
        int[] names = {R.string.dow_mon, R.string.dow_tue, R.string.dow_wed, R.string.dow_thu, R.string.dow_fri, R.string.dow_sat, R.string.dow_sun};
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            if ((weekdayMask & (1 << i)) != 0) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(context.getString(names[i]));
            }
        }
        return builder.toString();
    }

    /** The mask of a uci "weekdays" value ("Mon Tue ..."); empty means every day. */
    public static int parseDaysBitmask(String value) {
        String[] days = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};
        int mask = 0;
        for (String part : value.trim().split("[\\s,]+")) {
            String day = part.toLowerCase(Locale.ROOT);
            for (int i = 0; i < days.length; i++) {
                if (day.startsWith(days[i])) {
                    mask |= 1 << i;
                }
            }
        }
        return mask;
    }

    /** Copies the picked document into the cache directory and returns the copy's path. */
    public static String getFilePathFromUri_(Context context, Uri uri) throws IOException {
        String name = uri.getLastPathSegment();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0 && cursor.getString(index) != null) {
                    name = cursor.getString(index);
                }
            }
        }
        File file = new File(context.getCacheDir(), name == null ? "picked_file" : new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }

    /** A firmware version comparable as a string: no leading "v", digits and dots only. */
    public static String formatVersion(String version) {
        String v = version == null ? "" : version.trim();
        if (v.startsWith("v") || v.startsWith("V")) {
            v = v.substring(1);
        }
        return v.replaceAll("[^0-9.]", "");
    }

    public static void logMessage(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    public static void reportException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
