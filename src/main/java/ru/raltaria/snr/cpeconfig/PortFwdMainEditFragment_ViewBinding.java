/*
 * Extends the port-forwarding view binding for the edit fragment. On top of the parent's bindings,
 * it optionally binds the header title and requires the back button, which gets a click listener.
 * unbind clears these additions and detaches the listener before the parent clears its own.
 */
package ru.raltaria.snr.cpeconfig;

import android.view.View;
import android.widget.TextView;

import app.ui.ClickDispatcher;

import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;


public final class PortFwdMainEditFragment_ViewBinding extends PortFwdMainFragment_ViewBinding {
  public PortFwdMainEditFragment editTarget;

  public View prevButton;

  public PortFwdMainEditFragment_ViewBinding(PortFwdMainEditFragment target, View view) {
    super(target, view);
    editTarget = target;
    // Optional lookup, so a layout without the title leaves tvTitle null.
    target.tvTitle = Utils.findOptionalViewAsType(view, R.id.blue_header_title, "field 'tvTitle'", TextView.class);
    View prevView;
    prevView = Utils.findRequiredView(view, R.id.blue_header_prev_button, "method 'onClickPrev'");
    prevButton = prevView;
    prevView.setOnClickListener(new ClickDispatcher(3, target));
  }

  @Override
  public final void unbind() {
    PortFwdMainEditFragment target = editTarget;
    if (target == null)
    {
      throw new IllegalStateException("Bindings already cleared.");
    }
    else
    {
      editTarget = null;
      target.tvTitle = null;
      prevButton.setOnClickListener(null);
      prevButton = null;
      // The parent's unbind runs last, after this binding's own fields are cleared.
      super.unbind();
    }
  }
}
