/*
 * Carries one deferred action as a kind number and two untyped arguments. run() casts the
 * arguments to the types that kind expects, so a caller must pair each kind with matching
 * arguments or run() fails with a ClassCastException. The save and restore kinds do their file and
 * router work on the calling thread and post only the final UI step to the fragment's main
 * handler. The client-loading kinds go through loadClients, which either sends an OpenWrt batch
 * request or leaves the work to the status loader, and reports back through two callbacks. Results
 * reach the screens as EventBus events or as an adapter list that is edited and then notified.
 */
package app.runner;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import app.ui.DeviceListHelper;
import app.ui.MessageEvent;
import app.ui.ShowErrDlgEvent;
import ru.raltaria.snr.cpeconfig.ChangedItem;
import ru.raltaria.snr.cpeconfig.ConfigurationFragment;
import ru.raltaria.snr.cpeconfig.api28.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.network.mac.CpeRequestHandler;
import app.ui.CpeHelper;
import app.ui.DevicesAdapter;
import app.ui.ErrorInfo;
import app.ui.MeshAnotherAdapter;
import app.ui.MeshClientsAdapter;
import app.ui.RefreshClientsEvent;
import app.ui.RefreshClientsFailEvent;
import app.ui.RefreshTabEvent;
import app.ui.WirelessWpsFragment;
import config.ConfigHolder;
import loader.RouterStatusLoader;
import mesh.WifiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

import ru.raltaria.snr.cpeconfig.CPEConfig;
import ru.raltaria.snr.cpeconfig.DevicePropertiesFragment;
import ru.raltaria.snr.cpeconfig.model.ConnectParams;
import timber.log.Timber;

/**
 * Background and UI steps of the configuration, device, mesh and WPS screens, chosen by kind:
 * 3 restores a saved configuration, 4 saves the router's configuration,
 * 6 shows a client on its properties screen, 7 reloads the client list and refreshes that screen,
 * 9 drops a disconnected device from the list, 10 reloads the client list for the devices tabs,
 * 11 and 12 hand a new list to the mesh adapters, 13 reloads the WPS tab.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); a value with no branch there makes run() throw
     * IllegalArgumentException.
     */
    public final int kind;
    /**
     * Per kind a fragment or an adapter; kind 10 never reads it.
     */
    public final Object first;
    /**
     * Per kind a Context, a path, a client, a MAC string or a collection.
     */
    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
                // Kind 3 reads the file on the calling thread; only the apply step is posted to
                // the main handler.
                restoreConfiguration((ConfigurationFragment) this.first, (String) this.second);
                return;
            case 4:
                saveConfiguration((ConfigurationFragment) this.first, (Context) this.second);
                return;
            case 6:
                ((DevicePropertiesFragment) this.first).bindClient((WifiClient) this.second);
                return;
            case 7: {
                DevicePropertiesFragment fragment = (DevicePropertiesFragment) this.first;
                Context context = (Context) this.second;
                // Kind 7 passes a failure callback that returns without touching the screen, so on
                // failure the properties screen keeps what it already shows.
                loadClients(context, result -> {
                    DevicePropertiesFragment.refreshClientOnUi(fragment, context);
                    return Unit.INSTANCE;
                }, result -> Unit.INSTANCE);
                return;
            }
            case 9: {
                DevicesAdapter adapter = (DevicesAdapter) this.first;
                String mac = (String) this.second;
                // An explicit iterator lets every entry with the MAC be removed in one pass,
                // compared case-insensitively so "AA:BB" matches "aa:bb"; removing from the list
                // inside a for-each loop would throw ConcurrentModificationException.
                Iterator<WifiClient> iterator = adapter.getItems().iterator();
                while (iterator.hasNext()) {
                    if (mac.equalsIgnoreCase(iterator.next().mac)) {
                        iterator.remove();
                    }
                }
                // One full refresh after all removals, since the positions of the removed rows are
                // not kept.
                adapter.notifyDataSetChanged();
                return;
            }
            case 10:
                // Kind 10 reports only the outcome, as one of two events, and does not hand the
                // list to the tabs.
                loadClients((Context) this.second, result -> {
                    EventBus.getDefault().post(new RefreshClientsEvent());
                    return Unit.INSTANCE;
                }, result -> {
                    EventBus.getDefault().post(new RefreshClientsFailEvent());
                    return Unit.INSTANCE;
                });
                return;
            case 11: {
                MeshAnotherAdapter adapter = (MeshAnotherAdapter) this.first;
                // Clearing and then adding replaces the contents and keeps the same list object
                // the adapter holds.
                adapter.getItems().clear();
                adapter.getItems().addAll((Collection) this.second);
                adapter.notifyDataSetChanged();
                return;
            }
            case 12: {
                MeshClientsAdapter adapter = (MeshClientsAdapter) this.first;
                adapter.items.clear();
                adapter.items.addAll((Collection) this.second);
                adapter.notifyDataSetChanged();
                return;
            }
            case 13: {
                WirelessWpsFragment fragment = (WirelessWpsFragment) this.first;
                Context context = (Context) this.second;
                // Sends the WPS request bundle with the screen's current data; only success posts
                // RefreshTabEvent, and a failure is dropped.
                loader(context).sendExtraSettings(context, fragment.localRequestBundle(context), fragment.getData(), result -> {
                    EventBus.getDefault().post(new RefreshTabEvent());
                    return Unit.INSTANCE;
                }, result -> Unit.INSTANCE);
                return;
            }
            default:
                // A kind with no branch, such as 5 or 8, fails here rather than doing nothing.
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }

    /**
     * Kind 4: the router's settings (nvram_show 2860, KEY=VALUE lines) are saved as a file in the
     * downloads folder, which the picker then lists.
     */
    private static void saveConfiguration(ConfigurationFragment fragment, Context context) {
        // A null SSID becomes "", so the credential lookup still runs and returns whatever
        // getSavedLogin and getSavedPassword give for that key, by default "Admin".
        String ssid = fragment.getSsid() == null ? "" : fragment.getSsid();
        List<String> results = DeviceListHelper.Companion.getInstance().runCommands(CpeHelper.getSavedLogin(context, ssid),
                CpeHelper.getSavedPassword(context, ssid), fragment.getCpHost(), fragment.getPort(), Collections.singletonList("nvram_show 2860"));
        // One command was sent, so only the first output counts; an empty result list becomes "",
        // which the next check reports as error 24.
        String output = results.isEmpty() ? "" : results.get(0);
        if (output.isEmpty() || DeviceListHelper.Companion.isJSchError(output)) {
            EventBus.getDefault().post(new ShowErrDlgEvent(new ErrorInfo(24, output), false));
            return;
        }
        File dir = fragment.getDownloadDir();
        String mac = fragment.getMacAddress() == null ? "" : fragment.getMacAddress().replace(":", "");
        // Locale.US keeps the digits ASCII; for MAC aa:bb:cc:dd:ee:ff saved at 14:05:09 the name
        // is config_aabbccddeeff_<yyyyMMdd>_140509.dat.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(dir, "config_" + mac + "_" + stamp + ".dat");
        // The stream is closed on both paths; a failed write reports error 41 with the exception
        // message and skips the success message and the spinner refresh.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(output.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Timber.w("qqq %s", e);
            EventBus.getDefault().post(new ShowErrDlgEvent(new ErrorInfo(41, String.valueOf(e.getMessage())), false));
            return;
        }
        EventBus.getDefault().post(new MessageEvent(context.getString(R.string.config_saved_in, file.getPath())));
        // Refills the spinner on the main thread from a fresh listing of the folder, so the new
        // file appears in it.
        fragment.getMainHandler().post(() -> fragment.populateSpinner(dir.list(), true));
    }

    /**
     * Kind 3: the settings of a saved file (a path, a name in the downloads folder or a content
     * URI) are written to the router as nvram changes, saved to flash and the router restarted,
     * through the usual apply screen.
     */
    private static void restoreConfiguration(ConfigurationFragment fragment, String path) {
        Context context = fragment.getContext();
        // Without a context, files cannot be opened and messages cannot be built, so the restore
        // ends silently.
        if (context == null) {
            return;
        }
        ArrayList<ChangedItem> changes = new ArrayList<>();
        // A content: URI goes through the content resolver, a path starting with "/" is opened
        // directly, and anything else is a name in the download folder, e.g. "config_x.dat" opens
        // <downloadDir>/config_x.dat.
        try (InputStream in = path.startsWith("content:")
                ? context.getContentResolver().openInputStream(Uri.parse(path))
                : new FileInputStream(path.startsWith("/") ? new File(path) : new File(fragment.getDownloadDir(), path));
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                // eq > 0 skips lines with no '=' and lines that start with '='; only the key is
                // trimmed, so "ssid = Home" gives key "ssid" and value " Home".
                if (eq > 0) {
                    changes.add(new ChangedItem(line.substring(0, eq).trim(), line.substring(eq + 1)));
                }
            }
        } catch (IOException | RuntimeException e) {
            Timber.w("qqq %s", e);
            // Anything read before the failure is discarded, so a partly read file is never
            // applied and is reported like an empty one.
            changes.clear();
        }
        if (changes.isEmpty()) {
            EventBus.getDefault().post(new MessageEvent(context.getString(R.string.file_picker_cannot_load_config)));
            return;
        }
        Bundle bundle = new Bundle();
        // The router runs this command after the changes are applied, saving them to flash and
        // restarting; putStringArrayList needs an ArrayList, hence the copy.
        bundle.putStringArrayList("DO_COMMANDS_KEY", new ArrayList<>(Collections.singletonList("fs save && reboot")));
        bundle.putInt("CHANGES_APPLY_TYPE", 7);
        bundle.putBoolean("UPDATE_DATA_DIRECT", false);
        // Navigating to the apply screen is UI work, so it runs on the main handler.
        fragment.getMainHandler().post(() -> fragment.applyChangesAndGo(changes, bundle));
    }

    private static RouterStatusLoader loader(Context context) {
        // The application object must be CPEConfig; the status loader comes from its shared config
        // holder.
        return ((CPEConfig) context.getApplicationContext()).measurement.holder.getStatus();
    }

    /**
     * Reloads the router's clients into the status loader: OpenWrt by its wireless and wired
     * client requests, the other firmware over SSH.
     */
    private static void loadClients(Context context, Function1<Object, Object> success, Function1<Object, Object> error) {
        ConfigHolder holder = ((CPEConfig) context.getApplicationContext()).measurement.holder;
        ConnectParams params = holder.state.connectParams;
        RouterStatusLoader loader = holder.getStatus();
        // Without connection parameters there is no router to ask, so only the error callback
        // runs, with null.
        if (params == null) {
            error.invoke(null);
            return;
        }
        if (params.isOpenWrt()) {
            ArrayList clients = new ArrayList();
            // load returns null on success and an ErrorInfo otherwise, which decides the branch
            // below.
            ErrorInfo failure = CpeHelper.load(context, params, new CpeRequestHandler(4), new LinkedHashSet<>(Arrays.asList(28, 29)), clients);
            if (failure == null) {
                // The loader's list is replaced only on success, so a failed reload keeps the
                // previous clients.
                loader.clients = clients;
                success.invoke(clients);
            } else {
                Timber.w("qqq %s", failure);
                error.invoke(failure);
            }
        } else {
            // Loading and both callbacks are left entirely to the status loader here.
            loader.updateClientStatus(context, false, params, success, error);
        }
    }
}
