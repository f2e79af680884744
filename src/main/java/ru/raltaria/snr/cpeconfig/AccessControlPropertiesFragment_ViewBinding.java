/*
 * Binds the access-control rule properties screen to an AccessControlPropertiesFragment with
 * ButterKnife's Utils helpers. The constructor finds each view in source, stores it in target, and
 * attaches listeners that wrap target: click handlers on the buttons, a checked-change listener on
 * the status switch, text watchers on four edit fields, and touch listeners on the start, stop and
 * etDowDlg fields. Views and watchers are also kept in this object's fields so unbind can remove
 * every listener from the view it was set on. unbind may run only once after construction.
 */
package ru.raltaria.snr.cpeconfig;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import app.ui.AccessControlClickHandler;
import app.ui.AccessControlTextWatcher;
import app.ui.CheckedChangeListener;
import app.ui.StartStopTouchListener;

import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;


public final class AccessControlPropertiesFragment_ViewBinding implements Unbinder {
    public AccessControlPropertiesFragment target;
    public View dowDialogView;
    public View startView;
    public AccessControlTextWatcher startTextWatcher;
    public View stopView;
    public AccessControlTextWatcher stopTextWatcher;
    public View nameView;
    public AccessControlTextWatcher nameTextWatcher;
    public View deviceCustomView;
    public AccessControlTextWatcher deviceCustomTextWatcher;
    public View cancelButtonView;
    public View saveButtonView;
    public View prevButtonView;
    public View statusSwitchView;

    /**
     * The lint check is muted because touch listeners are set below on the start, stop and
     * etDowDlg fields.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    public AccessControlPropertiesFragment_ViewBinding(final AccessControlPropertiesFragment target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.footer_save_button, "method 'onClick'");
        target.btSave = (Button) Utils.castView(view, R.id.footer_save_button, "field 'btSave'", Button.class);
        this.saveButtonView = view;
        // Click numbers here are 0 previous, 1 save, 2 cancel; they differ from the ones used for
        // the same buttons in AccessControlFragment_ViewBinding, since that binding uses a
        // different listener class.
        view.setOnClickListener(new AccessControlClickHandler(target, 1));
        View view2 = Utils.findRequiredView(source, R.id.footer_cancel_button, "method 'onClick'");
        target.btCancel = (Button) Utils.castView(view2, R.id.footer_cancel_button, "field 'btCancel'", Button.class);
        this.cancelButtonView = view2;
        view2.setOnClickListener(new AccessControlClickHandler(target, 2));
        target.pbApply = (ProgressBar) Utils.castView(source.findViewById(R.id.footer_save_horiz_pb), R.id.footer_save_horiz_pb, "field 'pbApply'", ProgressBar.class);
        View view3 = Utils.findRequiredView(source, R.id.a_c_r_p_status_switch, "method 'onChecked'");
        target.swStatus = (SwitchCompat) Utils.castView(view3, R.id.a_c_r_p_status_switch, "field 'swStatus'", SwitchCompat.class);
        this.statusSwitchView = view3;
        ((CompoundButton) view3).setOnCheckedChangeListener(new CheckedChangeListener(target, 1));
        View view4 = Utils.findRequiredView(source, R.id.a_c_r_p_name_edit, "method 'edit_text_changed'");
        target.etName = (EditText) Utils.castView(view4, R.id.a_c_r_p_name_edit, "field 'etName'", EditText.class);
        this.nameView = view4;
        // Watcher numbers: 0 device custom, 1 name, 2 start, 3 stop; each instance is kept so
        // unbind can remove it.
        AccessControlTextWatcher watcher = new AccessControlTextWatcher(target, 1);
        this.nameTextWatcher = watcher;
        ((TextView) view4).addTextChangedListener(watcher);
        // The description names both methods because this view gets a text watcher and a touch
        // listener, and a missing view would be reported for both.
        View view5 = Utils.findRequiredView(source, R.id.a_c_r_p_start_edit, "method 'edit_text_changed' and method 'onTouchStartStop'");
        target.etStart = (EditText) Utils.castView(view5, R.id.a_c_r_p_start_edit, "field 'etStart'", EditText.class);
        this.startView = view5;
        AccessControlTextWatcher watcher2 = new AccessControlTextWatcher(target, 2);
        this.startTextWatcher = watcher2;
        ((TextView) view5).addTextChangedListener(watcher2);
        // Start and stop each carry two listeners, and unbind has to remove the watcher and clear
        // the touch listener separately.
        view5.setOnTouchListener(new StartStopTouchListener(target, 0));
        View view6 = Utils.findRequiredView(source, R.id.a_c_r_p_stop_edit, "method 'edit_text_changed' and method 'onTouchStartStop'");
        target.etStop = (EditText) Utils.castView(view6, R.id.a_c_r_p_stop_edit, "field 'etStop'", EditText.class);
        this.stopView = view6;
        AccessControlTextWatcher watcher3 = new AccessControlTextWatcher(target, 3);
        this.stopTextWatcher = watcher3;
        ((TextView) view6).addTextChangedListener(watcher3);
        view6.setOnTouchListener(new StartStopTouchListener(target, 1));
        // etDowDlg gets only a touch listener and no watcher, so unbind clears just its touch
        // listener.
        View view7 = Utils.findRequiredView(source, R.id.a_c_r_p_dow_dlg, "method 'onTouchStartStop'");
        target.etDowDlg = (EditText) Utils.castView(view7, R.id.a_c_r_p_dow_dlg, "field 'etDowDlg'", EditText.class);
        this.dowDialogView = view7;
        view7.setOnTouchListener(new StartStopTouchListener(target, 2));
        View view8 = Utils.findRequiredView(source, R.id.a_c_r_p_device_custom_edit, "method 'edit_text_changed'");
        target.etDeviceCustom = (EditText) Utils.castView(view8, R.id.a_c_r_p_device_custom_edit, "field 'etDeviceCustom'", EditText.class);
        this.deviceCustomView = view8;
        AccessControlTextWatcher watcher4 = new AccessControlTextWatcher(target, 0);
        this.deviceCustomTextWatcher = watcher4;
        ((TextView) view8).addTextChangedListener(watcher4);
        // Both labels use plain findViewById, so their absence is not reported here; they get no
        // listeners, only fields in target.
        target.tvDeviceCustomLabel = (TextView) Utils.castView(source.findViewById(R.id.a_c_r_p_device_custom_label), R.id.a_c_r_p_device_custom_label, "field 'tvDeviceCustomLabel'", TextView.class);
        target.tvDeviceCustomSub = (TextView) Utils.castView(source.findViewById(R.id.a_c_r_p_device_custom_sub), R.id.a_c_r_p_device_custom_sub, "field 'tvDeviceCustomSub'", TextView.class);
        View view9 = Utils.findRequiredView(source, R.id.blue_header_prev_button, "method 'onClick'");
        this.prevButtonView = view9;
        view9.setOnClickListener(new AccessControlClickHandler(target, 0));
        // The save button was required above, so this list holds exactly that one button.
        target.pkButtons = Utils.listFilteringNull(new View[]{source.findViewById(R.id.footer_save_button)});
        // Five edit fields in order: name, start, stop, etDowDlg, device custom. Each id already
        // passed findRequiredView above, so listFilteringNull has nothing to drop and the list
        // holds all five.
        target.pkEditables = Utils.listFilteringNull(new EditText[]{(EditText) Utils.castView(source.findViewById(R.id.a_c_r_p_name_edit), R.id.a_c_r_p_name_edit, "field 'pkEditables'", EditText.class), (EditText) Utils.castView(source.findViewById(R.id.a_c_r_p_start_edit), R.id.a_c_r_p_start_edit, "field 'pkEditables'", EditText.class), (EditText) Utils.castView(source.findViewById(R.id.a_c_r_p_stop_edit), R.id.a_c_r_p_stop_edit, "field 'pkEditables'", EditText.class), (EditText) Utils.castView(source.findViewById(R.id.a_c_r_p_dow_dlg), R.id.a_c_r_p_dow_dlg, "field 'pkEditables'", EditText.class), (EditText) Utils.castView(source.findViewById(R.id.a_c_r_p_device_custom_edit), R.id.a_c_r_p_device_custom_edit, "field 'pkEditables'", EditText.class)});
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
        AccessControlPropertiesFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else means a second unbind reads null and throws
        // IllegalStateException.
        this.target = null;
        target.btSave = null;
        target.btCancel = null;
        target.pbApply = null;
        target.swStatus = null;
        target.etName = null;
        target.etStart = null;
        target.etStop = null;
        target.etDowDlg = null;
        target.etDeviceCustom = null;
        target.tvDeviceCustomLabel = null;
        target.tvDeviceCustomSub = null;
        target.pkButtons = null;
        target.pkEditables = null;
        // Removing each listener before nulling its view drops the path from the view back to
        // target.
        this.saveButtonView.setOnClickListener(null);
        this.saveButtonView = null;
        this.cancelButtonView.setOnClickListener(null);
        this.cancelButtonView = null;
        ((CompoundButton) this.statusSwitchView).setOnCheckedChangeListener(null);
        this.statusSwitchView = null;
        ((TextView) this.nameView).removeTextChangedListener(this.nameTextWatcher);
        this.nameTextWatcher = null;
        this.nameView = null;
        ((TextView) this.startView).removeTextChangedListener(this.startTextWatcher);
        this.startTextWatcher = null;
        // The watcher is removed first, then the touch listener; both must go before startView is
        // cleared, because afterwards neither can be reached.
        this.startView.setOnTouchListener(null);
        this.startView = null;
        ((TextView) this.stopView).removeTextChangedListener(this.stopTextWatcher);
        this.stopTextWatcher = null;
        this.stopView.setOnTouchListener(null);
        this.stopView = null;
        // Only the touch listener exists on this view, matching the constructor.
        this.dowDialogView.setOnTouchListener(null);
        this.dowDialogView = null;
        ((TextView) this.deviceCustomView).removeTextChangedListener(this.deviceCustomTextWatcher);
        this.deviceCustomTextWatcher = null;
        this.deviceCustomView = null;
        this.prevButtonView.setOnClickListener(null);
        this.prevButtonView = null;
    }
}
