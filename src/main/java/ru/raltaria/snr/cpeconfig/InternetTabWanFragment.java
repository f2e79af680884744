/*
 * Builds the WAN settings screen for a device configuration, loads a key/value map of stored
 * settings, and turns the user's edits into a list of ChangedItem entries. updateUI stores the
 * incoming map as baseline fields through resetInitials, copies them into the widgets, and then
 * calls setVisibility. setVisibility shows or hides widget groups from the selected connection
 * type, the MTU mode, the static DNS switch and the DNS profile, then enables save and cancel and
 * runs field validation. prepareListOfChanges compares each visible widget with its baseline field
 * and emits one entry per differing key. Hidden widgets are skipped, so the visibility rules also
 * decide which keys can be saved.
 */
package ru.raltaria.snr.cpeconfig;


import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.ui.RefreshTabEvent;
import app.ui.FragmentState;
import app.ui.WanClickListener;
import app.ui.WanUpdateRunnable;

import com.jaredrummler.materialspinner.MaterialSpinner;

import ru.raltaria.snr.cpeconfig.databinding.DevicePropertiesFooterBinding;
import ru.raltaria.snr.cpeconfig.databinding.InternetTabWanBinding;




import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;


import ru.raltaria.snr.cpeconfig.api28.R;


import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import timber.log.Timber;

/**
 * Shows WAN connection settings with live dependencies: connection type toggles edit groups, MTU
 * mode toggles manual MTU entry, and DNS mode toggles static DNS rows.
 *
 */
public
final class InternetTabWanFragment extends BaseConfigFragment implements MaterialSpinner.OnItemSelectedListener {

	/**
	 * View binding built by hand in onCreateView; every method null-checks it because it is null
	 * until that method returns.
	 */
	public InternetTabWanBinding binding;
	/**
	 * Wraps the same footer root as the footer passed into binding; setVisibility and
	 * onViewCreated use it for the save and cancel buttons.
	 */
	public DevicePropertiesFooterBinding footerBinding;
	/**
	 * Filled by ButterKnife in onViewCreated and passed to validateEditTexts together with
	 * getRequired() and the id maps built in setVisibility.
	 */
	@BindViews({R.id.ip_address_edit, R.id.subnet_mask_edit, R.id.default_gateway_edit, R.id.wan_mtu_edit,
			R.id.primary_dns_server_edit, R.id.secondary_dns_server_edit, R.id.wan_mac_address_edit,
			R.id.hostname_edit}) public List<EditText> pkEdits;
	/**
	 * The helper views beside the edits, passed to validateEditTexts with pkEdits; it relies on
	 * the id maps rather than list position to pair them.
	 */
	@BindViews({R.id.ip_address_edit_sub, R.id.subnet_mask_edit_sub, R.id.default_gateway_edit_sub, R.id.hostname_edit_sub,
			R.id.wan_mac_address_edit_sub, R.id.wan_mtu_edit_sub, R.id.primary_dns_server_edit_sub,
			R.id.secondary_dns_server_edit_sub}) public List<View> pkButtons;
	/**
	 * Baseline index into the connection type values array; -1 when the stored value is not in the
	 * array, which updateUI shows as index 0.
	 */
	public int connectionModeIndex;
	/**
	 * The baseline text fields below hold stripQuotes output for their keys; prepareListOfChanges
	 * compares the edit text against them with Intrinsics.areEqual.
	 */
	public String ipAddress;
	public String subnetMask;
	public String defaultGateway;
	/**
	 * Baseline MTU spinner index. resetInitials never leaves it at -1, because an unmatched value
	 * becomes index 0 or the manual index 1.
	 */
	public int mtuIndex;
	/**
	 * Manual MTU text, non-empty only when a stored value off the list was mapped to index 1 on
	 * non-isOpenWrt devices.
	 */
	public String manualMtu;
	/**
	 * True only when the stored wan_static_dns value is exactly "on".
	 */
	public boolean staticDnsEnabled;
	/**
	 * The three DNS profile indexes use the same -1 rule as connectionModeIndex, and updateUI
	 * shows -1 as 0.
	 */
	public int dnsProfileIndex;
	public int yandexDnsProfileIndex;
	public int adguardDnsProfileIndex;
	public String primaryDnsServer;
	public String secondaryDnsServer;
	/**
	 * True only when the stored natEnabled value is exactly "1".
	 */
	public boolean natEnabled;
	public String macAddress;
	public String hostName;

	/**
	 * Runs for taps on the static DNS switch and on three of the spinners, so the dependent rows
	 * are redrawn. Item selections on the spinners are routed to this fragment by onViewCreated.
	 */
	@OnClick({R.id.assign_static_dns_server_switch, R.id.wan_mtu_list, R.id.dns_profile_list, R.id.regular_internet_wan_conn_type_list})
	public void onClickSwitch() {
		setVisibility();
	}

	/**
	 * Registers for RefreshTabEvent at creation rather than with the view, so the subscription
	 * lasts until onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The isRegistered check matters because EventBus throws if the same subscriber is
		// registered twice.
		if (!EventBus.getDefault()
				.isRegistered(this)) EventBus.getDefault()
				.register(this);
	}

	/**
	 * Binds the inflated layout by hand. Each required child is looked up in turn, and i always
	 * holds the id of the last lookup, so a missing view leaves its id in i.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates without attaching (attachToRoot false); the fragment manager adds the returned
		// root to the container.
		View inflate = inflater.inflate(R.layout.fragment_internet_wan_tab2, container, false);
		// i is set before each lookup so the exception at the end can name the exact view that was
		// absent.
		int i = R.id.adguard_dns_profile_label;
		TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.adguard_dns_profile_label);
		if (textView != null) {
			i = R.id.adguard_dns_profile_list;
			MaterialSpinner materialSpinner = (MaterialSpinner) ViewBindings.findChildViewById(inflate, R.id.adguard_dns_profile_list);
			if (materialSpinner != null) {
				i = R.id.assign_static_dns_server_label;
				TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.assign_static_dns_server_label);
				if (textView2 != null) {
					i = R.id.assign_static_dns_server_switch;
					SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(inflate, R.id.assign_static_dns_server_switch);
					if (switchCompat != null) {
						i = R.id.default_gateway_edit;
						EditText editText = (EditText) ViewBindings.findChildViewById(inflate, R.id.default_gateway_edit);
						if (editText != null) {
							i = R.id.default_gateway_edit_sub;
							TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.default_gateway_edit_sub);
							if (textView3 != null) {
								i = R.id.default_gateway_label;
								TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.default_gateway_label);
								if (textView4 != null) {
									i = R.id.device_properties_footer;
									// The footer is an included layout, so it is found as a plain
									// View and wrapped in its own binding before being passed on.
									View footerView = ViewBindings.findChildViewById(inflate, R.id.device_properties_footer);
									if (footerView != null) {
										DevicePropertiesFooterBinding footer = DevicePropertiesFooterBinding.bind(footerView);
										i = R.id.dns_profile_label;
										TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.dns_profile_label);
										if (textView5 != null) {
											i = R.id.dns_profile_list;
											MaterialSpinner materialSpinner2 = (MaterialSpinner) ViewBindings.findChildViewById(inflate, R.id.dns_profile_list);
											if (materialSpinner2 != null) {
												i = R.id.hostname_edit;
												EditText editText2 = (EditText) ViewBindings.findChildViewById(inflate, R.id.hostname_edit);
												if (editText2 != null) {
													i = R.id.hostname_edit_sub;
													TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, R.id.hostname_edit_sub);
													if (textView6 != null) {
														i = R.id.hostname_label;
														TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate, R.id.hostname_label);
														if (textView7 != null) {
															i = R.id.ip_address_edit;
															EditText editText3 = (EditText) ViewBindings.findChildViewById(inflate, R.id.ip_address_edit);
															if (editText3 != null) {
																i = R.id.ip_address_edit_sub;
																TextView textView8 = (TextView) ViewBindings.findChildViewById(inflate, R.id.ip_address_edit_sub);
																if (textView8 != null) {
																	i = R.id.ip_address_label;
																	TextView textView9 = (TextView) ViewBindings.findChildViewById(inflate, R.id.ip_address_label);
																	if (textView9 != null) {
																		i = R.id.primary_dns_server_edit;
																		EditText editText4 = (EditText) ViewBindings.findChildViewById(inflate, R.id.primary_dns_server_edit);
																		if (editText4 != null) {
																			i = R.id.primary_dns_server_edit_sub;
																			TextView textView10 = (TextView) ViewBindings.findChildViewById(inflate, R.id.primary_dns_server_edit_sub);
																			if (textView10 != null) {
																				i = R.id.primary_dns_server_label;
																				TextView textView11 = (TextView) ViewBindings.findChildViewById(inflate, R.id.primary_dns_server_label);
																				if (textView11 != null) {
																					i = R.id.regular_internet_wan_conn_type_label;
																					// The connection type label is checked only for
																					// presence; the binding constructor does not take
																					// it.
																					if ((TextView) ViewBindings.findChildViewById(inflate, R.id.regular_internet_wan_conn_type_label) != null) {
																						i = R.id.regular_internet_wan_conn_type_list;
																						MaterialSpinner materialSpinner3 = (MaterialSpinner) ViewBindings.findChildViewById(inflate, R.id.regular_internet_wan_conn_type_list);
																						if (materialSpinner3 != null) {
																							i = R.id.secondary_dns_server_edit;
																							EditText editText5 = (EditText) ViewBindings.findChildViewById(inflate, R.id.secondary_dns_server_edit);
																							if (editText5 != null) {
																								i = R.id.secondary_dns_server_edit_sub;
																								TextView textView13 = (TextView) ViewBindings.findChildViewById(inflate, R.id.secondary_dns_server_edit_sub);
																								if (textView13 != null) {
																									i = R.id.secondary_dns_server_label;
																									TextView textView14 = (TextView) ViewBindings.findChildViewById(inflate, R.id.secondary_dns_server_label);
																									if (textView14 != null) {
																										i = R.id.subnet_mask_edit;
																										EditText editText6 = (EditText) ViewBindings.findChildViewById(inflate, R.id.subnet_mask_edit);
																										if (editText6 != null) {
																											i = R.id.subnet_mask_edit_sub;
																											TextView textView15 = (TextView) ViewBindings.findChildViewById(inflate, R.id.subnet_mask_edit_sub);
																											if (textView15 != null) {
																												i = R.id.subnet_mask_label;
																												TextView textView16 = (TextView) ViewBindings.findChildViewById(inflate, R.id.subnet_mask_label);
																												if (textView16 != null) {
																													i = R.id.wan_enable_nat_label;
																													TextView textView17 = (TextView) ViewBindings.findChildViewById(inflate, R.id.wan_enable_nat_label);
																													if (textView17 != null) {
																														i = R.id.wan_enable_nat_switch;
																														SwitchCompat switchCompat2 = (SwitchCompat) ViewBindings.findChildViewById(inflate, R.id.wan_enable_nat_switch);
																														if (switchCompat2 != null) {
																															i = R.id.wan_mac_address_edit;
																															EditText editText7 = (EditText) ViewBindings.findChildViewById(inflate, R.id.wan_mac_address_edit);
																															if (editText7 != null) {
																																i = R.id.wan_mac_address_edit_sub;
																																// The MAC address helper and label views are also
																																// checked only for presence and are not handed to
																																// the binding.
																																if ((TextView) ViewBindings.findChildViewById(inflate, R.id.wan_mac_address_edit_sub) != null) {
																																	i = R.id.wan_mac_address_label;
																																	if ((TextView) ViewBindings.findChildViewById(inflate, R.id.wan_mac_address_label) != null) {
																																		i = R.id.wan_mtu_edit;
																																		EditText editText8 = (EditText) ViewBindings.findChildViewById(inflate, R.id.wan_mtu_edit);
																																		if (editText8 != null) {
																																			i = R.id.wan_mtu_edit_sub;
																																			TextView textView20 = (TextView) ViewBindings.findChildViewById(inflate, R.id.wan_mtu_edit_sub);
																																			if (textView20 != null) {
																																				i = R.id.wan_mtu_label;
																																				TextView textView21 = (TextView) ViewBindings.findChildViewById(inflate, R.id.wan_mtu_label);
																																				if (textView21 != null) {
																																					i = R.id.wan_mtu_list;
																																					MaterialSpinner materialSpinner4 = (MaterialSpinner) ViewBindings.findChildViewById(inflate, R.id.wan_mtu_list);
																																					if (materialSpinner4 != null) {
																																						i = R.id.yandex_dns_profile_label;
																																						TextView textView22 = (TextView) ViewBindings.findChildViewById(inflate, R.id.yandex_dns_profile_label);
																																						if (textView22 != null) {
																																							i = R.id.yandex_dns_profile_list;
																																							MaterialSpinner materialSpinner5 = (MaterialSpinner) ViewBindings.findChildViewById(inflate, R.id.yandex_dns_profile_list);
																																							if (materialSpinner5 != null) {
																																								// Argument order must match the
																																								// InternetTabWanBinding constructor exactly; the
																																								// root cast assumes the layout's top element is a
																																								// ConstraintLayout.
																																								this.binding = new InternetTabWanBinding((ConstraintLayout) inflate, textView, materialSpinner, textView2, switchCompat, editText, textView3, textView4, footer, textView5, materialSpinner2, editText2, textView6, textView7, editText3, textView8, textView9, editText4, textView10, textView11, materialSpinner3, editText5, textView13, textView14, editText6, textView15, textView16, textView17, switchCompat2, editText7, editText8, textView20, textView21, materialSpinner4, textView22, materialSpinner5);
																																								// Binds footerBinding again over the same footer
																																								// root view, so both bindings reference the same
																																								// button instances.
																																								this.footerBinding = DevicePropertiesFooterBinding.bind(footer.root);
																																								InternetTabWanBinding internetTabWanBinding = this.binding;
																																								// binding was assigned just above, so this branch
																																								// always returns the root here.
																																								if (internetTabWanBinding != null) {
																																									return internetTabWanBinding.root;
																																								}
																																								return null;
																																							}
																																						}
																																					}
																																				}
																																			}
																																		}
																																	}
																																}
																															}
																														}
																													}
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached when any lookup returned null; getResourceName turns the id left in i into a
		// readable name for the crash message.
		throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources()
				.getResourceName(i)));
	}

	@Override
	public void onDestroy() {
		// Counterpart to the EventBus.getDefault() registration in onCreate. It runs before super.onDestroy so
		// nothing is delivered to a half-torn-down fragment.
		EventBus.getDefault()
				.unregister(this);
		super.onDestroy();
	}

	/**
	 * Detaches the shared text watcher from all eight edits and hides the soft keyboard while the
	 * fragment is not in the foreground.
	 */
	@Override
	public void onPause() {
		super.onPause();
		// binding can still be null if the view was never created, so the removals are skipped in
		// that case.
		InternetTabWanBinding internetTabWanBinding = this.binding;
		if (internetTabWanBinding != null) {
			EditText editText = internetTabWanBinding.secondaryDnsServerEdit;
			// removeTextChangedListener only has an effect if getTextWatcher() returns the same
			// instance that onResume added.
			internetTabWanBinding.ipAddressEdit.removeTextChangedListener(this.getTextWatcher());
			internetTabWanBinding.subnetMaskEdit.removeTextChangedListener(this.getTextWatcher());
			internetTabWanBinding.defaultGatewayEdit.removeTextChangedListener(this.getTextWatcher());
			internetTabWanBinding.wanMtuEdit.removeTextChangedListener(this.getTextWatcher());
			internetTabWanBinding.primaryDnsServerEdit.removeTextChangedListener(this.getTextWatcher());
			editText.removeTextChangedListener(this.getTextWatcher());
			internetTabWanBinding.wanMacAddressEdit.removeTextChangedListener(this.getTextWatcher());
			internetTabWanBinding.hostnameEdit.removeTextChangedListener(this.getTextWatcher());
		}
		// getContext() is null once the fragment is detached, and the keyboard helper is skipped
		// then.
		Context context = this.getContext();
		if (context != null) {
			Utilities2KtKt.hideSoftKeyboard(context, this.getView());
		}
	}

	/**
	 * Delivered on the main thread, so updateUI can touch views directly; it reloads every widget
	 * from getData().
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshTabLocalRequestEvent(RefreshTabEvent event) {
		this.updateUI(this.getData());
	}

	/**
	 * Re-attaches the watcher to the same eight edits that onPause detaches, keeping each add and
	 * remove in pairs across pause and resume cycles.
	 */
	@Override
	public void onResume() {
		super.onResume();
		InternetTabWanBinding internetTabWanBinding = this.binding;
		if (internetTabWanBinding != null) {
			EditText editText = internetTabWanBinding.secondaryDnsServerEdit;
			// The watcher is attached here, after onViewCreated, so text changes from the first
			// updateUI before resume are not observed by it.
			internetTabWanBinding.ipAddressEdit.addTextChangedListener(this.getTextWatcher());
			internetTabWanBinding.subnetMaskEdit.addTextChangedListener(this.getTextWatcher());
			internetTabWanBinding.defaultGatewayEdit.addTextChangedListener(this.getTextWatcher());
			internetTabWanBinding.wanMtuEdit.addTextChangedListener(this.getTextWatcher());
			internetTabWanBinding.primaryDnsServerEdit.addTextChangedListener(this.getTextWatcher());
			editText.addTextChangedListener(this.getTextWatcher());
			internetTabWanBinding.wanMacAddressEdit.addTextChangedListener(this.getTextWatcher());
			internetTabWanBinding.hostnameEdit.addTextChangedListener(this.getTextWatcher());
		}
	}

	/**
	 * Wires ButterKnife, spinner listeners, footer buttons and spinner adapters. It needs binding
	 * and footerBinding from onCreateView to already exist.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Populates pkEdits and pkButtons and the @OnClick handler; the unbinder is kept so the
		// base class can release them.
		this.setUnbinder(ButterKnife.bind(this, view));
		InternetTabWanBinding internetTabWanBinding = this.binding;
		if (internetTabWanBinding != null) {
			// All five spinners report selections to this fragment through
			// MaterialSpinner.OnItemSelectedListener.
			internetTabWanBinding.regularInternetWanConnTypeList.setOnItemSelectedListener(this);
			internetTabWanBinding.wanMtuList.setOnItemSelectedListener(this);
			internetTabWanBinding.dnsProfileList.setOnItemSelectedListener(this);
			internetTabWanBinding.yandexDnsProfileList.setOnItemSelectedListener(this);
			internetTabWanBinding.adguardDnsProfileList.setOnItemSelectedListener(this);
		}
		DevicePropertiesFooterBinding devicePropertiesFooterBinding = this.footerBinding;
		if (devicePropertiesFooterBinding != null) {
			// One listener type serves both buttons; the second argument (0 for save, 1 for
			// cancel) selects which action it runs.
			devicePropertiesFooterBinding.saveButton.setOnClickListener(new WanClickListener(this, 0));
			devicePropertiesFooterBinding.cancelButton.setOnClickListener(new WanClickListener(this, 1));
		}
		Context context = this.getContext();
		if (context != null) {
			InternetTabWanBinding internetTabWanBinding2 = this.binding;
			if (internetTabWanBinding2 != null) {
				// The displayed entries array must match, index for index, the values array that
				// prepareListOfChanges and resetInitials pick with the same isOpenWrt() test,
				// because a spinner index is used directly as a values index.
				internetTabWanBinding2.regularInternetWanConnTypeList.setAdapter(ArrayAdapter.createFromResource(context, this.isOpenWrt() ? R.array.wan_connection_type_entries_wrt : R.array.wan_connection_type_entries, R.layout.spinner_item2));
			}
			InternetTabWanBinding internetTabWanBinding3 = this.binding;
			if (internetTabWanBinding3 != null) {
				// The MTU spinner's entries array is also what prepareListOfChanges and
				// resetInitials read, so displayed text and stored value are the same strings
				// here.
				internetTabWanBinding3.wanMtuList.setAdapter(ArrayAdapter.createFromResource(context, this.isOpenWrt() ? R.array.wan_mtu_entries_wrt : R.array.wan_mtu_entries, R.layout.spinner_item2));
			}
			InternetTabWanBinding internetTabWanBinding4 = this.binding;
			if (internetTabWanBinding4 != null) {
				// Positions in the DNS profile entries drive setVisibility: index 0 shows manual
				// entry, 2 shows the yandex list, 5 shows the adguard list.
				internetTabWanBinding4.dnsProfileList.setAdapter(ArrayAdapter.createFromResource(context, R.array.dns_profile_entries, R.layout.spinner_item2));
			}
			InternetTabWanBinding internetTabWanBinding5 = this.binding;
			if (internetTabWanBinding5 != null) {
				internetTabWanBinding5.yandexDnsProfileList.setAdapter(ArrayAdapter.createFromResource(context, R.array.yandex_dns_profile_entries, R.layout.spinner_item2));
			}
			InternetTabWanBinding internetTabWanBinding6 = this.binding;
			if (internetTabWanBinding6 != null) {
				internetTabWanBinding6.adguardDnsProfileList.setAdapter(ArrayAdapter.createFromResource(context, R.array.adguard_dns_profile_entries, R.layout.spinner_item2));
			}
		}
	}

	/**
	 * Builds the ordered list of setting changes by comparing each visible widget with the
	 * baseline from resetInitials. Keys whose widget is hidden are never emitted, and a few
	 * changes also emit related DNS keys.
	 */
	@Override
	public List prepareListOfChanges() {
		int forceStaticDns;
		Editable ipText;
		Editable maskText;
		Editable gatewayText;
		// The capacity of 10 is only the starting size; the builder grows past it.
		ListBuilder changeList = new ListBuilder(10);
		InternetTabWanBinding internetTabWanBinding = this.binding;
		// null only when the view is gone, which skips the connection type comparison and leaves
		// forceStaticDns at 0.
		Integer connectionMode = internetTabWanBinding != null ? Integer.valueOf(internetTabWanBinding.regularInternetWanConnTypeList.getSelectedIndex()) : null;
		boolean natChecked = false;
		if (connectionMode != null) {
			int previousMode = this.connectionModeIndex;
			// The -1 to 0 exemption matches updateUI, which shows an unmatched stored value as
			// index 0. Displaying that fallback is therefore not counted as a change.
			if (connectionMode.intValue() != previousMode && !(this.connectionModeIndex == -1 && connectionMode.intValue() == 0)) {
				String[] stringArray = this.getResources().getStringArray(this.isOpenWrt() ? R.array.wan_connection_type_values_wrt : R.array.wan_connection_type_values);
				// Indexes the values array with the spinner position. This needs the values array
				// to be at least as long as the entries array used by the adapter.
				String newMode = stringArray[connectionMode.intValue()];
				// getOrNull yields null for a baseline of -1, so the old value is null instead of
				// throwing.
				String oldMode = (String) ArraysKt.getOrNull(stringArray, this.connectionModeIndex);
				// The trace: this is reached only when the index really changed, so the previous
				// index can't be 0 and can't be -1 with the new one 0. The flag below is therefore
				// 1 only for a change from index 1 to index 0.
				changeList.add(new ChangedItem("wanConnectionMode", newMode, null, null, false, oldMode, null, null, "wanConnectionMode", null, 732, null));
				// Switching to the first connection type from a lower one also re-sends the static DNS settings
				forceStaticDns = (this.connectionModeIndex >= 2 || connectionMode.intValue() != 0) ? 0 : 1;
			} else {
				forceStaticDns = 0;
			}
		} else {
			forceStaticDns = 0;
		}
		InternetTabWanBinding internetTabWanBinding2 = this.binding;
		// The text is read unconditionally; the visibility test below decides whether it is
		// reported.
		String newIpAddress = (internetTabWanBinding2 == null || (ipText = internetTabWanBinding2.ipAddressEdit.getText()) == null) ? null : ipText.toString();
		InternetTabWanBinding internetTabWanBinding3 = this.binding;
		// getVisibility() == 0 means View.VISIBLE, so the IP address is reported only in the
		// connection type where setVisibility shows it (index 0).
		if (internetTabWanBinding3 != null && internetTabWanBinding3.ipAddressEdit.getVisibility() == 0 && !Intrinsics.areEqual(this.ipAddress, newIpAddress)) {
			changeList.add(new ChangedItem("wan_ipaddr", newIpAddress, null, null, false, this.ipAddress, null, null, "wanConnectionMode", null, 732, null));
		}
		InternetTabWanBinding internetTabWanBinding4 = this.binding;
		String newSubnetMask = (internetTabWanBinding4 == null || (maskText = internetTabWanBinding4.subnetMaskEdit.getText()) == null) ? null : maskText.toString();
		InternetTabWanBinding internetTabWanBinding5 = this.binding;
		if (internetTabWanBinding5 != null && internetTabWanBinding5.subnetMaskEdit.getVisibility() == 0 && !Intrinsics.areEqual(this.subnetMask, newSubnetMask)) {
			changeList.add(new ChangedItem("wan_netmask", newSubnetMask, null, null, false, this.subnetMask, null, null, "wanConnectionMode", null, 732, null));
		}
		InternetTabWanBinding internetTabWanBinding6 = this.binding;
		String newDefaultGateway = (internetTabWanBinding6 == null || (gatewayText = internetTabWanBinding6.defaultGatewayEdit.getText()) == null) ? null : gatewayText.toString();
		InternetTabWanBinding internetTabWanBinding7 = this.binding;
		if (internetTabWanBinding7 != null && internetTabWanBinding7.defaultGatewayEdit.getVisibility() == 0 && !Intrinsics.areEqual(this.defaultGateway, newDefaultGateway)) {
			changeList.add(new ChangedItem("wan_gateway", newDefaultGateway, null, null, false, this.defaultGateway, null, null, "wanConnectionMode", null, 732, null));
		}
		// MTU is compared only while its spinner is shown, which on isOpenWrt() devices means
		// connection type below 2.
		InternetTabWanBinding internetTabWanBinding8 = this.binding;
		if (internetTabWanBinding8 != null && internetTabWanBinding8.wanMtuList.getVisibility() == 0) {
			InternetTabWanBinding internetTabWanBinding9 = this.binding;
			Integer selectedMtu = internetTabWanBinding9 != null ? Integer.valueOf(internetTabWanBinding9.wanMtuList.getSelectedIndex()) : null;
			// On isOpenWrt() devices the MTU is always a list entry, so only the index is compared
			// and both old and new values come from the entries array.
			if (this.isOpenWrt()) {
				if (selectedMtu != null && this.mtuIndex != selectedMtu.intValue()) {
					// The entry string itself is sent as the value; there is no manual text path
					// on this branch.
					String newMtu = this.getResources().getStringArray(R.array.wan_mtu_entries_wrt)[selectedMtu.intValue()];
					String oldMtu = (String) ArraysKt.getOrNull(this.getResources().getStringArray(R.array.wan_mtu_entries_wrt), this.mtuIndex);
					changeList.add(new ChangedItem("wan_manual_mtu", newMtu, null, null, false, oldMtu, null, null, null, null, 988, null));
				}
			} else if (selectedMtu != null && this.mtuIndex != selectedMtu.intValue()) {
				String newMtu;
				// Trace: switching from index 2 to 0 emits new "0" with the old value taken from
				// entries[2].
				if (selectedMtu.intValue() == 0) {
					newMtu = "0";
				} else if (selectedMtu.intValue() == 1) {
					InternetTabWanBinding internetTabWanBinding10 = this.binding;
					Editable mtuText = internetTabWanBinding10 != null ? internetTabWanBinding10.wanMtuEdit.getText() : null;
					newMtu = mtuText != null ? mtuText.toString() : null;
				} else {
					newMtu = this.getResources().getStringArray(R.array.wan_mtu_entries)[selectedMtu.intValue()];
				}
				// The same mapping rebuilds the old value from the baseline index, so index 1 uses
				// manualMtu from resetInitials.
				String oldMtu = this.mtuIndex != 0 ? this.mtuIndex != 1 ? this.getResources().getStringArray(R.array.wan_mtu_entries)[this.mtuIndex] : this.manualMtu : "0";
				changeList.add(new ChangedItem("wan_manual_mtu", newMtu, null, null, false, oldMtu, null, null, null, null, 988, null));
			} else if (selectedMtu != null && selectedMtu.intValue() == 1) {
				String currentManualMtu = this.manualMtu;
				InternetTabWanBinding internetTabWanBinding10 = this.binding;
				// String.valueOf turns the Editable into its text so that it can be compared with
				// the stored string.
				if (!Intrinsics.areEqual(currentManualMtu, String.valueOf(internetTabWanBinding10 != null ? internetTabWanBinding10.wanMtuEdit.getText() : null))) {
					InternetTabWanBinding internetTabWanBinding11 = this.binding;
					String newManualMtu = String.valueOf(internetTabWanBinding11 != null ? internetTabWanBinding11.wanMtuEdit.getText() : null);
					String oldManualMtu = this.manualMtu;
					changeList.add(new ChangedItem("wan_manual_mtu", newManualMtu, null, null, false, oldManualMtu, null, null, null, null, 988, null));
				}
			}
		}
		InternetTabWanBinding internetTabWanBinding12 = this.binding;
		// Defaults to false when the view is gone; the forced path below can still emit entries
		// then.
		boolean isChecked = internetTabWanBinding12 != null ? internetTabWanBinding12.assignStaticDnsServerSwitch.isChecked() : false;
		InternetTabWanBinding internetTabWanBinding13 = this.binding;
		// Java precedence groups the three && terms and then ORs forceStaticDns, so a forced
		// change is emitted even when the switch is hidden or unchanged.
		if (internetTabWanBinding13 != null && internetTabWanBinding13.assignStaticDnsServerSwitch.getVisibility() == 0 && this.staticDnsEnabled != isChecked || forceStaticDns != 0) {
			// Forcing always writes "on", whatever the switch shows.
			if (isChecked || forceStaticDns != 0) {
				// The old value is rebuilt from the boolean baseline, so any stored text other
				// than "on" is reported as "off".
				String oldStaticDns = this.staticDnsEnabled ? "on" : "off";
				changeList.add(new ChangedItem("wan_static_dns", "on", null, null, false, oldStaticDns, null, "wan_static_dns", null, null, 860, null));
				InternetTabWanBinding internetTabWanBinding14 = this.binding;
				// The derived DNS addresses are added only when the profile spinner is visible,
				// meaning a preset profile can supply them.
				if (internetTabWanBinding14 != null && internetTabWanBinding14.dnsProfileList.getVisibility() == 0) {
					InternetTabWanBinding internetTabWanBinding15 = this.binding;
					int selectedIndex = internetTabWanBinding15 != null ? internetTabWanBinding15.dnsProfileList.getSelectedIndex() : -1;
					InternetTabWanBinding internetTabWanBinding16 = this.binding;
					int selectedIndex2 = internetTabWanBinding16 != null ? internetTabWanBinding16.yandexDnsProfileList.getSelectedIndex() : -1;
					InternetTabWanBinding internetTabWanBinding17 = this.binding;
					int selectedIndex3 = internetTabWanBinding17 != null ? internetTabWanBinding17.adguardDnsProfileList.getSelectedIndex() : -1;
					InternetTabWanBinding internetTabWanBinding18 = this.binding;
					// A preset address is derived only when manual entry is hidden. When manual
					// entry is visible (profile 0), the manual blocks further down report the
					// typed addresses instead.
					if (internetTabWanBinding18 == null || internetTabWanBinding18.primaryDnsServerEdit.getVisibility() != 0) {
						// The second argument is the yandex sub-index when the profile is 2 and
						// the adguard sub-index otherwise; the last flag picks which of the pair
						// dnsServerFor returns.
						String dnsAddress = Utilities2KtKt.dnsServerFor(selectedIndex, selectedIndex == 2 ? selectedIndex2 : selectedIndex3, true);
						// An empty result means the profile supplies no address, and no entry is
						// added.
						if (dnsAddress.length() > 0) {
							String oldPrimaryDns = this.primaryDnsServer;
							// The companion address, taken with the opposite flag, travels with
							// the primary entry.
							String dnsAddress2 = Utilities2KtKt.dnsServerFor(selectedIndex, selectedIndex == 2 ? selectedIndex2 : selectedIndex3, false);
							changeList.add(new ChangedItem("wan_primary_dns", dnsAddress, null, null, false, oldPrimaryDns, null, "wan_static_dns", null, dnsAddress2, 348, null));
						}
					}
					InternetTabWanBinding internetTabWanBinding19 = this.binding;
					// isOpenWrt() devices never receive a derived secondary DNS entry on this path
					// or on the profile paths below.
					if ((internetTabWanBinding19 == null || internetTabWanBinding19.secondaryDnsServerEdit.getVisibility() != 0) && !this.isOpenWrt()) {
						String dnsAddress3 = Utilities2KtKt.dnsServerFor(selectedIndex, selectedIndex == 2 ? selectedIndex2 : selectedIndex3, false);
						if (dnsAddress3.length() > 0) {
							String oldSecondaryDns = this.secondaryDnsServer;
							// The conditional operands are written the other way round from the
							// line above, but both pick yandex for profile 2 and adguard
							// otherwise; the flags are swapped relative to the primary entry.
							String dnsAddress4 = Utilities2KtKt.dnsServerFor(selectedIndex, selectedIndex != 2 ? selectedIndex3 : selectedIndex2, true);
							changeList.add(new ChangedItem("wan_secondary_dns", dnsAddress3, null, null, false, oldSecondaryDns, null, "wan_static_dns", null, dnsAddress4, 348, null));
						}
					}
				}
			} else {
				// Switch turned off without forcing: only the flag is sent, and the DNS addresses
				// are left unchanged.
				String oldStaticDns = this.staticDnsEnabled ? "on" : "off";
				changeList.add(new ChangedItem("wan_static_dns", "off", null, null, false, oldStaticDns, null, "wan_static_dns", null, null, 860, null));
			}
		}
		InternetTabWanBinding internetTabWanBinding20 = this.binding;
		// Profile changes are handled separately from the switch, so a profile change while the
		// switch is already on still emits its keys.
		int selectedIndex4 = internetTabWanBinding20 != null ? internetTabWanBinding20.dnsProfileList.getSelectedIndex() : -1;
		InternetTabWanBinding internetTabWanBinding21 = this.binding;
		// The -1 to 0 exemption mirrors updateUI showing an unmatched profile as index 0, so that
		// fallback is not counted as a change.
		if (internetTabWanBinding21 != null && internetTabWanBinding21.dnsProfileList.getVisibility() == 0 && this.dnsProfileIndex != selectedIndex4 && (this.dnsProfileIndex != -1 || selectedIndex4 != 0)) {
			String[] stringArray = this.getResources().getStringArray(R.array.dns_profile_values);
			String newProfile = stringArray[selectedIndex4];
			int previousProfile = this.dnsProfileIndex;
			// A baseline of -1 gives null as the old value; selectedIndex4 is used unchecked as a
			// values index.
			String oldProfile = previousProfile == -1 ? null : stringArray[previousProfile];
			changeList.add(new ChangedItem("wan_static_dns_profile", newProfile, null, null, false, oldProfile, null, "wan_static_dns_profile", null, null, 860, null));
			InternetTabWanBinding internetTabWanBinding22 = this.binding;
			int selectedIndex5 = internetTabWanBinding22 != null ? internetTabWanBinding22.dnsProfileList.getSelectedIndex() : -1;
			InternetTabWanBinding internetTabWanBinding23 = this.binding;
			int selectedIndex6 = internetTabWanBinding23 != null ? internetTabWanBinding23.yandexDnsProfileList.getSelectedIndex() : -1;
			InternetTabWanBinding internetTabWanBinding24 = this.binding;
			int selectedIndex7 = internetTabWanBinding24 != null ? internetTabWanBinding24.adguardDnsProfileList.getSelectedIndex() : -1;
			InternetTabWanBinding internetTabWanBinding25 = this.binding;
			// Same derivation as in the static DNS block, but the entries are grouped under
			// wan_static_dns_profile, so selecting a preset also rewrites the addresses.
			if (internetTabWanBinding25 == null || internetTabWanBinding25.primaryDnsServerEdit.getVisibility() != 0) {
				String dnsAddress5 = Utilities2KtKt.dnsServerFor(selectedIndex5, selectedIndex5 == 2 ? selectedIndex6 : selectedIndex7, true);
				if (dnsAddress5.length() > 0) {
					String oldPrimaryDns = this.primaryDnsServer;
					String dnsAddress6 = Utilities2KtKt.dnsServerFor(selectedIndex5, selectedIndex5 == 2 ? selectedIndex6 : selectedIndex7, false);
					changeList.add(new ChangedItem("wan_primary_dns", dnsAddress5, null, null, false, oldPrimaryDns, null, "wan_static_dns_profile", null, dnsAddress6, 348, null));
				}
			}
			InternetTabWanBinding internetTabWanBinding26 = this.binding;
			// As before, the secondary preset address is skipped on isOpenWrt() devices.
			if ((internetTabWanBinding26 == null || internetTabWanBinding26.secondaryDnsServerEdit.getVisibility() != 0) && !this.isOpenWrt()) {
				String dnsAddress7 = Utilities2KtKt.dnsServerFor(selectedIndex5, selectedIndex5 == 2 ? selectedIndex6 : selectedIndex7, false);
				if (dnsAddress7.length() > 0) {
					String oldSecondaryDns = this.secondaryDnsServer;
					String dnsAddress8 = Utilities2KtKt.dnsServerFor(selectedIndex5, selectedIndex5 != 2 ? selectedIndex7 : selectedIndex6, true);
					changeList.add(new ChangedItem("wan_secondary_dns", dnsAddress7, null, null, false, oldSecondaryDns, null, "wan_static_dns_profile", null, dnsAddress8, 348, null));
				}
			}
		}
		InternetTabWanBinding internetTabWanBinding27 = this.binding;
		// A sub-profile change re-derives both addresses from the current main profile, even
		// though the yandex spinner is only visible when that profile is 2.
		int selectedIndex8 = internetTabWanBinding27 != null ? internetTabWanBinding27.yandexDnsProfileList.getSelectedIndex() : -1;
		InternetTabWanBinding internetTabWanBinding28 = this.binding;
		// Visible only for profile 2 with DNS rows enabled; the same -1 to 0 exemption applies.
		if (internetTabWanBinding28 != null && internetTabWanBinding28.yandexDnsProfileList.getVisibility() == 0 && this.yandexDnsProfileIndex != selectedIndex8 && (this.yandexDnsProfileIndex != -1 || selectedIndex8 != 0)) {
			String[] stringArray = this.getResources().getStringArray(R.array.yandex_dns_profile_values);
			String newProfile = stringArray[selectedIndex8];
			// getOrNull gives a null old value for a baseline of -1.
			String oldProfile = (String) ArraysKt.getOrNull(stringArray, this.yandexDnsProfileIndex);
			changeList.add(new ChangedItem("wan_static_dns_profile_yandex", newProfile, null, null, false, oldProfile, null, "wan_static_dns_profile_yandex", null, null, 860, null));
			InternetTabWanBinding internetTabWanBinding29 = this.binding;
			int selectedIndex9 = internetTabWanBinding29 != null ? internetTabWanBinding29.dnsProfileList.getSelectedIndex() : -1;
			InternetTabWanBinding internetTabWanBinding30 = this.binding;
			int selectedIndex10 = internetTabWanBinding30 != null ? internetTabWanBinding30.yandexDnsProfileList.getSelectedIndex() : -1;
			InternetTabWanBinding internetTabWanBinding31 = this.binding;
			int selectedIndex11 = internetTabWanBinding31 != null ? internetTabWanBinding31.adguardDnsProfileList.getSelectedIndex() : -1;
			InternetTabWanBinding internetTabWanBinding32 = this.binding;
			if (internetTabWanBinding32 == null || internetTabWanBinding32.primaryDnsServerEdit.getVisibility() != 0) {
				String dnsAddress9 = Utilities2KtKt.dnsServerFor(selectedIndex9, selectedIndex9 == 2 ? selectedIndex10 : selectedIndex11, true);
				if (dnsAddress9.length() > 0) {
					String oldPrimaryDns = this.primaryDnsServer;
					String dnsAddress10 = Utilities2KtKt.dnsServerFor(selectedIndex9, selectedIndex9 == 2 ? selectedIndex10 : selectedIndex11, false);
					changeList.add(new ChangedItem("wan_primary_dns", dnsAddress9, null, null, false, oldPrimaryDns, null, "wan_static_dns_profile_yandex", null, dnsAddress10, 348, null));
				}
			}
			InternetTabWanBinding internetTabWanBinding33 = this.binding;
			if ((internetTabWanBinding33 == null || internetTabWanBinding33.secondaryDnsServerEdit.getVisibility() != 0) && !this.isOpenWrt()) {
				String dnsAddress11 = Utilities2KtKt.dnsServerFor(selectedIndex9, selectedIndex9 == 2 ? selectedIndex10 : selectedIndex11, false);
				if (dnsAddress11.length() > 0) {
					String oldSecondaryDns = this.secondaryDnsServer;
					String dnsAddress12 = Utilities2KtKt.dnsServerFor(selectedIndex9, selectedIndex9 != 2 ? selectedIndex11 : selectedIndex10, true);
					changeList.add(new ChangedItem("wan_secondary_dns", dnsAddress11, null, null, false, oldSecondaryDns, null, "wan_static_dns_profile_yandex", null, dnsAddress12, 348, null));
				}
			}
		}
		InternetTabWanBinding internetTabWanBinding34 = this.binding;
		// Mirrors the yandex block for the adguard spinner, which is visible only for profile 5.
		int selectedIndex12 = internetTabWanBinding34 != null ? internetTabWanBinding34.adguardDnsProfileList.getSelectedIndex() : 1;
		InternetTabWanBinding internetTabWanBinding35 = this.binding;
		// The adguard index compared here is also the sub-index passed to dnsServerFor below
		// whenever the main profile is not 2.
		if (internetTabWanBinding35 != null && internetTabWanBinding35.adguardDnsProfileList.getVisibility() == 0 && this.adguardDnsProfileIndex != selectedIndex12 && (this.adguardDnsProfileIndex != -1 || selectedIndex12 != 0)) {
			String[] stringArray = this.getResources().getStringArray(R.array.adguard_dns_profile_values);
			String newProfile = stringArray[selectedIndex12];
			String oldProfile = (String) ArraysKt.getOrNull(stringArray, this.adguardDnsProfileIndex);
			changeList.add(new ChangedItem("wan_static_dns_profile_adguard", newProfile, null, null, false, oldProfile, null, "wan_static_dns_profile_adguard", null, null, 860, null));
			InternetTabWanBinding internetTabWanBinding36 = this.binding;
			int selectedIndex13 = internetTabWanBinding36 != null ? internetTabWanBinding36.dnsProfileList.getSelectedIndex() : -1;
			InternetTabWanBinding internetTabWanBinding37 = this.binding;
			int selectedIndex14 = internetTabWanBinding37 != null ? internetTabWanBinding37.yandexDnsProfileList.getSelectedIndex() : -1;
			InternetTabWanBinding internetTabWanBinding38 = this.binding;
			if (internetTabWanBinding38 == null || internetTabWanBinding38.primaryDnsServerEdit.getVisibility() != 0) {
				// selectedIndex12 is reused as the adguard sub-index instead of being read again.
				String dnsAddress13 = Utilities2KtKt.dnsServerFor(selectedIndex13, selectedIndex13 == 2 ? selectedIndex14 : selectedIndex12, true);
				if (dnsAddress13.length() > 0) {
					String oldPrimaryDns = this.primaryDnsServer;
					String dnsAddress14 = Utilities2KtKt.dnsServerFor(selectedIndex13, selectedIndex13 == 2 ? selectedIndex14 : selectedIndex12, false);
					changeList.add(new ChangedItem("wan_primary_dns", dnsAddress13, null, null, false, oldPrimaryDns, null, "wan_static_dns_profile_adguard", null, dnsAddress14, 348, null));
				}
			}
			InternetTabWanBinding internetTabWanBinding39 = this.binding;
			if ((internetTabWanBinding39 == null || internetTabWanBinding39.secondaryDnsServerEdit.getVisibility() != 0) && !this.isOpenWrt()) {
				String dnsAddress15 = Utilities2KtKt.dnsServerFor(selectedIndex13, selectedIndex13 == 2 ? selectedIndex14 : selectedIndex12, false);
				if (dnsAddress15.length() > 0) {
					String oldSecondaryDns = this.secondaryDnsServer;
					String dnsAddress16 = Utilities2KtKt.dnsServerFor(selectedIndex13, selectedIndex13 == 2 ? selectedIndex14 : selectedIndex12, true);
					changeList.add(new ChangedItem("wan_secondary_dns", dnsAddress15, null, null, false, oldSecondaryDns, null, "wan_static_dns_profile_adguard", null, dnsAddress16, 348, null));
				}
			}
		}
		InternetTabWanBinding internetTabWanBinding40 = this.binding;
		// Manual entry is visible only for profile 0, so typed addresses replace the derived ones.
		if (internetTabWanBinding40 != null && internetTabWanBinding40.primaryDnsServerEdit.getVisibility() == 0) {
			InternetTabWanBinding internetTabWanBinding41 = this.binding;
			// The typed text is compared with the baseline; an unchanged primary address emits
			// nothing even if the secondary changed.
			String newPrimaryDns = String.valueOf(internetTabWanBinding41 != null ? internetTabWanBinding41.primaryDnsServerEdit.getText() : null);
			if (!Intrinsics.areEqual(this.primaryDnsServer, newPrimaryDns)) {
				String oldPrimaryDns = this.primaryDnsServer;
				InternetTabWanBinding internetTabWanBinding42 = this.binding;
				// The partner edit's current text is carried with the entry so both addresses
				// reach the consumer together.
				String secondaryDnsText = String.valueOf(internetTabWanBinding42 != null ? internetTabWanBinding42.secondaryDnsServerEdit.getText() : null);
				changeList.add(new ChangedItem("wan_primary_dns", newPrimaryDns, null, null, false, oldPrimaryDns, null, null, null, secondaryDnsText, 476, null));
			}
		}
		InternetTabWanBinding internetTabWanBinding43 = this.binding;
		if (internetTabWanBinding43 != null && internetTabWanBinding43.secondaryDnsServerEdit.getVisibility() == 0) {
			InternetTabWanBinding internetTabWanBinding44 = this.binding;
			String newSecondaryDns = String.valueOf(internetTabWanBinding44 != null ? internetTabWanBinding44.secondaryDnsServerEdit.getText() : null);
			if (!Intrinsics.areEqual(this.secondaryDnsServer, newSecondaryDns)) {
				String oldSecondaryDns = this.secondaryDnsServer;
				InternetTabWanBinding internetTabWanBinding45 = this.binding;
				String primaryDnsText = String.valueOf(internetTabWanBinding45 != null ? internetTabWanBinding45.primaryDnsServerEdit.getText() : null);
				changeList.add(new ChangedItem("wan_secondary_dns", newSecondaryDns, null, null, false, oldSecondaryDns, null, null, null, primaryDnsText, 476, null));
			}
		}
		// natChecked stays false when binding is null, but the visibility test below then skips
		// the comparison anyway.
		InternetTabWanBinding internetTabWanBinding46 = this.binding;
		if (internetTabWanBinding46 != null) {
			natChecked = internetTabWanBinding46.wanEnableNatSwitch.isChecked();
		}
		InternetTabWanBinding internetTabWanBinding47 = this.binding;
		// The NAT switch is shown only on isOpenWrt() devices with connection type below 2;
		// setVisibility does not change it on other devices.
		if (internetTabWanBinding47 != null && internetTabWanBinding47.wanEnableNatSwitch.getVisibility() == 0) {
			boolean wasNatEnabled = this.natEnabled;
			if (wasNatEnabled != natChecked) {
				// NAT is encoded as "1" or "0", which matches how resetInitials parses natEnabled.
				String newNat = natChecked ? "1" : "0";
				String oldNat = wasNatEnabled ? "1" : "0";
				changeList.add(new ChangedItem("natEnabled", newNat, null, null, false, oldNat, null, null, null, null, 988, null));
			}
		}
		InternetTabWanBinding internetTabWanBinding48 = this.binding;
		// The MAC address has no connection type rule in setVisibility, so its visibility here
		// comes from the layout alone.
		String newMacAddress = String.valueOf(internetTabWanBinding48 != null ? internetTabWanBinding48.wanMacAddressEdit.getText() : null);
		InternetTabWanBinding internetTabWanBinding49 = this.binding;
		if (internetTabWanBinding49 != null && internetTabWanBinding49.wanMacAddressEdit.getVisibility() == 0 && !Intrinsics.areEqual(this.macAddress, newMacAddress)) {
			changeList.add(new ChangedItem("WAN_MAC_ADDR", newMacAddress, null, null, false, this.macAddress, null, null, null, null, 988, null));
		}
		InternetTabWanBinding internetTabWanBinding50 = this.binding;
		String newHostName = String.valueOf(internetTabWanBinding50 != null ? internetTabWanBinding50.hostnameEdit.getText() : null);
		InternetTabWanBinding internetTabWanBinding51 = this.binding;
		// The hostname is compared only while visible, which on isOpenWrt() devices requires
		// connection type below 2.
		if (internetTabWanBinding51 != null && internetTabWanBinding51.hostnameEdit.getVisibility() == 0 && !Intrinsics.areEqual(this.hostName, newHostName)) {
			changeList.add(new ChangedItem("HostName", newHostName, null, null, false, this.hostName, null, null, null, null, 988, null));
		}
		// Finalises the builder into the list returned to the caller; entries keep the order in
		// which they were added above.
		return CollectionsKt.build(changeList);
	}

	@Override
	public int prepareMetas(List list) {
		throw null;
	}

	@Override
	public int[] getRequired() {
		ListBuilder changeList = new ListBuilder(10);
		InternetTabWanBinding internetTabWanBinding = this.binding;
		Integer connectionMode = internetTabWanBinding != null ? Integer.valueOf(internetTabWanBinding.regularInternetWanConnTypeList.getSelectedIndex()) : null;
		// null or 2 and above skips these five ids; connection types 0 and 1 both require them,
		// even though only type 0 shows the address fields.
		if (connectionMode != null && connectionMode.intValue() < 2) {
			changeList.add(Integer.valueOf(R.id.ip_address_edit));
			changeList.add(Integer.valueOf(R.id.subnet_mask_edit));
			changeList.add(Integer.valueOf(R.id.default_gateway_edit));
			changeList.add(Integer.valueOf(R.id.wan_mtu_edit));
			changeList.add(Integer.valueOf(R.id.hostname_edit));
		}
		// The MAC address is required regardless of connection type.
		changeList.add(Integer.valueOf(R.id.wan_mac_address_edit));
		InternetTabWanBinding internetTabWanBinding2 = this.binding;
		// The primary DNS edit is required only for profile 0 while visible. The secondary DNS
		// edit is never required.
		if (internetTabWanBinding2 != null && internetTabWanBinding2.dnsProfileList.getSelectedIndex() == 0) {
			InternetTabWanBinding internetTabWanBinding3 = this.binding;
			if (internetTabWanBinding3 != null && internetTabWanBinding3.primaryDnsServerEdit.getVisibility() == 0) {
				changeList.add(Integer.valueOf(R.id.primary_dns_server_edit));
			}
		}
		// The boxed Integer list is unboxed into the int[] that validateEditTexts expects.
		return CollectionsKt.toIntArray(CollectionsKt.build(changeList));
	}

	/**
	 * Turns the raw settings map into baseline fields. Every value goes through stripQuotes, and
	 * list-backed settings become indexes through indexOf, which gives -1 when there is no match.
	 */
	public void resetInitials(Map map) {
		// The values array is copied into a list only to use indexOf; the array chosen by
		// isOpenWrt() must match the one the adapter and prepareListOfChanges use.
		this.connectionModeIndex = CollectionsKt.listOf(Arrays.copyOf(this.getResources().getStringArray(this.isOpenWrt() ? R.array.wan_connection_type_values_wrt : R.array.wan_connection_type_values), this.getResources().getStringArray(this.isOpenWrt() ? R.array.wan_connection_type_values_wrt : R.array.wan_connection_type_values).length)).indexOf(Utilities2KtKt.stripQuotes((String) map.get("wanConnectionMode")));
		this.ipAddress = Utilities2KtKt.stripQuotes((String) map.get("wan_ipaddr"));
		this.subnetMask = Utilities2KtKt.stripQuotes((String) map.get("wan_netmask"));
		this.defaultGateway = Utilities2KtKt.stripQuotes((String) map.get("wan_gateway"));
		// Stored MTU is matched against the display entries array, not a values array, since
		// entries are used as values for MTU.
		String storedMtu = Utilities2KtKt.stripQuotes((String) map.get("wan_manual_mtu"));
		// -1 here triggers the fallback below, so mtuIndex ends up as a valid spinner position.
		this.mtuIndex = CollectionsKt.listOf(Arrays.copyOf(this.getResources().getStringArray(this.isOpenWrt() ? R.array.wan_mtu_entries_wrt : R.array.wan_mtu_entries), this.getResources().getStringArray(this.isOpenWrt() ? R.array.wan_mtu_entries_wrt : R.array.wan_mtu_entries).length)).indexOf(storedMtu);
		// Trace: on a non-isOpenWrt device, a stored "1492" that is not an entry gives index 1
		// with manualMtu "1492", and a stored "0" gives index 0.
		if (this.mtuIndex == -1) {
			if (this.isOpenWrt()) {
				this.mtuIndex = 0;
				this.manualMtu = "";
			} else if ("0".equals(storedMtu)) {
				this.mtuIndex = 0;
				this.manualMtu = "";
			} else {
				// Any other unmatched value, including what stripQuotes returns for a missing key,
				// is kept as manual text under index 1.
				this.mtuIndex = 1;
				this.manualMtu = storedMtu;
			}
		} else {
			this.manualMtu = "";
		}
		// Exact "on" match after stripping quotes; any other value or a missing key reads as off.
		this.staticDnsEnabled = "on".equals(Utilities2KtKt.stripQuotes((String) map.get("wan_static_dns")));
		// The three profile indexes use the same indexOf approach and may be -1; updateUI and
		// prepareListOfChanges both treat -1 as 0.
		this.dnsProfileIndex = CollectionsKt.listOf(Arrays.copyOf(this.getResources().getStringArray(R.array.dns_profile_values), this.getResources().getStringArray(R.array.dns_profile_values).length)).indexOf(Utilities2KtKt.stripQuotes((String) map.get("wan_static_dns_profile")));
		this.yandexDnsProfileIndex = CollectionsKt.listOf(Arrays.copyOf(this.getResources().getStringArray(R.array.yandex_dns_profile_values), this.getResources().getStringArray(R.array.yandex_dns_profile_values).length)).indexOf(Utilities2KtKt.stripQuotes((String) map.get("wan_static_dns_profile_yandex")));
		this.adguardDnsProfileIndex = CollectionsKt.listOf(Arrays.copyOf(this.getResources().getStringArray(R.array.adguard_dns_profile_values), this.getResources().getStringArray(R.array.adguard_dns_profile_values).length)).indexOf(Utilities2KtKt.stripQuotes((String) map.get("wan_static_dns_profile_adguard")));
		this.primaryDnsServer = Utilities2KtKt.stripQuotes((String) map.get("wan_primary_dns"));
		this.secondaryDnsServer = Utilities2KtKt.stripQuotes((String) map.get("wan_secondary_dns"));
		// Exact "1" is on; anything else is off.
		this.natEnabled = "1".equals(Utilities2KtKt.stripQuotes((String) map.get("natEnabled")));
		this.macAddress = Utilities2KtKt.stripQuotes((String) map.get("WAN_MAC_ADDR"));
		this.hostName = Utilities2KtKt.stripQuotes((String) map.get("HostName"));
	}

	@Override
	public void setVisibility() {
		// Defaults of 0 and a null switch state apply only when binding is null, and then the
		// block below is skipped.
		int connTypeIndex = 0;
		int dnsProfileIndex = 0;
		int mtuIndex = 0;
		// The switch state is boxed so that a missing binding (null) compares unequal to
		// Boolean.TRUE below.
		Boolean isStaticDnsChecked = null;
		// Boxed ids used as keys in the two maps passed to validateEditTexts.
		Integer ipEditId = R.id.ip_address_edit;
		Integer maskEditId = R.id.subnet_mask_edit;
		Integer gatewayEditId = R.id.default_gateway_edit;
		Integer mtuEditId = R.id.wan_mtu_edit;
		Integer primaryDnsId = R.id.primary_dns_server_edit;
		Integer secondaryDnsId = R.id.secondary_dns_server_edit;
		Integer macEditId = R.id.wan_mac_address_edit;
		Integer hostnameEditId = R.id.hostname_edit;
		// The selections are read first, then applied, so each rule below uses one consistent
		// snapshot.
		InternetTabWanBinding internetTabWanBinding = this.binding;
		if (internetTabWanBinding != null) {
			connTypeIndex = internetTabWanBinding.regularInternetWanConnTypeList.getSelectedIndex();
		}
		InternetTabWanBinding internetTabWanBinding2 = this.binding;
		if (internetTabWanBinding2 != null) {
			dnsProfileIndex = internetTabWanBinding2.dnsProfileList.getSelectedIndex();
		}
		InternetTabWanBinding internetTabWanBinding3 = this.binding;
		if (internetTabWanBinding3 != null) {
			mtuIndex = internetTabWanBinding3.wanMtuList.getSelectedIndex();
		}
		InternetTabWanBinding internetTabWanBinding4 = this.binding;
		if (internetTabWanBinding4 != null) {
			isStaticDnsChecked = Boolean.valueOf(internetTabWanBinding4.assignStaticDnsServerSwitch.isChecked());
		}
		// Every field-specific view is taken from one binding reference, so every rule below
		// applies to the same view set.
		InternetTabWanBinding internetTabWanBinding6 = this.binding;
		if (internetTabWanBinding6 != null) {
			View secondaryDnsSub = internetTabWanBinding6.secondaryDnsServerEditSub;
			View secondaryDnsLabel = internetTabWanBinding6.secondaryDnsServerLabel;
			View secondaryDnsInput = internetTabWanBinding6.secondaryDnsServerEdit;
			View primaryDnsSub = internetTabWanBinding6.primaryDnsServerEditSub;
			View primaryDnsLabel = internetTabWanBinding6.primaryDnsServerLabel;
			View primaryDnsInput = internetTabWanBinding6.primaryDnsServerEdit;
			View adguardDnsLabel = internetTabWanBinding6.adguardDnsProfileLabel;
			View adguardDnsSpinner = internetTabWanBinding6.adguardDnsProfileList;
			View yandexDnsLabel = internetTabWanBinding6.yandexDnsProfileLabel;
			View yandexDnsSpinner = internetTabWanBinding6.yandexDnsProfileList;
			View dnsProfileLabel = internetTabWanBinding6.dnsProfileLabel;
			View dnsProfileSpinner = internetTabWanBinding6.dnsProfileList;
			View staticDnsLabel = internetTabWanBinding6.assignStaticDnsServerLabel;
			View staticDnsSwitch = internetTabWanBinding6.assignStaticDnsServerSwitch;
			View mtuNote = internetTabWanBinding6.wanMtuEditSub;
			View mtuInput = internetTabWanBinding6.wanMtuEdit;
			View gatewaySub = internetTabWanBinding6.defaultGatewayEditSub;
			View gatewayLabel = internetTabWanBinding6.defaultGatewayLabel;
			View gatewayInput = internetTabWanBinding6.defaultGatewayEdit;
			View maskSub = internetTabWanBinding6.subnetMaskEditSub;
			View maskLabel = internetTabWanBinding6.subnetMaskLabel;
			View maskInput = internetTabWanBinding6.subnetMaskEdit;
			View ipSub = internetTabWanBinding6.ipAddressEditSub;
			View ipLabel = internetTabWanBinding6.ipAddressLabel;
			View ipInput = internetTabWanBinding6.ipAddressEdit;
			View hostnameSub = internetTabWanBinding6.hostnameEditSub;
			View hostnameInput = internetTabWanBinding6.hostnameEdit;
			View hostnameLabel = internetTabWanBinding6.hostnameLabel;
			View mtuSpinner = internetTabWanBinding6.wanMtuList;
			View mtuLabel = internetTabWanBinding6.wanMtuLabel;
			View natSwitch = internetTabWanBinding6.wanEnableNatSwitch;
			View natLabel = internetTabWanBinding6.wanEnableNatLabel;
			// Only isOpenWrt() devices change NAT, the MTU list and the hostname rows here; on
			// other devices they keep their layout visibility.
			if (this.isOpenWrt()) {
				// Connection types 0 and 1 show NAT and MTU selection; types 2 and above hide
				// them.
				if (connTypeIndex < 2) {
					natLabel.setVisibility(0);
					natSwitch.setVisibility(0);
					mtuLabel.setVisibility(0);
					mtuSpinner.setVisibility(0);
				} else {
					natLabel.setVisibility(8);
					natSwitch.setVisibility(8);
					mtuLabel.setVisibility(8);
					mtuSpinner.setVisibility(8);
				}
				// The hostname helper is hidden in both branches; only label and edit depend on
				// connection type.
				if (connTypeIndex < 2) {
					hostnameLabel.setVisibility(0);
					hostnameInput.setVisibility(0);
					hostnameSub.setVisibility(8);
				} else {
					hostnameLabel.setVisibility(8);
					hostnameInput.setVisibility(8);
					hostnameSub.setVisibility(8);
				}
			}
			// Address, mask and gateway rows are shown only for connection type 0, and their
			// helpers are always hidden here.
			if (connTypeIndex == 0) {
				ipInput.setVisibility(0);
				ipLabel.setVisibility(0);
				ipSub.setVisibility(8);
				maskInput.setVisibility(0);
				maskLabel.setVisibility(0);
				maskSub.setVisibility(8);
				gatewayInput.setVisibility(0);
				gatewayLabel.setVisibility(0);
				gatewaySub.setVisibility(8);
			} else {
				ipInput.setVisibility(8);
				ipLabel.setVisibility(8);
				ipSub.setVisibility(8);
				maskInput.setVisibility(8);
				maskLabel.setVisibility(8);
				maskSub.setVisibility(8);
				gatewayInput.setVisibility(8);
				gatewayLabel.setVisibility(8);
				gatewaySub.setVisibility(8);
			}
			// Manual MTU entry appears only for MTU index 1 on non-isOpenWrt devices, matching the
			// manual branch in prepareListOfChanges.
			if (mtuIndex == 1 && !this.isOpenWrt()) {
				mtuInput.setVisibility(0);
				mtuNote.setVisibility(0);
			} else {
				mtuInput.setVisibility(8);
				mtuNote.setVisibility(8);
			}
			// The static DNS switch exists only for connection type 1, where DNS rows are
			// optional.
			if (connTypeIndex == 1) {
				staticDnsSwitch.setVisibility(0);
				staticDnsLabel.setVisibility(0);
			} else {
				staticDnsSwitch.setVisibility(8);
				staticDnsLabel.setVisibility(8);
			}
			// Trace: type 0 always shows the profile row, type 1 shows it only with the switch on,
			// and type 2 or above never shows it.
			if ((connTypeIndex != 1 || Intrinsics.areEqual(isStaticDnsChecked, Boolean.TRUE)) && connTypeIndex < 2) {
				dnsProfileSpinner.setVisibility(0);
				dnsProfileLabel.setVisibility(0);
			} else {
				dnsProfileSpinner.setVisibility(8);
				dnsProfileLabel.setVisibility(8);
			}
			// The yandex sub-profile row needs DNS rows enabled and profile index 2.
			if ((connTypeIndex != 1 || Intrinsics.areEqual(isStaticDnsChecked, Boolean.TRUE)) && dnsProfileIndex == 2 && connTypeIndex < 2) {
				yandexDnsSpinner.setVisibility(0);
				yandexDnsLabel.setVisibility(0);
			} else {
				yandexDnsSpinner.setVisibility(8);
				yandexDnsLabel.setVisibility(8);
			}
			// The adguard sub-profile row needs DNS rows enabled and profile index 5.
			if ((connTypeIndex != 1 || Intrinsics.areEqual(isStaticDnsChecked, Boolean.TRUE)) && dnsProfileIndex == 5 && connTypeIndex < 2) {
				adguardDnsSpinner.setVisibility(0);
				adguardDnsLabel.setVisibility(0);
			} else {
				adguardDnsSpinner.setVisibility(8);
				adguardDnsLabel.setVisibility(8);
			}
			// Manual primary and secondary DNS need DNS rows enabled and profile index 0; both
			// helpers are hidden here either way.
			if ((connTypeIndex != 1 || Intrinsics.areEqual(isStaticDnsChecked, Boolean.TRUE)) && dnsProfileIndex == 0 && connTypeIndex < 2) {
				primaryDnsInput.setVisibility(0);
				primaryDnsLabel.setVisibility(0);
				primaryDnsSub.setVisibility(8);
				secondaryDnsInput.setVisibility(0);
				secondaryDnsLabel.setVisibility(0);
				secondaryDnsSub.setVisibility(8);
			} else {
				primaryDnsInput.setVisibility(8);
				primaryDnsLabel.setVisibility(8);
				primaryDnsSub.setVisibility(8);
				secondaryDnsInput.setVisibility(8);
				secondaryDnsLabel.setVisibility(8);
				secondaryDnsSub.setVisibility(8);
			}
		}
		// The footer and validation step needs the root view, so it is skipped before onCreateView
		// or after the view is destroyed.
		View view = this.getView();
		if (view != null) {
			// Save and cancel are enabled or disabled together from the same check.
			boolean shouldEnable = haveUnsavedChanges();
			DevicePropertiesFooterBinding devicePropertiesFooterBinding = this.footerBinding;
			if (devicePropertiesFooterBinding != null) {
				devicePropertiesFooterBinding.saveButton.setEnabled(shouldEnable);
			}
			DevicePropertiesFooterBinding devicePropertiesFooterBinding2 = this.footerBinding;
			if (devicePropertiesFooterBinding2 != null) {
				devicePropertiesFooterBinding2.cancelButton.setEnabled(shouldEnable);
			}
			// pkEdits is null until ButterKnife has bound it in onViewCreated.
			List<EditText> list = this.pkEdits;
			int[] required = this.getRequired();
			// Pairs each edit id with its helper view id so validateEditTexts can find the helper
			// for each edit.
			Map subIdMap = MapsKt.mapOf(new Pair(ipEditId, Integer.valueOf(R.id.ip_address_edit_sub)), new Pair(maskEditId, Integer.valueOf(R.id.subnet_mask_edit_sub)), new Pair(gatewayEditId, Integer.valueOf(R.id.default_gateway_edit_sub)), new Pair(mtuEditId, Integer.valueOf(R.id.wan_mtu_edit_sub)), new Pair(primaryDnsId, Integer.valueOf(R.id.primary_dns_server_edit_sub)), new Pair(secondaryDnsId, Integer.valueOf(R.id.secondary_dns_server_edit_sub)), new Pair(macEditId, Integer.valueOf(R.id.wan_mac_address_edit_sub)), new Pair(hostnameEditId, Integer.valueOf(R.id.hostname_edit_sub)));
			// getRequired runs after the visibility updates above, so its primary DNS check sees
			// the new visibility. The second map gives one number per edit, and the same number is
			// used for both DNS edits.
			Utilities2KtKt.validateEditTexts(list, required, subIdMap, MapsKt.mapOf(new Pair(ipEditId, 9), new Pair(maskEditId, 10), new Pair(gatewayEditId, 9), new Pair(mtuEditId, 16), new Pair(primaryDnsId, 11), new Pair(secondaryDnsId, 11), new Pair(macEditId, 8), new Pair(hostnameEditId, 17)), view, pkButtons);
		}
	}

	@Override
	public synchronized void updateUI(Map map) {
		// A detached fragment has no usable resources or views, so the refresh is dropped with a
		// warning.
		if (!isAdded()) {
			Timber.w("qqq could not updateUI");
			return;
		}
		// Set before any widget is filled, so it is already on while the setText and
		// setSelectedIndex calls below run.
		this.setUpdating(true);
		// The baseline must be rebuilt before the widgets are filled, because the calls below read
		// these fields.
		this.resetInitials(map);
		InternetTabWanBinding internetTabWanBinding = this.binding;
		if (internetTabWanBinding != null) {
			// Shows -1 as 0; prepareListOfChanges exempts -1 to 0 so this fallback does not
			// register as a user change.
			internetTabWanBinding.regularInternetWanConnTypeList.setSelectedIndex(this.connectionModeIndex == -1 ? 0 : this.connectionModeIndex);
			internetTabWanBinding.ipAddressEdit.setText(this.ipAddress);
			internetTabWanBinding.subnetMaskEdit.setText(this.subnetMask);
			internetTabWanBinding.defaultGatewayEdit.setText(this.defaultGateway);
			// No fallback is needed because resetInitials always leaves mtuIndex at 0 or above.
			internetTabWanBinding.wanMtuList.setSelectedIndex(this.mtuIndex);
			// manualMtu is empty except when a stored MTU was mapped to index 1.
			internetTabWanBinding.wanMtuEdit.setText(this.manualMtu);
			internetTabWanBinding.assignStaticDnsServerSwitch.setChecked(this.staticDnsEnabled);
			// The three profile spinners use the same -1 to 0 fallback as the connection type.
			internetTabWanBinding.dnsProfileList.setSelectedIndex(this.dnsProfileIndex == -1 ? 0 : this.dnsProfileIndex);
			internetTabWanBinding.yandexDnsProfileList.setSelectedIndex(this.yandexDnsProfileIndex == -1 ? 0 : this.yandexDnsProfileIndex);
			internetTabWanBinding.adguardDnsProfileList.setSelectedIndex(this.adguardDnsProfileIndex == -1 ? 0 : this.adguardDnsProfileIndex);
			internetTabWanBinding.primaryDnsServerEdit.setText(this.primaryDnsServer);
			internetTabWanBinding.secondaryDnsServerEdit.setText(this.secondaryDnsServer);
			internetTabWanBinding.wanEnableNatSwitch.setChecked(this.natEnabled);
			internetTabWanBinding.wanMacAddressEdit.setText(this.macAddress);
			internetTabWanBinding.hostnameEdit.setText(this.hostName);
		}
		this.setVisibility();
		InternetTabWanBinding internetTabWanBinding2 = this.binding;
		if (internetTabWanBinding2 != null) {
			// Posted to the hostname edit's message queue, so the runnable runs after this call
			// finishes.
			internetTabWanBinding2.hostnameEdit.post(new WanUpdateRunnable(this, 0));
		}
		// Cleared only on the success path; the isAdded early return leaves it unchanged.
		FragmentState.pending = false;
	}
}
