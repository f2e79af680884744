/*
 * Wires the views of a MiscFragment layout to the fragment. The constructor looks up each view by
 * id, stores it in the fragment's fields and attaches click, focus and text-change listeners, each
 * built with the fragment and an index. It also fills the fragment's view lists used to show or
 * hide related widgets together. The binding keeps its own references to every view it put a
 * listener on, so that unbind can detach those listeners later. unbind must be called at most once
 * per binding.
 */
package ru.raltaria.snr.cpeconfig;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import app.ui.MiscFocusListener;
import app.ui.MiscClickListener;
import app.ui.EditTextWatcher;

import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;


public final class MiscFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the binding as already cleared.
   */
  public MiscFragment target;

  public View saveButtonView;

  public View cancelButtonView;

  /**
   * Watchers are kept alongside their views because removeTextChangedListener needs the same
   * instance that was added.
   */
  public EditTextWatcher httpPortWatcher;

  public View httpPortView;

  public EditTextWatcher httpsPortWatcher;

  public View httpsPortView;

  public EditTextWatcher sshPortWatcher;

  public View sshPortView;

  public View prevButtonView;

  public View upnpSwitchView;

  public View igmpSwitchView;

  public View igmpFastSwitchView;

  public View igmpSnoopListView;

  public View remoteMgmtListView;

  public View sshRemoteMgmtListView;

  /**
   * Uses ButterKnife's Utils: findRequiredView throws when an id is missing from rootView, and the
   * quoted description only appears in that error message. castView fails when the view is not of
   * the given class. Listener indices run 0 to 5 for click listeners (save, cancel, UPnP, IGMP,
   * IGMP fast leave, prev), and 0 to 2 for text watchers and focus listeners. The index is the
   * only thing that tells apart the instances created here.
   */
  public MiscFragment_ViewBinding(MiscFragment target, View rootView) {
    this.target = target;

    View view = Utils.findRequiredView(rootView, R.id.footer_save_button, "method 'onClickCancelSavePrev'");
    target.btSave = (Button) Utils.castView(view, R.id.footer_save_button, "field 'btSave'", Button.class);
    saveButtonView = view;
    // The same view is both stored in the fragment field and kept here, so unbind can clear the
    // listener after the fragment field is nulled.
    view.setOnClickListener(new MiscClickListener(target, 0));
    View view2 = Utils.findRequiredView(rootView, R.id.footer_cancel_button, "method 'onClickCancelSavePrev'");
    target.btCancel = (Button) Utils.castView(view2, R.id.footer_cancel_button, "field 'btCancel'", Button.class);
    cancelButtonView = view2;
    view2.setOnClickListener(new MiscClickListener(target, 1));
    // The title goes through plain findViewById rather than findRequiredView, so a layout without
    // this id does not throw here.
    target.tvTitle = (TextView) Utils.castView(rootView.findViewById(R.id.blue_header_title), R.id.blue_header_title, "field 'tvTitle'", TextView.class);
    View view3 = Utils.findRequiredView(rootView, R.id.enable_upnp_switch, "method 'onClickSwitch'");
    target.swEnableUpnp = (SwitchCompat) Utils.castView(view3, R.id.enable_upnp_switch, "field 'swEnableUpnp'", SwitchCompat.class);
    this.upnpSwitchView = view3;
    view3.setOnClickListener(new MiscClickListener(target, 2));
    View view4 = Utils.findRequiredView(rootView, R.id.enable_igmp_switch, "method 'onClickSwitch'");
    target.swEnableIgmp = (SwitchCompat) Utils.castView(view4, R.id.enable_igmp_switch, "field 'swEnableIgmp'", SwitchCompat.class);
    this.igmpSwitchView = view4;
    view4.setOnClickListener(new MiscClickListener(target, 3));
    View view5 = Utils.findRequiredView(rootView, R.id.igmp_fast_leave_switch, "method 'onClickSwitch'");
    target.swIgmpFast = (SwitchCompat) Utils.castView(view5, R.id.igmp_fast_leave_switch, "field 'swIgmpFast'", SwitchCompat.class);
    this.igmpFastSwitchView = view5;
    view5.setOnClickListener(new MiscClickListener(target, 4));
    View view6 = Utils.findRequiredView(rootView, R.id.remote_http_port_edit, "method 'edit_text_changed'");
    target.etRemoteHttpPort = (EditText) Utils.castView(view6, R.id.remote_http_port_edit, "field 'etRemoteHttpPort'", EditText.class);
    this.httpPortView = view6;
    // The watcher is added through a TextView cast, which works because EditText extends TextView.
    EditTextWatcher editTextWatcher = new EditTextWatcher(target, 0);
    this.httpPortWatcher = editTextWatcher;
    ((TextView) view6).addTextChangedListener(editTextWatcher);
    View view7 = Utils.findRequiredView(rootView, R.id.remote_https_port_edit, "method 'edit_text_changed'");
    target.etRemoteHttpsPort = (EditText) Utils.castView(view7, R.id.remote_https_port_edit, "field 'etRemoteHttpsPort'", EditText.class);
    this.httpsPortView = view7;
    EditTextWatcher editTextWatcher2 = new EditTextWatcher(target, 1);
    this.httpsPortWatcher = editTextWatcher2;
    ((TextView) view7).addTextChangedListener(editTextWatcher2);
    View view8 = Utils.findRequiredView(rootView, R.id.remote_ssh_port_edit, "method 'edit_text_changed'");
    target.etRemoteSshPort = (EditText) Utils.castView(view8, R.id.remote_ssh_port_edit, "field 'etRemoteSshPort'", EditText.class);
    this.sshPortView = view8;
    EditTextWatcher editTextWatcher3 = new EditTextWatcher(target, 2);
    this.sshPortWatcher = editTextWatcher3;
    ((TextView) view8).addTextChangedListener(editTextWatcher3);
    // The prev button gets only a click listener; no fragment field holds it.
    View view9 = Utils.findRequiredView(rootView, R.id.blue_header_prev_button, "method 'onClickCancelSavePrev'");
    this.prevButtonView = view9;
    view9.setOnClickListener(new MiscClickListener(target, 5));
    // These three views get focus-change listeners, not click listeners, and no fragment field
    // holds them.
    View view10 = Utils.findRequiredView(rootView, R.id.igmp_snoop_list, "method 'onFocusChange'");
    this.igmpSnoopListView = view10;
    view10.setOnFocusChangeListener(new MiscFocusListener(target, 0));
    View view11 = Utils.findRequiredView(rootView, R.id.remote_mgmt_list, "method 'onFocusChange'");
    this.remoteMgmtListView = view11;
    view11.setOnFocusChangeListener(new MiscFocusListener(target, 1));
    View view12 = Utils.findRequiredView(rootView, R.id.ssh_remote_mgmt_list, "method 'onFocusChange'");
    this.sshRemoteMgmtListView = view12;
    view12.setOnFocusChangeListener(new MiscFocusListener(target, 2));
    // listFilteringNull drops ids missing from the layout, so these lists may be shorter than the
    // arrays passed in. pkRemotePorts joins the HTTP and HTTPS groups, so each of those views also
    // appears in its own narrower list.
    target.pkRemotePorts = Utils.listFilteringNull(new View[]{rootView.findViewById(R.id.remote_http_port_edit), rootView.findViewById(R.id.remote_http_port_sub), rootView.findViewById(R.id.remote_http_port_label), rootView.findViewById(R.id.remote_https_port_edit), rootView.findViewById(R.id.remote_https_port_sub), rootView.findViewById(R.id.remote_https_port_label)});

    target.pkRemoteHttpPort = Utils.listFilteringNull(new View[]{rootView.findViewById(R.id.remote_http_port_edit), rootView.findViewById(R.id.remote_http_port_sub), rootView.findViewById(R.id.remote_http_port_label)});

    target.pkRemoteHttpsPort = Utils.listFilteringNull(new View[]{rootView.findViewById(R.id.remote_https_port_edit), rootView.findViewById(R.id.remote_https_port_sub), rootView.findViewById(R.id.remote_https_port_label)});

    target.pkSshMgmt = Utils.listFilteringNull(new View[]{rootView.findViewById(R.id.ssh_remote_mgmt_list), rootView.findViewById(R.id.ssh_remote_mgmt_label)});

    target.pkRemoteSshPort = Utils.listFilteringNull(new View[]{rootView.findViewById(R.id.remote_ssh_port_edit), rootView.findViewById(R.id.remote_ssh_port_sub), rootView.findViewById(R.id.remote_ssh_port_label)});

    // Unlike the other lists, these entries go through castView, so each port field that is found
    // must be an EditText.
    target.pkEdits = Utils.listFilteringNull(new EditText[]{(EditText) Utils.castView(rootView.findViewById(R.id.remote_http_port_edit), R.id.remote_http_port_edit, "field 'pkEdits'", EditText.class), (EditText) Utils.castView(rootView.findViewById(R.id.remote_https_port_edit), R.id.remote_https_port_edit, "field 'pkEdits'", EditText.class), (EditText) Utils.castView(rootView.findViewById(R.id.remote_ssh_port_edit), R.id.remote_ssh_port_edit, "field 'pkEdits'", EditText.class)});

    // Holds only the save button; the cancel button is not part of this list.
    target.pkButtons = Utils.listFilteringNull(new View[]{rootView.findViewById(R.id.footer_save_button)});

    target.pkIgmpSnooping = Utils.listFilteringNull(new View[]{rootView.findViewById(R.id.igmp_snoop_list), rootView.findViewById(R.id.igmp_snoop_label)});
  }

  @Override
  public final void unbind() {
    // A second call finds target already null and throws, so unbind runs only once per binding.
    MiscFragment target = this.target;
    if (target == null) {
       throw new IllegalStateException("Bindings already cleared.");
    } else {
       // Cleared before the field resets so that a failure partway through still leaves the
       // binding marked as cleared.
       this.target = null;

       target.btSave = null;
       target.btCancel = null;
       target.tvTitle = null;
       target.swEnableUpnp = null;
       target.swEnableIgmp = null;
       target.swIgmpFast = null;
       target.etRemoteHttpPort = null;
       target.etRemoteHttpsPort = null;
       target.etRemoteSshPort = null;
       target.pkRemotePorts = null;
       target.pkRemoteHttpPort = null;
       target.pkRemoteHttpsPort = null;
       target.pkSshMgmt = null;
       target.pkRemoteSshPort = null;
       target.pkEdits = null;
       target.pkButtons = null;
       target.pkIgmpSnooping = null;

      // Detaching listeners keeps views that outlive the binding from holding the fragment through
      // these listener objects.
      this.saveButtonView.setOnClickListener(null);
      this.saveButtonView = null;
      this.cancelButtonView.setOnClickListener(null);
      this.cancelButtonView = null;
      this.upnpSwitchView.setOnClickListener(null);
      this.upnpSwitchView = null;
      this.igmpSwitchView.setOnClickListener(null);
      this.igmpSwitchView = null;
      this.igmpFastSwitchView.setOnClickListener(null);
      this.igmpFastSwitchView = null;
      ((TextView) this.httpPortView).removeTextChangedListener(this.httpPortWatcher);
      this.httpPortWatcher = null;
      this.httpPortView = null;
      ((TextView) this.httpsPortView).removeTextChangedListener(this.httpsPortWatcher);
      this.httpsPortWatcher = null;
      this.httpsPortView = null;
      ((TextView) this.sshPortView).removeTextChangedListener(this.sshPortWatcher);
      this.sshPortWatcher = null;
      this.sshPortView = null;
      this.prevButtonView.setOnClickListener(null);
      this.prevButtonView = null;
      this.igmpSnoopListView.setOnFocusChangeListener(null);
      this.igmpSnoopListView = null;
      this.remoteMgmtListView.setOnFocusChangeListener(null);
      this.remoteMgmtListView = null;
      this.sshRemoteMgmtListView.setOnFocusChangeListener(null);
      this.sshRemoteMgmtListView = null;
    }
  }
}
