/*
 * Binds the second wizard step's layout into a WizardStep2Fragment. After the base binding runs,
 * the constructor fills the fragment's view fields and groups related views into lists. It also
 * attaches touch, checked-change and click listeners to five views, which it keeps in its own
 * fields. unbind reverses all of this: it nulls every fragment field, detaches those five
 * listeners, and then lets the base binding clear its share. The constructor runs once, and unbind
 * may run only once afterwards, because a null target4 marks the binding as cleared.
 */
package ru.raltaria.snr.cpeconfig;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import app.ui.CheckedChangeListener;
import app.ui.ClickDispatcher;
import app.ui.WizardStep2TouchListener;

import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;

/**
 * Extends the base wizard binding; its own fields hold the bound fragment and the views that carry
 * listeners, so unbind can still reach them after the constructor returns.
 */
public final class WizardStep2Fragment_ViewBinding extends WizardFragment_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind treats null here as a second call.
     */
    public WizardStep2Fragment target4;
    /**
     * These five views are kept only so that unbind can remove the listeners attached to them.
     */
    public View viewPass;
    public View viewPass5;
    public View viewClonePass;
    public View viewPreAuth;
    public View viewRadiusKey;

    @SuppressLint("ClickableViewAccessibility")
    public WizardStep2Fragment_ViewBinding(WizardStep2Fragment fragment, View view) {
        // The base binding fills the fields that all wizard steps share before this step's own
        // fields are assigned.
        super(fragment, view);
        this.target4 = fragment;
        // The SSID field is required: ButterKnife's findRequiredViewAsType throws when the id is
        // absent from the inflated view, so every layout for this step must contain it.
        fragment.etSsid = (EditText) Utils.findRequiredViewAsType(view, R.id.wizard_step_2_ssid_edit, "field 'etSsid'", EditText.class);
        // Optional lookup: findViewById returns null for a missing id and castView passes that
        // null through, so etSsid5 may be null and any code reading it must check.
        fragment.etSsid5 = (EditText) Utils.castView(view.findViewById(R.id.wizard_step_2_ssid_5_edit), R.id.wizard_step_2_ssid_5_edit, "field 'etSsid5'", EditText.class);
        // Looked up as required because a listener is attached to it below; the description string
        // names the handler in ButterKnife's error message.
        View passEdit = Utils.findRequiredView(view, R.id.wizard_step_2_pass_edit, "method 'onTouchPass'");
        fragment.etPass = (MyEditText) Utils.castView(passEdit, R.id.wizard_step_2_pass_edit, "field 'etPass'", MyEditText.class);
        this.viewPass = passEdit;
        // The integer given to the touch listener is 0 here, 1 for the second password field and 2
        // for the RADIUS key field; it is the argument that differs between the three touch
        // listeners built in this constructor.
        passEdit.setOnTouchListener(new WizardStep2TouchListener(fragment, 0));
        // The strength indicator images are optional lookups and may be null when the layout lacks
        // them.
        fragment.ivSS1 = (ImageView) Utils.castView(view.findViewById(R.id.strength_section1), R.id.strength_section1, "field 'ivSS1'", ImageView.class);
        fragment.ivSS2 = (ImageView) Utils.castView(view.findViewById(R.id.strength_section2), R.id.strength_section2, "field 'ivSS2'", ImageView.class);
        fragment.ivSS3 = (ImageView) Utils.castView(view.findViewById(R.id.strength_section3), R.id.strength_section3, "field 'ivSS3'", ImageView.class);
        fragment.ivSS4 = (ImageView) Utils.castView(view.findViewById(R.id.strength_section4), R.id.strength_section4, "field 'ivSS4'", ImageView.class);
        fragment.ivSS1_5 = (ImageView) Utils.castView(view.findViewById(R.id.strength_section1_5), R.id.strength_section1_5, "field 'ivSS1_5'", ImageView.class);
        fragment.ivSS2_5 = (ImageView) Utils.castView(view.findViewById(R.id.strength_section2_5), R.id.strength_section2_5, "field 'ivSS2_5'", ImageView.class);
        fragment.ivSS3_5 = (ImageView) Utils.castView(view.findViewById(R.id.strength_section3_5), R.id.strength_section3_5, "field 'ivSS3_5'", ImageView.class);
        fragment.ivSS4_5 = (ImageView) Utils.castView(view.findViewById(R.id.strength_section4_5), R.id.strength_section4_5, "field 'ivSS4_5'", ImageView.class);
        View pass5Edit = Utils.findRequiredView(view, R.id.wizard_step_2_pass_5_edit, "method 'onTouchPass'");
        fragment.etPass5 = (MyEditText) Utils.castView(pass5Edit, R.id.wizard_step_2_pass_5_edit, "field 'etPass5'", MyEditText.class);
        this.viewPass5 = pass5Edit;
        pass5Edit.setOnTouchListener(new WizardStep2TouchListener(fragment, 1));
        // The clone checkbox gets a checked-change listener rather than a click listener, so it
        // also fires when the checked state is set from code.
        View clonePass = Utils.findRequiredView(view, R.id.wizard_step_2_clone_pass, "method 'onCheckBoxSelected'");
        fragment.cbClonePass = (CheckBox) Utils.castView(clonePass, R.id.wizard_step_2_clone_pass, "field 'cbClonePass'", CheckBox.class);
        this.viewClonePass = clonePass;
        ((CompoundButton) clonePass).setOnCheckedChangeListener(new CheckedChangeListener(fragment, 2));
        View preAuthSwitch = Utils.findRequiredView(view, R.id.wizard_step_2_pre_auth_switch, "method 'onClickSwitch'");
        fragment.swPreAuth = (SwitchCompat) Utils.castView(preAuthSwitch, R.id.wizard_step_2_pre_auth_switch, "field 'swPreAuth'", SwitchCompat.class);
        this.viewPreAuth = preAuthSwitch;
        // The pre-auth switch reacts to clicks, not to checked-state changes, so a programmatic
        // setChecked does not reach the fragment through this listener.
        preAuthSwitch.setOnClickListener(new ClickDispatcher(8, fragment));
        fragment.etRadiusIP = (EditText) Utils.castView(view.findViewById(R.id.wizard_step_2_radius_ip_edit), R.id.wizard_step_2_radius_ip_edit, "field 'etRadiusIP'", EditText.class);
        fragment.etRadiusPort = (EditText) Utils.castView(view.findViewById(R.id.wizard_step_2_radius_port_edit), R.id.wizard_step_2_radius_port_edit, "field 'etRadiusPort'", EditText.class);
        View radiusKeyEdit = Utils.findRequiredView(view, R.id.wizard_step_2_radius_key_edit, "method 'onTouchPass'");
        fragment.etRadiusKey = (MyEditText) Utils.castView(radiusKeyEdit, R.id.wizard_step_2_radius_key_edit, "field 'etRadiusKey'", MyEditText.class);
        this.viewRadiusKey = radiusKeyEdit;
        radiusKeyEdit.setOnTouchListener(new WizardStep2TouchListener(fragment, 2));
        fragment.etTimeout = (EditText) Utils.castView(view.findViewById(R.id.wizard_step_2_timeout_edit), R.id.wizard_step_2_timeout_edit, "field 'etTimeout'", EditText.class);
        // Each pk list groups views that the fragment shows, hides or enables together;
        // listFilteringNull drops ids missing from the layout, so a list can be shorter than its
        // array, or empty, but never holds null.
        fragment.pkButtons2 = Utils.listFilteringNull(new View[]{view.findViewById(R.id.wizard_step_next_button), view.findViewById(R.id.circle_3), view.findViewById(R.id.circle_4)});
        fragment.pkSsid5 = Utils.listFilteringNull(new View[]{view.findViewById(R.id.wizard_step_2_ssid_5_edit), view.findViewById(R.id.wizard_step_2_ssid_5_label), view.findViewById(R.id.wizard_step_2_ssid_5_edit_sub)});
        fragment.pkChannel5 = Utils.listFilteringNull(new View[]{view.findViewById(R.id.wizard_step_2_channel_5_list), view.findViewById(R.id.wizard_step_2_channel_5_label)});
        fragment.pkSecurity5 = Utils.listFilteringNull(new View[]{view.findViewById(R.id.wizard_step_2_security_5_list), view.findViewById(R.id.wizard_step_2_security_5_label)});
        // The first password group also contains the clone checkbox and its four strength images;
        // the second group below has the strength images but no checkbox.
        fragment.pkPass = Utils.listFilteringNull(new View[]{view.findViewById(R.id.wizard_step_2_pass_edit), view.findViewById(R.id.wizard_step_2_pass_label), view.findViewById(R.id.wizard_step_2_pass_edit_sub), view.findViewById(R.id.strength_section1), view.findViewById(R.id.strength_section2), view.findViewById(R.id.strength_section3), view.findViewById(R.id.strength_section4), view.findViewById(R.id.wizard_step_2_clone_pass)});
        fragment.pkPass5 = Utils.listFilteringNull(new View[]{view.findViewById(R.id.wizard_step_2_pass_5_edit), view.findViewById(R.id.wizard_step_2_pass_5_label), view.findViewById(R.id.wizard_step_2_pass_5_edit_sub), view.findViewById(R.id.strength_section1_5), view.findViewById(R.id.strength_section2_5), view.findViewById(R.id.strength_section3_5), view.findViewById(R.id.strength_section4_5)});
        fragment.pkPreAuth = Utils.listFilteringNull(new View[]{view.findViewById(R.id.wizard_step_2_pre_auth_switch), view.findViewById(R.id.wizard_step_2_pre_auth_label)});
        fragment.pkRadiusIP = Utils.listFilteringNull(new View[]{view.findViewById(R.id.wizard_step_2_radius_ip_edit), view.findViewById(R.id.wizard_step_2_radius_ip_label), view.findViewById(R.id.wizard_step_2_radius_ip_edit_sub)});
        fragment.pkRadiusPort = Utils.listFilteringNull(new View[]{view.findViewById(R.id.wizard_step_2_radius_port_edit), view.findViewById(R.id.wizard_step_2_radius_port_label), view.findViewById(R.id.wizard_step_2_radius_port_edit_sub)});
        fragment.pkRadiusKey = Utils.listFilteringNull(new View[]{view.findViewById(R.id.wizard_step_2_radius_key_edit), view.findViewById(R.id.wizard_step_2_radius_key_label), view.findViewById(R.id.wizard_step_2_radius_key_sub)});
        fragment.pkTimeout = Utils.listFilteringNull(new View[]{view.findViewById(R.id.wizard_step_2_timeout_edit), view.findViewById(R.id.wizard_step_2_timeout_label), view.findViewById(R.id.wizard_step_2_timeout_edit_sub)});
        // pkEdits gathers the same edit fields typed as EditText; castView fails if a found view
        // has another type, and absent views are filtered out.
        fragment.pkEdits = Utils.listFilteringNull(new EditText[]{(EditText) Utils.castView(view.findViewById(R.id.wizard_step_2_ssid_edit), R.id.wizard_step_2_ssid_edit, "field 'pkEdits'", EditText.class), (EditText) Utils.castView(view.findViewById(R.id.wizard_step_2_ssid_5_edit), R.id.wizard_step_2_ssid_5_edit, "field 'pkEdits'", EditText.class), (EditText) Utils.castView(view.findViewById(R.id.wizard_step_2_pass_edit), R.id.wizard_step_2_pass_edit, "field 'pkEdits'", EditText.class), (EditText) Utils.castView(view.findViewById(R.id.wizard_step_2_pass_5_edit), R.id.wizard_step_2_pass_5_edit, "field 'pkEdits'", EditText.class), (EditText) Utils.castView(view.findViewById(R.id.wizard_step_2_radius_ip_edit), R.id.wizard_step_2_radius_ip_edit, "field 'pkEdits'", EditText.class), (EditText) Utils.castView(view.findViewById(R.id.wizard_step_2_radius_port_edit), R.id.wizard_step_2_radius_port_edit, "field 'pkEdits'", EditText.class), (EditText) Utils.castView(view.findViewById(R.id.wizard_step_2_radius_key_edit), R.id.wizard_step_2_radius_key_edit, "field 'pkEdits'", EditText.class), (EditText) Utils.castView(view.findViewById(R.id.wizard_step_2_timeout_edit), R.id.wizard_step_2_timeout_edit, "field 'pkEdits'", EditText.class)});
        fragment.pkPMF = Utils.listFilteringNull(new View[]{view.findViewById(R.id.wizard_step_2_pmf_label), view.findViewById(R.id.wizard_step_2_pmf_list)});
        fragment.pkPMF5 = Utils.listFilteringNull(new View[]{view.findViewById(R.id.wizard_step_2_pmf_label_5), view.findViewById(R.id.wizard_step_2_pmf_list_5)});
    }

    @Override
    public final void unbind() {
        WizardStep2Fragment fragment = this.target4;
        // A second unbind call fails here instead of working on fields that are already null.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target4 is cleared first, so the binding counts as spent even if a later step throws.
        this.target4 = null;
        // Nulling the fragment's fields drops its references to the view hierarchy being released.
        fragment.etSsid = null;
        fragment.etSsid5 = null;
        fragment.etPass = null;
        fragment.ivSS1 = null;
        fragment.ivSS2 = null;
        fragment.ivSS3 = null;
        fragment.ivSS4 = null;
        fragment.ivSS1_5 = null;
        fragment.ivSS2_5 = null;
        fragment.ivSS3_5 = null;
        fragment.ivSS4_5 = null;
        fragment.etPass5 = null;
        fragment.cbClonePass = null;
        fragment.swPreAuth = null;
        fragment.etRadiusIP = null;
        fragment.etRadiusPort = null;
        fragment.etRadiusKey = null;
        fragment.etTimeout = null;
        fragment.pkButtons2 = null;
        fragment.pkSsid5 = null;
        fragment.pkChannel5 = null;
        fragment.pkSecurity5 = null;
        fragment.pkPass = null;
        fragment.pkPass5 = null;
        fragment.pkPreAuth = null;
        fragment.pkRadiusIP = null;
        fragment.pkRadiusPort = null;
        fragment.pkRadiusKey = null;
        fragment.pkTimeout = null;
        fragment.pkEdits = null;
        fragment.pkPMF = null;
        fragment.pkPMF5 = null;
        // Listeners are removed before the view references are dropped, because these fields are
        // this class's only path to those views; the listeners were constructed with the fragment.
        this.viewPass.setOnTouchListener(null);
        this.viewPass = null;
        this.viewPass5.setOnTouchListener(null);
        this.viewPass5 = null;
        ((CompoundButton) this.viewClonePass).setOnCheckedChangeListener(null);
        this.viewClonePass = null;
        this.viewPreAuth.setOnClickListener(null);
        this.viewPreAuth = null;
        this.viewRadiusKey.setOnTouchListener(null);
        this.viewRadiusKey = null;
        // The base binding clears its shared fields last, after this step's own state is gone.
        super.unbind();
    }
}
