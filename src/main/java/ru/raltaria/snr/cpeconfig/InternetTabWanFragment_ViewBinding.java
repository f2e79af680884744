/*
 * Binds the WAN settings tab of an InternetTabWanFragment. Two required switches get
 * InternetWanClickListener instances with indexes 0 and 1. The fragment's pkButtons and pkEdits
 * lists are filled from optional lookups. unbind, allowed once, clears those lists and detaches
 * the two listeners.
 */
package ru.raltaria.snr.cpeconfig;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import app.ui.InternetWanClickListener;

import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;


public final class InternetTabWanFragment_ViewBinding implements Unbinder {
  public InternetTabWanFragment target;

  public View assignStaticDnsSwitch;

  public View wanEnableNatSwitch;

  public InternetTabWanFragment_ViewBinding(InternetTabWanFragment target, View source) {
    this.target = target;

    View view;
    // The switches are only given listeners; the fragment gets no field for them. This binding
    // keeps the switch views itself so unbind can remove the listeners.
    view = Utils.findRequiredView(source, R.id.assign_static_dns_server_switch, "method 'onClickSwitch'");
    assignStaticDnsSwitch = view;
    view.setOnClickListener(new InternetWanClickListener(target, 0));
    view = Utils.findRequiredView(source, R.id.wan_enable_nat_switch, "method 'onClickSwitch'");
    wanEnableNatSwitch = view;
    view.setOnClickListener(new InternetWanClickListener(target, 1));
    target.pkButtons = Utils.listFilteringNull(source.findViewById(R.id.footer_save_button));
    // The eight edit fields are optional lookups in form order. A missing id yields null, and
    // listFilteringNull drops it from the list.
    target.pkEdits = Utils.listFilteringNull(
        Utils.castView(source.findViewById(R.id.ip_address_edit), R.id.ip_address_edit, "field 'pkEdits'", EditText.class), 
        Utils.castView(source.findViewById(R.id.subnet_mask_edit), R.id.subnet_mask_edit, "field 'pkEdits'", EditText.class), 
        Utils.castView(source.findViewById(R.id.default_gateway_edit), R.id.default_gateway_edit, "field 'pkEdits'", EditText.class), 
        Utils.castView(source.findViewById(R.id.wan_mtu_edit), R.id.wan_mtu_edit, "field 'pkEdits'", EditText.class), 
        Utils.castView(source.findViewById(R.id.primary_dns_server_edit), R.id.primary_dns_server_edit, "field 'pkEdits'", EditText.class), 
        Utils.castView(source.findViewById(R.id.secondary_dns_server_edit), R.id.secondary_dns_server_edit, "field 'pkEdits'", EditText.class), 
        Utils.castView(source.findViewById(R.id.wan_mac_address_edit), R.id.wan_mac_address_edit, "field 'pkEdits'", EditText.class), 
        Utils.castView(source.findViewById(R.id.hostname_edit), R.id.hostname_edit, "field 'pkEdits'", EditText.class));
  }

  @Override
  public final void unbind() {
    InternetTabWanFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pkButtons = null;
    target.pkEdits = null;

    assignStaticDnsSwitch.setOnClickListener(null);
    assignStaticDnsSwitch = null;
    wanEnableNatSwitch.setOnClickListener(null);
    wanEnableNatSwitch = null;
  }
}
