/*
 * Binds a MeshLockedPropertiesFragment to its layout: fills its button and edit fields, puts click
 * listeners on the unlock and header back buttons, and groups the save button into pkButtons;
 * unbind reverses this and may run only once.
 */
package ru.raltaria.snr.cpeconfig;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import app.ui.MeshLockedClickListener;

import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;


public final class MeshLockedPropertiesFragment_ViewBinding implements Unbinder {
  public MeshLockedPropertiesFragment target;

  public View unlockButtonView;

  public View prevButtonView;

  public MeshLockedPropertiesFragment_ViewBinding(final MeshLockedPropertiesFragment target,
      View source) {
    this.target = target;

    View view;
    // The save button is required, while cancel and the almac edit come from findViewById and are
    // left null when absent.
    target.btSave = Utils.findRequiredViewAsType(source, R.id.footer_save_button, "field 'btSave'", Button.class);
    target.btCancel = Utils.castView(source.findViewById(R.id.footer_cancel_button), R.id.footer_cancel_button, "field 'btCancel'", Button.class);
    target.etAlmac = Utils.castView(source.findViewById(R.id.mesh_locked_properties_almac_edit), R.id.mesh_locked_properties_almac_edit, "field 'etAlmac'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mesh_locked_properties_unlock_btn, "method 'onClick'");
    target.btUnlock = Utils.castView(view, R.id.mesh_locked_properties_unlock_btn, "field 'btUnlock'", Button.class);
    unlockButtonView = view;
    // MeshLockedClickListener gets index 0 for unlock and 1 for the header back button. Only these
    // two views get listeners, so only they are kept for unbind.
    view.setOnClickListener(new MeshLockedClickListener(target, 0));
    view = Utils.findRequiredView(source, R.id.blue_header_prev_button, "method 'onClick'");
    prevButtonView = view;
    view.setOnClickListener(new MeshLockedClickListener(target, 1));
    // A one-element list of the save button, or empty if the lookup returns null.
    target.pkButtons = Utils.listFilteringNull(new View[]{source.findViewById(R.id.footer_save_button)});
  }

  @Override
  public final void unbind() {
    MeshLockedPropertiesFragment target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btSave = null;
    target.btCancel = null;
    target.etAlmac = null;
    target.btUnlock = null;
    target.pkButtons = null;

    unlockButtonView.setOnClickListener(null);
    unlockButtonView = null;
    prevButtonView.setOnClickListener(null);
    prevButtonView = null;
  }
}
