/*
 * Connects UsersFragment to the views of an inflated layout. The constructor finds each view,
 * casts it into the fragment's field and attaches listeners, and unbind undoes both. Each listener
 * is built with the target and an index that selects the fragment method it calls, so save, cancel
 * and prev share UsersCancelClickListener with 0, 1 and 2. Views and text watchers that received
 * listeners are kept in fields because unbind must detach exactly those instances. Unbind may run
 * once per binding.
 */
package ru.raltaria.snr.cpeconfig;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.UsersCancelClickListener;
import app.ui.UsersTextWatcher;
import app.ui.PassEyeTouchListener;

import butterknife.Unbinder;

import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;


public final class UsersFragment_ViewBinding implements Unbinder {
    public UsersFragment fragment;
    /**
     * Views that got listeners, kept so unbind can still remove the listeners after the fragment's
     * fields are nulled.
     */
    public View saveButtonView, cancelButtonView, prevButtonView, loginEditView, passEditView, confirmEditView;
    /**
     * The exact watcher instances added, kept because removeTextChangedListener removes only the
     * same object.
     */
    public UsersTextWatcher loginTextWatcher, passTextWatcher, confirmTextWatcher;

    @SuppressLint("ClickableViewAccessibility")
    public UsersFragment_ViewBinding(final UsersFragment target, View source) {
        fragment = target;
        View view;
        // findRequiredView throws when the id is missing and puts this description in the message;
        // the save, cancel, edit and prev views are required.
        view = Utils.findRequiredView(source, R.id.footer_save_button, "method 'onClickCancelSavePrev'");
        target.btSave = Utils.castView(view, R.id.footer_save_button, "field 'btSave'", Button.class);
        saveButtonView = view;
        view.setOnClickListener(new UsersCancelClickListener(target, 0));
        view = Utils.findRequiredView(source, R.id.footer_cancel_button, "method 'onClickCancelSavePrev'");
        target.btCancel = Utils.castView(view, R.id.footer_cancel_button, "field 'btCancel'", Button.class);
        cancelButtonView = view;
        view.setOnClickListener(new UsersCancelClickListener(target, 1));
        // Optional views come from plain findViewById, and a missing one leaves the field null.
        target.tvTitle = Utils.castView(source.findViewById(R.id.blue_header_title), R.id.blue_header_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.users_login_edit, "method 'edit_text_changed'");
        target.etLogin = Utils.castView(view, R.id.users_login_edit, "field 'etLogin'", EditText.class);
        loginEditView = view;
        loginTextWatcher = new UsersTextWatcher(target, 0);
        ((TextView) view).addTextChangedListener(loginTextWatcher);
        // One watcher and one touch listener serve all the methods named in the description.
        view = Utils.findRequiredView(source, R.id.users_pass_edit, "method 'edit_text_changed', method 'editPassChanged', and method 'onTouchOfPassEye'");
        target.etPass = Utils.castView(view, R.id.users_pass_edit, "field 'etPass'", MyEditText.class);
        passEditView = view;
        passTextWatcher = new UsersTextWatcher(target, 1);
        ((TextView) view).addTextChangedListener(passTextWatcher);
        view.setOnTouchListener(new PassEyeTouchListener(target, 0));
        view = Utils.findRequiredView(source, R.id.users_confirmed_edit, "method 'edit_text_changed' and method 'onTouchOfPassEye'");
        target.etConfirm = Utils.castView(view, R.id.users_confirmed_edit, "field 'etConfirm'", MyEditText.class);
        confirmEditView = view;
        confirmTextWatcher = new UsersTextWatcher(target, 2);
        ((TextView) view).addTextChangedListener(confirmTextWatcher);
        // Index 1 tells the confirm field's touch listener apart from the password field's, which
        // uses 0.
        view.setOnTouchListener(new PassEyeTouchListener(target, 1));
        target.tvConfirmSub = Utils.castView(source.findViewById(R.id.users_confirmed_sub), R.id.users_confirmed_sub, "field 'tvConfirmSub'", TextView.class);
        target.ivSS1 = Utils.castView(source.findViewById(R.id.strength_section1), R.id.strength_section1, "field 'ivSS1'", ImageView.class);
        target.ivSS2 = Utils.castView(source.findViewById(R.id.strength_section2), R.id.strength_section2, "field 'ivSS2'", ImageView.class);
        target.ivSS3 = Utils.castView(source.findViewById(R.id.strength_section3), R.id.strength_section3, "field 'ivSS3'", ImageView.class);
        target.ivSS4 = Utils.castView(source.findViewById(R.id.strength_section4), R.id.strength_section4, "field 'ivSS4'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.blue_header_prev_button, "method 'onClickCancelSavePrev'");
        prevButtonView = view;
        view.setOnClickListener(new UsersCancelClickListener(target, 2));
        // listFilteringNull drops absent views, so these lists can be shorter than the ids given.
        target.pkConfirm = Utils.listFilteringNull(source.findViewById(R.id.users_confirmed_edit), source.findViewById(R.id.users_confirmed_label), source.findViewById(R.id.users_confirmed_sub));
        target.pkEdits = Utils.listFilteringNull(Utils.castView(source.findViewById(R.id.users_login_edit), R.id.users_login_edit, "field 'pkEdits'", EditText.class), Utils.castView(source.findViewById(R.id.users_pass_edit), R.id.users_pass_edit, "field 'pkEdits'", EditText.class));
        target.pkButtons = Utils.listFilteringNull(source.findViewById(R.id.footer_save_button));
    }

    @Override
    public void unbind() {
        UsersFragment target = fragment;
        // A second unbind fails here instead of dereferencing views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        // Nulling the fields stops the fragment from holding views after its view is destroyed.
        target.btSave = null;
        target.btCancel = null;
        target.tvTitle = null;
        target.etLogin = null;
        target.etPass = null;
        target.etConfirm = null;
        target.tvConfirmSub = null;
        target.ivSS1 = null;
        target.ivSS2 = null;
        target.ivSS3 = null;
        target.ivSS4 = null;
        target.pkConfirm = null;
        target.pkEdits = null;
        target.pkButtons = null;

        // Each kept view loses its listener before its reference is dropped; the title and
        // strength views never had listeners.
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        ((TextView) loginEditView).removeTextChangedListener(loginTextWatcher);
        loginTextWatcher = null;
        loginEditView = null;
        ((TextView) passEditView).removeTextChangedListener(passTextWatcher);
        passTextWatcher = null;
        passEditView.setOnTouchListener(null);
        passEditView = null;
        ((TextView) confirmEditView).removeTextChangedListener(confirmTextWatcher);
        confirmTextWatcher = null;
        confirmEditView.setOnTouchListener(null);
        confirmEditView = null;
        prevButtonView.setOnClickListener(null);
        prevButtonView = null;
    }
}
