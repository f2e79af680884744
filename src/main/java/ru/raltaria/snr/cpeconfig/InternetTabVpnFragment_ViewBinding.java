/*
 * Builds the view bindings for the VPN settings tab and applies them to an InternetTabVpnFragment.
 * The constructor looks up each view in the inflated layout and stores it on the fragment's
 * fields. It attaches numbered VpnTabClickListener or TouchListenerDispatcher instances to the
 * save and cancel buttons, the five switches and the password field. It also fills the fragment's
 * pk view lists. unbind reverses this: it clears every fragment field it set and detaches the
 * listeners from the views this object kept, and it may run only once per binding.
 */
package ru.raltaria.snr.cpeconfig;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import app.ui.TouchListenerDispatcher;
import app.ui.VpnTabClickListener;

import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;


public final class InternetTabVpnFragment_ViewBinding implements Unbinder {
  public InternetTabVpnFragment target;

  /**
   * Each View field keeps a view that got a listener in the constructor, so unbind can detach
   * exactly those listeners. The plain EditText fields and the pk lists get no listener, so no
   * field keeps them here.
   */
  public View saveButton;

  public View cancelButton;

  public View vpnStatusSwitch;

  public View vpnPasswordView;

  public View vpnDefaultGatewaySwitch;

  public View peerDnsSwitch;

  public View vpnEnableNatSwitch;

  public View purePppoeSwitch;

  @SuppressLint("ClickableViewAccessibility")
  public InternetTabVpnFragment_ViewBinding(InternetTabVpnFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks this id. The quoted text only names the
    // binding in that error message.
    view = Utils.findRequiredView(source, R.id.footer_save_button, "method 'onClickCancelSave'");
    target.btSave = Utils.castView(view, R.id.footer_save_button, "field 'btSave'", Button.class);
    saveButton = view;
    // Each listener receives the target and its own index: 0 save, 1 cancel, 2 VPN status, 3
    // default gateway, 4 peer DNS, 5 NAT, 6 pure PPPoE. A changed index reaches the listener with
    // a different number.
    view.setOnClickListener(new VpnTabClickListener(target, 0));
    view = Utils.findRequiredView(source, R.id.footer_cancel_button, "method 'onClickCancelSave'");
    target.btCancel = Utils.castView(view, R.id.footer_cancel_button, "field 'btCancel'", Button.class);
    cancelButton = view;
    view.setOnClickListener(new VpnTabClickListener(target, 1));
    view = Utils.findRequiredView(source, R.id.vpn_status_switch, "method 'onClickSwitch'");
    target.swVpnStatus = Utils.castView(view, R.id.vpn_status_switch, "field 'swVpnStatus'", SwitchCompat.class);
    vpnStatusSwitch = view;
    view.setOnClickListener(new VpnTabClickListener(target, 2));
    // This is an optional lookup. findViewById returns null when the id is absent, and castView
    // passes null through, so this field and the two like it can stay null instead of throwing.
    target.etServiceName = Utils.castView(source.findViewById(R.id.service_name_edit), R.id.service_name_edit, "field 'etServiceName'", EditText.class);
    target.etHostIpOrDnsName = Utils.castView(source.findViewById(R.id.host_ip_or_dns_name_edit), R.id.host_ip_or_dns_name_edit, "field 'etHostIpOrDnsName'", EditText.class);
    target.etUsername = Utils.castView(source.findViewById(R.id.vpn_username_edit), R.id.vpn_username_edit, "field 'etUsername'", EditText.class);
    // The password field is required, like the switches, but gets a touch listener instead of a
    // click listener. The dispatcher is built with index 2 and the target.
    view = Utils.findRequiredView(source, R.id.vpn_password_edit, "method 'onTouchOfPassEye'");
    target.etVpnPassword = Utils.castView(view, R.id.vpn_password_edit, "field 'etVpnPassword'", MyEditText.class);
    vpnPasswordView = view;
    view.setOnTouchListener(new TouchListenerDispatcher(2, target));
    target.etVpnMtuMru = Utils.castView(source.findViewById(R.id.vpn_mtu_mru_edit), R.id.vpn_mtu_mru_edit, "field 'etVpnMtuMru'", EditText.class);
    view = Utils.findRequiredView(source, R.id.vpn_default_gateway_switch, "method 'onClickSwitch'");
    target.swVpnDefaultGateway = Utils.castView(view, R.id.vpn_default_gateway_switch, "field 'swVpnDefaultGateway'", SwitchCompat.class);
    vpnDefaultGatewaySwitch = view;
    view.setOnClickListener(new VpnTabClickListener(target, 3));
    view = Utils.findRequiredView(source, R.id.peer_dns_switch, "method 'onClickSwitch'");
    target.swPeerDns = Utils.castView(view, R.id.peer_dns_switch, "field 'swPeerDns'", SwitchCompat.class);
    peerDnsSwitch = view;
    view.setOnClickListener(new VpnTabClickListener(target, 4));
    view = Utils.findRequiredView(source, R.id.vpn_enable_nat_switch, "method 'onClickSwitch'");
    target.swVpnEnableNat = Utils.castView(view, R.id.vpn_enable_nat_switch, "field 'swVpnEnableNat'", SwitchCompat.class);
    vpnEnableNatSwitch = view;
    view.setOnClickListener(new VpnTabClickListener(target, 5));
    view = Utils.findRequiredView(source, R.id.pure_pppoe_switch, "method 'onClickSwitch'");
    target.swPurePPPoE = Utils.castView(view, R.id.pure_pppoe_switch, "field 'swPurePPPoE'", SwitchCompat.class);
    purePppoeSwitch = view;
    view.setOnClickListener(new VpnTabClickListener(target, 6));
    // Each pk list groups a control with its label and, for edits, its sub-text view.
    // listFilteringNull drops ids missing from the layout, so a list can be shorter or even empty.
    // pkButtons holds only the save button, not cancel.
    target.pkButtons = Utils.listFilteringNull(source.findViewById(R.id.footer_save_button));
    target.pkVpnMode = Utils.listFilteringNull(source.findViewById(R.id.vpn_mode_list), source.findViewById(R.id.vpn_mode_label));
    target.pkServiceName = Utils.listFilteringNull(source.findViewById(R.id.service_name_edit), source.findViewById(R.id.service_name_label), source.findViewById(R.id.service_name_edit_sub));
    target.pkHostIpOrDnsName = Utils.listFilteringNull(source.findViewById(R.id.host_ip_or_dns_name_edit), source.findViewById(R.id.host_ip_or_dns_name_label), source.findViewById(R.id.host_ip_or_dns_name_edit_sub));
    target.pkAuthMethod = Utils.listFilteringNull(source.findViewById(R.id.authentication_method_list), source.findViewById(R.id.authentication_method_label));
    target.pkUsername = Utils.listFilteringNull(source.findViewById(R.id.vpn_username_edit), source.findViewById(R.id.vpn_username_label), source.findViewById(R.id.vpn_username_edit_sub));
    target.pkVpnPassword = Utils.listFilteringNull(source.findViewById(R.id.vpn_password_edit), source.findViewById(R.id.vpn_password_label), source.findViewById(R.id.vpn_password_edit_sub));
    target.pkVpnMtuMru = Utils.listFilteringNull(source.findViewById(R.id.vpn_mtu_mru_list), source.findViewById(R.id.vpn_mtu_mru_label));
    // The MTU/MRU setting is split into two groups: pkVpnMtuMru holds the list and its label, and
    // pkVpnMtuMru2 holds the edit field and its sub-text.
    target.pkVpnMtuMru2 = Utils.listFilteringNull(source.findViewById(R.id.vpn_mtu_mru_edit), source.findViewById(R.id.vpn_mtu_mru_edit_sub));
    target.pkVpnDefaultGateway = Utils.listFilteringNull(source.findViewById(R.id.vpn_default_gateway_switch), source.findViewById(R.id.vpn_default_gateway_label));
    target.pkPeerDns = Utils.listFilteringNull(source.findViewById(R.id.peer_dns_switch), source.findViewById(R.id.peer_dns_label));
    target.pkVpnEnableNat = Utils.listFilteringNull(source.findViewById(R.id.vpn_enable_nat_switch), source.findViewById(R.id.vpn_enable_nat_label));
    target.pkPurePPPoE = Utils.listFilteringNull(source.findViewById(R.id.pure_pppoe_switch), source.findViewById(R.id.pure_pppoe_label));
    // The same five edit views are looked up again and cast to EditText. They come in form order:
    // service name, host, username, password, MTU/MRU. Any absent one is filtered out.
    target.pkEdits = Utils.listFilteringNull(
        Utils.castView(source.findViewById(R.id.service_name_edit), R.id.service_name_edit, "field 'pkEdits'", EditText.class), 
        Utils.castView(source.findViewById(R.id.host_ip_or_dns_name_edit), R.id.host_ip_or_dns_name_edit, "field 'pkEdits'", EditText.class), 
        Utils.castView(source.findViewById(R.id.vpn_username_edit), R.id.vpn_username_edit, "field 'pkEdits'", EditText.class), 
        Utils.castView(source.findViewById(R.id.vpn_password_edit), R.id.vpn_password_edit, "field 'pkEdits'", EditText.class), 
        Utils.castView(source.findViewById(R.id.vpn_mtu_mru_edit), R.id.vpn_mtu_mru_edit, "field 'pkEdits'", EditText.class));
  }

  @Override
  public final void unbind() {
    // target is nulled before anything else. A second unbind therefore throws
    // IllegalStateException instead of clearing the fields twice.
    InternetTabVpnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment field the constructor assigned is reset to null, so the fragment keeps no
    // references to views after unbinding.
    target.btSave = null;
    target.btCancel = null;
    target.swVpnStatus = null;
    target.etServiceName = null;
    target.etHostIpOrDnsName = null;
    target.etUsername = null;
    target.etVpnPassword = null;
    target.etVpnMtuMru = null;
    target.swVpnDefaultGateway = null;
    target.swPeerDns = null;
    target.swVpnEnableNat = null;
    target.swPurePPPoE = null;
    target.pkButtons = null;
    target.pkVpnMode = null;
    target.pkServiceName = null;
    target.pkHostIpOrDnsName = null;
    target.pkAuthMethod = null;
    target.pkUsername = null;
    target.pkVpnPassword = null;
    target.pkVpnMtuMru = null;
    target.pkVpnMtuMru2 = null;
    target.pkVpnDefaultGateway = null;
    target.pkPeerDns = null;
    target.pkVpnEnableNat = null;
    target.pkPurePPPoE = null;
    target.pkEdits = null;

    // These kept views are non-null after a completed constructor, because findRequiredView would
    // have thrown otherwise. Each listener is removed before its reference is dropped.
    saveButton.setOnClickListener(null);
    saveButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    vpnStatusSwitch.setOnClickListener(null);
    vpnStatusSwitch = null;
    vpnPasswordView.setOnTouchListener(null);
    vpnPasswordView = null;
    vpnDefaultGatewaySwitch.setOnClickListener(null);
    vpnDefaultGatewaySwitch = null;
    peerDnsSwitch.setOnClickListener(null);
    peerDnsSwitch = null;
    vpnEnableNatSwitch.setOnClickListener(null);
    vpnEnableNatSwitch = null;
    purePppoeSwitch.setOnClickListener(null);
    purePppoeSwitch = null;
  }
}
