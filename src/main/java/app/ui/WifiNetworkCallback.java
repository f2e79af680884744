/*
 * Tracks the Wi-Fi network the app is attached to and binds the whole process to it. When a
 * network becomes available with a readable SSID, the process is bound to it, a pending
 * ApplyCallback runs once and the interface name is recorded. On API 31 and later, capability
 * changes refresh the SSID. Losing the network clears the SSID; onLost also unregisters this
 * callback, lowers the shared request counter, unbinds the process and disconnects the SCP client.
 */
package app.ui;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.TransportInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import timber.log.Timber;

public final class WifiNetworkCallback extends ConnectivityManager.NetworkCallback implements Serializable {
    /**
     * Set by WifiStateReceiver; because it is transient, serialization skips it, and because it is
     * volatile, the receiver's write is visible to the callback thread.
     */
    public transient volatile ApplyCallback pendingListener;
    private static final AtomicReferenceFieldUpdater<WifiNetworkCallback, ApplyCallback> PENDING_LISTENER =
            AtomicReferenceFieldUpdater.newUpdater(WifiNetworkCallback.class, ApplyCallback.class, "pendingListener");
    public transient ConnectivityManager connectivityManager;
    public transient WifiManager wifiManager;
    /**
     * An empty string, not null, means no usable SSID; the two-argument constructor starts both
     * SSID fields empty.
     */
    public String ssid;
    public String lastSsid;
    public String interfaceName;

    public String bssid;

    public WifiNetworkCallback(ConnectivityManager connectivityManager, WifiManager wifiManager) {
        // Flag 1 is FLAG_INCLUDE_LOCATION_INFO, which lets the WifiInfo in capability updates
        // carry the SSID on API 31 and later.
        super(1);
        this.ssid = "";
        this.lastSsid = "";
        this.connectivityManager = connectivityManager;
        this.wifiManager = wifiManager;
    }

    /**
     * Every supplicant state takes the same branch: the SSID is stored, and the result is false
     * only when it contains the text unknown ssid, matched case-sensitively.
     */
    public final synchronized boolean updateSsid(WifiInfo wifiInfo) {
        NetworkInfo.DetailedState detailedStateOf = WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState());
        Intrinsics.checkNotNull(detailedStateOf);
        switch (detailedStateOf) {
            default: {
                String wifiSSID = wifiInfo.getSSID();
                Intrinsics.checkNotNullExpressionValue(wifiSSID, "getSSID(...)");
                this.ssid = wifiSSID;
                wifiInfo.getBSSID();
                wifiInfo.getFrequency();
                return !StringsKt.contains(this.ssid, "unknown ssid", false);
            }
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        super.onAvailable(network);
        WifiInfo wifiConnectionInfo = this.wifiManager.getConnectionInfo();
        // Without connection info the network counts as having no SSID.
        boolean updateSsid = wifiConnectionInfo != null ? updateSsid(wifiConnectionInfo) : false;
        if (!updateSsid) {
            synchronized (this) {
                this.ssid = "";
            }
        }
        if (updateSsid) {
            // bindProcessToNetwork exists from API 23; older releases use the static
            // setProcessDefaultNetwork instead.
            if (Build.VERSION.SDK_INT >= 23) {
                ConnectivityManager connectivityManager = this.connectivityManager;
                if (connectivityManager != null) {
                    connectivityManager.bindProcessToNetwork(network);
                }
            } else {
                ConnectivityManager.setProcessDefaultNetwork(network);
            }
            // The pending listener runs at most once, since it is taken and cleared in one step
            // before the call. lastSsid keeps the SSID it was applied for.
            ApplyCallback applyCallback = PENDING_LISTENER.getAndSet(this, null);
            if (applyCallback != null) {
                applyCallback.invoke(this);
            }
            this.lastSsid = this.ssid;
        }
        // The interface name is recorded even when no SSID was read; it stays unchanged if there
        // are no link properties.
        ConnectivityManager connectivityManager2 = this.connectivityManager;
        if (connectivityManager2 != null) {
            LinkProperties linkProperties = connectivityManager2.getLinkProperties(network);
            if (linkProperties != null) {
                this.interfaceName = linkProperties.getInterfaceName();
            }
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        WifiInfo wifiInfo;
        Intrinsics.checkNotNullParameter(network, "network");
        Intrinsics.checkNotNullParameter(networkCapabilities, "networkCapabilities");
        // Only API 31 and later deliver WifiInfo as transport info; on older releases this
        // callback changes nothing, and a null or non-Wi-Fi transport info leaves the SSID as it
        // was.
        if (Build.VERSION.SDK_INT >= 31) {
            TransportInfo transportInfo = networkCapabilities.getTransportInfo();
            if (transportInfo instanceof WifiInfo) {
                wifiInfo = (WifiInfo) transportInfo;
            } else {
                wifiInfo = null;
            }
            if (wifiInfo != null && !updateSsid(wifiInfo)) {
                synchronized (this) {
                    this.ssid = "";
                }
            }
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onLosing(Network network, int i) {
        Intrinsics.checkNotNullParameter(network, "network");
        // Only the SSID is cleared; the binding and the interface name stay.
        this.ssid = "";
        super.onLosing(network, i);
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onLost(Network network) {
        ConnectivityManager connectivityManager = this.connectivityManager;
        Intrinsics.checkNotNullParameter(network, "network");
        this.ssid = "";
        this.interfaceName = null;
        // If unregistering throws, the counter is not lowered, because the decrement sits in the
        // same try.
        try {
            if (connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback(this);
            }
            AtomicInteger atomicInteger = FragmentState.requestCounter;
            // The check keeps requestCounter from going below zero; WifiStateReceiver raises it
            // after each successful network request and stops at 100.
            if (atomicInteger.get() > 0) {
                atomicInteger.decrementAndGet();
            }
        } catch (Exception e) {
            Timber.w("failed to unregister network callback: " + e.getMessage());
        }
        // Passing null clears the process binding made in onAvailable.
        if (Build.VERSION.SDK_INT >= 23) {
            if (connectivityManager != null) {
                connectivityManager.bindProcessToNetwork(null);
            }
        } else {
            ConnectivityManager.setProcessDefaultNetwork(null);
        }
        // The shared SCP client is disconnected on every loss.
        ScpClient scpClient = ScpClient.INSTANCE;
        ScpClient.INSTANCE.disconnect();
        super.onLost(network);
    }

    public WifiNetworkCallback() {
    }
}
