/*
 * Shows and edits the WAN settings for step one of a setup wizard: connection type, VPN login,
 * password and server, secondary connection mode, WAN MAC, static addressing and DNS. updateUI
 * takes a data map, and resetInitials records baseline values and spinner indexes from it. The
 * widgets are then filled from that baseline, and a list of changes saved in preferences under
 * "WizardStep1Fragment" is replayed on top. setVisibility picks which rows show from the spinner
 * selections and the static DNS switch, then checks the required fields to enable the buttons.
 * prepareListOfChanges compares each visible widget with its baseline and emits one ChangedItem
 * per difference. On OpenWrt, an EventBus subscription reloads the form when local request results
 * arrive.
 */
package ru.raltaria.snr.cpeconfig;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTouch;
import butterknife.ViewCollections;


import com.jaredrummler.materialspinner.MaterialSpinner;

import app.ui.CpeHelper;
import app.ui.EmptyHolder;
import app.ui.RequestStepHandler;

import app.network.mac.RequestTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;



import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;



import org.greenrobot.eventbus.ThreadMode;


import ru.raltaria.snr.cpeconfig.api28.R;


import app.support.SupportUtils;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import androidx.preference.PreferenceManager;
import timber.log.Timber;

/**
 * Registered in onViewCreated as the item-selected listener of all three spinners.
 */
public final class WizardStep1Fragment extends WizardFragment implements MaterialSpinner.OnItemSelectedListener {
	@BindView(R.id.wizard_step_1_login_edit) public EditText etLogin;
	@BindView(R.id.wizard_step_1_password_edit) public MyEditText etPass;
	/**
	 * Login and password rows; setVisibility gives this group and pkPass the same condition,
	 * connection types 2 to 4.
	 */
	@BindViews({
			R.id.wizard_step_1_login_title,
			R.id.wizard_step_1_login_edit,
			R.id.wizard_step_1_password_title,
			R.id.wizard_step_1_password_edit,
	}) public List<View> pkLogin;
	@BindViews({
			R.id.wizard_step_1_password_title,
			R.id.wizard_step_1_password_edit,
	}) public List<View> pkPass;
	@BindView(R.id.wizard_step_1_server_address_edit) public EditText etServer;
	/**
	 * Server rows, shown only for connection types 3 and 4, one type narrower than the login rows.
	 */
	@BindViews({
			R.id.wizard_step_1_server_address_title,
			R.id.wizard_step_1_server_address_edit,
	}) public List<View> pkServer;
	@BindView(R.id.wizard_step_1_wan_mac_address_edit) public EditText etMac;
	@BindView(R.id.wizard_step_1_ip_address_edit) public EditText etIP;
	@BindView(R.id.wizard_step_1_subnet_mask_edit) public EditText etMask;
	@BindView(R.id.wizard_step_1_default_gateway_edit) public EditText etGate;
	/**
	 * Shares the IP, mask and DNS profile rows with later groups, so setVisibility's later calls
	 * decide those rows, and this group's own condition finally holds only for the MAC rows.
	 */
	@BindViews({
			R.id.wizard_step_1_wan_mac_address_title,
			R.id.wizard_step_1_wan_mac_address_edit,
			R.id.wizard_step_1_ip_address_title,
			R.id.wizard_step_1_ip_address_edit,
			R.id.wizard_step_1_subnet_mask_title,
			R.id.wizard_step_1_subnet_mask_edit,
			R.id.wizard_step_1_dns_profile_title,
			R.id.wizard_step_1_dns_profile_list,
	}) public List<View> pkSecConn;
	@BindView(R.id.wizard_step_1_primary_dns_server_edit) public EditText etPrimaryDns;
	@BindView(R.id.wizard_step_1_secondary_dns_server_edit) public EditText etSecondaryDns;
	@BindViews({
			R.id.wizard_step_1_ip_address_title,
			R.id.wizard_step_1_ip_address_edit,
	}) public List<View> pkIP;
	@BindViews({
			R.id.wizard_step_1_subnet_mask_title,
			R.id.wizard_step_1_subnet_mask_edit,
	}) public List<View> pkMask;
	@BindViews({
			R.id.wizard_step_1_default_gateway_title,
			R.id.wizard_step_1_default_gateway_edit,
	}) public List<View> pkGate;
	@BindViews({
			R.id.wizard_step_1_ip_address_title,
			R.id.wizard_step_1_ip_address_edit,
			R.id.wizard_step_1_subnet_mask_title,
			R.id.wizard_step_1_subnet_mask_edit,
			R.id.wizard_step_1_primary_dns_server_title,
			R.id.wizard_step_1_primary_dns_server_edit,
	}) public List<View> pkStaticDns;
	/**
	 * Also holds the gateway rows, so pkGate's condition for them is overwritten once this group
	 * is set after it.
	 */
	@BindViews({
			R.id.wizard_step_1_default_gateway_title,
			R.id.wizard_step_1_default_gateway_edit,
			R.id.wizard_step_1_primary_dns_server_title,
			R.id.wizard_step_1_primary_dns_server_edit,
			R.id.wizard_step_1_secondary_dns_server_title,
			R.id.wizard_step_1_secondary_dns_server_edit,
	}) public List<View> pkPrimaryDns;
	@BindViews({
			R.id.wizard_step_1_default_gateway_td_right,
			R.id.wizard_step_1_secondary_dns_server_td_right,
			R.id.wizard_step_1_secondary_dns_server_td_right_h,
			R.id.wizard_step_1_secondary_dns_server_td_right_b,
			R.id.wizard_step_1_secondary_dns_server_title,
			R.id.wizard_step_1_secondary_dns_server_edit,
	}) public List<View> pkSecondaryDns;
	@BindViews({
			R.id.wizard_step_1_dns_profile_title,
			R.id.wizard_step_1_dns_profile_list,
	}) public List<View> pkDnsProfile;
	@BindViews({
			R.id.wizard_step_1_prev_button,
			R.id.wizard_step_1_next_button
	}) public List<View> pkButtons;
	/**
	 * All nine edit fields; onResume and onPause attach and detach the text watcher on them, and
	 * validateEditTexts checks them.
	 */
	@BindViews({
			R.id.wizard_step_1_login_edit,
			R.id.wizard_step_1_password_edit,
			R.id.wizard_step_1_server_address_edit,
			R.id.wizard_step_1_wan_mac_address_edit,
			R.id.wizard_step_1_ip_address_edit,
			R.id.wizard_step_1_subnet_mask_edit,
			R.id.wizard_step_1_default_gateway_edit,
			R.id.wizard_step_1_primary_dns_server_edit,
			R.id.wizard_step_1_secondary_dns_server_edit,
	}) public List<EditText> pkEdits;
	@BindView(R.id.wizard_step_1_static_dns_switch) public SwitchCompat swStaticDns;
	/**
	 * Looked up with findViewById rather than ButterKnife, and the three index fields hold the
	 * baseline index that resetInitials read from data.
	 */
	public MaterialSpinner connTypeSpinner;
	public int connTypeIndex;
	public MaterialSpinner secConnSpinner;
	public int secConnIndex;
	public MaterialSpinner dnsProfileSpinner;
	public int dnsProfileIndex;
	/**
	 * Baseline values from the last data map, stripped of quotes; prepareListOfChanges compares
	 * the widgets against these.
	 */
	public String vpnUserInitial;
	public String vpnPasswordInitial;
	public String vpnServerInitial;
	public String macAddressInitial;
	public String ipAddressInitial;
	public String netmaskInitial;
	public String gatewayInitial;
	public String primaryDnsInitial;
	public String secondaryDnsInitial;
	public boolean staticDnsInitial;

	@Override
	public final int getCurrentStep() {
		return 1;
	}

	/**
	 * MAC, IP, mask and gateway ids are listed whether or not their rows are visible; primary DNS
	 * is listed only while its field shows. setVisibility therefore has to run after the DNS rows
	 * are toggled.
	 */
	@Override
	public final int[] getRequired() {
		final List<Integer> list = new ArrayList<>();

		list.add(R.id.wizard_step_1_wan_mac_address_edit);
		list.add(R.id.wizard_step_1_ip_address_edit);
		list.add(R.id.wizard_step_1_subnet_mask_edit);
		list.add(R.id.wizard_step_1_default_gateway_edit);
		if (etPrimaryDns.getVisibility() == View.VISIBLE)
			list.add(R.id.wizard_step_1_primary_dns_server_edit);

		return CollectionsKt.toIntArray(list);
	}

	@OnClick(R.id.wizard_step_1_static_dns_switch)
	public final void onClickSwitch() {
		// Enables next only when the switch now differs from the loaded state, and toggling back
		// does not disable it again. setVisibility then recomputes the rows, since the DNS profile
		// rows depend on the switch.
		if (staticDnsInitial != swStaticDns.isChecked())
			btNext.setEnabled(true);
		setVisibility();
	}

	@Nullable
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Views are bound later, in onViewCreated, not here.
		final View view = inflater.inflate(R.layout.wizard_step_1_2, container, false);

		if (isOpenWrt() && !RequestTracker.filter(CollectionsKt.listOf(new Integer[]{6, 7})).isEmpty()) {
			// Registration comes before the local requests are issued so their refresh event can
			// reach this fragment; the isRegistered check matters because EventBus throws when one
			// subscriber is registered twice.
			if (!EventBus.getDefault().isRegistered(this))
				EventBus.getDefault().register(this);
			makeLocalRequests(
					new RequestStepHandler(22),
					new RequestStepHandler(23)
			);
		}

		return view;
	}

	@OnFocusChange(value = {
			R.id.wizard_step_1_secondary_dns_server_edit,
			R.id.wizard_step_1_wan_mac_address_edit,
	})
	public final void onFocusChange(final boolean hasFocus, @NonNull final View view) {
		// Acts only when focus leaves the field. The secondary DNS field always hands focus to the
		// next button, while the MAC field does so only while secondary DNS is hidden. The soft
		// keyboard is hidden in both cases.
		if (!hasFocus) {
			final int id = view.getId();

			if (id == R.id.wizard_step_1_secondary_dns_server_edit)
				refocusNextButton();
			else if (id == R.id.wizard_step_1_wan_mac_address_edit) {
				if (etSecondaryDns.getVisibility() != View.VISIBLE)
					refocusNextButton();
			}
			Utilities2KtKt.hideSoftKeyboard(requireContext(), view);
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Undoes the registration made in onResume; this only works if getTextWatcher returns the
		// same object both times.
		final TextWatcher tw = getTextWatcher();

		for (final EditText editText : pkEdits)
			editText.removeTextChangedListener(tw);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public final void onRefreshStepLocalRequestEvent(EmptyHolder event) {
		// Runs on the main thread and rebuilds the whole form from getData(), so text typed into
		// the fields is replaced by the data and the saved changes.
		updateUI(getData());
	}

	@Override
	public final void onResume() {
		super.onResume();
		final TextWatcher tw = getTextWatcher();

		for (final EditText editText : pkEdits)
			editText.addTextChangedListener(tw);
	}

	@Override
	public final void onStart() {
		super.onStart();
		// Repeats the registration condition from onCreateView, because onStop unregisters on
		// every stop and the fragment must subscribe again when it becomes visible.
		if (isOpenWrt() && !RequestTracker.filter(CollectionsKt.listOf(new Integer[]{6, 7})).isEmpty()
				&& !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
	}

	@Override
	public final void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@OnTouch(R.id.wizard_step_1_server_address_edit)
	public final boolean onTouchOfLocked(@NonNull final View view, @NonNull final MotionEvent event) {
		// A missing lock tag counts as 0, meaning locked.
		final Integer lock = (Integer) view.getTag(R.id.lock_tag_key);
		final EditText et = (EditText) view;
		int tag = null != lock ? lock : 0;

		// Only ACTION_DOWN is handled. While locked, touching drawable 0 sets the tag to 1, shows
		// the open-lock icon and returns false so the touch goes on to the field. A touch anywhere
		// else returns true, which consumes it so the field cannot be focused. Example: no tag and
		// a tap on the text gives true, so the touch is blocked. Once the tag is 1, every touch
		// returns false, and nothing here sets it back to 0.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			if (Utilities2KtKt.isDrawableTouched(et, event, 0)) {
				if (0 == tag) {
					et.setTag(R.id.lock_tag_key, 1);
					et.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lock_open_outline, 0, 0, 0);
					return false;
				}
			} else if (0 == tag)
				return true;
		return false;
	}

	@OnTouch(R.id.wizard_step_1_password_edit)
	public final boolean onTouchPass(@NonNull final View view, @NonNull final MotionEvent event) {
		return Utilities2KtKt.handlePasswordToggleTouch((EditText) view, event);
	}

	@Override
	public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
		// Binding must come first, because every @BindView field used below is null until it runs.
		setUnbinder(ButterKnife.bind(this, view));

		updateStepViews(view, getCurrentStep());
		ivCircle1.setEnabled(false);

		connTypeSpinner = view.findViewById(R.id.wizard_step_1_conn_type_list);
		connTypeSpinner.setOnItemSelectedListener(this);
		secConnSpinner = view.findViewById(R.id.wizard_step_1_sec_conn_list);
		secConnSpinner.setOnItemSelectedListener(this);
		dnsProfileSpinner = view.findViewById(R.id.wizard_step_1_dns_profile_list);
		dnsProfileSpinner.setOnItemSelectedListener(this);

		final Context context = getContext();

		// Adapters are set only when a context is present. Each entries array must match its
		// values array index for index, because the selected index is used directly to read the
		// values arrays elsewhere.
		if (null != context) {
			final ArrayAdapter<CharSequence> connAdapter = ArrayAdapter.createFromResource(context,
					isOpenWrt() ? R.array.wizard_internet_conn_type_entries_wrt : R.array.wizard_internet_conn_type_entries,
					R.layout.spinner_item2);
			final ArrayAdapter<CharSequence> secConnAdapter = ArrayAdapter.createFromResource(context,
					isOpenWrt() ? R.array.wizard_internet_sec_conn_entries_wrt : R.array.wizard_internet_sec_conn_entries,
					R.layout.spinner_item2);
			final ArrayAdapter<CharSequence> dnsProfileAdapter = ArrayAdapter.createFromResource(context,
					R.array.dns_profile_entries, R.layout.spinner_item2);

			connTypeSpinner.setAdapter(connAdapter);
			secConnSpinner.setAdapter(secConnAdapter);
			dnsProfileSpinner.setAdapter(dnsProfileAdapter);
		}
	}

	/**
	 * Each section runs only while its widget is visible, so hidden fields never produce changes.
	 */
	@Override
	public final List prepareListOfChanges() {
		final List<ChangedItem> list = new ArrayList<>();
		boolean disableDhcp = false;

		if (connTypeSpinner.getVisibility() == View.VISIBLE) {
			final int connTypeInitial = connTypeIndex;
			final int connTypeFinal = connTypeSpinner.getSelectedIndex();

			if (connTypeInitial != connTypeFinal) {
				final String connType = getResources().getStringArray(isOpenWrt() ?
						R.array.wizard_internet_conn_type_values_wrt : R.array.wizard_internet_conn_type_values)[connTypeFinal];
				// Indexes 0, 1, 5 and 6 are direct modes: VPN off plus wanConnectionMode. Index 0
				// also sets disableDhcp, which later forces wan_static_dns to "on".
				if (ArraysKt.contains(new Integer[]{0, 1, 5, 6}, connTypeFinal)) {
					list.add(new ChangedItem("vpnEnabled", "off"));
					list.add(new ChangedItem("wanConnectionMode", connType));
					disableDhcp = 0 == connTypeFinal;
				} else {
					final String vpnType;

					// Indexes 2, 3 and 4 give pppoe, pptp and l2tp; any other index outside the
					// direct set gives a null vpnType.
					switch (connTypeFinal) {
						case 2:
							vpnType = "pppoe";
							break;
						case 3:
							vpnType = "pptp";
							break;
						case 4:
							vpnType = "l2tp";
							break;
						default:
							vpnType = null;
							break;
					}
					list.add(new ChangedItem("vpnEnabled", "on", vpnType));

					// The interface comes from the "ifname" data entry, defaulting to "eth1", and
					// removeSurrounding strips a quote pair only if both ends have one. Example: a
					// quoted eth0 becomes eth0.
					final String iface = null != getData().get("ifname") ? (String) getData().get("ifname") : "eth1";

					list.add(new ChangedItem("vpnTypeBrief", connType, StringsKt.removeSurrounding(iface, "\"", "\"")));
				}
			}
		}
		if (etLogin.getVisibility() == View.VISIBLE) {
			final String loginInitial = vpnUserInitial;
			final String loginFinal = SupportUtils.getTextString(etLogin);

			if (!Objects.equals(loginInitial, loginFinal))
				list.add(new ChangedItem("vpnUser", loginFinal));
		}

		if (etPass.getVisibility() == View.VISIBLE) {
			final String passInitial = vpnPasswordInitial;
			final String passFinal = etPass.getText().toString();

			if (!Objects.equals(passInitial, passFinal))
				list.add(new ChangedItem("vpnPassword", passFinal));
		}

		if (etServer.getVisibility() == View.VISIBLE) {
			final String serverInitial = vpnServerInitial;
			final String serverFinal = SupportUtils.getTextString(etServer);

			if (!Objects.equals(serverInitial, serverFinal))
				list.add(new ChangedItem("vpnServer", serverFinal));
		}

		// A change here also emits wanConnectionMode, so one list can hold two items with that key
		// when the connection type changed too.
		if (secConnSpinner.getVisibility() == View.VISIBLE) {
			final int secConnInitial = secConnIndex;
			final int secConnFinal = secConnSpinner.getSelectedIndex();

			if (secConnInitial != secConnFinal)
				list.add(new ChangedItem("wanConnectionMode", getResources().getStringArray(isOpenWrt() ?
						R.array.wizard_internet_sec_conn_values_wrt : R.array.wizard_internet_sec_conn_values)[secConnFinal]));
		}

		if (etMac.getVisibility() == View.VISIBLE) {
			final String macInitial = macAddressInitial;
			final String macFinal = SupportUtils.getTextString(etMac);

			if (!Objects.equals(macInitial, macFinal))
				list.add(new ChangedItem("WAN_MAC_ADDR", macFinal));
		}

		if (etIP.getVisibility() == View.VISIBLE) {
			final String ipInitial = ipAddressInitial;
			final String ipFinal = SupportUtils.getTextString(etIP);

			if (!Objects.equals(ipInitial, ipFinal))
				list.add(new ChangedItem("wan_ipaddr", ipFinal));
		}

		if (etMask.getVisibility() == View.VISIBLE) {
			final String maskInitial = netmaskInitial;
			final String maskFinal = SupportUtils.getTextString(etMask);

			if (!Objects.equals(maskInitial, maskFinal))
				list.add(new ChangedItem("wan_netmask", maskFinal));
		}

		if (etGate.getVisibility() == View.VISIBLE) {
			final String gateInitial = gatewayInitial;
			final String gateFinal = SupportUtils.getTextString(etGate);

			if (!Objects.equals(gateInitial, gateFinal))
				list.add(new ChangedItem("wan_gateway", gateFinal));
		}

		final boolean staticDnsFinal = swStaticDns.isChecked();

		// Example: the connection type becomes index 0 while the switch is unchecked and
		// unchanged, so disableDhcp alone adds wan_static_dns with the value "on".
		if ((swStaticDns.getVisibility() == View.VISIBLE && staticDnsInitial != staticDnsFinal) || disableDhcp)
			list.add(new ChangedItem("wan_static_dns", staticDnsFinal || disableDhcp ? "on" : "off"));

		if (dnsProfileSpinner.getVisibility() == View.VISIBLE) {
			final int dnsProfileInitial = dnsProfileIndex;
			final int dnsProfileFinal = dnsProfileSpinner.getSelectedIndex();

			// When the data had no known profile, dnsProfileIndex is -1 while updateUI shows index
			// 0. Any visible profile spinner then differs from the baseline and emits a profile
			// item.
			if (dnsProfileInitial != dnsProfileFinal) {
				final String dnsProfileValue = getResources().getStringArray(R.array.dns_profile_values)[dnsProfileFinal];
				final String dnsProfileKey = "wan_static_dns_profile";
				list.add(new ChangedItem(dnsProfileKey, dnsProfileValue));
				// With the manual DNS fields hidden, the addresses come from the chosen profile.
				// Empty addresses are skipped, and the secondary address is never sent on OpenWrt.
				// Each item carries the other address of the same profile as its corr_value.
				if (etPrimaryDns.getVisibility() != View.VISIBLE) {
					final String dns1Final = Utilities2KtKt.dnsServerFor(dnsProfileFinal, 0, true);

					if (0 < dns1Final.length()) {
						final String dns1Key = "wan_primary_dns";

						list.add(new ChangedItem(dns1Key, dns1Final, null, null, false, null, null, null, null,
								Utilities2KtKt.dnsServerFor(dnsProfileFinal, 0, false)));
					}
				}
				if (etSecondaryDns.getVisibility() != View.VISIBLE && !isOpenWrt()) {
					final String dns2Final = Utilities2KtKt.dnsServerFor(dnsProfileFinal, 0, false);

					if (0 < dns2Final.length()) {
						final String dns2Key = "wan_secondary_dns";

						list.add(new ChangedItem(dns2Key, dns2Final, null, null, false, null, null, null, null,
								Utilities2KtKt.dnsServerFor(dnsProfileFinal, 0, true)));
					}
				}
			}
		}

		// each DNS change carries the other DNS address along
		if (etPrimaryDns.getVisibility() == View.VISIBLE) {
			final String dns1Initial = primaryDnsInitial;
			final String dns1Final = SupportUtils.getTextString(etPrimaryDns);

			if (!Objects.equals(dns1Initial, dns1Final)) {
				final String dns1Key = "wan_primary_dns";

				list.add(new ChangedItem(dns1Key, dns1Final, null, null, false, null, null, null, null, SupportUtils.getTextString(etSecondaryDns)));
			}
		}

		if (etSecondaryDns.getVisibility() == View.VISIBLE) {
			final String dns2Initial = secondaryDnsInitial;
			final String dns2Final = SupportUtils.getTextString(etSecondaryDns);

			if (!Objects.equals(dns2Initial, dns2Final)) {
				final String dns2Key = "wan_secondary_dns";

				list.add(new ChangedItem(dns2Key, dns2Final, null, null, false, null, null, null, null, SupportUtils.getTextString(etPrimaryDns)));
			}
		}

		// only the keys are logged, the values may hold credentials
		final List<String> changedKeys = new ArrayList<>();

		for (final ChangedItem item : list)
			changedKeys.add(item.component1());
		Timber.d("qqq changes:\n%s", changedKeys.toString());
		return list;
	}

	@Override
	public final int prepareMetas(final List list) {
		// The result depends only on whether the list holds a WAN_MAC_ADDR change.
		if (null != Utilities2KtKt.findChangedItemByNvKey(list, "WAN_MAC_ADDR"))
			return 1793;
		return 256;
	}

	public final void resetInitials(final Map data) {
		// Each map value is cast to String, so a non-string value would throw ClassCastException.
		final boolean vpnEnabledFinal = "on".equals(Utilities2KtKt.stripQuotes((String) data.get("vpnEnabled")));
		final List<String> list = ArraysKt.asList(getResources().getStringArray(isOpenWrt() ?
				R.array.wizard_internet_conn_type_values_wrt : R.array.wizard_internet_conn_type_values));

		// With VPN off, the mode is looked up in wanConnectionMode and falls back to index 0. With
		// VPN on, vpnType is used, and a miss falls back to the index of "0" in the values array,
		// which is itself -1 if that array lacks "0".
		if (!vpnEnabledFinal) {
			connTypeIndex = list.indexOf(Utilities2KtKt.stripQuotes((String) data.get("wanConnectionMode")));
			if (-1 == connTypeIndex)
				connTypeIndex = 0;
		} else {
			connTypeIndex = list.indexOf(Utilities2KtKt.stripQuotes((String) data.get("vpnType")));
			if (-1 == connTypeIndex)
				connTypeIndex = list.indexOf("0");
		}
		vpnUserInitial = Utilities2KtKt.stripQuotes((String) data.get("vpnUser"));
		vpnPasswordInitial = Utilities2KtKt.stripQuotes((String) data.get("vpnPassword"));
		vpnServerInitial = Utilities2KtKt.stripQuotes((String) data.get("vpnServer"));
		macAddressInitial = Utilities2KtKt.stripQuotes((String) data.get("WAN_MAC_ADDR"));
		secConnIndex = ArraysKt.asList(getResources().getStringArray(isOpenWrt() ?
				R.array.wizard_internet_sec_conn_values_wrt : R.array.wizard_internet_sec_conn_values))
				.indexOf(Utilities2KtKt.stripQuotes((String) data.get("wanConnectionMode")));
		// An unknown secondary mode falls back to index 1.
		if (-1 == secConnIndex)
			secConnIndex = 1;
		ipAddressInitial = Utilities2KtKt.stripQuotes((String) data.get("wan_ipaddr"));
		netmaskInitial = Utilities2KtKt.stripQuotes((String) data.get("wan_netmask"));
		gatewayInitial = Utilities2KtKt.stripQuotes((String) data.get("wan_gateway"));
		primaryDnsInitial = Utilities2KtKt.stripQuotes((String) data.get("wan_primary_dns"));
		secondaryDnsInitial = Utilities2KtKt.stripQuotes((String) data.get("wan_secondary_dns"));
		staticDnsInitial = "on".equals(Utilities2KtKt.stripQuotes((String) data.get("wan_static_dns")));
		// No fallback here: an unknown profile leaves -1, and updateUI shows index 0 for it.
		dnsProfileIndex = ArraysKt.asList(getResources().getStringArray(R.array.dns_profile_values)).indexOf(Utilities2KtKt.stripQuotes((String) data.get("wan_static_dns_profile")));
	}

	@Override
	public final void setVisibility() {
		// Connection type 1 drives pkStaticDns; types 2 to 4 are the VPN types, and types 3 and 4
		// also need a server.
		final int connType = connTypeSpinner.getSelectedIndex();
		final int secConnType = secConnSpinner.getSelectedIndex();
		final boolean staticDnsSwitchVisible = connType == 1;

		ViewCollections.set(pkStaticDns, Utilities2KtKt.getVisibilitySetter(), staticDnsSwitchVisible);
		ViewCollections.set(pkLogin, Utilities2KtKt.getVisibilitySetter(), 2 <= connType && connType < 5);
		ViewCollections.set(pkPass, Utilities2KtKt.getVisibilitySetter(), 2 <= connType && connType < 5);
		ViewCollections.set(pkServer, Utilities2KtKt.getVisibilitySetter(), 3 <= connType && connType < 5);
		ViewCollections.set(pkSecConn, Utilities2KtKt.getVisibilitySetter(), 2 <= connType && connType < 5);
		// IP, mask and gateway rows show for type 0, or for a VPN type whose secondary mode is
		// index 0. Example: type 3 with secondary index 1 hides them.
		ViewCollections.set(pkIP, Utilities2KtKt.getVisibilitySetter(), 0 == connType || (0 == secConnType && 2 <= connType && connType < 5));
		ViewCollections.set(pkMask, Utilities2KtKt.getVisibilitySetter(), 0 == connType || (0 == secConnType && 2 <= connType && connType < 5));
		ViewCollections.set(pkGate, Utilities2KtKt.getVisibilitySetter(), 0 == connType || (0 == secConnType && 2 <= connType && connType < 5));

		final boolean staticDnsSwitchOn = swStaticDns.getVisibility() == View.VISIBLE && swStaticDns.isChecked();

		// The profile rows show when the switch is visible and on, for type 0, or for a VPN type
		// with secondary index 0.
		ViewCollections.set(pkDnsProfile, Utilities2KtKt.getVisibilitySetter(), staticDnsSwitchOn || 0 == connType || (2 <= connType && connType < 5 && 0 == secConnType));
		// Reads the profile spinner's visibility set just above, so this line must stay after that
		// call. The manual DNS rows show only for profile index 0.
		final boolean staticDnsProfileOn = dnsProfileSpinner.getVisibility() == View.VISIBLE && dnsProfileSpinner.getSelectedIndex() == 0;

		ViewCollections.set(pkPrimaryDns, Utilities2KtKt.getVisibilitySetter(), staticDnsProfileOn);
		ViewCollections.set(pkSecondaryDns, Utilities2KtKt.getVisibilitySetter(), staticDnsProfileOn);

		final View view = getView();

		if (null != view) {
			// getRequired is read after the DNS rows are toggled, so the primary DNS field counts
			// as required only when it is visible.
			final boolean valid = Utilities2KtKt.requiredFieldsFilled(view, getRequired());

			for (final View button : pkButtons)
				button.setEnabled(valid);

			// Maps each edit id to its companion "_sub" view id for validateEditTexts.
			final HashMap<Integer, Integer> sub = new HashMap<>();

			SupportUtils.putPair(R.id.wizard_step_1_login_edit_sub, sub, R.id.wizard_step_1_login_edit, R.id.wizard_step_1_password_edit_sub, R.id.wizard_step_1_password_edit);
			SupportUtils.putPair(R.id.wizard_step_1_server_address_edit_sub, sub, R.id.wizard_step_1_server_address_edit, R.id.wizard_step_1_wan_mac_address_edit_sub, R.id.wizard_step_1_wan_mac_address_edit);
			SupportUtils.putPair(R.id.wizard_step_1_ip_address_edit_sub, sub, R.id.wizard_step_1_ip_address_edit, R.id.wizard_step_1_subnet_mask_edit_sub, R.id.wizard_step_1_subnet_mask_edit);
			SupportUtils.putPair(R.id.wizard_step_1_default_gateway_edit_sub, sub, R.id.wizard_step_1_default_gateway_edit, R.id.wizard_step_1_primary_dns_server_edit_sub, R.id.wizard_step_1_primary_dns_server_edit);
			sub.put(R.id.wizard_step_1_secondary_dns_server_edit, R.id.wizard_step_1_secondary_dns_server_edit_sub);

			// Maps each edit id to a number passed to validateEditTexts; IP and gateway share 9,
			// and both DNS fields share 11.
			final HashMap<Integer, Integer> subFill = new HashMap<>();

			SupportUtils.putPair(5, subFill, R.id.wizard_step_1_login_edit, 6, R.id.wizard_step_1_password_edit);
			SupportUtils.putPair(7, subFill, R.id.wizard_step_1_server_address_edit, 8, R.id.wizard_step_1_wan_mac_address_edit);
			subFill.put(R.id.wizard_step_1_ip_address_edit, 9);
			subFill.put(R.id.wizard_step_1_subnet_mask_edit, 10);
			subFill.put(R.id.wizard_step_1_default_gateway_edit, 9);
			subFill.put(R.id.wizard_step_1_primary_dns_server_edit, 11);
			subFill.put(R.id.wizard_step_1_secondary_dns_server_edit, 11);

			Utilities2KtKt.validateEditTexts(pkEdits, getRequired(), sub, subFill, view, pkButtons);
		}
	}

	@Override
	public final synchronized void updateUI(@NonNull final Map data) {
		// Leaves early when the fragment is not attached, because getResources and the bound views
		// below need the fragment to be attached.
		if (!isAdded()) {
			Timber.e("qqq could not updateUI");
			return;
		}
		// Every programmatic widget change, including the final setVisibility, happens while
		// updating is set to true.
		setUpdating(true);
		// The baseline comes only from data, and replaying saved changes below does not alter it.
		// Replayed edits therefore still count as changes in prepareListOfChanges.
		resetInitials(data);

		// values are from data
		boolean vpnEnabledFinal = "on".equals(Utilities2KtKt.stripQuotes((String) data.get("vpnEnabled")));
		final int connTypeFinal = connTypeIndex;

		connTypeSpinner.setSelectedIndex(connTypeFinal);
		Utilities2KtKt.setTextOrClear(etLogin, vpnUserInitial);
		Utilities2KtKt.setTextOrClear(etPass, vpnPasswordInitial);
		Utilities2KtKt.setTextOrClear(etServer, vpnServerInitial);
		final int secConnFinal = secConnIndex;

		secConnSpinner.setSelectedIndex(secConnFinal);
		Utilities2KtKt.setTextOrClear(etMac, macAddressInitial);
		Utilities2KtKt.setTextOrClear(etIP, ipAddressInitial);
		Utilities2KtKt.setTextOrClear(etMask, netmaskInitial);
		Utilities2KtKt.setTextOrClear(etGate, gatewayInitial);
		Utilities2KtKt.setTextOrClear(etPrimaryDns, primaryDnsInitial);
		Utilities2KtKt.setTextOrClear(etSecondaryDns, secondaryDnsInitial);
		swStaticDns.setChecked(staticDnsInitial);
		dnsProfileSpinner.setSelectedIndex(-1 == dnsProfileIndex ? 0 : dnsProfileIndex);
		// An empty or unparsable saved string leaves an empty list, so nothing is replayed.
		final String saved = PreferenceManager.getDefaultSharedPreferences(dnsProfileSpinner.getContext()).getString("WizardStep1Fragment", "");
		// values changed by user
		List<ChangedItem> list = null;

		if (null != saved && saved.length() != 0)
			list = Utilities2KtKt.parseChangedItems(saved);
		if (null == list)
			list = new ArrayList<>();

		// Items are applied in list order. A vpnEnabled item updates the local flag, which steers
		// any later wanConnectionMode item. Example: with VPN on in the data, a saved
		// wanConnectionMode selects on the secondary spinner. If a vpnEnabled "off" item comes
		// first, the same value selects on the connection type spinner.
		for (final ChangedItem item : list) {
			final String key = item.component1();
			final String value = item.component2();
			final Resources resources = getResources();

			if (null != key)
				switch (key) {
					case "vpnEnabled":
						vpnEnabledFinal = "on".equals(value);
						break;
					case "wanConnectionMode":
						if (!vpnEnabledFinal) {
							// indexOf returns -1 on a miss, and only the profile case below guards
							// against that.
							connTypeSpinner.setSelectedIndex(ArraysKt.asList(resources.getStringArray(isOpenWrt() ?
									R.array.wizard_internet_conn_type_values_wrt :
									R.array.wizard_internet_conn_type_values)).indexOf(value));
						} else
							secConnSpinner.setSelectedIndex(ArraysKt.asList(resources.getStringArray(isOpenWrt() ?
									R.array.wizard_internet_sec_conn_values_wrt : R.array.wizard_internet_sec_conn_values))
									.indexOf(value));
						break;
					case "vpnUser":
						Utilities2KtKt.setTextOrClear(etLogin, value);
						break;
					case "vpnPassword":
						Utilities2KtKt.setTextOrClear(etPass, value);
						break;
					case "vpnServer":
						Utilities2KtKt.setTextOrClear(etServer, value);
						break;
					case "vpnType":
					case "vpnTypeBrief":
						// A vpnTypeBrief item's value is an entry from the connection type values
						// array, so indexOf finds its spinner index.
						connTypeSpinner.setSelectedIndex(ArraysKt.asList(resources.getStringArray(isOpenWrt() ?
								R.array.wizard_internet_conn_type_values_wrt :
								R.array.wizard_internet_conn_type_values)).indexOf(value));
						break;
					case "WAN_MAC_ADDR":
						Utilities2KtKt.setTextOrClear(etMac, value);
						break;
					case "wan_ipaddr":
						Utilities2KtKt.setTextOrClear(etIP, value);
						break;
					case "wan_netmask":
						Utilities2KtKt.setTextOrClear(etMask, value);
						break;
					case "wan_gateway":
						Utilities2KtKt.setTextOrClear(etGate, value);
						break;
					case "wan_static_dns":
						swStaticDns.setChecked("on".equals(value));
						break;
					case "wan_static_dns_profile": {
						final int index = ArraysKt.asList(resources.getStringArray(R.array.dns_profile_values)).indexOf(value);
						if (-1 == index)
							dnsProfileSpinner.setSelectedIndex(0);
						else
							dnsProfileSpinner.setSelectedIndex(index);
						break;
					}
					case "wan_primary_dns":
						Utilities2KtKt.setTextOrClear(etPrimaryDns, value);
						break;
					case "wan_secondary_dns":
						Utilities2KtKt.setTextOrClear(etSecondaryDns, value);
						break;
				}
		}
		// Runs after all values are restored, so row visibility and button state match the final
		// selections.
		setVisibility();
		setUpdating(false);
	}
}
