/*
 * Wires the NTP settings screen's views into an NtpFragment. The constructor finds each view in
 * the inflated layout and stores it in the fragment's fields. It also attaches click listeners to
 * the save, cancel and header back buttons, and a text watcher to the NTP server field. The
 * binding keeps its own references to the views that received listeners, so unbind can detach
 * exactly those listeners and null every fragment field it set. unbind may run once per binding; a
 * second call throws.
 */
package ru.raltaria.snr.cpeconfig;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import app.ui.MultiTextWatcher;
import app.ui.NtpClickListener;

import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;


public final class NtpFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public NtpFragment target;

  public View saveButton;

  public View cancelButton;

  public View prevButton;

  public View ntpServerEditView;

  public MultiTextWatcher ntpServerTextWatcher;

  public NtpFragment_ViewBinding(final NtpFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the quoted member when the id is absent from
    // the layout, so the save, cancel, server-edit and back views must exist; the same view object
    // is then cast and stored in the fragment.
    view = Utils.findRequiredView(source, R.id.footer_save_button, "method 'onClickCancelSavePrev'");
    target.btSave = Utils.castView(view, R.id.footer_save_button, "field 'btSave'", Button.class);
    saveButton = view;
    view.setOnClickListener(new NtpClickListener(target, 0));
    view = Utils.findRequiredView(source, R.id.footer_cancel_button, "method 'onClickCancelSavePrev'");
    target.btCancel = Utils.castView(view, R.id.footer_cancel_button, "field 'btCancel'", Button.class);
    cancelButton = view;
    view.setOnClickListener(new NtpClickListener(target, 1));
    // The time, date and switch views use plain findViewById, so a layout without them is not
    // rejected here.
    target.tvTime = Utils.castView(source.findViewById(R.id.time_text), R.id.time_text, "field 'tvTime'", TextView.class);
    target.tvDate = Utils.castView(source.findViewById(R.id.date_text), R.id.date_text, "field 'tvDate'", TextView.class);
    target.swEnableNtp = Utils.castView(source.findViewById(R.id.enable_ntp_switch), R.id.enable_ntp_switch, "field 'swEnableNtp'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.ntp_server_edit, "method 'edit_text_changed'");
    target.etNtpServer = Utils.castView(view, R.id.ntp_server_edit, "field 'etNtpServer'", EditText.class);
    ntpServerEditView = view;
    MultiTextWatcher multiTextWatcher;
    // The watcher is kept in a field because removeTextChangedListener in unbind needs this same
    // instance.
    multiTextWatcher = new MultiTextWatcher(3, target);
    ntpServerTextWatcher = multiTextWatcher;

    ((TextView) view).addTextChangedListener(multiTextWatcher);
    target.tvTitle = Utils.castView(source.findViewById(R.id.blue_header_title), R.id.blue_header_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.blue_header_prev_button, "method 'onClickCancelSavePrev'");
    prevButton = view;
    view.setOnClickListener(new NtpClickListener(target, 2));

    // listFilteringNull leaves out ids not found in the layout, so these lists may be shorter than
    // the id list; pkGroup2 uses the same six ids as pkGroup1.
    target.pkGroup1 = Utils.listFilteringNull(source.findViewById(R.id.ntp_server_edit), source.findViewById(R.id.ntp_server_label), source.findViewById(R.id.ntp_server_edit_sub), source.findViewById(R.id.gmt_list), source.findViewById(R.id.gmt_list_label), source.findViewById(R.id.time_text));
    target.pkEdits = Utils.listFilteringNull(Utils.castView(source.findViewById(R.id.ntp_server_edit), R.id.ntp_server_edit, "field 'pkEdits'", EditText.class));
    target.pkButtons = Utils.listFilteringNull(source.findViewById(R.id.footer_save_button));
    target.pkGroup2 = Utils.listFilteringNull(source.findViewById(R.id.ntp_server_edit), source.findViewById(R.id.ntp_server_label), source.findViewById(R.id.ntp_server_edit_sub), source.findViewById(R.id.gmt_list), source.findViewById(R.id.gmt_list_label), source.findViewById(R.id.time_text));
  }

  @Override
  public final void unbind() {
    NtpFragment target;
    target = this.target;
    if (target == null)
    {
      throw new IllegalStateException("Bindings already cleared.");
    }
    else
    {
      // Cleared first so that a later call takes the already-cleared branch.
      this.target = null;
      target.btSave = null;
      target.btCancel = null;
      target.tvTime = null;
      target.tvDate = null;
      target.swEnableNtp = null;
      target.etNtpServer = null;
      target.tvTitle = null;
      target.pkGroup1 = null;
      target.pkEdits = null;
      target.pkButtons = null;
      target.pkGroup2 = null;
      // Detaching the listeners stops the views from keeping a reference to the fragment after
      // unbind.
      this.saveButton.setOnClickListener(null);
      this.saveButton = null;
      this.cancelButton.setOnClickListener(null);
      this.cancelButton = null;
      ((TextView) ntpServerEditView).removeTextChangedListener(ntpServerTextWatcher);
      ntpServerTextWatcher = null;
      ntpServerEditView = null;
      prevButton.setOnClickListener(null);
      prevButton = null;
    }
  }
}
