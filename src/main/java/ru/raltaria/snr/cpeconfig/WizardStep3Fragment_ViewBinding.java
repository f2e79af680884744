/*
 * Binds the step-3 fragment's fields to views in the inflated layout and attaches touch listeners
 * to the password and confirmation edits; unbind reverses this. The constructor runs after the
 * base binding and fills the target's fields. It also keeps the two touched views in its own
 * fields, so unbind can detach their listeners after the target's references are cleared.
 */
package ru.raltaria.snr.cpeconfig;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.WizardStep3TouchListener;

import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;


public final class WizardStep3Fragment_ViewBinding extends WizardFragment_ViewBinding {
  public WizardStep3Fragment target;

  public View viewPassEdit;

  public View viewConfirmEdit;

  @SuppressLint("ClickableViewAccessibility")
  public WizardStep3Fragment_ViewBinding(final WizardStep3Fragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing. The findViewById-plus-castView lookups
    // below accept an absent view and leave the field null.
    target.etLogin = Utils.findRequiredViewAsType(source, R.id.wizard_step_3_login_edit, "field 'etLogin'", EditText.class);
    // One view object serves as both the password field and the listener anchor, so it is fetched
    // once and reused.
    view = Utils.findRequiredView(source, R.id.wizard_step_3_pass_edit, "method 'onTouchOfPassEye'");
    target.etPass = Utils.castView(view, R.id.wizard_step_3_pass_edit, "field 'etPass'", MyEditText.class);
    viewPassEdit = view;
    // The second argument tells the shared listener type which edit it serves: 0 for the password
    // edit, 1 for the confirmation edit below.
    view.setOnTouchListener(new WizardStep3TouchListener(target, 0));
    view = Utils.findRequiredView(source, R.id.wizard_step_3_confirmed_edit, "method 'onTouchOfPassEye'");
    target.etConfirm = Utils.castView(view, R.id.wizard_step_3_confirmed_edit, "field 'etConfirm'", MyEditText.class);
    viewConfirmEdit = view;
    view.setOnTouchListener(new WizardStep3TouchListener(target, 1));
    target.tvConfirmSub = Utils.castView(source.findViewById(R.id.wizard_step_3_confirmed_sub), R.id.wizard_step_3_confirmed_sub, "field 'tvConfirmSub'", TextView.class);
    target.ivSS1 = Utils.castView(source.findViewById(R.id.strength_section1), R.id.strength_section1, "field 'ivSS1'", ImageView.class);
    target.ivSS2 = Utils.castView(source.findViewById(R.id.strength_section2), R.id.strength_section2, "field 'ivSS2'", ImageView.class);
    target.ivSS3 = Utils.castView(source.findViewById(R.id.strength_section3), R.id.strength_section3, "field 'ivSS3'", ImageView.class);
    target.ivSS4 = Utils.castView(source.findViewById(R.id.strength_section4), R.id.strength_section4, "field 'ivSS4'", ImageView.class);
    // listFilteringNull drops views missing from this layout, so each list holds only the views
    // actually present and may be shorter than its array, or empty.
    target.pkButtons3 = Utils.listFilteringNull(new View[]{
        source.findViewById(R.id.wizard_step_next_button),
        source.findViewById(R.id.circle_4)});
    target.pkConfirm = Utils.listFilteringNull(new View[]{
        source.findViewById(R.id.wizard_step_3_confirmed_edit),
        source.findViewById(R.id.wizard_step_3_confirmed_label),
        source.findViewById(R.id.wizard_step_3_confirmed_sub)});
    target.pkEdits = Utils.listFilteringNull(new EditText[]{
        Utils.castView(source.findViewById(R.id.wizard_step_3_login_edit), R.id.wizard_step_3_login_edit, "field 'pkEdits'", EditText.class),
        Utils.castView(source.findViewById(R.id.wizard_step_3_pass_edit), R.id.wizard_step_3_pass_edit, "field 'pkEdits'", EditText.class)});
    // The login and password edits appear in both this list and pkEdits; only this list also
    // includes the confirmation edit.
    target.pkEditsChangeText = Utils.listFilteringNull(new EditText[]{
        Utils.castView(source.findViewById(R.id.wizard_step_3_login_edit), R.id.wizard_step_3_login_edit, "field 'pkEditsChangeText'", EditText.class),
        Utils.castView(source.findViewById(R.id.wizard_step_3_pass_edit), R.id.wizard_step_3_pass_edit, "field 'pkEditsChangeText'", EditText.class),
        Utils.castView(source.findViewById(R.id.wizard_step_3_confirmed_edit), R.id.wizard_step_3_confirmed_edit, "field 'pkEditsChangeText'", EditText.class)});
  }

  @Override
  public void unbind() {
    WizardStep3Fragment target = this.target;
    // A second unbind call fails fast here instead of working on already-cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLogin = null;
    target.etPass = null;
    target.etConfirm = null;
    target.tvConfirmSub = null;
    target.ivSS1 = null;
    target.ivSS2 = null;
    target.ivSS3 = null;
    target.ivSS4 = null;
    target.pkButtons3 = null;
    target.pkConfirm = null;
    target.pkEdits = null;
    target.pkEditsChangeText = null;

    // The listeners hold the fragment, so they are removed before the view references are dropped.
    // super.unbind runs last, after this subclass has cleared its own fields.
    viewPassEdit.setOnTouchListener(null);
    viewPassEdit = null;
    viewConfirmEdit.setOnTouchListener(null);
    viewConfirmEdit = null;

    super.unbind();
  }
}
