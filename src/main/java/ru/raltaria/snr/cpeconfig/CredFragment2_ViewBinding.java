/*
 * Binds CredFragment2's views into its fields and attaches the listeners it needs. Each of the
 * name, port and password fields gets its own CredTextWatcher, the password field also gets a
 * touch dispatcher, and the login button gets a click dispatcher. Each listened view is kept
 * together with its watcher, because removing a text watcher requires the same instance that was
 * added. unbind clears the fragment's fields, detaches every listener and throws if it is called a
 * second time.
 */
package ru.raltaria.snr.cpeconfig;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import app.ui.ClickDispatcher;
import app.ui.CredTextWatcher;
import app.ui.TouchListenerDispatcher;


import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;

public final class CredFragment2_ViewBinding implements Unbinder {
    public CredFragment2 target;
    /**
     * Each view is stored next to its watcher, because removeTextChangedListener needs the exact
     * instance passed to addTextChangedListener.
     */
    public View nameView;
    public CredTextWatcher nameWatcher;
    public View passView;
    public CredTextWatcher passWatcher;
    public View portView;
    public CredTextWatcher portWatcher;
    public View loginView;

    /**
     * Suppresses the lint warning about setting a touch listener on a view without a matching
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    public CredFragment2_ViewBinding(final CredFragment2 target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fragment_ssh_cred_name, "method 'edit_text_changed'");
        target.etName = Utils.findRequiredViewAsType(view, R.id.fragment_ssh_cred_name, "field 'etName'", EditText.class);
        nameView = view;
        // Each watcher is built with the fragment and its own number: 0 for name, 1 for port, 2
        // for password.
        nameWatcher = new CredTextWatcher(target, 0);
        ((TextView) view).addTextChangedListener(nameWatcher);
        view = Utils.findRequiredView(source, R.id.fragment_ssh_cred_port, "method 'edit_text_changed'");
        target.etPort = Utils.findRequiredViewAsType(view, R.id.fragment_ssh_cred_port, "field 'etPort'", EditText.class);
        portView = view;
        portWatcher = new CredTextWatcher(target, 1);
        ((TextView) view).addTextChangedListener(portWatcher);
        // The description names both methods because this view gets a text watcher as well as a
        // touch listener.
        view = Utils.findRequiredView(source, R.id.fragment_ssh_cred_pass, "method 'edit_text_changed' and method 'onTouchPass'");
        // Cast to MyEditText, so the bind fails with this description if the layout puts a plain
        // EditText here.
        target.etPass = Utils.findRequiredViewAsType(view, R.id.fragment_ssh_cred_pass, "field 'etPass'", MyEditText.class);
        passView = view;
        passWatcher = new CredTextWatcher(target, 2);
        ((TextView) view).addTextChangedListener(passWatcher);
        view.setOnTouchListener(new TouchListenerDispatcher(0, target));
        view = Utils.findRequiredView(source, R.id.fragment_ssh_cred_login_button, "method 'onClickLogin'");
        target.btLogin = Utils.findRequiredViewAsType(view, R.id.fragment_ssh_cred_login_button, "field 'btLogin'", Button.class);
        loginView = view;
        view.setOnClickListener(new ClickDispatcher(1, target));
        target.tvNameSub = Utils.findRequiredViewAsType(source.findViewById(R.id.fragment_ssh_cred_name_sub), R.id.fragment_ssh_cred_name_sub, "field 'tvNameSub'", TextView.class);
        target.tvPortSub = Utils.findRequiredViewAsType(source.findViewById(R.id.fragment_ssh_cred_port_sub), R.id.fragment_ssh_cred_port_sub, "field 'tvPortSub'", TextView.class);
        target.tvPassSub = Utils.findRequiredViewAsType(source.findViewById(R.id.fragment_ssh_cred_pass_sub), R.id.fragment_ssh_cred_pass_sub, "field 'tvPassSub'", TextView.class);
        target.ivProgress = Utils.findRequiredViewAsType(source.findViewById(R.id.restart_progress), R.id.restart_progress, "field 'ivProgress'", ImageView.class);
        // All three lookups are required, so each either returns a view or throws; the list always
        // holds name, port and pass in that order.
        target.pkEdits = Utils.listFilteringNull(
            Utils.findRequiredViewAsType(source.findViewById(R.id.fragment_ssh_cred_name), R.id.fragment_ssh_cred_name, "field 'pkEdits'", EditText.class),
            Utils.findRequiredViewAsType(source.findViewById(R.id.fragment_ssh_cred_port), R.id.fragment_ssh_cred_port, "field 'pkEdits'", EditText.class),
            Utils.findRequiredViewAsType(source.findViewById(R.id.fragment_ssh_cred_pass), R.id.fragment_ssh_cred_pass, "field 'pkEdits'", EditText.class));
        // The login button was already found as required above, so in practice this list holds
        // exactly that one view.
        target.pkButtons = Utils.listFilteringNull(
            source.findViewById(R.id.fragment_ssh_cred_login_button));
    }

    @Override
    public final void unbind() {
        CredFragment2 target = this.target;
        // The check and the clearing of target come first, so a second call throws before any
        // listener removal runs.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.etPort = null;
        target.etPass = null;
        target.btLogin = null;
        target.tvNameSub = null;
        target.tvPortSub = null;
        target.tvPassSub = null;
        target.ivProgress = null;
        target.pkEdits = null;
        target.pkButtons = null;

        ((TextView) nameView).removeTextChangedListener(nameWatcher);
        nameWatcher = null;
        nameView = null;
        ((TextView) portView).removeTextChangedListener(portWatcher);
        portWatcher = null;
        portView = null;
        ((TextView) passView).removeTextChangedListener(passWatcher);
        passWatcher = null;
        // The password view carries two listeners, so its touch listener is removed here along
        // with its watcher.
        passView.setOnTouchListener(null);
        passView = null;
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
