/*
 * Connects VlanTabCommonFragment to its layout. The constructor casts views into the fragment's
 * fields, groups some into lists and wires listeners, and unbind reverses all of it, once. The
 * click handlers are all VlanTabClickListener instances told apart by index: 0 save, 1 cancel, 2
 * the SIP port switch, 3 the multicast switch, 4 add and 5 remove. The VLAN spinner gets a focus
 * listener instead. Views that received listeners are kept in fields so unbind can detach them.
 */
package ru.raltaria.snr.cpeconfig;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.ui.FocusChangeListener;
import app.ui.VlanTabClickListener;

import butterknife.Unbinder;

import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;


public class VlanTabCommonFragment_ViewBinding implements Unbinder {
    public VlanTabCommonFragment fragment;
    /**
     * Listener-bearing views, kept for unbind; the remove button is held only here, because the
     * fragment has no field for it.
     */
    public View btSaveView, btCancelView, swTvSipPortView, swMulticastView, spVlansView, btAddVlanView, btRemoveVlanView;

    public VlanTabCommonFragment_ViewBinding(VlanTabCommonFragment target, View source) {
        fragment = target;
        View view;
        // Required views throw with this description when they are absent; the labels, the VLAN id
        // edit and the group members are optional.
        view = Utils.findRequiredView(source, R.id.footer_save_button, "method 'onClickButton'");
        target.btSave = Utils.castView(view, R.id.footer_save_button, "field 'btSave'", Button.class);
        btSaveView = view;
        view.setOnClickListener(new VlanTabClickListener(target, 0));
        view = Utils.findRequiredView(source, R.id.footer_cancel_button, "method 'onClickButton'");
        target.btCancel = Utils.castView(view, R.id.footer_cancel_button, "field 'btCancel'", Button.class);
        btCancelView = view;
        view.setOnClickListener(new VlanTabClickListener(target, 1));
        target.tvTvSipPort = Utils.castView(source.findViewById(R.id.tv_sip_port_label), R.id.tv_sip_port_label, "field 'tvTvSipPort'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sip_port_switch, "method 'onClickSwitch'");
        target.swTvSipPort = Utils.castView(view, R.id.tv_sip_port_switch, "field 'swTvSipPort'", SwitchCompat.class);
        swTvSipPortView = view;
        view.setOnClickListener(new VlanTabClickListener(target, 2));
        view = Utils.findRequiredView(source, R.id.multicast_proxy_switch, "method 'onClickSwitch'");
        target.swMulticast = Utils.castView(view, R.id.multicast_proxy_switch, "field 'swMulticast'", SwitchCompat.class);
        swMulticastView = view;
        view.setOnClickListener(new VlanTabClickListener(target, 3));
        target.etVlanId = Utils.castView(source.findViewById(R.id.vlan_id_edit), R.id.vlan_id_edit, "field 'etVlanId'", EditText.class);
        // The spinner's listener reacts to focus changes rather than clicks, and takes index 0
        // first and the target second.
        view = Utils.findRequiredView(source, R.id.vlans_list, "method 'onFocusChange'");
        target.spVlans = Utils.castView(view, R.id.vlans_list, "field 'spVlans'", MySpinner.class);
        spVlansView = view;
        view.setOnFocusChangeListener(new FocusChangeListener(0, target));
        view = Utils.findRequiredView(source, R.id.add_vlan_btn, "method 'onClickButton'");
        target.btAddVlan = Utils.castView(view, R.id.add_vlan_btn, "field 'btAddVlan'", Button.class);
        btAddVlanView = view;
        view.setOnClickListener(new VlanTabClickListener(target, 4));
        // Only a listener is attached here; this view is never cast or stored on the fragment.
        view = Utils.findRequiredView(source, R.id.remove_vlan, "method 'onClickButton'");
        btRemoveVlanView = view;
        view.setOnClickListener(new VlanTabClickListener(target, 5));
        // Nulls are filtered, so a layout missing some of these ids yields shorter lists;
        // vlans_list and vlan_id_edit each appear in two lists.
        target.pkSpinners = Utils.listFilteringNull(Utils.castView(source.findViewById(R.id.vlans_list), R.id.vlans_list, "field 'pkSpinners'", MySpinner.class));
        target.pkButtons = Utils.listFilteringNull(source.findViewById(R.id.footer_save_button));
        target.pkMain = Utils.listFilteringNull(source.findViewById(R.id.multicast_proxy_label), source.findViewById(R.id.multicast_proxy_switch), source.findViewById(R.id.vlan_id_label), source.findViewById(R.id.vlan_id_edit), source.findViewById(R.id.vlan_id_sub), source.findViewById(R.id.priority_label), source.findViewById(R.id.priority_list), source.findViewById(R.id.add_vlan_btn));
        target.pkRemove = Utils.listFilteringNull(source.findViewById(R.id.vlans_label), source.findViewById(R.id.vlans_list), source.findViewById(R.id.remove_vlan));
        target.pkEdits = Utils.listFilteringNull(Utils.castView(source.findViewById(R.id.vlan_id_edit), R.id.vlan_id_edit, "field 'pkEdits'", EditText.class));
    }

    @Override
    public void unbind() {
        VlanTabCommonFragment target = fragment;
        // A second call throws here rather than touching views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        // Clears every bound field so the fragment holds no views once its view is gone.
        target.btSave = null;
        target.btCancel = null;
        target.tvTvSipPort = null;
        target.swTvSipPort = null;
        target.swMulticast = null;
        target.etVlanId = null;
        target.spVlans = null;
        target.btAddVlan = null;
        target.pkSpinners = null;
        target.pkButtons = null;
        target.pkMain = null;
        target.pkRemove = null;
        target.pkEdits = null;

        // Each kept view loses its listener before its reference is cleared, and the spinner has
        // its focus listener removed the same way.
        btSaveView.setOnClickListener(null);
        btSaveView = null;
        btCancelView.setOnClickListener(null);
        btCancelView = null;
        swTvSipPortView.setOnClickListener(null);
        swTvSipPortView = null;
        swMulticastView.setOnClickListener(null);
        swMulticastView = null;
        spVlansView.setOnFocusChangeListener(null);
        spVlansView = null;
        btAddVlanView.setOnClickListener(null);
        btAddVlanView = null;
        btRemoveVlanView.setOnClickListener(null);
        btRemoveVlanView = null;
    }
}
