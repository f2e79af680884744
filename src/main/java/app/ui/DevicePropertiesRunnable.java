/*
 * Runs one of four deferred actions on a DevicePropertiesFragment, picked by kind. Kind 0 ends an
 * update by disabling save and clearing the updating state; kind 1 is the save path, which stores
 * a changed alias and submits configuration changes; kind 2 posts the client's frequency and MAC
 * as a DeviceIdentity on the default EventBus; any other kind refreshes the response time.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.List;

import ru.raltaria.snr.cpeconfig.DevicePropertiesFragment;
import ru.raltaria.snr.cpeconfig.api28.R;

import app.support.SupportUtils;
import mesh.WifiClient;
import kotlin.jvm.internal.Intrinsics;
import ru.raltaria.snr.cpeconfig.Utilities2KtKt;
import org.greenrobot.eventbus.EventBus;

public final class DevicePropertiesRunnable implements Runnable {
    public final int kind;
    public final DevicePropertiesFragment fragment;

    public DevicePropertiesRunnable(DevicePropertiesFragment devicePropertiesFragment, int i) {
        this.kind = i;
        this.fragment = devicePropertiesFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                DevicePropertiesFragment devicePropertiesFragment = this.fragment;
                View view = devicePropertiesFragment.btSave;
                if (view != null) {
                    view.setEnabled(false);
                }
                devicePropertiesFragment.setUpdating(false);
                return;
            }
            case 1: {
                HashMap<String, String> hashMap = new HashMap<>();
                DevicePropertiesFragment devicePropertiesFragment = this.fragment;
                EditText editText = devicePropertiesFragment.etAlias;
                Intrinsics.checkNotNull(editText);
                Context context = editText.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                Utilities2KtKt.hideSoftKeyboard(context, devicePropertiesFragment.etAlias);
                String str2 = devicePropertiesFragment.alias;
                String textString = SupportUtils.getTextString(devicePropertiesFragment.etAlias);
                // z_ is true when the field text differs from the stored alias; areEqual also
                // copes with a null on either side.
                boolean z_ = !Intrinsics.areEqual(str2, textString);
                if (z_) {
                    DeviceListHelper deviceListHelper = DeviceListHelper.Companion.getInstance();
                    EditText editText2 = devicePropertiesFragment.etAlias;
                    Intrinsics.checkNotNull(editText2);
                    Context context2 = editText2.getContext();
                    Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                    String str3 = devicePropertiesFragment.getMacAddress();
                    // A missing MAC address falls back to an empty string, so setAlias always gets
                    // a value; the other address passed comes from the MAC text field.
                    if (str3 == null) {
                        str3 = "";
                    }
                    EditText editText3 = devicePropertiesFragment.etMac;
                    Intrinsics.checkNotNull(editText3);
                    String obj = editText3.getText().toString();
                    Intrinsics.checkNotNull(textString);
                    deviceListHelper.setAlias(context2, str3, obj, textString);
                }
                List listOfChanges = devicePropertiesFragment.prepareListOfChanges();
                boolean hasChange = Utilities2KtKt.hasChangedKey(listOfChanges, "dhcpStatic");
                int i = 0;
                // Only a change to the static DHCP entry or to the device IP address counts as a
                // configuration change here; for those the save mode i becomes 2 instead of 0.
                boolean z2 = hasChange || Utilities2KtKt.hasChangedKey(listOfChanges, "PSEUDO_DEVICE_IP_ADDRESS");
                if (z2) {
                    i = 2;
                    // The reconnect warning is added only for a device that is not the host and
                    // whose wireType is 1; its text goes into the map under BULK_APPLY_WARNING.
                    if (!Utilities2KtKt.spotHostDevice(devicePropertiesFragment.ipAddress)) {
                        WifiClient wifiClient = devicePropertiesFragment.client;
                        Intrinsics.checkNotNull(wifiClient);
                        if (wifiClient.wireType == 1) {
                            hashMap.put("BULK_APPLY_WARNING", devicePropertiesFragment.getString(R.string.reconnect_device_wifi));
                        }
                    }
                }
                // Example: alias edited and dhcpStatic changed gives onSave(list, 2, map); alias
                // edited alone gives onSave(null, 0, map); with neither changed nothing is saved.
                if (z2) {
                    devicePropertiesFragment.onSave("DevicePropertiesFragment", listOfChanges, i, hashMap);
                    return;
                } else if (z_) {
                    devicePropertiesFragment.onSave("DevicePropertiesFragment", null, 0, hashMap);
                    return;
                } else {
                    return;
                }
            }
            case 2: {
                WifiClient wifiClient2 = this.fragment.client;
                // Without a client no event is posted.
                if (wifiClient2 != null) {
                    EventBus.getDefault().post(new DeviceIdentity(wifiClient2.frequency, wifiClient2.mac));
                    return;
                }
                return;
            }
            default: {
                this.fragment.updateResponseTime();
                return;
            }
        }
    }
}
