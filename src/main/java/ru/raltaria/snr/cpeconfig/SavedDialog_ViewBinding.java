/*
 * Wires the saved-connection dialog: finds the save button, four EditTexts, a MyEditText password
 * field and the cancel button, assigns them to the dialog's fields, and attaches listeners that
 * call back into the dialog with a per-view index. Each text field gets its own EditTextWatcher2,
 * kept here so unbind can remove exactly that instance. The constructor also builds the dialog's
 * pkButtons and pkEdits lists. unbind clears the dialog's fields first, then detaches every
 * listener, and may be called only once.
 */
package ru.raltaria.snr.cpeconfig;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import app.ui.SavedDialogClickListener;
import app.ui.TouchListenerDispatcher;
import app.ui.EditTextWatcher2;

import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;


public final class SavedDialog_ViewBinding implements Unbinder {
  public SavedDialog target;

  public View saveButton;

  public View networkNameEdit;

  public EditTextWatcher2 networkNameWatcher;

  public View ipAddressEdit;

  public EditTextWatcher2 ipAddressWatcher;

  public View usernameEdit;

  public EditTextWatcher2 usernameWatcher;

  public View passwordEdit;

  public EditTextWatcher2 passwordWatcher;

  public View portEdit;

  public EditTextWatcher2 portWatcher;

  public View cancelButton;

  @SuppressLint("ClickableViewAccessibility")
  public SavedDialog_ViewBinding(final SavedDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClickSaveInfo'");
    target.btSave = (Button) Utils.castView(view, R.id.btnSave, "field 'btSave'", Button.class);
    saveButton = view;
    view.setOnClickListener(new SavedDialogClickListener(target, 0));
    view = Utils.findRequiredView(source, R.id.network_name_edit, "method 'editTextChanged'");
    target.etNetwork = (EditText) Utils.castView(view, R.id.network_name_edit, "field 'etNetwork'", EditText.class);
    networkNameEdit = view;
    // Watcher indexes 0 to 4 go to the network, IP, username, password and port fields in that
    // order; the index is how EditTextWatcher2 tells the fields apart.
    networkNameWatcher = new EditTextWatcher2(target, 0);
    ((TextView) view).addTextChangedListener(networkNameWatcher);
    view = Utils.findRequiredView(source, R.id.ip_address_edit, "method 'editTextChanged'");
    target.etIP = (EditText) Utils.castView(view, R.id.ip_address_edit, "field 'etIP'", EditText.class);
    ipAddressEdit = view;
    ipAddressWatcher = new EditTextWatcher2(target, 1);
    ((TextView) view).addTextChangedListener(ipAddressWatcher);
    view = Utils.findRequiredView(source, R.id.username_edit, "method 'editTextChanged'");
    target.etUsName = (EditText) Utils.castView(view, R.id.username_edit, "field 'etUsName'", EditText.class);
    usernameEdit = view;
    usernameWatcher = new EditTextWatcher2(target, 2);
    ((TextView) view).addTextChangedListener(usernameWatcher);
    // The password field is the only view with two callbacks, a text watcher with index 3 and a
    // TouchListenerDispatcher with index 4, so unbind must remove both.
    view = Utils.findRequiredView(source, R.id.password_edit, "method 'editTextChanged' and method 'onTouchOfPass'");
    // Cast to MyEditText rather than EditText, so the layout must use that type for this id or the
    // cast fails.
    target.etPassword = (MyEditText) Utils.castView(view, R.id.password_edit, "field 'etPassword'", MyEditText.class);
    passwordEdit = view;
    passwordWatcher = new EditTextWatcher2(target, 3);
    ((TextView) view).addTextChangedListener(passwordWatcher);
    view.setOnTouchListener(new TouchListenerDispatcher(4, target));
    view = Utils.findRequiredView(source, R.id.port_edit, "method 'editTextChanged'");
    target.etPort = (EditText) Utils.castView(view, R.id.port_edit, "field 'etPort'", EditText.class);
    portEdit = view;
    portWatcher = new EditTextWatcher2(target, 4);
    ((TextView) view).addTextChangedListener(portWatcher);
    // The cancel button is not stored on the dialog, only kept here so its listener can be
    // detached.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClickCancel'");
    cancelButton = view;
    view.setOnClickListener(new SavedDialogClickListener(target, 1));
    // These lists come from fresh findViewById lookups, and listFilteringNull drops any view the
    // layout lacks, so a list can be shorter than written.
    target.pkButtons = Utils.listFilteringNull(new View[]{source.findViewById(R.id.btnSave)});
    // pkEdits places port before username, unlike the order in which the fields are bound above.
    target.pkEdits = Utils.listFilteringNull(new EditText[]{
        (EditText) Utils.castView(source.findViewById(R.id.network_name_edit), R.id.network_name_edit, "field 'pkEdits'", EditText.class),
        (EditText) Utils.castView(source.findViewById(R.id.ip_address_edit), R.id.ip_address_edit, "field 'pkEdits'", EditText.class),
        (EditText) Utils.castView(source.findViewById(R.id.port_edit), R.id.port_edit, "field 'pkEdits'", EditText.class),
        (EditText) Utils.castView(source.findViewById(R.id.username_edit), R.id.username_edit, "field 'pkEdits'", EditText.class),
        (EditText) Utils.castView(source.findViewById(R.id.password_edit), R.id.password_edit, "field 'pkEdits'", EditText.class)});
  }

  @Override
  public final void unbind() {
    SavedDialog target = this.target;
    // Clearing target first makes a repeated unbind throw instead of detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btSave = null;
    target.etNetwork = null;
    target.etIP = null;
    target.etUsName = null;
    target.etPassword = null;
    target.etPort = null;
    target.pkButtons = null;
    target.pkEdits = null;

    saveButton.setOnClickListener(null);
    saveButton = null;
    ((TextView) networkNameEdit).removeTextChangedListener(networkNameWatcher);
    networkNameWatcher = null;
    networkNameEdit = null;
    ((TextView) ipAddressEdit).removeTextChangedListener(ipAddressWatcher);
    ipAddressWatcher = null;
    ipAddressEdit = null;
    ((TextView) usernameEdit).removeTextChangedListener(usernameWatcher);
    usernameWatcher = null;
    usernameEdit = null;
    ((TextView) passwordEdit).removeTextChangedListener(passwordWatcher);
    passwordWatcher = null;
    // The password field also carries the touch listener, so it is cleared before the view
    // reference is dropped.
    passwordEdit.setOnTouchListener(null);
    passwordEdit = null;
    ((TextView) portEdit).removeTextChangedListener(portWatcher);
    portWatcher = null;
    portEdit = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
