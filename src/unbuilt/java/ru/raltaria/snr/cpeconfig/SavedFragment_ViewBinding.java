/*
 * Binds SavedFragment's connect button and recycler view from a layout root, sending connect
 * clicks to onClickConnect. A single unbind call nulls both fields and removes the click listener.
 */
package ru.raltaria.snr.cpeconfig;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.raltaria.snr.cpeconfig.api28.R;

public final class SavedFragment_ViewBinding implements Unbinder {
  private SavedFragment target;

  /**
   * Lets unbind remove the listener without relying on the fragment's buttonConnect field.
   */
  private View buttonConnectView;

  public SavedFragment_ViewBinding(final SavedFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_connect, "method 'onClickConnect'");
    target.buttonConnect = Utils.castView(view, R.id.button_connect, "field 'buttonConnect'", Button.class);
    buttonConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click view is not passed on, because only one view uses this handler.
        target.onClickConnect();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SavedFragment target = this.target;
    // Calling unbind again throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonConnect = null;
    target.recyclerView = null;

    // The recycler view has no listener here, so it needs only its field cleared.
    buttonConnectView.setOnClickListener(null);
    buttonConnectView = null;
  }
}
