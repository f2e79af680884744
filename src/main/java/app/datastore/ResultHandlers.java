package app.datastore;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.ViewModelKt;

import app.coroutines.StateMachineContinuation;
import app.device.MdnsServiceItem;
import app.discovery.DiscoveryViewModel;
import app.discovery.HomeFragment;
import app.support.SupportUtils;
import app.ui.DeviceListHelper;
import app.ui.DevicePropertiesRunnable;
import app.ui.FileSelectedEvent;
import app.ui.PortFwdViewHolder;
import app.ui.RuleItem;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.greenrobot.eventbus.EventBus;

import ru.raltaria.snr.cpeconfig.DevicePropertiesFragment;
import ru.raltaria.snr.cpeconfig.MainActivity;
import ru.raltaria.snr.cpeconfig.PortFwdRulesFragment;
import ru.raltaria.snr.cpeconfig.api28.R;
import timber.log.Timber;

/**
 * The app kinds of the merged app.datastore.ListenerWrapper (left out of the build), same
 * numbers: 3 the device properties menu, 4 the entry tab titles, 5 the firmware file picked in
 * MainActivity, 6 a port forwarding rule's menu, 15 (any other kind) the save item of a menu, and
 * the HomeFragment's save-device dialog result.
 */
public final class ResultHandlers implements ActivityResultCallback<ActivityResult>, PopupMenu.OnMenuItemClickListener,
        TabLayoutMediator.TabConfigurationStrategy, FragmentResultListener {

    public final int kind;

    public final Object target;

    public ResultHandlers(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 4: target holds the tab titles indexed by position. */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText((CharSequence) ((List<?>) this.target).get(position));
    }

    /**
     * Kind 5: the firmware file picked for the router's web page. Only a ".bin" file is accepted;
     * a cancelled pick or a wrong file posts a null FileSelectedEvent.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        MainActivity activity = (MainActivity) this.target;
        Uri uri = null;
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null) {
                uri = intent.getData();
                if (uri != null) {
                    String fileName = null;
                    try (Cursor cursor = activity.getContentResolver().query(uri, new String[] { "_display_name" }, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex("_display_name");
                            if (columnIndex != -1) {
                                fileName = cursor.getString(columnIndex);
                            }
                        }
                    }
                    // Without a display name the last path segment is used instead.
                    if (fileName == null) fileName = uri.getLastPathSegment();
                    if (fileName == null) fileName = "";
                    if (!fileName.toLowerCase(java.util.Locale.ROOT).endsWith(".bin")) {
                        Timber.e("cpeconfig: Selected file is not .bin: " + fileName);
                        DeviceListHelper.Companion.notifyUser(activity, activity.getString(R.string.error_invalid_firmware_file), 56);
                        EventBus.getDefault().post(new FileSelectedEvent(null));
                        return;
                    }
                    try {
                        activity.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (SecurityException e) {
                        // The URI is still posted; the web view reads it while the grant lasts.
                    }
                }
            }
        }
        EventBus.getDefault().post(new FileSelectedEvent(uri));
    }

    /** The HomeFragment's save-device dialog: stores the router under the name typed. */
    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        HomeFragment fragment = (HomeFragment) this.target;
        if (!bundle.getBoolean("success", false)) {
            return;
        }
        String name = bundle.getString("deviceName");
        if (name == null) name = "";
        MdnsServiceItem item = Build.VERSION.SDK_INT >= 33
                ? bundle.getParcelable("item", MdnsServiceItem.class)
                : (MdnsServiceItem) bundle.getParcelable("item");
        if (item != null && name.length() > 0) {
            DiscoveryViewModel viewModel = fragment.getMainViewModel();
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new StateMachineContinuation(viewModel, item, name, null, 21));
            Timber.d("cpeconfig: save item: " + item.name + " as " + name + " via DeviceRepository");
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (this.kind) {
            case 3: {
                // The device is disconnected by going back to the list, which refreshes 2 s later.
                DevicePropertiesFragment fragment = (DevicePropertiesFragment) this.target;
                if (item.getItemId() == R.id.menu_device_disconnect) {
                    fragment.onBackPressed();
                    fragment.ivMenu.postDelayed(new DevicePropertiesRunnable(fragment, 2), 2000L);
                }
                return true;
            }
            case 6: {
                PortFwdViewHolder holder = (PortFwdViewHolder) this.target;
                Integer position = holder.position;
                // A holder with no bound position ignores the click but still reports it handled.
                if (position == null) {
                    return true;
                }
                if (item.getItemId() == R.id.menu_rule_delete) {
                    ArrayList rules = holder.adapter.rules;
                    RuleItem rule = (RuleItem) rules.get(position);
                    // Each delete click toggles the mark, so a second click unmarks the rule.
                    rule.delMark = !rule.delMark;
                    holder.ivDelMark.setVisibility(rule.delMark ? View.VISIBLE : View.INVISIBLE);
                    boolean anyMarked = false;
                    for (Object r : rules) {
                        anyMarked |= ((RuleItem) r).delMark;
                    }
                    PortFwdRulesFragment fragment = holder.adapter.fragment;
                    if (fragment.btSave != null) fragment.btSave.setEnabled(anyMarked);
                    if (fragment.btCancel != null) fragment.btCancel.setEnabled(anyMarked);
                } else if (item.getItemId() == R.id.menu_rule_edit) {
                    Bundle data = new Bundle();
                    data.putInt("RulesPositionToEdit", position);
                    SupportUtils.postEvent("PortFwdMainEditFragment", 0, data, 0, EventBus.getDefault());
                }
                return true;
            }
            default: {
                // Only the save item is consumed; other items are left to other handlers.
                if (item.getItemId() == R.id.menu_action_save) {
                    ((Function0) this.target).invoke();
                    return true;
                }
                return false;
            }
        }
    }
}
