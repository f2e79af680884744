/*
 * Shows the terms of use from the fragment_terms layout. It wires a checkbox, an accept button and
 * an info link to their handlers and renders the terms string as HTML. The view binding comes from
 * bindingProperty, a delegate that getBinding reads using the property reference stored in
 * bindings.
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import binding.TaskQueue;
import ru.raltaria.snr.cpeconfig.databinding.FragmentTermsBinding;
import ru.raltaria.snr.cpeconfig.api28.R;
import androidx.core.text.HtmlCompat;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import androidx.core.content.ContextCompat;

public final class TermsFragment extends Fragment {
    public static final KProperty[] bindings;
    public static final DeviceListHelper companion = new DeviceListHelper();
    public final TaskQueue bindingProperty;

    static {
        // Describes the Kotlin property "binding" and its getter signature, so the delegate can be
        // asked for its value by reference.
        PropertyReference1Impl propertyReference = new PropertyReference1Impl(TermsFragment.class, "binding", "getBinding()Lru/raltaria/snr/cpeconfig/databinding/FragmentTermsBinding;", 0);
        bindings = new KProperty[]{propertyReference};
    }

    public TermsFragment() {
        super(R.layout.fragment_terms);
        this.bindingProperty = new TaskQueue(new ViewBinder(1));
    }

    public final FragmentTermsBinding getBinding() {
        // Reads through the delegate on each call instead of caching the binding in this class.
        return (FragmentTermsBinding) this.bindingProperty.getValue(this, bindings[0]);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Skipped when the fragment has no activity.
            CpeHelper.applyStatusBarStyle(activity, ContextCompat.getColor(requireContext(), R.color.frame_content_background), false);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        CheckBox checkBox = getBinding().checkBox;
        checkBox.requestFocus();
        // i is 0 for the checkbox listener and the accept button, then reused as the API-level
        // flag below.
        int i = 0;
        checkBox.setOnCheckedChangeListener(new CheckedChangeHandler(i, this));
        getBinding().acceptButton.setOnClickListener(new TermsClickListener(this, i));
        getBinding().infoLink.setOnClickListener(new TermsClickListener(this, 1));
        TextView textView = getBinding().termsText;
        String string = getString(R.string.terms_text2);
        if (Build.VERSION.SDK_INT >= 24) {
            i = 1;
        }
        // On API 24 and above, uses HtmlCompat with flags 0, which is legacy mode; older versions
        // call the one-argument Html.fromHtml.
        textView.setText(i != 0 ? HtmlCompat.fromHtml(string, 0) : Html.fromHtml(string));
    }
}
