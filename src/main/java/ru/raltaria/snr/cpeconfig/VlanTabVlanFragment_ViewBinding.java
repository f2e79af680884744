/*
 * Connects a VlanTabVlanFragment's fields to its layout and installs listeners, and unbind undoes
 * both. Six views (save, cancel, the two switches, then the add and remove buttons) get a
 * VlanClickListener built from the target and an index 0 to 5 in that order, and the VLAN list
 * spinner gets a FocusChangeListener instead. Each of these seven is fetched with findRequiredView
 * and kept in a field so unbind can detach its listener. The other fields and the pk groups use
 * findViewById, and listFilteringNull leaves out any view missing from the layout. unbind nulls
 * target first, so a second call throws IllegalStateException.
 */
package ru.raltaria.snr.cpeconfig;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import app.ui.FocusChangeListener;
import app.ui.VlanClickListener;

import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;


public final class VlanTabVlanFragment_ViewBinding implements Unbinder {
  public VlanTabVlanFragment target;

  public View saveButtonView;

  public View cancelButtonView;

  public View isolationSwitchView;

  public View untagTrafficSwitchView;

  public View addVlanButtonView;

  public View vlansListView;

  public View removeVlanButtonView;

  public VlanTabVlanFragment_ViewBinding(final VlanTabVlanFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, naming the handler given in the description string, when the id is
    // absent, so any layout bound here must contain this view.
    view = Utils.findRequiredView(source, R.id.footer_save_button, "method 'onClickButton'");
    target.btSave = Utils.castView(view, R.id.footer_save_button, "field 'btSave'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new VlanClickListener(target, 0));

    view = Utils.findRequiredView(source, R.id.footer_cancel_button, "method 'onClickButton'");
    target.btCancel = Utils.castView(view, R.id.footer_cancel_button, "field 'btCancel'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new VlanClickListener(target, 1));

    view = Utils.findRequiredView(source, R.id.vlan_isolation_switch, "method 'onClickSwitch'");
    target.swIsolation = Utils.castView(view, R.id.vlan_isolation_switch, "field 'swIsolation'", SwitchCompat.class);
    isolationSwitchView = view;
    // The switches get indices 2 and 3, following the footer's 0 and 1.
    view.setOnClickListener(new VlanClickListener(target, 2));

    view = Utils.findRequiredView(source, R.id.isolate_untagged_traffic_switch, "method 'onClickSwitch'");
    target.swUntagTraffic = Utils.castView(view, R.id.isolate_untagged_traffic_switch, "field 'swUntagTraffic'", SwitchCompat.class);
    untagTrafficSwitchView = view;
    view.setOnClickListener(new VlanClickListener(target, 3));

    // The id field is optional in the layout: it is fetched with findViewById rather than
    // findRequiredView.
    target.etVlanID = Utils.castView(source.findViewById(R.id.vlans_vlan_id_edit), R.id.vlans_vlan_id_edit, "field 'etVlanID'", EditText.class);

    view = Utils.findRequiredView(source, R.id.vlans_add_vlan_btn, "method 'onClickButton'");
    target.btAddVlan = Utils.castView(view, R.id.vlans_add_vlan_btn, "field 'btAddVlan'", Button.class);
    addVlanButtonView = view;
    view.setOnClickListener(new VlanClickListener(target, 4));

    target.tvVlans = Utils.castView(source.findViewById(R.id.vlans_vlans_label), R.id.vlans_vlans_label, "field 'tvVlans'", TextView.class);

    view = Utils.findRequiredView(source, R.id.vlans_vlans_list, "method 'onFocusChange'");
    // castView checks that the list is a MySpinner; it is the one view given a focus listener
    // rather than a click listener, with the index passed before the target.
    target.spVlans = Utils.castView(view, R.id.vlans_vlans_list, "field 'spVlans'", MySpinner.class);
    vlansListView = view;
    view.setOnFocusChangeListener(new FocusChangeListener(1, target));

    view = Utils.findRequiredView(source, R.id.vlans_remove_vlan_btn, "method 'onClickButton'");
    target.btRemoveVlan = Utils.castView(view, R.id.vlans_remove_vlan_btn, "field 'btRemoveVlan'", Button.class);
    removeVlanButtonView = view;
    view.setOnClickListener(new VlanClickListener(target, 5));

    // SSID and interface label and list pairs.
    target.pkWlanVlan = Utils.listFilteringNull(
        new View[]{
            source.findViewById(R.id.ssid_label),
            source.findViewById(R.id.ssid_list),
            source.findViewById(R.id.interface_label),
            source.findViewById(R.id.interface_list)
        }
    );

    // Isolation switches with their labels; the switches are also bound singly as swIsolation and
    // swUntagTraffic.
    target.pkLanVlan = Utils.listFilteringNull(
        new View[]{
            source.findViewById(R.id.vlan_isolation_label),
            source.findViewById(R.id.vlan_isolation_switch),
            source.findViewById(R.id.isolate_untagged_traffic_label),
            source.findViewById(R.id.isolate_untagged_traffic_switch)
        }
    );

    target.pkButtons = Utils.listFilteringNull(new View[]{source.findViewById(R.id.footer_save_button)});

    // Entry row for a new VLAN: label, id field, sub view and add button.
    target.pkRest = Utils.listFilteringNull(
        new View[]{
            source.findViewById(R.id.vlans_vlan_id_label),
            source.findViewById(R.id.vlans_vlan_id_edit),
            source.findViewById(R.id.vlans_vlan_id_sub),
            source.findViewById(R.id.vlans_add_vlan_btn),
        }
    );

    // Existing VLAN row: label, list and remove button.
    target.pkRemove = Utils.listFilteringNull(
        new View[]{
            source.findViewById(R.id.vlans_vlans_label),
            source.findViewById(R.id.vlans_vlans_list),
            source.findViewById(R.id.vlans_remove_vlan_btn)
        }
    );

    // Single-element lists over views already bound singly above, so each view is reachable both
    // ways.
    target.pkEdits = Utils.listFilteringNull(new EditText[]{
            Utils.castView(source.findViewById(R.id.vlans_vlan_id_edit), R.id.vlans_vlan_id_edit, "field 'pkEdits'", EditText.class)
    });

    target.pkSpinners = Utils.listFilteringNull(new MySpinner[]{
            Utils.castView(source.findViewById(R.id.vlans_vlans_list), R.id.vlans_vlans_list, "field 'pkSpinners'", MySpinner.class)
    });
  }

  @Override
  public final void unbind() {
    VlanTabVlanFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Clearing target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    target.btSave = null;
    target.btCancel = null;
    target.swIsolation = null;
    target.swUntagTraffic = null;
    target.etVlanID = null;
    target.btAddVlan = null;
    target.tvVlans = null;
    target.spVlans = null;
    target.btRemoveVlan = null;
    target.pkWlanVlan = null;
    target.pkLanVlan = null;
    target.pkButtons = null;
    target.pkRest = null;
    target.pkRemove = null;
    target.pkEdits = null;
    target.pkSpinners = null;

    // Listeners are detached through the stored views, one for each listener installed in the
    // constructor, including the focus listener on the list.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    isolationSwitchView.setOnClickListener(null);
    isolationSwitchView = null;
    untagTrafficSwitchView.setOnClickListener(null);
    untagTrafficSwitchView = null;
    addVlanButtonView.setOnClickListener(null);
    addVlanButtonView = null;
    vlansListView.setOnFocusChangeListener(null);
    vlansListView = null;
    removeVlanButtonView.setOnClickListener(null);
    removeVlanButtonView = null;
  }
}
