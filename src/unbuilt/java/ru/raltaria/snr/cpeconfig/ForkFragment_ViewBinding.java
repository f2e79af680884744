/*
 * Connects ForkFragment to the views in a layout root and undoes that link on demand, in the
 * ButterKnife binding pattern. The constructor finds each required view by id and stores it in the
 * fragment's fields. It hooks the wizard, manual and scan buttons to one shared handler,
 * clickOfRunButtons, which receives the clicked view cast to Button. unbind must run at most once
 * after construction; it clears the fragment's fields and removes the three click listeners.
 */
package ru.raltaria.snr.cpeconfig;

import android.view.View;
import android.widget.Button;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.raltaria.snr.cpeconfig.api28.R;

public final class ForkFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks this binding as already released.
   */
  private ForkFragment target;

  /**
   * Holds the clicked view apart from the fragment's fields, so unbind can still remove its
   * listener after those fields are nulled.
   */
  private View runWizardView;

  private View runManualView;

  private View runScanView;

  public ForkFragment_ViewBinding(final ForkFragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, findRequiredView throws, and the message includes this
    // description string.
    view = Utils.findRequiredView(source, R.id.run_wizard, "method 'clickOfRunButtons'");
    target.btnWizard = Utils.castView(view, R.id.run_wizard, "field 'btnWizard'", Button.class);
    runWizardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons call the same method, so the handler must tell them apart by the
        // Button it receives; castParam throws if the view is not a Button.
        target.clickOfRunButtons(Utils.castParam(p0, "doClick", 0, "clickOfRunButtons", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.run_manual, "method 'clickOfRunButtons'");
    target.btnManual = Utils.castView(view, R.id.run_manual, "field 'btnManual'", Button.class);
    runManualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOfRunButtons(Utils.castParam(p0, "doClick", 0, "clickOfRunButtons", 0, Button.class));
      }
    });
    target.tsUpperText = Utils.findRequiredViewAsType(source, R.id.upper_text, "field 'tsUpperText'", TextSwitcher.class);
    target.tvWanStatus = Utils.findRequiredViewAsType(source, R.id.wan_status, "field 'tvWanStatus'", TextView.class);
    target.tvInternetStatus = Utils.findRequiredViewAsType(source, R.id.internet_status, "field 'tvInternetStatus'", TextView.class);
    // run_scan has no fragment field, so this private reference is the only way unbind can reach
    // its listener.
    view = Utils.findRequiredView(source, R.id.run_scan, "method 'clickOfRunButtons'");
    runScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOfRunButtons(Utils.castParam(p0, "doClick", 0, "clickOfRunButtons", 0, Button.class));
      }
    });
  }

  @Override
  public void unbind() {
    ForkFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnWizard = null;
    target.btnManual = null;
    target.tsUpperText = null;
    target.tvWanStatus = null;
    target.tvInternetStatus = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views stop
    // referencing it.
    runWizardView.setOnClickListener(null);
    runWizardView = null;
    runManualView.setOnClickListener(null);
    runManualView = null;
    runScanView.setOnClickListener(null);
    runScanView = null;
  }
}
