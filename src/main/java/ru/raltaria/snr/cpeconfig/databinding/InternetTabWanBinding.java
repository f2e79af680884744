/*
 * Holds every view of the WAN settings tab so the fragment can read and fill the fields without
 * lookups; the constructor stores each argument into its final field, and getRoot exposes the top
 * ConstraintLayout as ViewBinding requires. The Save/Cancel buttons are not fields of their own
 * but sit in the nested footer binding.
 */
package ru.raltaria.snr.cpeconfig.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * Views of the WAN tab (R.layout.fragment_internet_wan_tab2).
 */
public final class InternetTabWanBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Fields are grouped by setting name: a Label TextView with its input (EditText,
     * MaterialSpinner or SwitchCompat), and most EditText inputs also have an EditSub TextView
     * beside them.
     */
    public final TextView adguardDnsProfileLabel;
    /**
     * MaterialSpinner comes from the jaredrummler library, not android.widget.Spinner, so its
     * selection calls and listeners are that library's, not AdapterView's.
     */
    public final MaterialSpinner adguardDnsProfileList;
    public final TextView assignStaticDnsServerLabel;
    public final SwitchCompat assignStaticDnsServerSwitch;
    public final EditText defaultGatewayEdit;
    public final TextView defaultGatewayEditSub;
    public final TextView defaultGatewayLabel;
    /**
     * The footer is a nested binding, so Save and Cancel are reached as
     * devicePropertiesFooter.saveButton and devicePropertiesFooter.cancelButton.
     */
    public final DevicePropertiesFooterBinding devicePropertiesFooter;
    public final TextView dnsProfileLabel;
    public final MaterialSpinner dnsProfileList;
    public final EditText hostnameEdit;
    public final TextView hostnameEditSub;
    public final TextView hostnameLabel;
    public final EditText ipAddressEdit;
    public final TextView ipAddressEditSub;
    public final TextView ipAddressLabel;
    public final EditText primaryDnsServerEdit;
    public final TextView primaryDnsServerEditSub;
    public final TextView primaryDnsServerLabel;
    /**
     * Unlike the other inputs, this connection-type list has no Label or EditSub field in this
     * binding.
     */
    public final MaterialSpinner regularInternetWanConnTypeList;
    public final EditText secondaryDnsServerEdit;
    public final TextView secondaryDnsServerEditSub;
    public final TextView secondaryDnsServerLabel;
    public final EditText subnetMaskEdit;
    public final TextView subnetMaskEditSub;
    public final TextView subnetMaskLabel;
    public final TextView wanEnableNatLabel;
    public final SwitchCompat wanEnableNatSwitch;
    /**
     * The only EditText here with neither a matching Label nor an EditSub view.
     */
    public final EditText wanMacAddressEdit;
    public final EditText wanMtuEdit;
    public final TextView wanMtuEditSub;
    public final TextView wanMtuLabel;
    /**
     * The MTU setting has both a text field (wanMtuEdit) and this list, so both views exist side
     * by side for one setting.
     */
    public final MaterialSpinner wanMtuList;
    public final TextView yandexDnsProfileLabel;
    public final MaterialSpinner yandexDnsProfileList;

    /**
     * Parameters are positional and many share a type (TextView, EditText, MaterialSpinner), so
     * swapping two of the same type still compiles but wires the wrong view to a field.
     */
    public InternetTabWanBinding(ConstraintLayout root, TextView adguardDnsProfileLabel, MaterialSpinner adguardDnsProfileList, TextView assignStaticDnsServerLabel, SwitchCompat assignStaticDnsServerSwitch, EditText defaultGatewayEdit, TextView defaultGatewayEditSub, TextView defaultGatewayLabel, DevicePropertiesFooterBinding devicePropertiesFooter, TextView dnsProfileLabel, MaterialSpinner dnsProfileList, EditText hostnameEdit, TextView hostnameEditSub, TextView hostnameLabel, EditText ipAddressEdit, TextView ipAddressEditSub, TextView ipAddressLabel, EditText primaryDnsServerEdit, TextView primaryDnsServerEditSub, TextView primaryDnsServerLabel, MaterialSpinner regularInternetWanConnTypeList, EditText secondaryDnsServerEdit, TextView secondaryDnsServerEditSub, TextView secondaryDnsServerLabel, EditText subnetMaskEdit, TextView subnetMaskEditSub, TextView subnetMaskLabel, TextView wanEnableNatLabel, SwitchCompat wanEnableNatSwitch, EditText wanMacAddressEdit, EditText wanMtuEdit, TextView wanMtuEditSub, TextView wanMtuLabel, MaterialSpinner wanMtuList, TextView yandexDnsProfileLabel, MaterialSpinner yandexDnsProfileList) {
        this.root = root;
        this.adguardDnsProfileLabel = adguardDnsProfileLabel;
        this.adguardDnsProfileList = adguardDnsProfileList;
        this.assignStaticDnsServerLabel = assignStaticDnsServerLabel;
        this.assignStaticDnsServerSwitch = assignStaticDnsServerSwitch;
        this.defaultGatewayEdit = defaultGatewayEdit;
        this.defaultGatewayEditSub = defaultGatewayEditSub;
        this.defaultGatewayLabel = defaultGatewayLabel;
        this.devicePropertiesFooter = devicePropertiesFooter;
        this.dnsProfileLabel = dnsProfileLabel;
        this.dnsProfileList = dnsProfileList;
        this.hostnameEdit = hostnameEdit;
        this.hostnameEditSub = hostnameEditSub;
        this.hostnameLabel = hostnameLabel;
        this.ipAddressEdit = ipAddressEdit;
        this.ipAddressEditSub = ipAddressEditSub;
        this.ipAddressLabel = ipAddressLabel;
        this.primaryDnsServerEdit = primaryDnsServerEdit;
        this.primaryDnsServerEditSub = primaryDnsServerEditSub;
        this.primaryDnsServerLabel = primaryDnsServerLabel;
        this.regularInternetWanConnTypeList = regularInternetWanConnTypeList;
        this.secondaryDnsServerEdit = secondaryDnsServerEdit;
        this.secondaryDnsServerEditSub = secondaryDnsServerEditSub;
        this.secondaryDnsServerLabel = secondaryDnsServerLabel;
        this.subnetMaskEdit = subnetMaskEdit;
        this.subnetMaskEditSub = subnetMaskEditSub;
        this.subnetMaskLabel = subnetMaskLabel;
        this.wanEnableNatLabel = wanEnableNatLabel;
        this.wanEnableNatSwitch = wanEnableNatSwitch;
        this.wanMacAddressEdit = wanMacAddressEdit;
        this.wanMtuEdit = wanMtuEdit;
        this.wanMtuEditSub = wanMtuEditSub;
        this.wanMtuLabel = wanMtuLabel;
        this.wanMtuList = wanMtuList;
        this.yandexDnsProfileLabel = yandexDnsProfileLabel;
        this.yandexDnsProfileList = yandexDnsProfileList;
    }

    /**
     * The return type narrows ViewBinding's View to ConstraintLayout, so callers get the layout
     * type without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
