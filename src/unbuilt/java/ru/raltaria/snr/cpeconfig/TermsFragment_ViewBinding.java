/*
 * Binds TermsFragment's confirm checkbox, continue button, link button and second text view from a
 * layout root. Checkbox changes call onCheckBoxSelected with the new checked state. Clicks on
 * continue and link call onClickContinue and clickLink. unbind, which may run only once, nulls the
 * four fields and detaches all three listeners.
 */
package ru.raltaria.snr.cpeconfig;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.raltaria.snr.cpeconfig.api28.R;

public final class TermsFragment_ViewBinding implements Unbinder {
  private TermsFragment target;

  private View confirmView;

  private View continueView;

  private View linkView;

  public TermsFragment_ViewBinding(final TermsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.terms_confirm, "method 'onCheckBoxSelected'");
    target.cbConfirm = Utils.castView(view, R.id.terms_confirm, "field 'cbConfirm'", CheckBox.class);
    // The checkbox uses a checked-change listener rather than a click listener, so it is not
    // debounced, and it fires when the state changes from code as well as from a tap.
    confirmView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the boolean state is forwarded; for example, ticking the box calls
        // onCheckBoxSelected(true).
        target.onCheckBoxSelected(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_continue, "method 'onClickContinue'");
    target.btConfirm = Utils.castView(view, R.id.terms_continue, "field 'btConfirm'", Button.class);
    continueView = view;
    // The debouncing listener ignores a second rapid click, so continue cannot fire twice from one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContinue();
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_link, "method 'clickLink'");
    target.ibLink = Utils.castView(view, R.id.terms_link, "field 'ibLink'", ImageButton.class);
    linkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLink();
      }
    });
    // No handler is attached to this text view, so unbind only has to null its field.
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.terms_text_2, "field 'tvText2'", TextView.class);
  }

  @Override
  public void unbind() {
    TermsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listeners below are cleared through the private view copies, so nulling these fields
    // first is safe.
    target.cbConfirm = null;
    target.btConfirm = null;
    target.ibLink = null;
    target.tvText2 = null;

    ((CompoundButton) confirmView).setOnCheckedChangeListener(null);
    confirmView = null;
    // Both buttons use plain click listeners, so setting them to null detaches their handlers.
    continueView.setOnClickListener(null);
    continueView = null;
    linkView.setOnClickListener(null);
    linkView = null;
  }
}
