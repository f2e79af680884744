/*
 * Binds a MeshPropertiesFragment to its layout. The constructor finds the save, cancel, block and
 * header back buttons as required views and gives each a MeshPropertiesClickListener with its own
 * index. It fetches the other edits, progress bars and labels optionally, and builds three view
 * groups on the fragment. The buttons that got listeners are remembered here, so unbind, which may
 * run only once, can detach them after nulling every field it set on the fragment.
 */
package ru.raltaria.snr.cpeconfig;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import app.ui.MeshPropertiesClickListener;

import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;


public final class MeshPropertiesFragment_ViewBinding implements Unbinder {
  public MeshPropertiesFragment target;

  /**
   * Each of these four views is kept only so unbind can clear its click listener.
   */
  public View saveButtonView;

  public View cancelButtonView;

  public View blockButtonView;

  public View prevButtonView;

  public MeshPropertiesFragment_ViewBinding(final MeshPropertiesFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.footer_save_button, "method 'onClick'");
    target.btSave = Utils.castView(view, R.id.footer_save_button, "field 'btSave'", Button.class);
    saveButtonView = view;
    // Listener indices are 0 save, 1 cancel, 2 block and 3 header back.
    view.setOnClickListener(new MeshPropertiesClickListener(target, 0));
    view = Utils.findRequiredView(source, R.id.footer_cancel_button, "method 'onClick'");
    target.btCancel = Utils.castView(view, R.id.footer_cancel_button, "field 'btCancel'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new MeshPropertiesClickListener(target, 1));
    // From here on lookups use findViewById, so each of these fields is null if its id is missing
    // from the layout; a present view of the wrong class still makes castView throw.
    target.pbApply = Utils.castView(source.findViewById(R.id.footer_save_horiz_pb), R.id.footer_save_horiz_pb, "field 'pbApply'", ProgressBar.class);
    target.etRole = Utils.castView(source.findViewById(R.id.mesh_properties_role_edit), R.id.mesh_properties_role_edit, "field 'etRole'", EditText.class);
    target.etModel = Utils.castView(source.findViewById(R.id.mesh_properties_model_edit), R.id.mesh_properties_model_edit, "field 'etModel'", EditText.class);
    target.etIP = Utils.castView(source.findViewById(R.id.mesh_properties_ip_edit), R.id.mesh_properties_ip_edit, "field 'etIP'", EditText.class);
    target.pbConnectionQuality = Utils.castView(source.findViewById(R.id.mesh_properties_connection_quality_pb), R.id.mesh_properties_connection_quality_pb, "field 'pbConnectionQuality'", ProgressBar.class);
    target.tvConnectionQualityValue = Utils.castView(source.findViewById(R.id.mesh_properties_connection_quality_value), R.id.mesh_properties_connection_quality_value, "field 'tvConnectionQualityValue'", TextView.class);
    target.pbRSSI = Utils.castView(source.findViewById(R.id.mesh_properties_rssi_pb), R.id.mesh_properties_rssi_pb, "field 'pbRSSI'", ProgressBar.class);
    target.tvRSSI = Utils.castView(source.findViewById(R.id.mesh_properties_rssi_value), R.id.mesh_properties_rssi_value, "field 'tvRSSI'", TextView.class);
    target.etMac = Utils.castView(source.findViewById(R.id.mesh_properties_mac_edit), R.id.mesh_properties_mac_edit, "field 'etMac'", EditText.class);
    target.etSpeedType = Utils.castView(source.findViewById(R.id.mesh_properties_connection_speed_type_edit), R.id.mesh_properties_connection_speed_type_edit, "field 'etSpeedType'", EditText.class);
    // The block button is required even though it also appears in pkAgentOnly below, so a layout
    // without it fails construction.
    view = Utils.findRequiredView(source, R.id.mesh_properties_block_btn, "method 'onClick'");
    target.btBlock = Utils.castView(view, R.id.mesh_properties_block_btn, "field 'btBlock'", Button.class);
    blockButtonView = view;
    view.setOnClickListener(new MeshPropertiesClickListener(target, 2));
    view = Utils.findRequiredView(source, R.id.blue_header_prev_button, "method 'onClick'");
    prevButtonView = view;
    view.setOnClickListener(new MeshPropertiesClickListener(target, 3));
    target.pkButtons = Utils.listFilteringNull(new View[]{source.findViewById(R.id.footer_save_button)});
    // Groups the quality and RSSI bars, their value texts, borders and labels; the border and
    // label views are held only through this list. Missing views are dropped, so the list has zero
    // to eight entries.
    target.pkIntersection = Utils.listFilteringNull(new View[]{source.findViewById(R.id.mesh_properties_connection_quality_pb),
        source.findViewById(R.id.mesh_properties_connection_quality_value),
        source.findViewById(R.id.mesh_properties_rssi_pb),
        source.findViewById(R.id.mesh_properties_rssi_value),
        source.findViewById(R.id.mesh_properties_connection_quality_border),
        source.findViewById(R.id.mesh_properties_rssi_border),
        source.findViewById(R.id.mesh_properties_connection_quality_label),
        source.findViewById(R.id.mesh_properties_signal_level_label)});
    // Groups the MAC and speed type edits with their labels, the range priority list and label,
    // and the block button. The block button is therefore reachable both as btBlock and inside
    // this list.
    target.pkAgentOnly = Utils.listFilteringNull(new View[]{source.findViewById(R.id.mesh_properties_mac_edit),
        source.findViewById(R.id.mesh_properties_mac_label),
        source.findViewById(R.id.mesh_properties_connection_speed_type_edit),
        source.findViewById(R.id.mesh_properties_connection_speed_type_label),
        source.findViewById(R.id.mesh_properties_range_priority_list),
        source.findViewById(R.id.mesh_properties_range_priority_label),
        source.findViewById(R.id.mesh_properties_block_btn)});
  }

  @Override
  public final void unbind() {
    MeshPropertiesFragment target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btSave = null;
    target.btCancel = null;
    target.pbApply = null;
    target.etRole = null;
    target.etModel = null;
    target.etIP = null;
    target.pbConnectionQuality = null;
    target.tvConnectionQualityValue = null;
    target.pbRSSI = null;
    target.tvRSSI = null;
    target.etMac = null;
    target.etSpeedType = null;
    target.btBlock = null;
    target.pkButtons = null;
    target.pkIntersection = null;
    target.pkAgentOnly = null;

    // Only the four buttons got listeners, so only they need detaching; the other views just lose
    // the fragment's references above.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    blockButtonView.setOnClickListener(null);
    blockButtonView = null;
    prevButtonView.setOnClickListener(null);
    prevButtonView = null;
  }
}
