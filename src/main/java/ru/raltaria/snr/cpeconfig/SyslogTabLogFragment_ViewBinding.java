/*
 * Binds SyslogTabLogFragment's refresh and clear buttons, log text and scroll view from an
 * inflated view; refresh and clear reuse the shared footer save and cancel ids. All four views are
 * optional lookups, so any can be null, and a click listener goes only on a button that exists:
 * SyslogButtonListener index 0 for refresh, 1 for clear.
 */
package ru.raltaria.snr.cpeconfig;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import app.ui.SyslogButtonListener;

import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;


public final class SyslogTabLogFragment_ViewBinding implements Unbinder {
  public SyslogTabLogFragment target;

  public View refreshButton;

  public View clearButton;

  public SyslogTabLogFragment_ViewBinding(final SyslogTabLogFragment target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.footer_save_button);
    // castView runs before the null check, so a missing button just leaves btRefresh null.
    target.btRefresh = (Button) Utils.castView(view, R.id.footer_save_button, "field 'btRefresh'", Button.class);
    if (view != null) {
       refreshButton=view;
       view.setOnClickListener(new SyslogButtonListener(this.target, 0));
    }
    view=source.findViewById(R.id.footer_cancel_button);
    target.btClear = (Button) Utils.castView(view, R.id.footer_cancel_button, "field 'btClear'", Button.class);
    if (view != null) {
      clearButton=view;
       view.setOnClickListener(new SyslogButtonListener(this.target, 1));
    }
    target.tvLog = (TextView) Utils.castView(source.findViewById(R.id.syslog_text), R.id.syslog_text, "field 'tvLog'", TextView.class);
    target.svScroll = (NestedScrollView) Utils.castView(source.findViewById(R.id.log_scroll_view), R.id.log_scroll_view, "field 'svScroll'", NestedScrollView.class);
  }

  @Override
  public final void unbind() {
    SyslogTabLogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btRefresh = null;
    target.btClear = null;
    target.tvLog = null;
    target.svScroll = null;

    // Buttons absent at bind time were never stored, so their listeners are skipped here.
    if (this.refreshButton != null) {
      refreshButton.setOnClickListener(null);
      refreshButton = null;
    }
    if (this.clearButton != null) {
      clearButton.setOnClickListener(null);
      clearButton = null;
    }
  }
}
