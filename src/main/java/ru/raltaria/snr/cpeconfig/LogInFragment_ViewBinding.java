/*
 * Wires a LogInFragment to views inside a supplied root view, filling the fragment's view fields
 * and attaching listeners, and later undoes all of that. The constructor looks up the five text
 * edits, the port hint text and the two buttons. It stores here each view it attached a listener
 * to, and builds the pkEdits and pkButtons groups on the fragment. unbind may run only once after
 * construction; it uses the stored views to detach each listener it added, then nulls both its own
 * fields and the fragment's.
 */
package ru.raltaria.snr.cpeconfig;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import app.ui.LogInClickListener;
import app.ui.LogInTextWatcher;
import app.ui.TouchListenerDispatcher;

import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;


public final class LogInFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  public LogInFragment target;

  public View networkEditView;

  /**
   * Kept so unbind can hand removeTextChangedListener the same instance that was added.
   */
  public LogInTextWatcher networkTextWatcher;

  public View ipEditView;

  public LogInTextWatcher ipTextWatcher;

  public View usernameEditView;

  public LogInTextWatcher usernameTextWatcher;

  public View passwordEditView;

  public LogInTextWatcher passwordTextWatcher;

  public View portEditView;

  public LogInTextWatcher portTextWatcher;

  public View connectButtonView;

  public View saveButtonView;

  /**
   * Lint's ClickableViewAccessibility check is suppressed because the password edit gets an
   * OnTouchListener. Lookups through findRequiredView throw if the id is missing; the ones through
   * findViewById may come back null.
   */
  @SuppressLint("ClickableViewAccessibility")
  public LogInFragment_ViewBinding(final LogInFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, if the id is
    // absent. A layout missing any of the five edits or two buttons therefore fails here rather
    // than at first use.
    view = Utils.findRequiredView(source, R.id.network_name_edit, "method 'edit_text_changed'");
    target.etNetwork = Utils.castView(view, R.id.network_name_edit, "field 'etNetwork'", EditText.class);
    networkEditView = view;
    // Each edit gets its own watcher bound to the fragment with a distinct index: 0 network, 1 IP,
    // 2 username, 3 password, 4 port.
    networkTextWatcher = new LogInTextWatcher(target, 0);
    ((TextView) view).addTextChangedListener(networkTextWatcher);
    view = Utils.findRequiredView(source, R.id.ip_address_edit, "method 'edit_text_changed'");
    target.etIP = Utils.castView(view, R.id.ip_address_edit, "field 'etIP'", EditText.class);
    ipEditView = view;
    ipTextWatcher = new LogInTextWatcher(target, 1);
    ((TextView) view).addTextChangedListener(ipTextWatcher);
    view = Utils.findRequiredView(source, R.id.username_edit, "method 'edit_text_changed'");
    target.etUsName = Utils.castView(view, R.id.username_edit, "field 'etUsName'", EditText.class);
    usernameEditView = view;
    usernameTextWatcher = new LogInTextWatcher(target, 2);
    ((TextView) view).addTextChangedListener(usernameTextWatcher);
    view = Utils.findRequiredView(source, R.id.password_edit, "method 'edit_text_changed' and method 'onTouchPass'");
    // Cast to MyEditText rather than EditText, so the layout's password view must be of that class
    // or castView throws.
    target.etPass = Utils.castView(view, R.id.password_edit, "field 'etPass'", MyEditText.class);
    passwordEditView = view;
    passwordTextWatcher = new LogInTextWatcher(target, 3);
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    // The password edit also gets a touch listener, created with 3, the same number as its text
    // watcher.
    view.setOnTouchListener(new TouchListenerDispatcher(3, target));
    view = Utils.findRequiredView(source, R.id.port_edit, "method 'edit_text_changed'");
    target.etPort = Utils.castView(view, R.id.port_edit, "field 'etPort'", EditText.class);
    portEditView = view;
    portTextWatcher = new LogInTextWatcher(target, 4);
    ((TextView) view).addTextChangedListener(portTextWatcher);
    // Looked up with findViewById, not findRequiredView, so tvPortSub stays null if the layout
    // lacks must_sub_port.
    target.tvPortSub = Utils.castView(source.findViewById(R.id.must_sub_port), R.id.must_sub_port, "field 'tvPortSub'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_connect, "method 'onClickConnectButton'");
    connectButtonView = view;
    // LogInClickListener gets index 0 for the connect button and 1 for the save button.
    view.setOnClickListener(new LogInClickListener(target, 0));
    view = Utils.findRequiredView(source, R.id.button_save, "method 'onClickSaveButton'");
    saveButtonView = view;
    view.setOnClickListener(new LogInClickListener(target, 1));
    // The same five edits gathered into one list. listFilteringNull drops any null lookup, so the
    // list holds zero to five entries in network, IP, username, password, port order.
    target.pkEdits = Utils.listFilteringNull(new EditText[]{
        Utils.castView(source.findViewById(R.id.network_name_edit), R.id.network_name_edit, "field 'pkEdits'", EditText.class),
        Utils.castView(source.findViewById(R.id.ip_address_edit), R.id.ip_address_edit, "field 'pkEdits'", EditText.class),
        Utils.castView(source.findViewById(R.id.username_edit), R.id.username_edit, "field 'pkEdits'", EditText.class),
        Utils.castView(source.findViewById(R.id.password_edit), R.id.password_edit, "field 'pkEdits'", EditText.class),
        Utils.castView(source.findViewById(R.id.port_edit), R.id.port_edit, "field 'pkEdits'", EditText.class)});
    // Holds save then connect, skipping any that are not found.
    target.pkButtons = Utils.listFilteringNull(new View[]{source.findViewById(R.id.button_save),
        source.findViewById(R.id.button_connect)});
  }

  @Override
  public final void unbind() {
    LogInFragment target = this.target;
    // target is cleared right after this check, so a repeated unbind stops here instead of
    // reaching the listener removal below with already nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNetwork = null;
    target.etIP = null;
    target.etUsName = null;
    target.etPass = null;
    target.etPort = null;
    target.tvPortSub = null;
    target.pkEdits = null;
    target.pkButtons = null;

    ((TextView) networkEditView).removeTextChangedListener(networkTextWatcher);
    networkTextWatcher = null;
    networkEditView = null;
    ((TextView) ipEditView).removeTextChangedListener(ipTextWatcher);
    ipTextWatcher = null;
    ipEditView = null;
    ((TextView) usernameEditView).removeTextChangedListener(usernameTextWatcher);
    usernameTextWatcher = null;
    usernameEditView = null;
    ((TextView) passwordEditView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    // The password edit is the only view given a touch listener, so it is the only one cleared
    // here.
    passwordEditView.setOnTouchListener(null);
    passwordEditView = null;
    ((TextView) portEditView).removeTextChangedListener(portTextWatcher);
    portTextWatcher = null;
    portEditView = null;

    connectButtonView.setOnClickListener(null);
    connectButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
