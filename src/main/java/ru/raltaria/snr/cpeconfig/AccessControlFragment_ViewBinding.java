/*
 * Binds the access-control screen's views to an AccessControlFragment through ButterKnife's Utils
 * helpers. The constructor finds each view in source, casts it into a field of target, and
 * attaches a click, checked-change or text-change listener that wraps target. The listener-bearing
 * views and the watcher are also kept in this object's own fields, so unbind can detach exactly
 * what was attached and then clear target's fields. Construct once per inflated layout; unbind may
 * run only once after that.
 */
package ru.raltaria.snr.cpeconfig;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import app.ui.AccessControlClickListener;
import app.ui.CheckedChangeListener;
import app.ui.MultiTextWatcher;

import ru.raltaria.snr.cpeconfig.api28.R;

import butterknife.internal.Utils;

public final class AccessControlFragment_ViewBinding implements Unbinder {
    public AccessControlFragment target;
    public View saveButtonView;
    public View cancelButtonView;
    public View addButtonView;
    public View switchView;
    public View durationView;
    /**
     * Kept because removeTextChangedListener needs the very instance that was added; a fresh
     * watcher would leave the original one on the EditText.
     */
    public MultiTextWatcher durationTextWatcher;
    public View prevButtonView;

    public AccessControlFragment_ViewBinding(final AccessControlFragment target, View source) {
        this.target = target;
        // The string names the member being bound. It is handed to ButterKnife's Utils along with the
        // id.
        View view = Utils.findRequiredView(source, R.id.footer_save_button, "method 'onClick'");
        // findRequiredView fails with the description string when the id is absent, so the save
        // button is mandatory; the same view is then cast into target and also kept here for
        // unbind.
        target.btSave = (Button) Utils.castView(view, R.id.footer_save_button, "field 'btSave'", Button.class);
        this.saveButtonView = view;
        // One listener class serves four views, told apart by the number: 0 save, 1 cancel, 2 add,
        // 3 previous.
        view.setOnClickListener(new AccessControlClickListener(target, 0));
        View view2 = Utils.findRequiredView(source, R.id.footer_cancel_button, "method 'onClick'");
        target.btCancel = (Button) Utils.castView(view2, R.id.footer_cancel_button, "field 'btCancel'", Button.class);
        this.cancelButtonView = view2;
        view2.setOnClickListener(new AccessControlClickListener(target, 1));
        // Plain findViewById instead of findRequiredView, so a missing progress bar is not
        // reported here and castView passes the null through into pbApply.
        target.pbApply = (ProgressBar) Utils.castView(source.findViewById(R.id.footer_save_horiz_pb), R.id.footer_save_horiz_pb, "field 'pbApply'", ProgressBar.class);
        View view3 = Utils.findRequiredView(source, R.id.access_control_add_btn, "method 'onClick'");
        target.btAdd = (Button) Utils.castView(view3, R.id.access_control_add_btn, "field 'btAdd'", Button.class);
        this.addButtonView = view3;
        view3.setOnClickListener(new AccessControlClickListener(target, 2));
        View view4 = Utils.findRequiredView(source, R.id.access_control_switch, "method 'onChecked'");
        target.swAccessControlSwitch = (SwitchCompat) Utils.castView(view4, R.id.access_control_switch, "field 'swAccessControlSwitch'", SwitchCompat.class);
        this.switchView = view4;
        ((CompoundButton) view4).setOnCheckedChangeListener(new CheckedChangeListener(target, 0));
        View view5 = Utils.findRequiredView(source, R.id.access_control_duration_edit, "method 'edit_text_changed'");
        target.etDuration = (EditText) Utils.castView(view5, R.id.access_control_duration_edit, "field 'etDuration'", EditText.class);
        this.durationView = view5;
        MultiTextWatcher watcher = new MultiTextWatcher(0, target);
        this.durationTextWatcher = watcher;
        ((TextView) view5).addTextChangedListener(watcher);
        target.rvRules = (RecyclerView) Utils.castView(source.findViewById(R.id.access_control_rv), R.id.access_control_rv, "field 'rvRules'", RecyclerView.class);
        // The previous button has a listener but no field in target, so only this binding holds
        // the view.
        View view6 = Utils.findRequiredView(source, R.id.blue_header_prev_button, "method 'onClick'");
        this.prevButtonView = view6;
        view6.setOnClickListener(new AccessControlClickListener(target, 3));
        // The save button already passed findRequiredView above, so after listFilteringNull drops
        // nulls this list holds exactly that one view.
        target.pkButtons = Utils.listFilteringNull(new View[]{source.findViewById(R.id.footer_save_button)});
        // Same view as etDuration, looked up again by id; it was required above, so the list ends
        // up with one EditText.
        target.pkEditables = Utils.listFilteringNull(new EditText[]{(EditText) Utils.castView(source.findViewById(R.id.access_control_duration_edit), R.id.access_control_duration_edit, "field 'pkEditables'", EditText.class)});
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
        AccessControlFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else means a second unbind reads null and throws
        // IllegalStateException.
        this.target = null;
        target.btSave = null;
        target.btCancel = null;
        target.pbApply = null;
        target.btAdd = null;
        target.swAccessControlSwitch = null;
        target.etDuration = null;
        target.rvRules = null;
        target.pkButtons = null;
        target.pkEditables = null;
        // Detaching each listener drops the path from the view back to target, so the view no
        // longer calls into the fragment after unbinding.
        this.saveButtonView.setOnClickListener(null);
        this.saveButtonView = null;
        this.cancelButtonView.setOnClickListener(null);
        this.cancelButtonView = null;
        this.addButtonView.setOnClickListener(null);
        this.addButtonView = null;
        ((CompoundButton) this.switchView).setOnCheckedChangeListener(null);
        this.switchView = null;
        ((TextView) this.durationView).removeTextChangedListener(this.durationTextWatcher);
        this.durationTextWatcher = null;
        this.durationView = null;
        this.prevButtonView.setOnClickListener(null);
        this.prevButtonView = null;
    }
}
