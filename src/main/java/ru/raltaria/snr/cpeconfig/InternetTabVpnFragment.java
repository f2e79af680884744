/*
 * Lets the user view and edit a device's VPN settings and turns those edits into a list of
 * changes. updateUI loads a key/value map into baseline fields through resetInitials, copies them
 * into the switches, spinners and edit fields, and then calls setVisibility to show the controls
 * that fit the chosen mode. prepareListOfChanges compares each visible control with its baseline
 * and emits a ChangedItem holding the new and old values. Save starts a VpnTabRunnable on a new
 * thread. Cancel, and any RefreshTabEvent posted on the EventBus, reload the form from getData().
 */
package ru.raltaria.snr.cpeconfig;

import app.support.SupportUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.ViewCollections;

import app.ui.RefreshTabEvent;
import app.ui.VpnTabRunnable;

import com.jaredrummler.materialspinner.MaterialSpinner;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import org.greenrobot.eventbus.ThreadMode;


import ru.raltaria.snr.cpeconfig.api28.R;


import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import timber.log.Timber;


/**
 * Registers itself as the item-selected listener for all three spinners in onViewCreated, so every
 * spinner selection reaches this fragment.
 */
public final class InternetTabVpnFragment extends BaseConfigFragment implements MaterialSpinner.OnItemSelectedListener {

    @BindView(R.id.footer_cancel_button)
    public Button btCancel;
    @BindView(R.id.footer_save_button)
    public Button btSave;

    @BindView(R.id.host_ip_or_dns_name_edit)
    public EditText etHostIpOrDnsName;
    @BindView(R.id.service_name_edit)
    public EditText etServiceName;
    @BindView(R.id.vpn_username_edit)
    public EditText etUsername;
    @BindView(R.id.vpn_mtu_mru_edit)
    public EditText etVpnMtuMru;
    @BindView(R.id.vpn_password_edit)
    public MyEditText etVpnPassword;

    /**
     * Each pk list groups a control with its label and, for edits, its sub view, so setVisibility
     * can show or hide the group in one call.
     */
    @BindViews({R.id.authentication_method_list, R.id.authentication_method_label})
    public List<View> pkAuthMethod;
    /**
     * Handed to validateEditTexts together with the edits, so the save button's state follows the
     * validation result.
     */
    @BindViews(R.id.footer_save_button)
    public List<View> pkButtons;
    /**
     * Holds the five text inputs that setVisibility validates together against getRequired().
     */
    @BindViews({R.id.service_name_edit, R.id.host_ip_or_dns_name_edit, R.id.vpn_username_edit, R.id.vpn_password_edit, R.id.vpn_mtu_mru_edit})
    public List<EditText> pkEdits;
    @BindViews({R.id.host_ip_or_dns_name_edit, R.id.host_ip_or_dns_name_label, R.id.host_ip_or_dns_name_edit_sub})
    public List<View> pkHostIpOrDnsName;
    @BindViews({R.id.peer_dns_switch, R.id.peer_dns_label})
    public List<View> pkPeerDns;
    @BindViews({R.id.pure_pppoe_switch, R.id.pure_pppoe_label})
    public List<View> pkPurePPPoE;
    @BindViews({R.id.service_name_edit, R.id.service_name_label, R.id.service_name_edit_sub})
    public List<View> pkServiceName;
    @BindViews({R.id.vpn_username_edit, R.id.vpn_username_label, R.id.vpn_username_edit_sub})
    public List<View> pkUsername;
    @BindViews({R.id.vpn_default_gateway_switch, R.id.vpn_default_gateway_label})
    public List<View> pkVpnDefaultGateway;
    @BindViews({R.id.vpn_enable_nat_switch, R.id.vpn_enable_nat_label})
    public List<View> pkVpnEnableNat;
    @BindViews({R.id.vpn_mode_list, R.id.vpn_mode_label})
    public List<View> pkVpnMode;
    @BindViews({R.id.vpn_mtu_mru_list, R.id.vpn_mtu_mru_label})
    public List<View> pkVpnMtuMru;
    /**
     * Holds the custom MTU/MRU input and its sub view, shown only when the MTU spinner is on index
     * 1 ("custom").
     */
    @BindViews({R.id.vpn_mtu_mru_edit, R.id.vpn_mtu_mru_edit_sub})
    public List<View> pkVpnMtuMru2;
    @BindViews({R.id.vpn_password_edit, R.id.vpn_password_label, R.id.vpn_password_edit_sub})
    public List<View> pkVpnPassword;

    @BindView(R.id.peer_dns_switch)
    public SwitchCompat swPeerDns;
    @BindView(R.id.pure_pppoe_switch)
    public SwitchCompat swPurePPPoE;
    @BindView(R.id.vpn_default_gateway_switch)
    public SwitchCompat swVpnDefaultGateway;
    @BindView(R.id.vpn_enable_nat_switch)
    public SwitchCompat swVpnEnableNat;
    @BindView(R.id.vpn_status_switch)
    public SwitchCompat swVpnStatus;

    /**
     * Looked up with findViewById in onViewCreated rather than bound by ButterKnife. They are null
     * until that runs.
     */
    public MaterialSpinner authMethodSpinner;
    public MaterialSpinner vpnMtuMruSpinner;
    public MaterialSpinner vpnModeSpinner;

    /**
     * These baseline fields are the device's values as parsed by resetInitials.
     * prepareListOfChanges reports a control only when it differs from its baseline, so they must
     * be refreshed on every reload.
     */
    public boolean defaultGatewayEnabled;
    public boolean enableNatEnabled;
    /**
     * Cleared on resume and on save/cancel, and set in prepareListOfChanges when the VPN status
     * switch differs from its baseline. While it is set, a VPN mode moving from unknown (-1) to
     * index 0 still counts as a change.
     */
    public boolean hasChanges;
    public String hostIpOrDnsName;
    public String serviceName;
    public String username;
    public String customMtuMru;
    public boolean purePppoeEnabled;
    /**
     * vpnModeIndex and authMethodIndex are positions in the values arrays, or -1 when the device
     * value is missing from the array.
     */
    public int vpnModeIndex;
    public int authMethodIndex;
    public boolean peerDnsEnabled;
    /**
     * After resetInitials this is never -1: 0 means AUTO, 1 means custom (text in customMtuMru),
     * and any other value is a position in vpn_mtu_mru_entries.
     */
    public int mtuMruIndex;
    public String password;
    public boolean vpnEnabled;

    /**
     * Ids passed as the required set to validateEditTexts. The service name field is validated but
     * not listed here.
     */
    @Override
    public final int[] getRequired() {
        List<Integer> list = new ArrayList<>();
        list.add(R.id.host_ip_or_dns_name_edit);
        list.add(R.id.vpn_username_edit);
        list.add(R.id.vpn_password_edit);
        list.add(R.id.vpn_mtu_mru_edit);
        return CollectionsKt.toIntArray(list);
    }

    @OnClick({R.id.footer_save_button, R.id.footer_cancel_button})
    public final void onClickCancelSave(@NonNull View v) {
        // Cleared before either action, so the status-change flag never carries over to the next
        // edit session.
        hasChanges = false;
        switch (v.getId()) {
            case R.id.footer_save_button: {
                // Runs on a separate thread so the work of VpnTabRunnable mode 0 stays off the
                // main thread.
                new Thread(new VpnTabRunnable(this, 0)).start();
            }
            break;
            case R.id.footer_cancel_button: {
                // Cancel drops every unsaved edit by reloading widgets and baselines from the
                // current data map.
                updateUI(getData());
            }
            break;

        }
    }

    @OnClick({R.id.vpn_status_switch, R.id.vpn_default_gateway_switch, R.id.peer_dns_switch, R.id.vpn_enable_nat_switch, R.id.pure_pppoe_switch})
    public final void onClickSwitch(@NonNull View view) {
        final int viewId = view.getId();
        // Turning the VPN on also switches the default gateway on. Turning it off leaves that
        // switch unchanged.
        if ((viewId == R.id.vpn_status_switch) && ((SwitchCompat) view).isChecked()) {
            swVpnDefaultGateway.setChecked(true);
        }
        // Any switch can change which groups apply, so visibility and button state are recomputed
        // after each click.
        setVisibility();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids registering twice, which EventBus rejects with an exception. It pairs
        // with the unregister in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_internet_vpn_tab2, container, false);
    }

    @Override
    public final void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Undoes the listener registrations made in onResume, so repeated pause/resume cycles do
        // not stack watchers, as long as getTextWatcher returns the same watcher each time.
        etServiceName.removeTextChangedListener(getTextWatcher());
        etHostIpOrDnsName.removeTextChangedListener(getTextWatcher());
        etUsername.removeTextChangedListener(getTextWatcher());
        etVpnPassword.removeTextChangedListener(getTextWatcher());
        etVpnMtuMru.removeTextChangedListener(getTextWatcher());
        final Context context = getContext();
        // Hiding the keyboard needs a context, so it is skipped when the fragment is detached.
        if (context != null) {
            Utilities2KtKt.hideSoftKeyboard(context, getView());
        }
    }

    /**
     * Delivered on the main thread because updateUI touches views.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onRefreshTabLocalRequestEvent(@NonNull RefreshTabEvent event) {
        updateUI(getData());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resetting here means a status change recorded before the pause does not affect the next
        // comparison.
        hasChanges = false;
        etServiceName.addTextChangedListener(getTextWatcher());
        etHostIpOrDnsName.addTextChangedListener(getTextWatcher());
        etUsername.addTextChangedListener(getTextWatcher());
        etVpnPassword.addTextChangedListener(getTextWatcher());
        etVpnMtuMru.addTextChangedListener(getTextWatcher());
    }

    @OnTouch(R.id.vpn_password_edit)
    public final boolean onTouchOfPassEye(@NonNull View view, @NonNull MotionEvent event) {
        // The returned boolean tells Android whether the touch was consumed, so returning true
        // stops normal handling of the touch on the password field.
        return Utilities2KtKt.handlePasswordToggleTouch((EditText) view, event);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The unbinder is stored so the base class can release the ButterKnife bindings later.
        setUnbinder(ButterKnife.bind(this, view));

        vpnModeSpinner = view.findViewById(R.id.vpn_mode_list);
        vpnModeSpinner.setOnItemSelectedListener(this);

        authMethodSpinner = view.findViewById(R.id.authentication_method_list);
        authMethodSpinner.setOnItemSelectedListener(this);

        vpnMtuMruSpinner = view.findViewById(R.id.vpn_mtu_mru_list);
        vpnMtuMruSpinner.setOnItemSelectedListener(this);

        final Context context = getContext();
        // The spinners get adapters only when a context exists. Their positions must line up with
        // the matching values arrays, because prepareListOfChanges and resetInitials index those
        // arrays by spinner position.
        if (context != null) {
            final ArrayAdapter<CharSequence> vpnModeAdapter = ArrayAdapter.createFromResource(context, R.array.vpn_mode_entries, R.layout.spinner_item2);
            vpnModeSpinner.setAdapter(vpnModeAdapter);

            final ArrayAdapter<CharSequence> authMethodAdapter = ArrayAdapter.createFromResource(context, R.array.authentication_method_entries, R.layout.spinner_item2);
            authMethodSpinner.setAdapter(authMethodAdapter);

            final ArrayAdapter<CharSequence> vpnMtuMruAdapter = ArrayAdapter.createFromResource(context, R.array.vpn_mtu_mru_entries, R.layout.spinner_item2);
            vpnMtuMruSpinner.setAdapter(vpnMtuMruAdapter);
        }
    }

    /**
     * Each section runs only while its control is visible, so settings hidden for the current mode
     * are never reported. Every item names its setting key, new value and old value, and is
     * grouped under "vpnEnabled". The status and mode items carry 220 and the rest carry 732.
     */
    @NonNull
    @Override
    public final List prepareListOfChanges() {
        final List<ChangedItem> changes = new ArrayList<>();
        // True when the status switch differs from the baseline, in either direction. It does not
        // mean the VPN is on.
        boolean isEnabled = vpnEnabled != swVpnStatus.isChecked();
        String newModeTemplate = null;
        if (isEnabled) {
            hasChanges = true;
            // When the VPN is being switched on, the item carries the named template for the
            // selected mode. When it is being switched off, the template stays null.
            if (swVpnStatus.isChecked()) {
                String[] vpnModesTemplates = getResources().getStringArray(R.array.vpn_mode_values_named);
                newModeTemplate = vpnModesTemplates[vpnModeSpinner.getSelectedIndex()];
            }
            changes.add(new ChangedItem(
                    "vpnEnabled",
                    swVpnStatus.isChecked() ? "on" : "off",
                    null,
                    null,
                    false,
                    vpnEnabled ? "on" : "off",
                    null,
                    null,
                    "vpnEnabled",
                    newModeTemplate,
                    220,
                    null
            ));
        }

        if (vpnModeSpinner.getVisibility() == View.VISIBLE) {
            final int vpnMode = vpnModeSpinner.getSelectedIndex();
            // Index 0 is what updateUI shows for an unknown mode (-1), so that pair is skipped
            // unless the status switch also changed. Example: a device has an unlisted vpnType, so
            // the baseline is -1 and the spinner shows 0. If nothing is touched, nothing is
            // reported. If the VPN was also toggled, the item is sent with a null old value.
            if ((vpnModeIndex != vpnMode) && (vpnModeIndex != -1 || vpnMode != 0 || hasChanges)) {
                String[] vpnModes = getResources().getStringArray(R.array.vpn_mode_values);
                final int optorVpnMode = vpnMode;
                final Map<String, String> data = getData();
                // On OpenWrt the item carries the interface name taken from the data map, with
                // quotes stripped, and "eth1" when the key is absent.
                if (isOpenWrt()) {
                    final String ifname = data.get("ifname");
                    newModeTemplate = StringsKt.removeSurrounding(ifname == null ? "eth1" : ifname, "\"", "\"");
                } else {
                    newModeTemplate = null;
                }

                changes.add(new ChangedItem(
                        "vpnTypeBrief",
                        vpnModes[optorVpnMode],
                        null,
                        null,
                        false,
                        vpnModeIndex == -1 ? null : vpnModes[vpnModeIndex],
                        null,
                        null,
                        "vpnEnabled",
                        newModeTemplate,
                        220,
                        null
                ));
            }
        }

        if (etServiceName.getVisibility() == View.VISIBLE) {
            final String newServiceNameValue = SupportUtils.getTextString(etServiceName);
            final String oldServiceName = serviceName;
            // Intrinsics.areEqual is null-safe, so a null baseline compared with any string counts
            // as a change.
            if (!Intrinsics.areEqual(oldServiceName, newServiceNameValue)) {
                changes.add(new ChangedItem(
                        "vpnService",
                        newServiceNameValue,
                        null,
                        null,
                        false,
                        oldServiceName,
                        null,
                        null,
                        "vpnEnabled",
                        null,
                        732,
                        null
                ));
            }
        }

        if (etHostIpOrDnsName.getVisibility() == View.VISIBLE) {
            final String newHostIpOrDnsNameValue = SupportUtils.getTextString(etHostIpOrDnsName);
            final String oldHostIpOrDnsName = hostIpOrDnsName;
            if (!Intrinsics.areEqual(oldHostIpOrDnsName, newHostIpOrDnsNameValue)) {
                changes.add(new ChangedItem(
                        "vpnServer",
                        newHostIpOrDnsNameValue,
                        null,
                        null,
                        false,
                        oldHostIpOrDnsName,
                        null,
                        null,
                        "vpnEnabled",
                        null,
                        732,
                        null
                ));
            }
        }

        if (authMethodSpinner.getVisibility() == View.VISIBLE) {
            final int authMethodIndex = authMethodSpinner.getSelectedIndex();
            // Uses the same -1/0 exclusion as the mode spinner, but without the status-change
            // override.
            if ((this.authMethodIndex != authMethodIndex) && (this.authMethodIndex != -1 || authMethodIndex != 0)) {
                final String[] authMethodValues = getResources().getStringArray(R.array.authentication_method_values);
                changes.add(new ChangedItem(
                        "vpnAuthProtocol",
                        authMethodValues[authMethodIndex],
                        null,
                        null,
                        false,
                        this.authMethodIndex == -1 ? null : authMethodValues[this.authMethodIndex],
                        null,
                        null,
                        "vpnEnabled",
                        null,
                        732,
                        null
                ));
            }
        }

        if (etUsername.getVisibility() == View.VISIBLE) {
            final String newUsername = SupportUtils.getTextString(etUsername);
            final String oldUsername = username;
            if (!Intrinsics.areEqual(oldUsername, newUsername)) {
                changes.add(new ChangedItem(
                        "vpnUser",
                        newUsername,
                        null,
                        null,
                        false,
                        oldUsername,
                        null,
                        null,
                        "vpnEnabled",
                        null,
                        732,
                        null
                ));
            }
        }

        if (etVpnPassword.getVisibility() == View.VISIBLE) {
            final String oldUserPassword = password;
            // The password is taken straight from the field's text, unlike the other inputs, which
            // go through SupportUtils.getTextString.
            final String newUserPassword = etVpnPassword.getText().toString();
            if (!Intrinsics.areEqual(oldUserPassword, newUserPassword)) {
                changes.add(new ChangedItem(
                        "vpnPassword",
                        newUserPassword,
                        null,
                        null,
                        false,
                        oldUserPassword,
                        null,
                        null,
                        "vpnEnabled",
                        null,
                        732,
                        null
                ));
            }
        }

        if (vpnMtuMruSpinner.getVisibility() == View.VISIBLE) {
            final int newVpnMtuMru = vpnMtuMruSpinner.getSelectedIndex();
            final String vpnMtuMruValue;
            // When the spinner position changed, both values are turned into text: index 0 becomes
            // "AUTO", index 1 becomes the custom text, and any other index becomes its entry
            // label. Example: a baseline custom "1400" (index 1) with AUTO selected gives new
            // "AUTO" and old "1400".
            if (mtuMruIndex != newVpnMtuMru) {
                vpnMtuMruValue = newVpnMtuMru != 0 ?
                        newVpnMtuMru != 1 ? getResources().getStringArray(R.array.vpn_mtu_mru_entries)[newVpnMtuMru] : SupportUtils.getTextString(etVpnMtuMru) :
                        "AUTO";
                final String oldVpnMtuMru = mtuMruIndex != 0 ?
                        mtuMruIndex != 1 ? getResources().getStringArray(R.array.vpn_mtu_mru_entries)[mtuMruIndex] : customMtuMru :
                        "AUTO";
                changes.add(new ChangedItem(
                        "vpnMTU",
                        vpnMtuMruValue,
                        null,
                        null,
                        false,
                        oldVpnMtuMru,
                        null,
                        null,
                        "vpnEnabled",
                        null,
                        732,
                        null
                ));
            } else if (newVpnMtuMru == 1) {
                vpnMtuMruValue = SupportUtils.getTextString(etVpnMtuMru);
                if (!Intrinsics.areEqual(customMtuMru, vpnMtuMruValue)) {
                    changes.add(new ChangedItem(
                            "vpnMTU",
                            vpnMtuMruValue,
                            null,
                            null,
                            false,
                            customMtuMru,
                            null,
                            null,
                            "vpnEnabled",
                            null,
                            732,
                            null
                    ));
                }
            }
        }

        if (swVpnDefaultGateway.getVisibility() == View.VISIBLE) {
            // The default gateway and pure PPPoE switches are encoded as "1"/"0", while peer DNS
            // and NAT use "on"/"off", matching how resetInitials parses each key.
            final String newSwitchValue = swVpnDefaultGateway.isChecked() ? "1" : "0";
            if (defaultGatewayEnabled != swVpnDefaultGateway.isChecked()) {
            changes.add(new ChangedItem(
                    "vpnDGW",
                    newSwitchValue,
                    null,
                    null,
                    false,
                    defaultGatewayEnabled ? "1" : "0",
                    null,
                    null,
                    "vpnEnabled",
                    null,
                    732,
                    null
            ));
            }
        }

        if (swPeerDns.getVisibility() == View.VISIBLE) {
            final boolean oldPeerDns = peerDnsEnabled;
            final boolean newPeerDns = swPeerDns.isChecked();
            if (oldPeerDns != newPeerDns) {
                changes.add(new ChangedItem(
                        "vpnPeerDNS",
                        newPeerDns ? "on" : "off",
                        null,
                        null,
                        false,
                        peerDnsEnabled ? "on" : "off",
                        null,
                        null,
                        "vpnEnabled",
                        null,
                        732,
                        null
                ));
            }
        }

        if (swVpnEnableNat.getVisibility() == View.VISIBLE) {
            final boolean oldNatEnabled = enableNatEnabled;
            final boolean newNatEnabled = swVpnEnableNat.isChecked();
            if (oldNatEnabled != newNatEnabled) {
                changes.add(new ChangedItem(
                        "vpnNAT",
                        newNatEnabled ? "on" : "off",
                        null,
                        null,
                        false,
                        enableNatEnabled ? "on" : "off",
                        null,
                        null,
                        "vpnEnabled",
                        null,
                        732,
                        null
                ));
            }
        }

        if (swPurePPPoE.getVisibility() == View.VISIBLE) {
            final boolean oldPurePPPoE = purePppoeEnabled;
            final boolean newPurePPPoE = swPurePPPoE.isChecked();
            if (oldPurePPPoE != newPurePPPoE) {
                changes.add(new ChangedItem(
                        "vpnPurePPPOE",
                        newPurePPPoE ? "1" : "0",
                        null,
                        null,
                        false,
                        purePppoeEnabled ? "1" : "0",
                        null,
                        null,
                        "vpnEnabled",
                        null,
                        732,
                        null
                ));
            }
        }

        // the items carry the VPN password, so only the count is logged
        Timber.d("qqq changes: %d", changes.size());
        return changes;
    }

    /**
     * Every value is quote-stripped before use. Each boolean is true only for its exact token
     * ("on" or "1"), and because the literal is the receiver of equals, a missing key gives false.
     * The mode and auth indices come from indexOf and are -1 for unlisted values.
     */
    public final void resetInitials(@NonNull Map<String, String> data) {
        vpnEnabled = "on".equals(Utilities2KtKt.stripQuotes(data.get("vpnEnabled")));

        final String[] vpnModes = getResources().getStringArray(R.array.vpn_mode_values);
        // The mode baseline is read from "vpnType", while prepareListOfChanges reports it under
        // "vpnTypeBrief".
        vpnModeIndex = (ArraysKt.asList(vpnModes)).indexOf(Utilities2KtKt.stripQuotes(data.get("vpnType")));

        serviceName = Utilities2KtKt.stripQuotes(data.get("vpnService"));
        hostIpOrDnsName = Utilities2KtKt.stripQuotes(data.get("vpnServer"));

        final String[] authMethods = getResources().getStringArray(R.array.authentication_method_values);
        authMethodIndex = (ArraysKt.asList(authMethods)).indexOf(Utilities2KtKt.stripQuotes(data.get("vpnAuthProtocol")));

        username = Utilities2KtKt.stripQuotes(data.get("vpnUser"));
        password = Utilities2KtKt.stripQuotes(data.get("vpnPassword"));

        String mtuValue = Utilities2KtKt.stripQuotes(data.get("vpnMTU"));
        String[] mtuValues = getResources().getStringArray(R.array.vpn_mtu_mru_entries);
        // A known entry keeps its own index with an empty custom value, "AUTO" maps to 0, and
        // anything else becomes custom (index 1) holding the raw value. Example: "1492" is not an
        // entry, so it gives index 1 and customMtuMru "1492".
        mtuMruIndex = (ArraysKt.asList(mtuValues)).indexOf(mtuValue);
        if (mtuMruIndex == -1) {
            if ("AUTO".equals(mtuValue)) {
                mtuMruIndex = 0;
                customMtuMru = "";
            } else {
                mtuMruIndex = 1;
                customMtuMru = mtuValue;
            }
        } else {
            customMtuMru = "";
        }

        defaultGatewayEnabled = "1".equals(Utilities2KtKt.stripQuotes(data.get("vpnDGW")));

        peerDnsEnabled = "on".equals(Utilities2KtKt.stripQuotes(data.get("vpnPeerDNS")));
        enableNatEnabled = "on".equals(Utilities2KtKt.stripQuotes(data.get("vpnNAT")));
        purePppoeEnabled = "1".equals(Utilities2KtKt.stripQuotes(data.get("vpnPurePPPOE")));
    }

    /**
     * Works from the current widget state, not the baselines, so the form follows the user's
     * edits. Mode 0 shows the service name and pure PPPoE, modes 1 and 2 show the host, and every
     * mode below 3 shows the username and the extended switches. Several groups are also hidden on
     * OpenWrt. Example: with mode 3 on, only the mode selector and the password remain.
     */
    @Override
    public final void setVisibility() {
        int vpnModeIndex = vpnModeSpinner.getSelectedIndex();
        boolean vpnEnabled = swVpnStatus.isChecked();

        // show/hide VPN options
        boolean visible = vpnEnabled;
        ViewCollections.set(pkVpnMode, Utilities2KtKt.getVisibilitySetter(), visible);

        // show/hide basic VPN fields
        visible = visible && vpnModeIndex == 0 && !isOpenWrt();
        ViewCollections.set(pkServiceName, Utilities2KtKt.getSubAwareVisibilitySetter(), visible);

        visible = vpnEnabled && vpnModeIndex > 0 && vpnModeIndex < 3;
        ViewCollections.set(pkHostIpOrDnsName, Utilities2KtKt.getSubAwareVisibilitySetter(), visible);

        visible = vpnEnabled && vpnModeIndex < 3 && !isOpenWrt();
        ViewCollections.set(pkAuthMethod, Utilities2KtKt.getVisibilitySetter(), visible);

        // show/hide auth fields
        visible = vpnEnabled && vpnModeIndex < 3;
        ViewCollections.set(pkUsername, Utilities2KtKt.getSubAwareVisibilitySetter(), visible);

        // The password group depends only on the VPN status and is shown in every mode.
        ViewCollections.set(pkVpnPassword, Utilities2KtKt.getSubAwareVisibilitySetter(), vpnEnabled);

        visible = vpnEnabled && vpnModeIndex < 3 && !isOpenWrt();
        ViewCollections.set(pkVpnMtuMru, Utilities2KtKt.getVisibilitySetter(), visible);

        // The custom MTU input also depends on the MTU spinner, so it appears only when the MTU
        // list itself is visible and set to index 1.
        visible = vpnEnabled && vpnModeIndex < 3 && vpnMtuMruSpinner.getSelectedIndex() == 1 && !isOpenWrt();
        ViewCollections.set(pkVpnMtuMru2, Utilities2KtKt.getVisibilitySetter(), visible);

        // show/hide extended VPN options
        visible = vpnEnabled && vpnModeIndex < 3;
        ViewCollections.set(pkVpnDefaultGateway, Utilities2KtKt.getVisibilitySetter(), visible);
        ViewCollections.set(pkPeerDns, Utilities2KtKt.getVisibilitySetter(), visible);

        visible = vpnEnabled && vpnModeIndex < 3 && !isOpenWrt();
        ViewCollections.set(pkVpnEnableNat, Utilities2KtKt.getVisibilitySetter(), visible);

        visible = vpnEnabled && vpnModeIndex == 0 && !isOpenWrt();
        ViewCollections.set(pkPurePPPoE, Utilities2KtKt.getVisibilitySetter(), visible);

        View view = getView();
        // Button state and validation need the inflated view, so they are skipped when there is
        // none.
        if (view != null) {
            boolean enableButtons = haveUnsavedChanges();
            // Save and cancel are enabled together, based on whether haveUnsavedChanges reports
            // pending edits.
            btSave.setEnabled(enableButtons);
            btCancel.setEnabled(enableButtons);
            List<EditText> views = pkEdits;
            int[] required = getRequired();
            // edit id -> id of its sub view
            HashMap<Integer, Integer> editSubIds = new HashMap<>();
            SupportUtils.putPair(R.id.service_name_edit_sub, editSubIds, R.id.service_name_edit, R.id.host_ip_or_dns_name_edit_sub, R.id.host_ip_or_dns_name_edit);
            SupportUtils.putPair(R.id.vpn_username_edit_sub, editSubIds, R.id.vpn_username_edit, R.id.vpn_password_edit_sub, R.id.vpn_password_edit);
            editSubIds.put(R.id.vpn_mtu_mru_edit, R.id.vpn_mtu_mru_edit_sub);
            // Maps each edit id to a number that is passed unchanged to validateEditTexts
            // alongside the sub-view map.
            HashMap<Integer, Integer> editValues = new HashMap<>();
            SupportUtils.putPair(-1, editValues, R.id.service_name_edit, 7, R.id.host_ip_or_dns_name_edit);
            SupportUtils.putPair(5, editValues, R.id.vpn_username_edit, 6, R.id.vpn_password_edit);
            editValues.put(R.id.vpn_mtu_mru_edit, 16);
            // Validates the five edits against the required ids, using the two maps to find each
            // edit's sub view and number, and passes the save button list to the same call.
            Utilities2KtKt.validateEditTexts(
                    views,
                    required,
                    editSubIds,
                    editValues,
                    view,
                    pkButtons
            );
        }
    }

    @Override
    public final int prepareMetas(List list) {
        throw null;
    }

    /**
     * Synchronized so that overlapping reloads cannot interleave. It returns early when the
     * fragment is not added, because the bound views may not be usable then.
     */
    @Override
    public final synchronized void updateUI(@NonNull Map<String, String> data) {
        final Timber.Forest logger = Timber.Forest;
        logger.d("qqq updateUI");
        if (!isAdded()) {
            logger.w("qqq could not updateUI");
            return;
        }
        // Called before any widget is changed.
        setUpdating(true);

        // Baselines must be refreshed before the widgets, because the widgets are filled from
        // these fields and prepareListOfChanges compares against them.
        resetInitials(data);

        swVpnStatus.setChecked(vpnEnabled);

        // An unknown mode or auth method (-1) is shown as index 0, which is why
        // prepareListOfChanges ignores a move from -1 to 0.
        vpnModeSpinner.setSelectedIndex(vpnModeIndex == -1 ? 0 : vpnModeIndex);
        etServiceName.setText(serviceName);
        etHostIpOrDnsName.setText(hostIpOrDnsName);
        authMethodSpinner.setSelectedIndex(authMethodIndex == -1 ? 0 : authMethodIndex);
        etUsername.setText(username);
        etVpnPassword.setText(password);

        // Needs no -1 fallback, because resetInitials always maps the MTU to 0, 1 or a known entry
        // index.
        vpnMtuMruSpinner.setSelectedIndex(mtuMruIndex);

        etVpnMtuMru.setText(customMtuMru);

        swVpnDefaultGateway.setChecked(defaultGatewayEnabled);
        swPeerDns.setChecked(peerDnsEnabled);
        swVpnEnableNat.setChecked(enableNatEnabled);
        swPurePPPoE.setChecked(purePppoeEnabled);

        // Runs after all widgets are set, since visibility and validation read their current
        // state.
        setVisibility();

        // Posting to the switch's message queue runs VpnTabRunnable mode 1 on the main thread
        // after this method returns, rather than inside the update.
        swPurePPPoE.post(new VpnTabRunnable(this, 1));

        logger.d("qqq updateUI ends");
    }
}
