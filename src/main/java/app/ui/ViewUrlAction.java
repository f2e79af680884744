/*
 * Deferred action whose kind picks one of four jobs. Kind 0 opens the Action payload's URL in a
 * viewer activity from a SavedDevicesFragment. Kind 2 does the same from any Fragment, and every
 * other kind does it from a HomeFragment. Kind 1 instead unregisters a network callback from the
 * monitor's ConnectivityManager. target and source must be the types the kind expects, or the
 * casts throw ClassCastException.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;


import androidx.fragment.app.Fragment;

import app.discovery.HomeFragment;


import ud.Action;
import ud.Payload;

import app.network.NetworkMonitor;
import app.network.NetworkStateCallback;


import util.FragmentResults;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class ViewUrlAction implements Function0 {
    public final int kind;
    public final Object target;
    public final Object source;

    public ViewUrlAction(int kind, Object target, Object source) {
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                SavedDevicesFragment state1 = (SavedDevicesFragment) target;
                String url1 = ((Action) (Payload) source).url;
                KProperty[] propertyArray = SavedDevicesFragment.bindingProperties;
                state1.getClass();
                // The URL is normalized before parsing. ACTION_VIEW lets the system pick the
                // activity, and startActivity throws ActivityNotFoundException when none can
                // handle it.
                Intent intent1 = new Intent("android.intent.action.VIEW", Uri.parse(FragmentResults.normalizeUrl(url1)));
                state1.startActivity(intent1);
                break;

            case 1:
                NetworkMonitor state2 = (NetworkMonitor) target;
                NetworkStateCallback callback = (NetworkStateCallback) source;
                // The platform throws IllegalArgumentException when the callback is not currently
                // registered, so this kind should run only once per registration.
                state2.connectivityManager.unregisterNetworkCallback(callback);
                break;

            case 2:
                Fragment state3 = (Fragment) target;
                String url2 = ((Action) (Payload) source).url;
                state3.getClass();
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(FragmentResults.normalizeUrl(url2)));
                state3.startActivity(intent2);
                break;

            default:
                HomeFragment state = (HomeFragment) target;
                String url = ((Action) (Payload) source).url;
                state.getClass();
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(FragmentResults.normalizeUrl(url)));
                state.startActivity(intent);
                break;
        }
        return Unit.INSTANCE;
    }
}
