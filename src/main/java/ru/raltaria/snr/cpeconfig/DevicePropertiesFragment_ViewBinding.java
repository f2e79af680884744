/*
 * Connects the device properties screen's views, click handlers and text watchers to its fragment,
 * and removes them again on unbind. The constructor finds views in the given root and stores them
 * in the target's fields. It attaches DevicePropertiesClickListener instances numbered 0 to 3 and
 * TextChangeWatcher instances numbered 0 and 1, each built with the target and its number. It also
 * gathers views into group lists held by the target. The binding keeps its own reference to every
 * view it gave a listener, so unbind can detach those listeners after nulling the target's fields.
 */
package ru.raltaria.snr.cpeconfig;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import app.ui.DevicePropertiesClickListener;
import app.ui.TextChangeWatcher;

import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;


public final class DevicePropertiesFragment_ViewBinding implements Unbinder {
    public DevicePropertiesFragment target;

    /**
     * The views below are kept only so unbind can detach the listeners set on them, because the
     * target's own fields are nulled before that happens.
     */
    public View saveButton;

    public View cancelButton;

    public View aliasEdit;

    /**
     * Held so unbind can remove the very watcher instance it registered on the alias edit.
     */
    public TextChangeWatcher aliasTextWatcher;

    public View ipEdit;

    public TextChangeWatcher ipTextWatcher;

    /**
     * Stays null when the layout has no item_menu view, because that view is optional. unbind
     * checks for null before using it.
     */
    public View menuView;

    public View prevButtonView;

    public DevicePropertiesFragment_ViewBinding(DevicePropertiesFragment target, View source) {
        this.target = target;

        View view;
        // The description string names the handler and appears in the failure message if the
        // layout lacks the save button. The one found view is reused for the field, the stored
        // reference and the listener, so all three point at the same object.
        view = Utils.findRequiredView(source, R.id.footer_save_button, "method 'onClick'");
        target.btSave = Utils.castView(view, 
            R.id.footer_save_button, "field 'btSave'", Button.class);
        saveButton = view;
        // The save button gets listener number 0. Cancel gets 1, the optional menu 2 and the
        // header back button 3. The number is what distinguishes these four click sources, since
        // each listener is built around the same target.
        view.setOnClickListener(new DevicePropertiesClickListener(target, 0));
        view = Utils.findRequiredView(source, R.id.footer_cancel_button, "method 'onClick'");
        target.btCancel = Utils.castView(view, 
            R.id.footer_cancel_button, "field 'btCancel'", Button.class);
        cancelButton = view;
        view.setOnClickListener(new DevicePropertiesClickListener(target, 1));
        // Fields looked up with findViewById are optional: an absent view leaves the field null
        // rather than failing the binding.
        target.etName = Utils.castView(source.findViewById(R.id.device_properties_name_edit), 
            R.id.device_properties_name_edit, "field 'etName'", EditText.class);
        target.etUptime = Utils.castView(source.findViewById(R.id.device_properties_uptime_edit), 
            R.id.device_properties_uptime_edit, "field 'etUptime'", EditText.class);
        view = Utils.findRequiredView(source, R.id.device_properties_alias_edit, "method 'edit_text_changed'");
        target.etAlias = Utils.castView(view, 
            R.id.device_properties_alias_edit, "field 'etAlias'", EditText.class);
        aliasEdit = view;
        // The alias watcher is number 0 and the IP watcher below is number 1. Both are built
        // around the same target.
        aliasTextWatcher = new TextChangeWatcher(target, 0);
        ((TextView) view).addTextChangedListener(aliasTextWatcher);
        view = Utils.findRequiredView(source, R.id.device_properties_ip_edit, "method 'edit_text_changed'");
        target.etIP = Utils.castView(view, 
            R.id.device_properties_ip_edit, "field 'etIP'", EditText.class);
        ipEdit = view;
        ipTextWatcher = new TextChangeWatcher(target, 1);
        ((TextView) view).addTextChangedListener(ipTextWatcher);
        target.etMac = Utils.castView(source.findViewById(R.id.device_properties_mac_edit), 
            R.id.device_properties_mac_edit, "field 'etMac'", EditText.class);
        target.etPort = Utils.castView(source.findViewById(R.id.device_properties_port_edit), 
            R.id.device_properties_port_edit, "field 'etPort'", EditText.class);
        target.etInterface = Utils.castView(source.findViewById(R.id.device_properties_interface_edit), 
            R.id.device_properties_interface_edit, "field 'etInterface'", EditText.class);
        target.pbConnectQuality = Utils.castView(source.findViewById(R.id.device_properties_connection_quality_pb), 
            R.id.device_properties_connection_quality_pb, "field 'pbConnectQuality'", ProgressBar.class);
        target.tvConnectQuality = Utils.castView(source.findViewById(R.id.device_properties_connection_quality_value), 
            R.id.device_properties_connection_quality_value, "field 'tvConnectQuality'", TextView.class);
        target.etRate = Utils.castView(source.findViewById(R.id.device_properties_rate_edit), 
            R.id.device_properties_rate_edit, "field 'etRate'", EditText.class);
        target.etCount = Utils.castView(source.findViewById(R.id.device_properties_count_edit), 
            R.id.device_properties_count_edit, "field 'etCount'", EditText.class);
        target.pbRssi = Utils.castView(source.findViewById(R.id.device_properties_rssi_pb), 
            R.id.device_properties_rssi_pb, "field 'pbRssi'", ProgressBar.class);
        target.tvRssi = Utils.castView(source.findViewById(R.id.device_properties_rssi_value), 
            R.id.device_properties_rssi_value, "field 'tvRssi'", TextView.class);
        target.etBandwidth = Utils.castView(source.findViewById(R.id.device_properties_bandwidth_edit), 
            R.id.device_properties_bandwidth_edit, "field 'etBandwidth'", EditText.class);
        target.etSgi = Utils.castView(source.findViewById(R.id.device_properties_sgi_edit), 
            R.id.device_properties_sgi_edit, "field 'etSgi'", EditText.class);
        target.etStbc = Utils.castView(source.findViewById(R.id.device_properties_stbc_edit), 
            R.id.device_properties_stbc_edit, "field 'etStbc'", EditText.class);
        target.etLdpc = Utils.castView(source.findViewById(R.id.device_properties_ldpc_edit), 
            R.id.device_properties_ldpc_edit, "field 'etLdpc'", EditText.class);
        target.etPsm = Utils.castView(source.findViewById(R.id.device_properties_psm_edit), 
            R.id.device_properties_psm_edit, "field 'etPsm'", EditText.class);
        target.etMode = Utils.castView(source.findViewById(R.id.device_properties_mode_edit), 
            R.id.device_properties_mode_edit, "field 'etMode'", EditText.class);
        target.tvAlias = Utils.castView(source.findViewById(R.id.client_name), 
            R.id.client_name, "field 'tvAlias'", TextView.class);
        target.ivType = Utils.castView(source.findViewById(R.id.image_type_device), 
            R.id.image_type_device, "field 'ivType'", ImageView.class);
        target.tvFreq = Utils.castView(source.findViewById(R.id.band_frequency), 
            R.id.band_frequency, "field 'tvFreq'", TextView.class);
        target.tvIp = Utils.castView(source.findViewById(R.id.client_ip), 
            R.id.client_ip, "field 'tvIp'", TextView.class);
        target.tvMac = Utils.castView(source.findViewById(R.id.client_mac), 
            R.id.client_mac, "field 'tvMac'", TextView.class);
        // The menu view skips the required check. The listener and stored reference are set only
        // when the view exists, while the castView call before the null check accepts a null view
        // and leaves ivMenu null.
        view = source.findViewById(R.id.item_menu);
        target.ivMenu = Utils.castView(view, 
            R.id.item_menu, "field 'ivMenu'", ImageView.class);
        if (view != null) {
            menuView = view;
            view.setOnClickListener(new DevicePropertiesClickListener(target, 2));
        }
        // The back button has no field in the target. It is bound only for its click listener, and
        // binding fails if it is missing.
        view = Utils.findRequiredView(source, R.id.blue_header_prev_button, "method 'onClick'");
        prevButtonView = view;
        view.setOnClickListener(new DevicePropertiesClickListener(target, 3));
        // listFilteringNull drops absent views, so each group list holds only the views this
        // layout contains and may be empty. Here the save button appears both as btSave and as the
        // sole entry of pkButtons.
        target.pkButtons = Utils.listFilteringNull(source.findViewById(R.id.footer_save_button));
        target.pkMode = Utils.listFilteringNull(
            source.findViewById(R.id.device_properties_mode_label),
            source.findViewById(R.id.device_properties_mode_edit));
        target.pkLanGroup = Utils.listFilteringNull(
            source.findViewById(R.id.device_properties_port_edit),
            source.findViewById(R.id.device_properties_port_label));
        // This group mixes edits, labels, progress bars, borders and value texts. It includes the
        // interface, quality, rate, RSSI and uptime views already bound to single fields above, so
        // the list and those fields share the same instances.
        target.pkWLanGroup = Utils.listFilteringNull(
            source.findViewById(R.id.device_properties_interface_edit),
            source.findViewById(R.id.device_properties_interface_label),
            source.findViewById(R.id.device_properties_connection_quality_pb),
            source.findViewById(R.id.device_properties_connection_quality_label),
            source.findViewById(R.id.device_properties_connection_quality_border),
            source.findViewById(R.id.device_properties_connection_quality_value),
            source.findViewById(R.id.device_properties_rate_edit),
            source.findViewById(R.id.device_properties_rate_label),
            source.findViewById(R.id.device_properties_rssi_pb),
            source.findViewById(R.id.device_properties_rssi_value),
            source.findViewById(R.id.device_properties_rssi_border),
            source.findViewById(R.id.device_properties_uptime_edit),
            source.findViewById(R.id.device_properties_uptime_label));
        target.pkWLanExtGroup = Utils.listFilteringNull(
            source.findViewById(R.id.device_properties_bandwidth_edit),
            source.findViewById(R.id.device_properties_bandwidth_label));
        // Unlike the other groups, these entries go through castView, so each must be an EditText
        // if present. The alias and IP edits here are the same views that carry the text watchers.
        target.pkEditableEdits = Utils.listFilteringNull(
            Utils.castView(source.findViewById(R.id.device_properties_alias_edit), 
                R.id.device_properties_alias_edit, "field 'pkEditableEdits'", EditText.class),
            Utils.castView(source.findViewById(R.id.device_properties_ip_edit), 
                R.id.device_properties_ip_edit, "field 'pkEditableEdits'", EditText.class));
        // Holds only the alias edit, a subset of pkEditableEdits.
        target.pkEditableEditsWrt = Utils.listFilteringNull(
            Utils.castView(source.findViewById(R.id.device_properties_alias_edit), 
                R.id.device_properties_alias_edit, "field 'pkEditableEditsWrt'", EditText.class));
        target.pkCount = Utils.listFilteringNull(
            source.findViewById(R.id.device_properties_count_edit),
            source.findViewById(R.id.device_properties_count_label));
        target.pkSgiStbcLdpcPsm = Utils.listFilteringNull(
            source.findViewById(R.id.device_properties_sgi_edit),
            source.findViewById(R.id.device_properties_sgi_label),
            source.findViewById(R.id.device_properties_stbc_edit),
            source.findViewById(R.id.device_properties_stbc_label),
            source.findViewById(R.id.device_properties_ldpc_edit),
            source.findViewById(R.id.device_properties_ldpc_label),
            source.findViewById(R.id.device_properties_psm_edit),
            source.findViewById(R.id.device_properties_psm_label));
    }

    @Override
    public final void unbind() {
        DevicePropertiesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this.target first makes a second unbind fail with the exception above before
        // any listener is touched again.
        this.target = null;

        target.btSave = null;
        target.btCancel = null;
        target.etName = null;
        target.etUptime = null;
        target.etAlias = null;
        target.etIP = null;
        target.etMac = null;
        target.etPort = null;
        target.etInterface = null;
        target.pbConnectQuality = null;
        target.tvConnectQuality = null;
        target.etRate = null;
        target.etCount = null;
        target.pbRssi = null;
        target.tvRssi = null;
        target.etBandwidth = null;
        target.etSgi = null;
        target.etStbc = null;
        target.etLdpc = null;
        target.etPsm = null;
        target.etMode = null;
        target.tvAlias = null;
        target.ivType = null;
        target.tvFreq = null;
        target.tvIp = null;
        target.tvMac = null;
        target.ivMenu = null;
        target.pkButtons = null;
        target.pkMode = null;
        target.pkLanGroup = null;
        target.pkWLanGroup = null;
        target.pkWLanExtGroup = null;
        target.pkEditableEdits = null;
        target.pkEditableEditsWrt = null;
        target.pkCount = null;
        target.pkSgiStbcLdpcPsm = null;

        // Listener removal uses the binding's own view references, because the target's fields
        // have already been nulled above.
        saveButton.setOnClickListener(null);
        saveButton = null;
        cancelButton.setOnClickListener(null);
        cancelButton = null;
        ((TextView) aliasEdit).removeTextChangedListener(aliasTextWatcher);
        // The watcher reference is dropped only after removal, because removeTextChangedListener
        // needs the instance that was added.
        aliasTextWatcher = null;
        aliasEdit = null;
        ((TextView) ipEdit).removeTextChangedListener(ipTextWatcher);
        ipTextWatcher = null;
        ipEdit = null;
        // The menu reference is null when the layout had no item_menu, matching the guarded setup
        // in the constructor.
        if (menuView != null) {
            menuView.setOnClickListener(null);
            menuView = null;
        }
        prevButtonView.setOnClickListener(null);
        prevButtonView = null;
    }
}
