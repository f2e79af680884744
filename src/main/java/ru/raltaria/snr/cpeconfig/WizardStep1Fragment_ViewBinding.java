/*
 * Extends the navigation binding with the views of WizardStep1Fragment. After the superclass has
 * wired navigation, it binds the login, password, server, MAC, IP, mask, gateway and DNS fields,
 * the static-DNS switch and a set of view groups. Views fetched with findRequiredView must be
 * present in the layout, while the rest come from findViewById and may stay null. Views that get
 * touch, focus or click listeners are kept in fields here, so unbind can detach them before
 * super.unbind clears the navigation bindings.
 */
package ru.raltaria.snr.cpeconfig;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import app.ui.ClickDispatcher;
import app.ui.WizardStep1TouchListener;
import app.ui.WizardStep1FocusListener;

import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;


public final class WizardStep1Fragment_ViewBinding extends WizardFragment_ViewBinding {
    /**
     * Own reference to the fragment, apart from the superclass target, so each level of unbind
     * checks and clears its own bindings.
     */
    public WizardStep1Fragment target3;

    public View staticDnsSwitchView;
    public View macView;
    public View passwordTouchView;
    public View secondaryDnsView;

    /**
     * The lint suppression covers the touch listeners set on the password and MAC fields.
     */
    @SuppressLint("ClickableViewAccessibility")
    public WizardStep1Fragment_ViewBinding(final WizardStep1Fragment target, View view) {
        super(target, view);
        this.target3 = target;
        target.etLogin = Utils.findRequiredViewAsType(view, R.id.wizard_step_1_login_edit, "field 'etLogin'", EditText.class);

        // The password field is required because a touch listener is attached to it; it is cast to
        // MyEditText here and to EditText in pkEdits below, so both casts have to hold for binding
        // to succeed.
        View pass = Utils.findRequiredView(view, R.id.wizard_step_1_password_edit, "method 'onTouchPass'");
        target.etPass = Utils.castView(pass, R.id.wizard_step_1_password_edit, "field 'etPass'", MyEditText.class);
        this.passwordTouchView = pass;
        pass.setOnTouchListener(new WizardStep1TouchListener(target, 0));

        // Server, IP, mask, gateway and primary DNS use findViewById rather than findRequiredView,
        // so a layout without them leaves the field null instead of failing the binding.
        target.etServer = Utils.castView(view.findViewById(R.id.wizard_step_1_server_address_edit), R.id.wizard_step_1_server_address_edit, "field 'etServer'", EditText.class);

        // The MAC field gets two listeners, focus index 0 and touch index 1, which the description
        // links to onFocusChange and onTouchOfLocked.
        View mac = Utils.findRequiredView(view, R.id.wizard_step_1_wan_mac_address_edit, "method 'onFocusChange' and method 'onTouchOfLocked'");
        target.etMac = Utils.castView(mac, R.id.wizard_step_1_wan_mac_address_edit, "field 'etMac'", EditText.class);
        this.macView = mac;
        mac.setOnFocusChangeListener(new WizardStep1FocusListener(target, 0));
        mac.setOnTouchListener(new WizardStep1TouchListener(target, 1));

        target.etIP = Utils.castView(view.findViewById(R.id.wizard_step_1_ip_address_edit), R.id.wizard_step_1_ip_address_edit, "field 'etIP'", EditText.class);
        target.etMask = Utils.castView(view.findViewById(R.id.wizard_step_1_subnet_mask_edit), R.id.wizard_step_1_subnet_mask_edit, "field 'etMask'", EditText.class);
        target.etGate = Utils.castView(view.findViewById(R.id.wizard_step_1_default_gateway_edit), R.id.wizard_step_1_default_gateway_edit, "field 'etGate'", EditText.class);
        target.etPrimaryDns = Utils.castView(view.findViewById(R.id.wizard_step_1_primary_dns_server_edit), R.id.wizard_step_1_primary_dns_server_edit, "field 'etPrimaryDns'", EditText.class);

        // Secondary DNS uses the same focus listener type as the MAC field, but with index 1.
        View secondary = Utils.findRequiredView(view, R.id.wizard_step_1_secondary_dns_server_edit, "method 'onFocusChange'");
        target.etSecondaryDns = Utils.castView(secondary, R.id.wizard_step_1_secondary_dns_server_edit, "field 'etSecondaryDns'", EditText.class);
        this.secondaryDnsView = secondary;
        secondary.setOnFocusChangeListener(new WizardStep1FocusListener(target, 1));

        // The switch click goes through ClickDispatcher with code 7 and the fragment; the
        // description names onClickSwitch as its handler.
        View switchView = Utils.findRequiredView(view, R.id.wizard_step_1_static_dns_server_switch, "method 'onClickSwitch'");
        target.swStaticDns = Utils.castView(switchView, R.id.wizard_step_1_static_dns_server_switch, "field 'swStaticDns'", SwitchCompat.class);
        this.staticDnsSwitchView = switchView;
        switchView.setOnClickListener(new ClickDispatcher(7, target));

        // Holds Next and circles 2 to 4, leaving circle_1 out; listFilteringNull drops views
        // missing from the layout, so the list can hold fewer than four entries.
        View[] buttons = new View[4];
        buttons[0] = view.findViewById(R.id.wizard_step_next_button);
        buttons[1] = view.findViewById(R.id.circle_2);
        buttons[2] = view.findViewById(R.id.circle_3);
        buttons[3] = view.findViewById(R.id.circle_4);
        target.pkButtons = Utils.listFilteringNull(buttons);

        // Each group below puts an edit, its label and its _sub view in one list, so one list
        // covers a field and its captions; absent views are dropped as above.
        View[] loginViews = new View[3];
        loginViews[0] = view.findViewById(R.id.wizard_step_1_login_edit);
        loginViews[1] = view.findViewById(R.id.wizard_step_1_login_label);
        loginViews[2] = view.findViewById(R.id.wizard_step_1_login_edit_sub);
        target.pkLogin = Utils.listFilteringNull(loginViews);

        View[] passViews = new View[3];
        passViews[0] = view.findViewById(R.id.wizard_step_1_password_edit);
        passViews[1] = view.findViewById(R.id.wizard_step_1_password_label);
        passViews[2] = view.findViewById(R.id.wizard_step_1_password_edit_sub);
        target.pkPass = Utils.listFilteringNull(passViews);

        View[] serverViews = new View[3];
        serverViews[0] = view.findViewById(R.id.wizard_step_1_server_address_edit);
        serverViews[1] = view.findViewById(R.id.wizard_step_1_server_address_label);
        serverViews[2] = view.findViewById(R.id.wizard_step_1_server_address_edit_sub);
        target.pkServer = Utils.listFilteringNull(serverViews);

        // The secondary-connection group pairs a list view with its label instead of an edit, as
        // does the DNS profile group further down.
        View[] secConnViews = new View[2];
        secConnViews[0] = view.findViewById(R.id.wizard_step_1_sec_conn_list);
        secConnViews[1] = view.findViewById(R.id.wizard_step_1_sec_conn_label);
        target.pkSecConn = Utils.listFilteringNull(secConnViews);

        View[] ipViews = new View[3];
        ipViews[0] = view.findViewById(R.id.wizard_step_1_ip_address_edit);
        ipViews[1] = view.findViewById(R.id.wizard_step_1_ip_address_label);
        ipViews[2] = view.findViewById(R.id.wizard_step_1_ip_address_edit_sub);
        target.pkIP = Utils.listFilteringNull(ipViews);

        View[] maskViews = new View[3];
        maskViews[0] = view.findViewById(R.id.wizard_step_1_subnet_mask_edit);
        maskViews[1] = view.findViewById(R.id.wizard_step_1_subnet_mask_label);
        maskViews[2] = view.findViewById(R.id.wizard_step_1_subnet_mask_edit_sub);
        target.pkMask = Utils.listFilteringNull(maskViews);

        View[] gateViews = new View[3];
        gateViews[0] = view.findViewById(R.id.wizard_step_1_default_gateway_edit);
        gateViews[1] = view.findViewById(R.id.wizard_step_1_default_gateway_label);
        gateViews[2] = view.findViewById(R.id.wizard_step_1_default_gateway_edit_sub);
        target.pkGate = Utils.listFilteringNull(gateViews);

        View[] primaryViews = new View[3];
        primaryViews[0] = view.findViewById(R.id.wizard_step_1_primary_dns_server_edit);
        primaryViews[1] = view.findViewById(R.id.wizard_step_1_primary_dns_server_label);
        primaryViews[2] = view.findViewById(R.id.wizard_step_1_primary_dns_server_edit_sub);
        target.pkPrimaryDns = Utils.listFilteringNull(primaryViews);

        View[] secondaryViews = new View[3];
        secondaryViews[0] = view.findViewById(R.id.wizard_step_1_secondary_dns_server_edit);
        secondaryViews[1] = view.findViewById(R.id.wizard_step_1_secondary_dns_server_label);
        secondaryViews[2] = view.findViewById(R.id.wizard_step_1_secondary_dns_server_edit_sub);
        target.pkSecondaryDns = Utils.listFilteringNull(secondaryViews);

        // All nine edits in a fixed order from login to secondary DNS, each cast to EditText;
        // entries for absent views are dropped, so positions in pkEdits match this order only when
        // every edit exists.
        EditText[] editViews = new EditText[9];
        editViews[0] = Utils.castView(view.findViewById(R.id.wizard_step_1_login_edit), R.id.wizard_step_1_login_edit, "field 'pkEdits'", EditText.class);
        editViews[1] = Utils.castView(view.findViewById(R.id.wizard_step_1_password_edit), R.id.wizard_step_1_password_edit, "field 'pkEdits'", EditText.class);
        editViews[2] = Utils.castView(view.findViewById(R.id.wizard_step_1_server_address_edit), R.id.wizard_step_1_server_address_edit, "field 'pkEdits'", EditText.class);
        editViews[3] = Utils.castView(view.findViewById(R.id.wizard_step_1_wan_mac_address_edit), R.id.wizard_step_1_wan_mac_address_edit, "field 'pkEdits'", EditText.class);
        editViews[4] = Utils.castView(view.findViewById(R.id.wizard_step_1_ip_address_edit), R.id.wizard_step_1_ip_address_edit, "field 'pkEdits'", EditText.class);
        editViews[5] = Utils.castView(view.findViewById(R.id.wizard_step_1_subnet_mask_edit), R.id.wizard_step_1_subnet_mask_edit, "field 'pkEdits'", EditText.class);
        editViews[6] = Utils.castView(view.findViewById(R.id.wizard_step_1_default_gateway_edit), R.id.wizard_step_1_default_gateway_edit, "field 'pkEdits'", EditText.class);
        editViews[7] = Utils.castView(view.findViewById(R.id.wizard_step_1_primary_dns_server_edit), R.id.wizard_step_1_primary_dns_server_edit, "field 'pkEdits'", EditText.class);
        editViews[8] = Utils.castView(view.findViewById(R.id.wizard_step_1_secondary_dns_server_edit), R.id.wizard_step_1_secondary_dns_server_edit, "field 'pkEdits'", EditText.class);
        target.pkEdits = Utils.listFilteringNull(editViews);

        // Groups the static-DNS switch with its label.
        View[] staticDnsViews = new View[2];
        staticDnsViews[0] = view.findViewById(R.id.wizard_step_1_static_dns_server_switch);
        staticDnsViews[1] = view.findViewById(R.id.wizard_step_1_static_dns_server_label);
        target.pkStaticDns = Utils.listFilteringNull(staticDnsViews);

        View[] dnsProfileViews = new View[2];
        dnsProfileViews[0] = view.findViewById(R.id.wizard_step_1_dns_profile_list);
        dnsProfileViews[1] = view.findViewById(R.id.wizard_step_1_dns_profile_label);
        target.pkDnsProfile = Utils.listFilteringNull(dnsProfileViews);
    }

    @Override
    public final void unbind() {
        // Throws if called twice, using target3 as the cleared marker. It nulls every fragment
        // field bound here and removes the touch, focus and click listeners from the kept views;
        // super.unbind runs last with its own cleared check for the navigation views.
        WizardStep1Fragment target = this.target3;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target3 = null;

        target.etLogin = null;
        target.etPass = null;
        target.etServer = null;
        target.etMac = null;
        target.etIP = null;
        target.etMask = null;
        target.etGate = null;
        target.etPrimaryDns = null;
        target.etSecondaryDns = null;
        target.swStaticDns = null;
        target.pkButtons = null;
        target.pkLogin = null;
        target.pkPass = null;
        target.pkServer = null;
        target.pkSecConn = null;
        target.pkIP = null;
        target.pkMask = null;
        target.pkGate = null;
        target.pkPrimaryDns = null;
        target.pkSecondaryDns = null;
        target.pkEdits = null;
        target.pkStaticDns = null;
        target.pkDnsProfile = null;

        // Only views that received listeners were kept in fields, so only these four need
        // detaching.
        this.passwordTouchView.setOnTouchListener(null);
        this.passwordTouchView = null;

        this.macView.setOnFocusChangeListener(null);
        this.macView.setOnTouchListener(null);
        this.macView = null;

        this.secondaryDnsView.setOnFocusChangeListener(null);
        this.secondaryDnsView = null;

        this.staticDnsSwitchView.setOnClickListener(null);
        this.staticDnsSwitchView = null;

        super.unbind();
    }
}
