/*
 * Backs a settings screen for UPnP, IGMP, IGMP snooping mode, IGMP fast leave, remote HTTP/HTTPS
 * management and remote SSH, all driven by a string map from getData. resetInitials copies that
 * map into the initial* fields. updateUI pushes those values into the switches, spinners and port
 * fields, and setVisibility then shows the port rows, enables Save and Cancel and validates the
 * port fields. User input comes back through onClickSwitch, the text and focus hooks and
 * onItemSelected, and prepareListOfChanges compares each widget with its initial* field to build
 * ChangedItem entries. Many branches depend on isOpenWrt: there the snoop spinner and the HTTPS
 * port go unused, and the fragment subscribes to EventBus so it can reload its widgets on
 * RefreshLocalRequestEvent.
 */
package ru.raltaria.snr.cpeconfig;

import common.MessageToastRunnable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.ViewCollections;

import app.ui.CpeHelper;
import app.ui.FragmentState;
import app.ui.MiscSaveRunnable;
import app.ui.RefreshLocalRequestEvent;
import app.ui.RequestStepHandler;

import com.jaredrummler.materialspinner.MaterialSpinner;


import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import app.network.mac.RequestTracker;
import butterknife.Setter;

import org.greenrobot.eventbus.ThreadMode;


import ru.raltaria.snr.cpeconfig.api28.R;
import ru.raltaria.snr.cpeconfig.model.ConnectParams;

import app.support.SupportUtils;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import timber.log.Timber;


/**
 * Listens to its own spinners as a MaterialSpinner.OnItemSelectedListener. The listener is
 * attached by hand in onViewCreated rather than through ButterKnife.
 */
public final class MiscFragment extends BaseConfigFragment implements MaterialSpinner.OnItemSelectedListener {
    /**
     * Each initial* field holds the value resetInitials read from the last data map. It is the
     * baseline that updateUI shows, and that onClickSwitch and prepareListOfChanges compare the
     * widgets against.
     */
    public boolean initialUpnpEnabled;

    @BindView(R.id.enable_upnp_switch)
    public SwitchCompat swEnableUpnp;

    public boolean initialIgmpEnabled;

    @BindView(R.id.enable_igmp_switch)
    public SwitchCompat swEnableIgmp;

    /**
     * Position in igmp_snooping_values. It is -1 before the first load or when the map holds a
     * mode that is not in that array; an empty mode maps to 0.
     */
    public int initialIgmpSnoopIndex = -1;
    /**
     * Looked up by hand in onViewCreated and only when not on OpenWrt, so it stays null on
     * OpenWrt. Every read of it sits behind an isOpenWrt check.
     */
    public MaterialSpinner igmpSnoopSpinner;

    public boolean initialIgmpFastLeave;

    @BindView(R.id.igmp_fast_leave_switch)
    public SwitchCompat swIgmpFast;

    /**
     * Position in remote_mgmt_values, or -1 when the stored mode has no match. Position 0 hides
     * the port rows and removes them from the required list.
     */
    public int initialRemoteMgmtIndex = -1;
    public MaterialSpinner remoteMgmtSpinner;

    /**
     * Port text as read from the map after stripQuotes. prepareListOfChanges compares it with the
     * field text as plain strings, so "80" and "080" count as different.
     */
    public String initialRemoteHttpPort = "";
    @BindViews({R.id.remote_http_port_label, R.id.remote_http_port_edit})
    public List<View> pkRemoteHttpPort;
    @BindView(R.id.remote_http_port_edit)
    public EditText etRemoteHttpPort;

    /**
     * Header label plus both the HTTP and HTTPS rows. setVisibility toggles them together when not
     * on OpenWrt.
     */
    @BindViews({R.id.remote_ports_label, R.id.remote_http_port_label, R.id.remote_http_port_edit,
            R.id.remote_https_port_label, R.id.remote_https_port_edit})
    public List<View> pkRemotePorts;

    /**
     * Reloaded by resetInitials only when not on OpenWrt. On OpenWrt it keeps its previous value,
     * which starts empty.
     */
    public String initialRemoteHttpsPort = "";
    @BindViews({R.id.remote_https_port_label, R.id.remote_https_port_edit})
    public List<View> pkRemoteHttpsPort;
    @BindView(R.id.remote_https_port_edit)
    public EditText etRemoteHttpsPort;

    /**
     * Shown by setVisibility whenever the SSH spinner is not at position 0.
     */
    @BindViews({R.id.ssh_remote_ports_label, R.id.remote_ssh_port_edit})
    public List<View> pkRemoteSshPort;
    @BindView(R.id.remote_ssh_port_edit)
    public EditText etRemoteSshPort;

    public String initialRemoteSshPort = "";

    /**
     * Same -1 meaning as initialRemoteMgmtIndex. The SSH spinner indexes the same
     * remote_mgmt_values array as the HTTP one.
     */
    public int initialRemoteSshIndex = -1;
    public MaterialSpinner sshRemoteMgmtSpinner;

    /**
     * UPnP and IGMP sections with their dividers. onViewCreated shows them only when not on
     * OpenWrt.
     */
    @BindViews({R.id.upnp_enable_section, R.id.upnp_enable_devider,
            R.id.igmp_enable_section, R.id.igmp_enable_devider})
    public List<View> pkIgmpSnooping;
    @BindViews({R.id.remote_mgmt_label, R.id.remote_mgmt_list, R.id.remote_mgmt_devider})
    public List<View> pkSshMgmt;

    /**
     * Handed to validateEditTexts together with the port edits.
     */
    @BindViews({R.id.footer_buttons,
            R.id.footer_cancel_button,
            R.id.footer_save_button})
    public List<View> pkButtons;

    /**
     * All three port edits, validated together in setVisibility. The required and length rules
     * come per id from getRequired and the maps built there.
     */
    @BindViews({R.id.remote_http_port_edit,
            R.id.remote_https_port_edit,
            R.id.remote_ssh_port_edit})
    public List<EditText> pkEdits;

    @BindView(R.id.footer_cancel_button)
    public Button btCancel;

    @BindView(R.id.footer_save_button)
    public Button btSave;

    @BindView(R.id.blue_header_title)
    public TextView tvTitle;

    /**
     * Chooses the password to test: the "Password" entry of getData when present, otherwise the
     * one saved in the PREF_CREDENTIALS preferences under PASSWORD_KEY_PREFIX_ plus the connection
     * SSID, falling back to "Admin" when nothing is saved. The chosen string goes to validateInput
     * with 22, and that result is returned unchanged. getConnectParams must not return null here,
     * or checkNotNull throws. onItemSelected uses a false result to refuse spinner position 2.
     */
    public final boolean hasCustomPassword(Context context) {
        ConnectParams params = getConnectParams();
        Intrinsics.checkNotNull(params);
        String ssid = params.getSsid();
        Intrinsics.checkNotNullParameter(ssid, "key");
        String storedPassword = context.getSharedPreferences("PREF_CREDENTIALS", 0).getString("PASSWORD_KEY_PREFIX_".concat(ssid), "Admin");
        if (storedPassword == null) {
            storedPassword = "";
        }
        String password = (String) getData().get("Password");
        return password != null ? Utilities2KtKt.validateInput(password, 22) : Utilities2KtKt.validateInput(storedPassword, 22);
    }

    /**
     * Turns the raw map into the baseline fields. Values arrive quoted, so each goes through
     * stripQuotes, and a flag is true only for exactly "1". Spinner baselines are positions in the
     * matching values array, which the spinner shows through the entries array of the same order.
     */
    public final void resetInitials(Map data) {
        Intrinsics.checkNotNullParameter(data, "data");
        initialUpnpEnabled = "1".equals(Utilities2KtKt.stripQuotes((String) data.get("upnpEnabled")));
        initialIgmpEnabled = "1".equals(Utilities2KtKt.stripQuotes((String) data.get("igmpEnabled")));
        List values = CollectionsKt.listOf(getResources().getStringArray(R.array.igmp_snooping_values));
        String result = Utilities2KtKt.stripQuotes((String) data.get("igmpSnoopMode"));
        // An empty mode selects position 0. Any other string missing from the array leaves -1,
        // which updateUI shows as 0 and prepareListOfChanges treats as unknown.
        initialIgmpSnoopIndex = result.length() == 0 ? 0 : values.indexOf(result);
        initialIgmpFastLeave = "1".equals(Utilities2KtKt.stripQuotes((String) data.get("igmpFastLeave")));
        // On OpenWrt the mode is first inferred from whether RemoteManagementPort is present, with
        // PSEUDO_FIREWALL_HTTP_ENABLED of "1" choosing 2 over 1. For example, a port of 8080 with
        // the flag "1" gives 2, and no port gives 0.
        if (this.isOpenWrt()) {
            if ((String) data.get("RemoteManagementPort") != null) {
                this.initialRemoteMgmtIndex = "1".equals(Utilities2KtKt.stripQuotes((String) data.get("PSEUDO_FIREWALL_HTTP_ENABLED"))) ? 2 : 1;
            } else {
                this.initialRemoteMgmtIndex = 0;
            }
            // An explicit RemoteManagement entry overrides the inferred index. removeSurrounding
            // strips one pair of double quotes only when both ends carry one.
            String remoteMgmt = (String) data.get("RemoteManagement");
            if (remoteMgmt != null) {
                this.initialRemoteMgmtIndex = CollectionsKt.listOf(getResources().getStringArray(R.array.remote_mgmt_values)).indexOf(StringsKt.removeSurrounding(remoteMgmt, "\"", "\""));
            }
        } else {
            this.initialRemoteMgmtIndex = CollectionsKt.listOf(getResources().getStringArray(R.array.remote_mgmt_values)).indexOf(Utilities2KtKt.stripQuotes((String) data.get("RemoteManagement")));
            // The HTTPS port is read only outside OpenWrt, the only case where its row is shown.
            this.initialRemoteHttpsPort = Utilities2KtKt.stripQuotes((String) data.get("RemoteManagementPortHTTPS"));
        }
        // The HTTP port is read on every platform, whatever the mode.
        this.initialRemoteHttpPort = Utilities2KtKt.stripQuotes((String) data.get("RemoteManagementPort"));
        if (this.isOpenWrt()) {
            // On OpenWrt, when no RemoteSSH entry exists, the SSH index is derived from the rest
            // of the map by determineSshRemoteMgmt.
            String remoteSsh = (String) data.get("RemoteSSH");
            if (remoteSsh != null) {
                this.initialRemoteSshIndex = CollectionsKt.listOf(getResources().getStringArray(R.array.remote_mgmt_values)).indexOf(StringsKt.removeSurrounding(remoteSsh, "\"", "\""));
            } else {
                this.initialRemoteSshIndex = Utilities2KtKt.determineSshRemoteMgmt(data);
            }
        } else {
            this.initialRemoteSshIndex = CollectionsKt.listOf(getResources().getStringArray(R.array.remote_mgmt_values)).indexOf(Utilities2KtKt.stripQuotes((String) data.get("RemoteSSH")));
        }
        this.initialRemoteSshPort = Utilities2KtKt.stripQuotes((String) data.get("RemoteSSHPort"));
    }

    /**
     * Re-syncs every widget from data after a load, a Cancel or a refresh event. It does nothing
     * while the fragment is not attached, because it needs resources and bound views. synchronized
     * stops concurrent calls from interleaving their writes to the initial* fields and widgets.
     */
    @Override
    public final synchronized void updateUI(Map data) {
        Intrinsics.checkNotNullParameter(data, "data");
        if (!isAdded()) {
            Timber.w("qqq could not updateUI");
            return;
        }
        // Set before any widget changes. onItemSelected returns early while isUpdating, so these
        // programmatic selections are not taken as user input.
        setUpdating(true);
        // Baselines must be refreshed first, since every widget below reads them.
        resetInitials(data);
        SwitchCompat upnpSwitch = swEnableUpnp;
        Intrinsics.checkNotNull(upnpSwitch);
        upnpSwitch.setChecked(initialUpnpEnabled);
        SwitchCompat igmpSwitch = swEnableIgmp;
        Intrinsics.checkNotNull(igmpSwitch);
        igmpSwitch.setChecked(initialIgmpEnabled);
        if (!this.isOpenWrt()) {
            MaterialSpinner snoopSpinner = igmpSnoopSpinner;
            Intrinsics.checkNotNull(snoopSpinner);
            int snoopIndex = initialIgmpSnoopIndex;
            // An unknown mode (-1) is shown as the first entry. prepareListOfChanges does not
            // report that pairing as a change.
            if (snoopIndex == -1) {
                snoopIndex = 0;
            }
            snoopSpinner.setSelectedIndex(snoopIndex);
        }
        SwitchCompat fastLeaveSwitch = swIgmpFast;
        Intrinsics.checkNotNull(fastLeaveSwitch);
        fastLeaveSwitch.setChecked(initialIgmpFastLeave);
        MaterialSpinner remoteSpinner = remoteMgmtSpinner;
        Intrinsics.checkNotNull(remoteSpinner);
        int remoteIndex = this.initialRemoteMgmtIndex;
        // On OpenWrt, prepareListOfChanges reports an unknown mode shown as 0 as a change to the
        // first mode; elsewhere it does not.
        if (remoteIndex == -1) {
            remoteIndex = 0;
        }
        remoteSpinner.setSelectedIndex(remoteIndex);
        EditText httpPortEdit = etRemoteHttpPort;
        Intrinsics.checkNotNull(httpPortEdit);
        Utilities2KtKt.setTextOrClear(httpPortEdit, initialRemoteHttpPort);
        EditText httpsPortEdit = etRemoteHttpsPort;
        Intrinsics.checkNotNull(httpsPortEdit);
        Utilities2KtKt.setTextOrClear(httpsPortEdit, initialRemoteHttpsPort);
        MaterialSpinner sshSpinner = sshRemoteMgmtSpinner;
        Intrinsics.checkNotNull(sshSpinner);
        int sshIndex = this.initialRemoteSshIndex;
        if (sshIndex == -1) {
            sshIndex = 0;
        }
        sshSpinner.setSelectedIndex(sshIndex);
        EditText sshPortEdit = etRemoteSshPort;
        Intrinsics.checkNotNull(sshPortEdit);
        Utilities2KtKt.setTextOrClear(sshPortEdit, initialRemoteSshPort);
        // Runs after all fields are set, so port visibility, button state and validation reflect
        // the new values.
        setVisibility();
        View view = btSave;
        Intrinsics.checkNotNull(view);
        // Posted to the Save button's queue, so MiscSaveRunnable with mode 0 runs on the main
        // thread after this call returns.
        view.post(new MiscSaveRunnable(this, 0));
    }

    /**
     * Bound to the three spinners; it only forwards to the base handler.
     */
    @Override
    @OnFocusChange({R.id.igmp_snoop_list, R.id.remote_mgmt_list, R.id.ssh_remote_mgmt_list})
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
    }

    /**
     * Bound to the three port edits; it forwards each text change to the base handler.
     */
    @Override
    @OnTextChanged({R.id.remote_http_port_edit, R.id.remote_https_port_edit, R.id.remote_ssh_port_edit})
    public void edit_text_changed(CharSequence text, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(text, "text");
        super.edit_text_changed(text, start, before, count);
    }

    /**
     * Recomputes everything that depends on the current selections: which port rows show, whether
     * Save and Cancel are enabled, and port validation. updateUI, onClickSwitch and onItemSelected
     * each end by calling it.
     */
    @Override
    public final void setVisibility() {
        // On OpenWrt only the HTTP rows toggle, because onViewCreated keeps the HTTPS rows hidden
        // there. Elsewhere the header and both port rows toggle together.
        if (this.isOpenWrt()) {
            List list = this.pkRemoteHttpPort;
            Intrinsics.checkNotNull(list);
            MaterialSpinner remoteSpinner = remoteMgmtSpinner;
            Intrinsics.checkNotNull(remoteSpinner);
            ViewCollections.set(list, Utilities2KtKt.getVisibilitySetter(), remoteSpinner.getSelectedIndex() != 0);
        } else {
            List portViews = this.pkRemotePorts;
            Intrinsics.checkNotNull(portViews);
            MaterialSpinner remoteSpinner = remoteMgmtSpinner;
            Intrinsics.checkNotNull(remoteSpinner);
            ViewCollections.set(portViews, Utilities2KtKt.getVisibilitySetter(), remoteSpinner.getSelectedIndex() != 0);
        }
        List sshPortViews = this.pkRemoteSshPort;
        Intrinsics.checkNotNull(sshPortViews);
        MaterialSpinner sshSpinner = sshRemoteMgmtSpinner;
        Intrinsics.checkNotNull(sshSpinner);
        // The SSH port row shows for any SSH mode other than position 0.
        Boolean showSshPort = sshSpinner.getSelectedIndex() != 0;
        Setter showAction = Utilities2KtKt.getVisibilitySetter();
        ViewCollections.set(sshPortViews, showAction, showSshPort);
        View rootView = getView();
        // Skipped until a view exists, since validateEditTexts takes the root view.
        if (rootView != null) {
            // Both buttons are enabled only while haveUnsavedChanges reports true.
            boolean haveChanges = this.haveUnsavedChanges();
            View btSaveLocal = this.btSave;
            Intrinsics.checkNotNull(btSaveLocal);
            btSaveLocal.setEnabled(haveChanges);
            View btCancelLocal = this.btCancel;
            Intrinsics.checkNotNull(btCancelLocal);
            btCancelLocal.setEnabled(haveChanges);
            List<EditText> editTexts = this.pkEdits;

            Intrinsics.checkNotNull(editTexts);
            int[] required = getRequired();
            // Maps each edit id to its sub view id for validateEditTexts. The SSH pair is added
            // only while SSH is not at position 0, so a hidden SSH field is left out.
            Map relation = MapsKt.mutableMapOf(
                    new Pair(Integer.valueOf(R.id.remote_http_port_edit), Integer.valueOf(R.id.remote_http_port_sub)),
                    new Pair(Integer.valueOf(R.id.remote_https_port_edit), Integer.valueOf(R.id.remote_https_port_sub)));
            int idSshPortEdit = R.id.remote_ssh_port_edit;
            MaterialSpinner sshSpinner2 = sshRemoteMgmtSpinner;
            Intrinsics.checkNotNull(sshSpinner2);
            if (sshSpinner2.getSelectedIndex() != 0) {
                relation.put(idSshPortEdit, R.id.remote_ssh_port_sub);
            }
            // Sets a length limit of 4 for each port edit. The SSH edit is included under the same
            // condition as in the relation map.
            Map maxLength =
                    MapsKt.mutableMapOf(new Pair(Integer.valueOf(R.id.remote_http_port_edit), 4),
                            new Pair(Integer.valueOf(R.id.remote_https_port_edit), 4));
            int idSshPortEdit2 = R.id.remote_ssh_port_edit;
            MaterialSpinner sshSpinner3 = sshRemoteMgmtSpinner;
            Intrinsics.checkNotNull(sshSpinner3);
            if (sshSpinner3.getSelectedIndex() != 0) {
                maxLength.put(idSshPortEdit2, 4);
            }
            List<View> buttons = this.pkButtons;
            Intrinsics.checkNotNull(buttons);
            Map finalRelation = relation;
            // Required ids come from getRequired, so the HTTP and HTTPS fields must be filled only
            // while remote management is not at position 0.
            Utilities2KtKt.validateEditTexts(editTexts, required, finalRelation, maxLength, rootView, buttons);
        }
    }

    /**
     * For the UPnP, IGMP and fast-leave switches, turns Save on when the switch now differs from
     * its baseline. setVisibility then recomputes both buttons from haveUnsavedChanges when the
     * view exists, so that check decides the final state.
     */
    @OnClick({R.id.enable_upnp_switch, R.id.enable_igmp_switch, R.id.igmp_fast_leave_switch})
    public final void onClickSwitch(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        switch (view.getId()) {
            case R.id.igmp_fast_leave_switch: {
                boolean igmpFastLeaveInitial = initialIgmpFastLeave;
                SwitchCompat swIgmpFast = this.swIgmpFast;
                Intrinsics.checkNotNull(swIgmpFast);
                if (igmpFastLeaveInitial != swIgmpFast.isChecked()) {
                    View btSave = this.btSave;
                    Intrinsics.checkNotNull(btSave);
                    btSave.setEnabled(true);
                }
                break;
            }
            case R.id.enable_igmp_switch: {
                boolean igmpEnableInitial = initialIgmpEnabled;
                SwitchCompat swEnableIgmp = this.swEnableIgmp;
                Intrinsics.checkNotNull(swEnableIgmp);
                if (igmpEnableInitial != swEnableIgmp.isChecked()) {
                    View btSave = this.btSave;
                    Intrinsics.checkNotNull(btSave);
                    btSave.setEnabled(true);
                }
                break;
            }
            case R.id.enable_upnp_switch: {
                boolean upnpEnableInitial = initialUpnpEnabled;
                SwitchCompat swEnableUpnp = this.swEnableUpnp;
                Intrinsics.checkNotNull(swEnableUpnp);
                if (upnpEnableInitial != swEnableUpnp.isChecked()) {
                    View btSave = this.btSave;
                    Intrinsics.checkNotNull(btSave);
                    btSave.setEnabled(true);
                }
                break;
            }
        }
        setVisibility();
    }

    /**
     * The header back button, Save and Cancel share this handler and are told apart by view id.
     */
    @OnClick({R.id.blue_header_prev_button, R.id.footer_save_button, R.id.footer_cancel_button})
    public final void onClickCancelSavePrev(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        switch (view.getId()) {
            case R.id.footer_cancel_button:
                // Cancel re-runs updateUI with the current data, which resets the baselines and
                // overwrites every unsaved edit.
                updateUI(getData());
                break;
            case R.id.blue_header_prev_button: {
                // Back goes out as an event naming ServicesFragment on the default EventBus;
                // nothing is saved here.
                SupportUtils.postEvent("ServicesFragment", 0, null, 14, EventBus.getDefault());
                break;
            }
            case R.id.footer_save_button: {
                // Save runs MiscSaveRunnable with mode 1 on a new background thread, off the main
                // thread. updateUI instead posts mode 0 to the UI thread.
                new Thread(new MiscSaveRunnable(this, 1)).start();
                break;
            }
        }
    }

    /**
     * Builds one ChangedItem for each setting whose widget differs from its baseline. Each item is
     * keyed by the map name resetInitials reads and carries the new and old values. Switches
     * become "1" or "0", and spinners become the string at the chosen position of their values
     * array. Port entries are added only while their edit is visible, so a hidden port is never
     * listed.
     */
    @Override
    public final List prepareListOfChanges() {
        List changes = new ArrayList();
        boolean upnpInitial = initialUpnpEnabled;
        SwitchCompat swEnableUpnp = this.swEnableUpnp;
        Intrinsics.checkNotNull(swEnableUpnp);
        boolean upnpChecked = swEnableUpnp.isChecked();
        // For example, a baseline of off with the switch now on gives upnpEnabled with new "1" and
        // old "0".
        if (upnpInitial != upnpChecked) {
            String newValue;
            if (upnpChecked) {
                newValue = "1";
            } else {
                newValue = "0";
            }
            String oldValue = "1";
            String off = "0";
            if (!initialUpnpEnabled) {
                oldValue = off;
            }
            changes.add(new ChangedItem("upnpEnabled", newValue, null, null, false, oldValue, null, null, null, null, 988, null));
        }
        boolean igmpInitial = initialIgmpEnabled;
        SwitchCompat swEnableIgmp = this.swEnableIgmp;
        Intrinsics.checkNotNull(swEnableIgmp);
        boolean igmpChecked = swEnableIgmp.isChecked();
        if (igmpInitial != igmpChecked) {
            String newValue;
            if (igmpChecked) {
                newValue = "1";
            } else {
                newValue = "0";
            }
            String oldValue = "1";
            String off = "0";
            if (!initialIgmpEnabled) {
                oldValue = off;
            }
            changes.add(new ChangedItem("igmpEnabled", newValue, null, null, false, oldValue, null, null, null, null, 988, null));
        }
        if (!this.isOpenWrt()) {
            int snoopInitial = initialIgmpSnoopIndex;
            MaterialSpinner igmpSnoopSpinner = this.igmpSnoopSpinner;
            Intrinsics.checkNotNull(igmpSnoopSpinner);
            int selectedIndex = igmpSnoopSpinner.getSelectedIndex();
            // As for remote management, an unknown mode shown at 0 is no change.
            if (snoopInitial != selectedIndex && (snoopInitial != -1 || selectedIndex != 0)) {
                // selectedIndex indexes the values array directly, so it relies on the adapter's
                // entries array having the same order.
                String newMode = getResources().getStringArray(R.array.igmp_snooping_values)[selectedIndex];
                Intrinsics.checkNotNullExpressionValue(newMode, "get(...)");
                // The value "nothing" is sent as an empty string. Below, baseline position 0
                // likewise becomes an empty old mode, matching resetInitials, which reads an empty
                // mode as 0.
                if (newMode.equals("nothing")) {
                    newMode = "";
                }
                String oldMode = null;
                int oldIndex = initialIgmpSnoopIndex;
                // The old mode stays null when the mode in the map was unknown (-1).
                if (oldIndex != -1) {
                    if (oldIndex == 0) {
                        oldMode = "";
                    } else {
                        oldMode = getResources().getStringArray(R.array.igmp_snooping_values)[this.initialIgmpSnoopIndex];
                    }
                }
                changes.add(new ChangedItem("igmpSnoopMode",
                        newMode, null, null, false, oldMode, null, null, null, null, 988, null));
            }
        }
        boolean fastLeaveInitial = initialIgmpFastLeave;
        SwitchCompat swIgmpFast = this.swIgmpFast;
        Intrinsics.checkNotNull(swIgmpFast);
        boolean fastLeaveChecked = swIgmpFast.isChecked();
        if (fastLeaveInitial != fastLeaveChecked) {
            String newValue;
            if (fastLeaveChecked) {
                newValue = "1";
            } else {
                newValue = "0";
            }
            String oldValue = "1";
            String off = "0";
            if (!initialIgmpFastLeave) {
                oldValue = off;
            }
            changes.add(new ChangedItem("igmpFastLeave", newValue, null, null, false, oldValue, null, null, null, null, 988, null));
        }
        int remoteInitial = initialRemoteMgmtIndex;
        MaterialSpinner remoteMgmtSpinner = this.remoteMgmtSpinner;
        Intrinsics.checkNotNull(remoteMgmtSpinner);
        int remoteSelected = remoteMgmtSpinner.getSelectedIndex();
        // On OpenWrt any position difference is reported, even -1 shown as 0; elsewhere that case
        // is skipped, as with the snoop mode. For example, baseline 0, selection 1 and HTTP port
        // text 8080 give RemoteManagement with new values[1], old values[0] and port 8080. Mode
        // entries carry the port as an extra argument and pass 476 where other entries pass 988.
        if (remoteInitial != remoteSelected) {
            if (this.isOpenWrt() || initialRemoteMgmtIndex != -1 || remoteSelected != 0) {
                String newMode = getResources().getStringArray(R.array.remote_mgmt_values)[remoteSelected];
                Intrinsics.checkNotNullExpressionValue(newMode, "get(...)");
                String oldMode = null;
                if (initialRemoteMgmtIndex != -1) {
                    oldMode = getResources().getStringArray(R.array.remote_mgmt_values)[initialRemoteMgmtIndex];
                }
                // The port is attached only for a non-zero mode; at position 0 an empty port is
                // sent.
                String port = "";
                if (remoteSelected != 0) {
                    port = SupportUtils.getTextString(this.etRemoteHttpPort);
                }
                changes.add(new ChangedItem("RemoteManagement", newMode,
                        null, null, false, oldMode, null, null, null, port, 476, null));
            }
        }
        EditText httpPortView = this.etRemoteHttpPort;
        Intrinsics.checkNotNull(httpPortView);
        // 0 is View.VISIBLE. A hidden row, as when remote management is at 0, is skipped even if
        // its text changed.
        if (httpPortView.getVisibility() == 0) {
            String httpPortInitial = initialRemoteHttpPort;
            String httpPort = SupportUtils.getTextString(this.etRemoteHttpPort);
            if (!Intrinsics.areEqual(httpPortInitial, httpPort)) {
                changes.add(new ChangedItem("RemoteManagementPort", httpPort, null, null, false, this.initialRemoteHttpPort, null, null, null, null, 988, null));
            }
        }
        EditText httpsPortView = this.etRemoteHttpsPort;
        Intrinsics.checkNotNull(httpsPortView);
        // This edit stays hidden on OpenWrt, so RemoteManagementPortHTTPS is listed only
        // elsewhere.
        if (httpsPortView.getVisibility() == 0) {
            String httpsPortInitial = initialRemoteHttpsPort;
            String httpsPort = SupportUtils.getTextString(this.etRemoteHttpsPort);
            if (!Intrinsics.areEqual(httpsPortInitial, httpsPort)) {
                changes.add(new ChangedItem("RemoteManagementPortHTTPS", httpsPort, null, null, false, initialRemoteHttpsPort, null, null, null, null, 988, null));
            }
        }
        int sshInitial = initialRemoteSshIndex;
        MaterialSpinner sshRemoteMgmtSpinner = this.sshRemoteMgmtSpinner;
        Intrinsics.checkNotNull(sshRemoteMgmtSpinner);
        int sshSelected = sshRemoteMgmtSpinner.getSelectedIndex();
        if (sshInitial != sshSelected) {
            // Follows the same reporting rule as remote management.
            if (this.isOpenWrt() || initialRemoteSshIndex != -1 || sshSelected != 0) {
                String newMode = getResources().getStringArray(R.array.remote_mgmt_values)[sshSelected];
                Intrinsics.checkNotNullExpressionValue(newMode, "get(...)");
                String oldMode = null;
                if (initialRemoteSshIndex != -1) {
                    oldMode = getResources().getStringArray(R.array.remote_mgmt_values)[initialRemoteSshIndex];
                }
                // With SSH at position 0 its port field is hidden, so 22 is sent instead of the
                // field text.
                String port = "22";
                if (sshSelected != 0) {
                    port = SupportUtils.getTextString(this.etRemoteSshPort);
                }
                changes.add(new ChangedItem("RemoteSSH", newMode, null, null, false, oldMode, null, null, null, port, 476, null));
            }
        }
        EditText sshPortView = this.etRemoteSshPort;
        Intrinsics.checkNotNull(sshPortView);
        if (sshPortView.getVisibility() == 0) {
            String sshPortInitial = initialRemoteSshPort;
            String sshPort = SupportUtils.getTextString(this.etRemoteSshPort);
            if (!Intrinsics.areEqual(sshPortInitial, sshPort)) {
                changes.add(new ChangedItem("RemoteSSHPort", sshPort, null, null, false, initialRemoteSshPort, null, null, null, null, 988, null));
            }
        }
        String logFormat = "qqq changes:\n%s";
        String changesText = changes.toString();
        Timber.d(logFormat, changesText);
        return changes;
    }

    /**
     * Returns 1280 for any list; the argument is not read.
     */
    @Override
    public final int prepareMetas(List list) {
        return 1280;
    }

    /**
     * Reacts only to user choices. It returns unless the fragment is not updating, getOnResume is
     * true and the shared FragmentState.pending flag is set, and it clears that flag at once. Any
     * selection callback that arrives while this runs, or before something sets the flag again, is
     * therefore skipped.
     */
    @Override
    public final void onItemSelected(MaterialSpinner materialSpinner,
                                     int position,
                                     long id,
                                     Object item) {
        if (!this.isUpdating() && this.getOnResume() && FragmentState.pending) {
            FragmentState.pending = false;
            if (materialSpinner.getId() == R.id.ssh_remote_mgmt_list) {
                int sshInitial = initialRemoteSshIndex;
                MaterialSpinner sshRemoteMgmtSpinner = this.sshRemoteMgmtSpinner;
                Intrinsics.checkNotNull(sshRemoteMgmtSpinner);
                boolean sshChanged = sshInitial != sshRemoteMgmtSpinner.getSelectedIndex();
                if (sshChanged) {
                    MaterialSpinner sshRemoteMgmtSpinner2 = this.sshRemoteMgmtSpinner;
                    Intrinsics.checkNotNull(sshRemoteMgmtSpinner2);
                    // Outside OpenWrt, switching SSH to position 0 shows remote_mgmt_off_warning
                    // with SSH. SSH on OpenWrt gets no such warning.
                    if (sshRemoteMgmtSpinner2.getSelectedIndex() == 0 && !this.isOpenWrt()) {
                        Context context = materialSpinner.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                        String string = this.getString(R.string.remote_mgmt_off_warning, "SSH");
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        MessageToastRunnable toast = new MessageToastRunnable(context, string);
                        // Toasts must run on the main looper. The toast runs directly when already
                        // there and is otherwise posted to a main-thread Handler.
                        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                            toast.run();
                        } else {
                            (new Handler(Looper.getMainLooper())).post(toast);
                        }
                    }
                }

                if (sshChanged) {
                    MaterialSpinner sshRemoteMgmtSpinner2 = this.sshRemoteMgmtSpinner;
                    Intrinsics.checkNotNull(sshRemoteMgmtSpinner2);
                    // Position 2 is refused unless hasCustomPassword is true. The
                    // change_default_pass toast shows, and the spinner returns to its baseline, or
                    // to 0 when that was -1.
                    if (sshRemoteMgmtSpinner2.getSelectedIndex() == 2) {
                        Context checkContext = materialSpinner.getContext();
                        Intrinsics.checkNotNullExpressionValue(checkContext, "getContext(...)");
                        if (!this.hasCustomPassword(checkContext)) {
                            Context context = materialSpinner.getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                            String message = this.getString(R.string.change_default_pass);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                            MessageToastRunnable toast = new MessageToastRunnable(context, message);
                            if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                                toast.run();
                            } else {
                                (new Handler(Looper.getMainLooper())).post(toast);
                            }

                            MaterialSpinner sshRemoteMgmtSpinner3 = this.sshRemoteMgmtSpinner;
                            Intrinsics.checkNotNull(sshRemoteMgmtSpinner3);
                            sshRemoteMgmtSpinner3.setSelectedIndex(initialRemoteSshIndex == -1 ? 0 : initialRemoteSshIndex);
                        }
                    }
                }
            } else if (materialSpinner.getId() == R.id.remote_mgmt_list) {
                int remoteInitial = initialRemoteMgmtIndex;
                MaterialSpinner remoteMgmtSpinner = this.remoteMgmtSpinner;
                Intrinsics.checkNotNull(remoteMgmtSpinner);
                boolean remoteChanged = remoteInitial != remoteMgmtSpinner.getSelectedIndex();
                if (remoteChanged) {
                    MaterialSpinner remoteMgmtSpinner2 = this.remoteMgmtSpinner;
                    Intrinsics.checkNotNull(remoteMgmtSpinner2);
                    // The HTTP spinner does the reverse: the warning shows only on OpenWrt, with
                    // HTTP in the message.
                    if (remoteMgmtSpinner2.getSelectedIndex() == 0 && this.isOpenWrt()) {
                        Context context = materialSpinner.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                        String string = this.getString(R.string.remote_mgmt_off_warning, "HTTP");
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        MessageToastRunnable toast = new MessageToastRunnable(context, string);
                        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                            toast.run();
                        } else {
                            (new Handler(Looper.getMainLooper())).post(toast);
                        }
                    }
                }

                if (remoteChanged) {
                    MaterialSpinner remoteMgmtSpinner2 = this.remoteMgmtSpinner;
                    Intrinsics.checkNotNull(remoteMgmtSpinner2);
                    // Uses the same position-2 password check as SSH, reverting to the HTTP
                    // baseline.
                    if (remoteMgmtSpinner2.getSelectedIndex() == 2) {
                        Context checkContext = materialSpinner.getContext();
                        Intrinsics.checkNotNullExpressionValue(checkContext, "getContext(...)");
                        if (!this.hasCustomPassword(checkContext)) {
                            Context context = materialSpinner.getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                            String message = this.getString(R.string.change_default_pass);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                            MessageToastRunnable toast = new MessageToastRunnable(context, message);
                            if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                                toast.run();
                            } else {
                                (new Handler(Looper.getMainLooper())).post(toast);
                            }
                            MaterialSpinner remoteMgmtSpinner3 = this.remoteMgmtSpinner;
                            Intrinsics.checkNotNull(remoteMgmtSpinner3);
                            remoteMgmtSpinner3.setSelectedIndex(initialRemoteMgmtIndex == -1 ? 0 : initialRemoteMgmtIndex);
                        }
                    }
                }
            }
            // The snoop spinner has no checks of its own and only reaches this refresh.
            this.setVisibility();
        }
    }

    /**
     * On OpenWrt, registers for refresh events again while RequestTracker still holds any of the
     * listed request ids. The isRegistered check matters because EventBus throws when a subscriber
     * registers twice, and onCreateView may already have registered this fragment.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (isOpenWrt() && !RequestTracker.filter(CollectionsKt.listOf(new Integer[]{30, 31, 36, 37, 38, 39})).isEmpty()
                && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters on every stop, pairing with registration in onCreateView or onStart, so no
     * refresh event reaches a stopped fragment.
     */
    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds the annotated views, stores the unbinder through setUnbinder, then wires the spinners
     * by hand. Adapters and listeners must be in place before updateUI runs, since it reads both
     * management spinners through checkNotNull.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        setUnbinder(ButterKnife.bind(this, view));
        TextView textView = tvTitle;
        Intrinsics.checkNotNull(textView);
        textView.setText(R.string.miscellaneous);
        // The back arrow may be absent from the layout; its icon is set only when it is found.
        ImageView prevButton = (ImageButton) view.findViewById(R.id.blue_header_prev_button);
        if (prevButton != null) {
            Drawable drawable = requireContext().getDrawable(R.drawable.arrow_left2_bg_selector);
            prevButton.setImageDrawable(drawable);
        }
        if (!this.isOpenWrt()) {
            MaterialSpinner snoopSpinner = view.findViewById(R.id.igmp_snoop_list);
            igmpSnoopSpinner = snoopSpinner;
            if (snoopSpinner != null) {
                snoopSpinner.setOnItemSelectedListener(this);
            }
        }

        MaterialSpinner remoteSpinner = view.findViewById(R.id.remote_mgmt_list);
        remoteMgmtSpinner = remoteSpinner;
        if (remoteSpinner != null) {
            remoteSpinner.setOnItemSelectedListener(this);
        }

        MaterialSpinner sshSpinner = view.findViewById(R.id.ssh_remote_mgmt_list);
        sshRemoteMgmtSpinner = sshSpinner;
        if (sshSpinner != null) {
            sshSpinner.setOnItemSelectedListener(this);
        }

        Context context = this.requireContext();

        if (!isOpenWrt()) {
            // The user sees the entries arrays, while resetInitials and prepareListOfChanges index
            // the values arrays, so each pair must list items in the same order.
            ArrayAdapter listAdapter = ArrayAdapter.createFromResource(context, R.array.igmp_snooping_entries, R.layout.spinner_item2);
            Intrinsics.checkNotNullExpressionValue(listAdapter, "createFromResource(...)");
            MaterialSpinner snoopSpinner = igmpSnoopSpinner;
            if (snoopSpinner != null) {
                snoopSpinner.setAdapter(listAdapter);
            }
        }

        ArrayAdapter listAdapter2 = ArrayAdapter.createFromResource(context, R.array.remote_mgmt_entries, R.layout.spinner_item2);
        Intrinsics.checkNotNullExpressionValue(listAdapter2, "createFromResource(...)");
        MaterialSpinner remoteSpinner2 = remoteMgmtSpinner;
        if (remoteSpinner2 != null) {
            remoteSpinner2.setAdapter(listAdapter2);
        }

        // The SSH spinner gets its own adapter over the same entries as the HTTP spinner, which is
        // why both index remote_mgmt_values.
        ArrayAdapter sshAdapter = ArrayAdapter.createFromResource(context, R.array.remote_mgmt_entries, R.layout.spinner_item2);
        Intrinsics.checkNotNullExpressionValue(sshAdapter, "createFromResource(...)");
        MaterialSpinner sshSpinner2 = sshRemoteMgmtSpinner;
        if (sshSpinner2 != null) {
            sshSpinner2.setAdapter(sshAdapter);
        }

        this.setApplyAllEnabled(true);

        List igmpSnoopingViews = this.pkIgmpSnooping;
        Intrinsics.checkNotNull(igmpSnoopingViews);
        Boolean notOpenWrt = !this.isOpenWrt();
        Setter showAction = Utilities2KtKt.getVisibilitySetter();
        // The UPnP and IGMP sections, and below them the HTTPS rows, show only when not on
        // OpenWrt. setVisibility never shows the HTTPS rows on OpenWrt afterwards.
        ViewCollections.set(igmpSnoopingViews, showAction, notOpenWrt);

        List httpsPortViews = this.pkRemoteHttpsPort;
        Intrinsics.checkNotNull(httpsPortViews);
        showAction = Utilities2KtKt.getVisibilitySetter();
        ViewCollections.set(httpsPortViews, showAction, !this.isOpenWrt());
    }

    /**
     * Runs on the main thread because updateUI touches views. It reloads the widgets from the
     * current getData map.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onRefreshFragmentLocalRequestEvent(RefreshLocalRequestEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        this.updateUI(this.getData());
    }

    /**
     * Inflates the layout. On OpenWrt with tracked requests still pending, it registers for
     * refresh events before calling makeLocalRequests with handlers 11 and 12, so the fragment is
     * already subscribed when those requests start.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View rootView = inflater.inflate(R.layout.fragment_service_misc2, container, false);
        if (isOpenWrt()) {
            LinkedHashSet knownAddresses = RequestTracker.ids;
            if (!RequestTracker.filter(CollectionsKt.listOf(new Integer[]{30, 31, 36, 37, 38, 39})).isEmpty()) {
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                this.makeLocalRequests(new RequestStepHandler(11), new RequestStepHandler(12));
            }
        }
        return rootView;
    }

    /**
     * Lists the port edit ids that must be filled: HTTP and HTTPS while remote management is not
     * at position 0, and SSH while SSH is not at position 0. For example, remote management at 1
     * and SSH at 0 give only the HTTP and HTTPS ids. Both spinners must already be wired, or
     * checkNotNull throws.
     */
    @Override
    public final int[] getRequired() {
        ArrayList requiredIds = new ArrayList();
        MaterialSpinner spinner = remoteMgmtSpinner;
        Intrinsics.checkNotNull(spinner);
        if (spinner.getSelectedIndex() != 0) {
            requiredIds.add(R.id.remote_http_port_edit);
            requiredIds.add(R.id.remote_https_port_edit);
        }

        spinner = sshRemoteMgmtSpinner;
        Intrinsics.checkNotNull(spinner);
        if (spinner.getSelectedIndex() != 0) {
            requiredIds.add(R.id.remote_ssh_port_edit);
        }

        return CollectionsKt.toIntArray(requiredIds);
    }
}
