/*
 * Looks up the footer save and cancel buttons in a port-forwarding rules view, stores them on the
 * fragment and routes their clicks to PortFwdRulesClickListener, with index 0 for save and 1 for
 * cancel; unbind later reverses all of it. Both views are required, so a layout lacking either one
 * fails in the constructor.
 */
package ru.raltaria.snr.cpeconfig;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import app.ui.PortFwdRulesClickListener;

import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;


public final class PortFwdRulesFragment_ViewBinding implements Unbinder {
  public PortFwdRulesFragment target;

  /**
   * Held here so unbind can still detach the click listener after the fragment's own field has
   * been nulled.
   */
  public View saveButton;

  public View cancelButton;

  public PortFwdRulesFragment_ViewBinding(final PortFwdRulesFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.footer_save_button, "method 'onClick'");
    target.btSave = (Button) Utils.castView(view, R.id.footer_save_button, "field 'btSave'", Button.class);
    saveButton = view;
    view.setOnClickListener(new PortFwdRulesClickListener(target, 0));
    view = Utils.findRequiredView(source, R.id.footer_cancel_button, "method 'onClick'");
    target.btCancel = (Button) Utils.castView(view, R.id.footer_cancel_button, "field 'btCancel'", Button.class);
    cancelButton = view;
    view.setOnClickListener(new PortFwdRulesClickListener(target, 1));
  }

  @Override
  public final void unbind() {
    PortFwdRulesFragment target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btSave = null;
    target.btCancel = null;

    saveButton.setOnClickListener(null);
    saveButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
