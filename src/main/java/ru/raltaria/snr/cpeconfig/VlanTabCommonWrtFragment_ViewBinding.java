/*
 * Connects the layout's views to a VlanTabCommonWrtFragment's fields and footer listeners, and
 * unbind reverses it. Save and cancel are fetched with findRequiredView, so binding fails if
 * either is missing; the id field and spinner use findViewById, and the pk lists drop missing
 * views through listFilteringNull. Each footer button gets a VlanClickHandler holding the target
 * and an index, 0 for save and 1 for cancel, and is kept in a field so unbind can detach it.
 * unbind clears target first, so a second call throws.
 */
package ru.raltaria.snr.cpeconfig;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import app.ui.VlanClickHandler;

import com.jaredrummler.materialspinner.MaterialSpinner;

import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;


public class VlanTabCommonWrtFragment_ViewBinding implements Unbinder {
  public VlanTabCommonWrtFragment target;

  public View saveButtonView;

  public View cancelButtonView;

  public VlanTabCommonWrtFragment_ViewBinding(final VlanTabCommonWrtFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.footer_save_button, "method 'onClickButton'");
    // castView also checks that the found view is a Button.
    target.btSave = Utils.castView(view, R.id.footer_save_button, "field 'btSave'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new VlanClickHandler(target, 0));

    view = Utils.findRequiredView(source, R.id.footer_cancel_button, "method 'onClickButton'");
    target.btCancel = Utils.castView(view, R.id.footer_cancel_button, "field 'btCancel'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new VlanClickHandler(target, 1));

    target.etVlanId = Utils.castView(source.findViewById(R.id.vlan_port_vlan_id_edit), R.id.vlan_port_vlan_id_edit, "field 'etVlanId'", EditText.class);

    target.pkEdits = Utils.listFilteringNull(new EditText[]{
            Utils.castView(source.findViewById(R.id.vlan_port_vlan_id_edit), R.id.vlan_port_vlan_id_edit, "field 'pkEdits'", EditText.class)
    });

    target.pkButtons = Utils.listFilteringNull(new View[]{source.findViewById(R.id.footer_save_button)});

    target.pkVlanId = Utils.listFilteringNull(
        new View[]{
            source.findViewById(R.id.vlan_port_vlan_id_label),
            source.findViewById(R.id.vlan_port_vlan_id_edit),
            source.findViewById(R.id.vlan_port_vlan_id_sub)
        }
    );

    // The spinner is bound only into this list; modeSpinner is looked up by the fragment itself.
    target.pkSpinners = Utils.listFilteringNull(new MaterialSpinner[]{
            Utils.castView(source.findViewById(R.id.vlan_port_mode_list), R.id.vlan_port_mode_list, "field 'pkSpinners'", MaterialSpinner.class)
    });
  }

  @Override
  public final void unbind() {
    VlanTabCommonWrtFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.btSave = null;
    target.btCancel = null;
    target.etVlanId = null;
    target.pkEdits = null;
    target.pkButtons = null;
    target.pkVlanId = null;
    target.pkSpinners = null;

    // Listeners are removed through the stored views, since the target's button fields were
    // already nulled above.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
