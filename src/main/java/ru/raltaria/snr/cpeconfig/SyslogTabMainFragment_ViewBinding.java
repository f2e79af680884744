/*
 * Connects SyslogTabMainFragment's fields to the views of its layout and installs listeners that
 * forward events to the fragment. Each click listener is a SyslogClickListener with its own index,
 * and the IP field gets a MultiTextWatcher. Every view given a listener is also kept in a field,
 * so unbind can detach it. unbind then clears the fragment's fields as well. Only the
 * system-logging and kernel-daemon switches and the IP field are required; the other views are
 * looked up optionally. spinnerLogLevel is not set here, since the fragment looks it up itself.
 */
package ru.raltaria.snr.cpeconfig;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;


import butterknife.Unbinder;

import com.jaredrummler.materialspinner.MaterialSpinner;

import ru.raltaria.snr.cpeconfig.api28.R;

import app.ui.MultiTextWatcher;
import app.ui.SyslogClickListener;
import butterknife.internal.Utils;

public final class SyslogTabMainFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind call throws.
     */
    public SyslogTabMainFragment target;

    /**
     * These references exist only so unbind can remove the listeners it installed.
     */
    public View saveButtonView;
    public View cancelButtonView;
    public View systemLoggingView;
    public View kernelDaemonView;
    public View ipAddressView;
    public View shareButtonView;
    public View downloadButtonView;
    public View prevButtonView;

    public SyslogTabMainFragment_ViewBinding(SyslogTabMainFragment target, View source) {
        this.target = target;

        View view;
        // The buttons are looked up with plain findViewById, so a layout without them still binds,
        // and a listener is attached only when the view exists.
        view = source.findViewById(R.id.footer_save_button);
        target.btSave = Utils.castView(view, R.id.footer_save_button, "field 'btSave'", Button.class);
        if (view != null) {
            saveButtonView = view;
            // Each listener gets a distinct index, 0 to 6, together with the fragment.
            view.setOnClickListener(new SyslogClickListener(target, 0));
        }
        view = source.findViewById(R.id.footer_cancel_button);
        target.btCancel = Utils.castView(view, R.id.footer_cancel_button, "field 'btCancel'", Button.class);
        if (view != null) {
            cancelButtonView = view;
            view.setOnClickListener(new SyslogClickListener(target, 1));
        }
        // findRequiredView throws when the view is absent, so after construction these three views
        // are never null. unbind relies on this when it dereferences them without checks.
        view = Utils.findRequiredView(source, R.id.system_logging, "method 'onClickSwitch'");
        target.swSystemLogging = Utils.castView(view, R.id.system_logging, "field 'swSystemLogging'", SwitchCompat.class);
        systemLoggingView = view;
        view.setOnClickListener(new SyslogClickListener(target, 2));
        view = Utils.findRequiredView(source, R.id.kernel_daemon, "method 'onClickSwitch'");
        target.swKernel = Utils.castView(view, R.id.kernel_daemon, "field 'swKernel'", SwitchCompat.class);
        kernelDaemonView = view;
        view.setOnClickListener(new SyslogClickListener(target, 3));
        view = Utils.findRequiredView(source, R.id.ip_address_edit, "method 'edit_text_changed'");
        target.etRemoteIpAddress = Utils.castView(view, R.id.ip_address_edit, "field 'etRemoteIpAddress'", EditText.class);
        ipAddressView = view;
        // The watcher is kept in a field so unbind can remove the same instance.
        multiTextWatcher_ipAddressView = new MultiTextWatcher(4, target);
        ((TextView)view).addTextChangedListener(multiTextWatcher_ipAddressView);
        view = source.findViewById(R.id.share_button);
        target.btShare = Utils.castView(view, R.id.share_button, "field 'btShare'", Button.class);
        if (view != null) {
            shareButtonView = view;
            view.setOnClickListener(new SyslogClickListener(target, 4));
        }
        view = source.findViewById(R.id.download_button);
        target.btDownload = Utils.castView(view, R.id.download_button, "field 'btDownload'", Button.class);
        if (view != null) {
            downloadButtonView = view;
            view.setOnClickListener(new SyslogClickListener(target, 5));
        }
        view = source.findViewById(R.id.blue_header_prev_button);
        if (view != null) {
            prevButtonView = view;
            view.setOnClickListener(new SyslogClickListener(target, 6));
        }

        // Missing views are dropped, so each list holds zero or one element depending on the
        // layout.
        target.pkSpinners = Utils.listFilteringNull(
                Utils.castView(source.findViewById(R.id.loggin_level), R.id.loggin_level, "field 'pkSpinners'", MaterialSpinner.class));
        target.pkEdits = Utils.listFilteringNull(
                Utils.castView(source.findViewById(R.id.ip_address_edit), R.id.ip_address_edit, "field 'pkEdits'", EditText.class));
        target.pkButtons = Utils.listFilteringNull(source.findViewById(R.id.footer_save_button));
    }

    @Override
    public void unbind() {
        // The fragment's fields are cleared first, then every stored view loses its listener. The
        // optional views are null-checked, while the required ones are guaranteed by the
        // constructor.
        SyslogTabMainFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.btSave = null;
            target.btCancel = null;
            target.swSystemLogging = null;
            target.swKernel = null;
            target.etRemoteIpAddress = null;
            target.btShare = null;
            target.btDownload = null;

            target.pkSpinners = null;
            target.pkEdits = null;
            target.pkButtons = null;

            if (saveButtonView != null) {
                saveButtonView.setOnClickListener(null);
                saveButtonView = null;
            }

            if (cancelButtonView != null) {
                cancelButtonView.setOnClickListener(null);
                cancelButtonView = null;
            }

            systemLoggingView.setOnClickListener(null);
            systemLoggingView = null;

            kernelDaemonView.setOnClickListener(null);
            kernelDaemonView = null;

            ((TextView)ipAddressView).removeTextChangedListener(multiTextWatcher_ipAddressView);
            multiTextWatcher_ipAddressView = null;
            ipAddressView = null;

            if (shareButtonView != null) {
                shareButtonView.setOnClickListener(null);
                shareButtonView = null;
            }

            if (downloadButtonView != null) {
                downloadButtonView.setOnClickListener(null);
                downloadButtonView = null;
            }

            if (prevButtonView != null) {
                prevButtonView.setOnClickListener(null);
                prevButtonView = null;
            }
        }
    }

    /**
     * Declared after the methods but used in both: it is set in the constructor and removed and
     * cleared in unbind.
     */
    public MultiTextWatcher multiTextWatcher_ipAddressView;
}
