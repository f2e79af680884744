/*
 * Binds a MeshTabNetFragment to its layout. The save, cancel and initiate buttons are required and
 * each gets a MeshNetClickListener; the status edit and two recycler views are optional fields;
 * label and content views are paired into groups on the fragment. unbind nulls those fields,
 * detaches the three listeners and may run only once.
 */
package ru.raltaria.snr.cpeconfig;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import app.ui.MeshNetClickListener;

import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;


public final class MeshTabNetFragment_ViewBinding implements Unbinder {
  public MeshTabNetFragment target;

  public View saveButtonView;

  public View cancelButtonView;

  public View initiateButtonView;

  public MeshTabNetFragment_ViewBinding(final MeshTabNetFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.footer_save_button, "method 'onClickCancelSaveInitiate'");
    target.btSave = Utils.castView(view, R.id.footer_save_button, "field 'btSave'", Button.class);
    saveButtonView = view;
    // All three buttons report to the same listener class, told apart by index: 0 save, 1 cancel,
    // 2 initiate.
    view.setOnClickListener(new MeshNetClickListener(target, 0));
    view = Utils.findRequiredView(source, R.id.footer_cancel_button, "method 'onClickCancelSaveInitiate'");
    target.btCancel = Utils.castView(view, R.id.footer_cancel_button, "field 'btCancel'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new MeshNetClickListener(target, 1));
    view = Utils.findRequiredView(source, R.id.mesh_net_initiate_btn, "method 'onClickCancelSaveInitiate'");
    target.btInit = Utils.castView(view, R.id.mesh_net_initiate_btn, "field 'btInit'", Button.class);
    initiateButtonView = view;
    view.setOnClickListener(new MeshNetClickListener(target, 2));
    // Optional lookups: etStatus and both recycler views stay null if their ids are absent.
    target.etStatus = Utils.castView(source.findViewById(R.id.mesh_net_status_edit), R.id.mesh_net_status_edit, "field 'etStatus'", EditText.class);
    target.rvMeshClients = Utils.castView(source.findViewById(R.id.mesh_net_rv), R.id.mesh_net_rv, "field 'rvMeshClients'", RecyclerView.class);
    target.rvMeshAnother = Utils.castView(source.findViewById(R.id.mesh_net_rv_another), R.id.mesh_net_rv_another, "field 'rvMeshAnother'", RecyclerView.class);
    target.pkButtons = Utils.listFilteringNull(new View[]{source.findViewById(R.id.footer_save_button)});
    // Each of these groups pairs a label with the view it names, label first, with missing views
    // dropped. The mode and band lists are reached only through pkMode and pkBand.
    target.pkStatus = Utils.listFilteringNull(new View[]{source.findViewById(R.id.mesh_net_status_label),
        source.findViewById(R.id.mesh_net_status_edit)});
    target.pkMode = Utils.listFilteringNull(new View[]{source.findViewById(R.id.mesh_net_mode_label),
        source.findViewById(R.id.mesh_net_mode_list)});
    target.pkBand = Utils.listFilteringNull(new View[]{source.findViewById(R.id.mesh_net_band_label),
        source.findViewById(R.id.mesh_net_band_list)});
    target.pkDevices = Utils.listFilteringNull(new View[]{source.findViewById(R.id.mesh_net_rv_label),
        source.findViewById(R.id.mesh_net_rv)});
    target.pkAnother = Utils.listFilteringNull(new View[]{source.findViewById(R.id.mesh_net_rv_another_label),
        source.findViewById(R.id.mesh_net_rv_another)});
  }

  @Override
  public final void unbind() {
    MeshTabNetFragment target = this.target;
    // Rejects a second unbind, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btSave = null;
    target.btCancel = null;
    target.btInit = null;
    target.etStatus = null;
    target.rvMeshClients = null;
    target.rvMeshAnother = null;
    target.pkButtons = null;
    target.pkStatus = null;
    target.pkMode = null;
    target.pkBand = null;
    target.pkDevices = null;
    target.pkAnother = null;

    // Only the three buttons carry listeners to remove.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    initiateButtonView.setOnClickListener(null);
    initiateButtonView = null;
  }
}
