/*
 * Handles the two buttons of the terms screen. Kind 0 accepts the terms: it navigates on and saves
 * the acceptance. Any other kind opens a fixed web page in an external app, but only when an app
 * can handle it.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.support.SupportUtils;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Intrinsics;
import androidx.preference.PreferenceManager;

public final class TermsClickListener implements View.OnClickListener {
    /** Selects which of the terms screen buttons this listener serves. */
    public final int kind;
    public final TermsFragment fragment;

    public TermsClickListener(TermsFragment termsFragment, int kind) {
        this.kind = kind;
        this.fragment = termsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SharedPreferences.Editor edit;
        int i = this.kind;
        Fragment fragment = this.fragment;
        switch (i) {
            case 0:
                // Navigation is posted before the context check, so it happens even if the
                // fragment is detached and the flag cannot be saved.
                SupportUtils.postEvent("EnterTabsFragment", 3, null, 12, EventBus.getDefault());
                Context context = fragment.getContext();
                if (context != null) {
                    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
                    Intrinsics.checkNotNullExpressionValue(p, "getDefaultSharedPreferences(...)");
                    edit = p.edit();
                    edit.putBoolean("TERMS_CONFIRMED_KEY", true);
                    // apply updates the in-memory preferences at once and writes them to disk in
                    // the background.
                    edit.apply();
                    return;
                }
                return;
            default:
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://developer.android.com/about/versions/pie/android-9.0-changes-all#restricted_access_to_wi-fi_location_and_connection_information"));
                intent.setFlags(268435456);
                // Without a matching activity the click does nothing; requireContext throws if the
                // fragment is not attached.
                if (intent.resolveActivity(fragment.requireContext().getPackageManager()) != null) {
                    fragment.startActivity(intent);
                    return;
                }
                return;
        }
    }
}
