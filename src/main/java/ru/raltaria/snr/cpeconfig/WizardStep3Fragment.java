/*
 * Drives the third wizard step, where the device login and password are edited, choosing one of
 * two layouts by isOpenWrt. updateUI fills the fields from the device data map, or for OpenWrt
 * from saved credentials, and then overlays edits stored in preferences. setVisibility recomputes
 * the password strength, the confirmation row, the field hints and the enabled state of the
 * next-step buttons. A text watcher from the base class is attached to three edit fields while the
 * fragment is resumed. prepareListOfChanges compares the fields with savedLogin and savedPassword
 * to build change items, and buildExtraArgs turns the changed keys into new credential values.
 */
package ru.raltaria.snr.cpeconfig;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Setter;
import app.support.SupportUtils;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnTouch;
import butterknife.ViewCollections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


import ru.raltaria.snr.cpeconfig.api28.R;
import ru.raltaria.snr.cpeconfig.model.ConnectParams;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.preference.PreferenceManager;
import timber.log.Timber;

/**
 * ButterKnife fills the annotated fields when onViewCreated binds, so they are null before then;
 * Intrinsics.checkNotNull calls throw if a method runs against unbound fields.
 */
public final class WizardStep3Fragment extends WizardFragment {

    /**
     * Buttons whose enabled state follows whether the required fields are filled.
     */
    @BindViews({R.id.wizard_step_next_button, R.id.circle_4})
    public List<View> pkButtons3;

    /**
     * The confirmation field with its label and hint, shown by setVisibility only while a new
     * valid password is typed.
     */
    @BindViews({R.id.wizard_step_3_confirmed_edit, R.id.wizard_step_3_confirmed_label, R.id.wizard_step_3_confirmed_sub})
    public List<View> pkConfirm;

    @BindViews({R.id.wizard_step_3_login_edit, R.id.wizard_step_3_pass_edit})
    public List<EditText> pkEdits;

    /**
     * Unlike pkEdits, this list also holds the confirmation field, so typing there reaches the
     * text watcher as well.
     */
    @BindViews({R.id.wizard_step_3_login_edit, R.id.wizard_step_3_pass_edit, R.id.wizard_step_3_confirmed_edit})
    public List<EditText> pkEditsChangeText;

    /**
     * Loaded from the device or from preferences; prepareListOfChanges counts any difference from
     * these values as a change, so user edits must not be written back into them.
     */
    public String savedLogin;

    /**
     * Holds an empty string when the loaded password is recognised as a default one.
     */
    public String savedPassword;

    @BindView(R.id.wizard_step_3_confirmed_edit)
    public MyEditText etConfirm;

    @BindView(R.id.wizard_step_3_login_edit)
    public EditText etLogin;

    @BindView(R.id.wizard_step_3_pass_edit)
    public MyEditText etPass;

    @BindView(R.id.strength_section1)
    public ImageView ivSS1;

    @BindView(R.id.strength_section2)
    public ImageView ivSS2;

    @BindView(R.id.strength_section3)
    public ImageView ivSS3;

    @BindView(R.id.strength_section4)
    public ImageView ivSS4;

    @BindView(R.id.wizard_step_3_confirmed_sub)
    public TextView tvConfirmSub;

    @Override
    public final int[] getRequired() {
        ArrayList arrayList = new ArrayList();
        if (!isOpenWrt()) {
            arrayList.add(Integer.valueOf(R.id.wizard_step_3_login_edit));
        }
        arrayList.add(Integer.valueOf(R.id.wizard_step_3_pass_edit));
        return CollectionsKt.toIntArray(arrayList);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Each non-optional @BindView id must exist in whichever layout is inflated, or
        // ButterKnife.bind fails in onViewCreated.
        return layoutInflater.inflate(isOpenWrt() ? R.layout.wizard_step_3_2_wrt : R.layout.wizard_step_3_2, viewGroup, false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Detaches the watcher from the same three fields that onResume attaches it to, so pause
        // and resume cycles do not stack duplicates; this relies on getTextWatcher returning the
        // instance that was added.
        List<EditText> list = this.pkEditsChangeText;
        Intrinsics.checkNotNull(list);
        TextWatcher textWatcher = getTextWatcher();
        int size = list.size();
        for (int index = 0; index < size; index++) {
            list.get(index).removeTextChangedListener(textWatcher);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs after onViewCreated has bound the list; the watcher is attached once per resume and
        // removed in onPause.
        List<EditText> list = this.pkEditsChangeText;
        Intrinsics.checkNotNull(list);
        TextWatcher textWatcher = getTextWatcher();
        int size = list.size();
        for (int index = 0; index < size; index++) {
            list.get(index).addTextChangedListener(textWatcher);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Binding must come before any @BindView field is used; the base class keeps the unbinder
        // for later release.
        setUnbinder(ButterKnife.bind(this, view));
        updateStepViews(view, 3);
        // Circles 1 and 2 are enabled and circle 3 is disabled; circle_4 belongs to pkButtons3 and
        // instead follows the required-field check in setVisibility.
        View view2 = this.ivCircle1;
        Intrinsics.checkNotNull(view2);
        view2.setEnabled(true);
        View view3 = this.ivCircle2;
        Intrinsics.checkNotNull(view3);
        view3.setEnabled(true);
        View view4 = this.ivCircle3;
        Intrinsics.checkNotNull(view4);
        view4.setEnabled(false);
    }

    @Override
    public final List prepareListOfChanges() {
        ChangedItem changedItem;
        ChangedItem changedItem2;
        ArrayList arrayList = new ArrayList();
        // The login is compared only when the device is not OpenWrt and only while its field is
        // visible (0 is View.VISIBLE); a hidden field produces no item even if its text differs.
        if (!isOpenWrt()) {
            View view = this.etLogin;
            Intrinsics.checkNotNull(view);
            if (view.getVisibility() == 0) {
                String str = this.savedLogin;
                String textString = SupportUtils.getTextString(this.etLogin);
                // Intrinsics.areEqual is null-safe, so a null savedLogin counts as changed against
                // any non-null text.
                if (!Intrinsics.areEqual(str, textString)) {
                    changedItem2 = new ChangedItem("Login", textString, null, null, false, null, null, null, null, null, 1020, null);
                    arrayList.add(changedItem2);
                }
            }
        }
        View view2 = this.etPass;
        Intrinsics.checkNotNull(view2);
        if (view2.getVisibility() == 0) {
            String str2 = this.savedPassword;
            EditText editText = this.etPass;
            Intrinsics.checkNotNull(editText);
            String obj = editText.getText().toString();
            // Example: savedPassword is "" because the device used its default password, and the
            // field holds "secret1", so one Password item is added.
            if (!Intrinsics.areEqual(str2, obj)) {
                // The password item also carries the login field's current text.
                changedItem = new ChangedItem("Password", obj, null, null, false, null, null, null, null, SupportUtils.getTextString(this.etLogin), 508, null);
                arrayList.add(changedItem);
            }
        }
        // Only the keys are logged so the new password never reaches the log
        List<String> changedKeys = new ArrayList<>();
        for (Object item : arrayList) {
            changedKeys.add(String.valueOf(((ChangedItem) item).component1()));
        }
        Timber.d("changes:\n%s", changedKeys.toString());
        return arrayList;
    }

    @Override
    public final int prepareMetas(List list) {
        // Returns the same constant for any list; the argument is not read.
        return 260;
    }

    @OnTouch({R.id.wizard_step_3_pass_edit, R.id.wizard_step_3_confirmed_edit})
    public final boolean onTouchOfPassEye(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // The helper's boolean is returned to Android as whether the touch was consumed.
        return Utilities2KtKt.handlePasswordToggleTouch((EditText) view, motionEvent);
    }

    @Override
    public final int getCurrentStep() {
        return 3;
    }

    @Override
    public final void setVisibility() {
        Integer passEditId = R.id.wizard_step_3_pass_edit;
        Integer loginEditId = R.id.wizard_step_3_login_edit;
        List<EditText> list = this.pkEdits;
        Intrinsics.checkNotNull(list);
        Boolean bool = Boolean.TRUE;
        Setter viewSetter = Utilities2KtKt.getVisibilitySetter();
        // The edit fields are made visible in every case; the rest needs the fragment's root view
        // and is skipped when getView returns null.
        ViewCollections.set(list, viewSetter, bool);
        View view = getView();
        if (view != null) {
            EditText editText = this.etPass;
            Intrinsics.checkNotNull(editText);
            String obj = editText.getText().toString();
            ImageView imageView = this.ivSS1;
            Intrinsics.checkNotNull(imageView);
            ImageView imageView2 = this.ivSS2;
            Intrinsics.checkNotNull(imageView2);
            ImageView imageView3 = this.ivSS3;
            Intrinsics.checkNotNull(imageView3);
            ImageView imageView4 = this.ivSS4;
            Intrinsics.checkNotNull(imageView4);
            Utilities2KtKt.showPasswordStrength(obj, imageView, imageView2, imageView3, imageView4);
            List<View> list2 = this.pkConfirm;
            Intrinsics.checkNotNull(list2);
            // The confirmation row appears only when the password differs from the saved one and
            // passes validateInput; for example, an unchanged saved password hides it even if
            // valid.
            boolean validateInput = !Intrinsics.areEqual(this.savedPassword, obj) && Utilities2KtKt.validateInput(obj, 3);
            ViewCollections.set(list2, viewSetter, validateInput);
            List<View> list3 = this.pkButtons3;
            Intrinsics.checkNotNull(list3);
            // The buttons are enabled once every id from getRequired has text; validateEditTexts
            // and validatePasswordConfirm receive the same buttons later, so any enabled state
            // they set overrides this loop.
            boolean hasNonEmptyRequired = Utilities2KtKt.requiredFieldsFilled(view, getRequired());
            int size = list3.size();
            for (int index = 0; index < size; index++) {
                View button = list3.get(index);
                Intrinsics.checkNotNullParameter(button, "view");
                button.setEnabled(hasNonEmptyRequired);
            }
            List<EditText> list4 = this.pkEdits;
            Intrinsics.checkNotNull(list4);
            int[] required = getRequired();
            // Maps each edit field id to the id of its hint view
            HashMap subViews = new HashMap();
            SupportUtils.putPair(R.id.wizard_step_3_login_edit_sub, subViews, loginEditId, R.id.wizard_step_3_pass_edit_sub, passEditId);
            subViews.put(R.id.wizard_step_3_confirmed_edit, R.id.wizard_step_3_confirmed_sub);
            HashMap hashMap = new HashMap();
            // The login gets a validation rule only when the device is not OpenWrt, matching
            // getRequired.
            if (!isOpenWrt()) {
                hashMap.put(loginEditId, 2);
            }
            hashMap.put(passEditId, 3);
            List<View> list5 = this.pkButtons3;
            Intrinsics.checkNotNull(list5);
            Utilities2KtKt.validateEditTexts(list4, required, subViews, hashMap, view, list5);
            MyEditText myEditText = this.etConfirm;
            Intrinsics.checkNotNull(myEditText);
            TextView textView = this.tvConfirmSub;
            Intrinsics.checkNotNull(textView);
            List<View> list6 = this.pkButtons3;
            Intrinsics.checkNotNull(list6);
            // Runs last, checking the confirmation field against the current password text.
            Utilities2KtKt.validatePasswordConfirm(obj, myEditText, textView, list6);
        }
    }

    @Override
    public final void updateUI(Map map) {
        Intrinsics.checkNotNullParameter(map, "data");
        // The updating flag stays set for the whole refresh, including setVisibility, and is
        // cleared at the end.
        setUpdating(true);
        Context context = getContext();
        // Without a context, the saved values keep whatever an earlier call set, and the fields
        // below are still filled from them.
        if (context != null) {
            ConnectParams connectParams = getConnectParams();
            Intrinsics.checkNotNull(connectParams);
            connectParams.getSsid().length();
            String login;
            if (isOpenWrt()) {
                ConnectParams connectParams2 = getConnectParams();
                Intrinsics.checkNotNull(connectParams2);
                String ssid = connectParams2.getSsid();
                Intrinsics.checkNotNullParameter(ssid, "key");
                // OpenWrt credentials come from the PREF_CREDENTIALS preferences keyed by SSID;
                // for example, SSID "Home" reads LOGIN_KEY_PREFIX_Home, and an absent key yields
                // "Admin".
                login = context.getSharedPreferences("PREF_CREDENTIALS", 0).getString("LOGIN_KEY_PREFIX_".concat(ssid), "Admin");
                if (login == null) {
                    login = "";
                }
            } else {
                // Otherwise the login comes from the device data map with its quotes stripped.
                login = Utilities2KtKt.stripQuotes((String) map.get("Login"));
            }
            this.savedLogin = login;
            String password;
            if (isOpenWrt()) {
                ConnectParams connectParams3 = getConnectParams();
                Intrinsics.checkNotNull(connectParams3);
                String ssid = connectParams3.getSsid();
                Intrinsics.checkNotNullParameter(ssid, "key");
                password = context.getSharedPreferences("PREF_CREDENTIALS", 0).getString("PASSWORD_KEY_PREFIX_".concat(ssid), "Admin");
                if (password == null) {
                    password = "";
                }
            } else {
                password = Utilities2KtKt.stripQuotes((String) map.get("Password"));
            }
            // A password recognised as a default is stored as empty, so the field starts blank and
            // any typed password counts as a change.
            this.savedPassword = Utilities2KtKt.isDefaultPassword(password, 3) ? "" : password;
        }
        EditText editText = this.etLogin;
        Intrinsics.checkNotNull(editText);
        Utilities2KtKt.setTextOrClear(editText, this.savedLogin);
        MyEditText myEditText = this.etPass;
        Intrinsics.checkNotNull(myEditText);
        Utilities2KtKt.setTextOrClear(myEditText, this.savedPassword);
        MyEditText myEditText2 = this.etConfirm;
        Intrinsics.checkNotNull(myEditText2);
        // The confirmation field always starts empty on refresh.
        Utilities2KtKt.setTextOrClear(myEditText2, "");
        MyEditText myEditText3 = this.etConfirm;
        Intrinsics.checkNotNull(myEditText3);
        Context context2 = myEditText3.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        // Reapply changes stored for this step
        String savedChanges = PreferenceManager.getDefaultSharedPreferences(context2).getString("WizardStep3Fragment", "");
        List<ChangedItem> parseJsonArray;
        // Stored changes are keyed by this class's name; an empty string or a null parse result
        // yields no items.
        if (savedChanges != null && savedChanges.length() != 0) {
            parseJsonArray = Utilities2KtKt.parseChangedItems(savedChanges);
            if (parseJsonArray == null) {
                parseJsonArray = new ArrayList<>();
            }
        } else {
            parseJsonArray = new ArrayList<>();
        }
        // Stored values overwrite only the fields, not savedLogin or savedPassword, so
        // prepareListOfChanges reports them as changes again. Items with an empty key or value are
        // skipped with a warning, and keys other than Login and Password are ignored.
        for (ChangedItem changedItem : parseJsonArray) {
            CharSequence component1 = changedItem.component1();
            String component2 = changedItem.component2();
            if (component1 != null && component1.length() != 0 && component2 != null && component2.length() != 0) {
                if (Intrinsics.areEqual(component1, "Login")) {
                    EditText editText2 = this.etLogin;
                    Intrinsics.checkNotNull(editText2);
                    Utilities2KtKt.setTextOrClear(editText2, component2);
                } else if (Intrinsics.areEqual(component1, "Password")) {
                    MyEditText myEditText4 = this.etPass;
                    Intrinsics.checkNotNull(myEditText4);
                    Utilities2KtKt.setTextOrClear(myEditText4, component2);
                }
            } else {
                Timber.w("null params");
            }
        }
        // Recomputes hints and button state from the final field contents.
        setVisibility();
        setUpdating(false);
    }

    @Override
    public final Map buildExtraArgs(List list) {
        // LinkedHashMap keeps the login entry before the password entry. Example: a list with only
        // a Password item gives one RESTART_PASS_NEW entry holding the password text; a list with
        // neither key gives null rather than an empty map.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        if (Utilities2KtKt.hasChangedKey(list, "Login")) {
            EditText editText = this.etLogin;
            Intrinsics.checkNotNull(editText);
            linkedHashMap.put("RESTART_LOGIN_NEW", editText.getText().toString());
        }
        if (Utilities2KtKt.hasChangedKey(list, "Password")) {
            EditText editText2 = this.etPass;
            Intrinsics.checkNotNull(editText2);
            linkedHashMap.put("RESTART_PASS_NEW", editText2.getText().toString());
        }
        if (linkedHashMap.isEmpty()) {
            return null;
        }
        return linkedHashMap;
    }
}
