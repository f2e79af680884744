/*
 * Lets the user edit the device login and password and turns the edits into ChangedItem entries
 * for the base class to save. updateUI sets a baseline through resetInitials, fills the fields
 * with the updating flag set, then calls setVisibility. Password keystrokes go through
 * editPassChanged, which re-runs setVisibility and may show a toast once per resume. setVisibility
 * and prepareListOfChanges compare the fields with initialLogin and initialPassword. On the
 * isOpenWrt() path the fragment subscribes to EventBus between onStart and onStop and reloads on
 * RefreshLocalRequestEvent.
 */
package ru.raltaria.snr.cpeconfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import common.MessageToastRunnable;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.network.mac.RequestTracker;
import app.ui.CpeHelper;
import app.ui.RefreshLocalRequestEvent;
import app.ui.RequestStepHandler;
import app.ui.UsersSaveTask;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;


import app.support.SupportUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

import ru.raltaria.snr.cpeconfig.api28.R;



import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import timber.log.Timber;



public final class UsersFragment extends BaseConfigFragment {

    @BindView(R.id.users_login_edit)
    public EditText etLogin;
    @BindView(R.id.users_pass_edit)
    public MyEditText etPass;
    @BindView(R.id.users_confirmed_edit)
    public MyEditText etConfirm;
    @BindView(R.id.footer_cancel_button)
    public Button btCancel;
    @BindView(R.id.footer_save_button)
    public Button btSave;
    @BindView(R.id.blue_header_title)
    public TextView tvTitle;
    @BindView(R.id.users_confirmed_sub)
    public TextView tvConfirmSub;
    @BindView(R.id.strength_section1)
    public ImageView ivSS1;
    @BindView(R.id.strength_section2)
    public ImageView ivSS2;
    @BindView(R.id.strength_section3)
    public ImageView ivSS3;
    @BindView(R.id.strength_section4)
    public ImageView ivSS4;
    /**
     * Confirm field, its label and its sub-text, shown or hidden together by setVisibility.
     */
    @BindViews({R.id.users_confirmed_edit, R.id.users_confirmed_label, R.id.users_confirmed_sub})
    public List<View> pkConfirm;
    @BindViews({R.id.users_login_edit, R.id.users_pass_edit})
    public List<EditText> pkEdits;
    @BindViews(R.id.footer_save_button)
    public List<View> pkButtons;

    /**
     * Baseline from the last resetInitials; a field counts as changed when its text differs from
     * this. Both are empty until the first updateUI.
     */
    public String initialLogin = "";
    public String initialPassword = "";
    /**
     * Toasts shown since the last onResume; editPassChanged warns only while this is 0, so at most
     * once per resume.
     */
    public int warningCount;

    /**
     * Runs on each password change that is not a programmatic update. It re-validates the form and
     * warns once when validateInput(s, 22) fails while getData() shows remote management as
     * enabled.
     */
    @OnTextChanged(R.id.users_pass_edit)
    public void editPassChanged(CharSequence s, int start, int before, int count) {

        if (isUpdating()) return;
        // Skips changes that replace text with text of equal length, e.g. one character
        // overwritten by one (before 1, count 1); insertions and deletions continue.
        if (Math.abs(count - before) < 1) return;

        setVisibility();

        // Only the first non-empty change after onResume can warn; empty text never does.
        if (warningCount < 1 && s.length() > 0) {
            if (!Utilities2KtKt.validateInput(s, 22)) {
                String value = getData().get("RemoteManagement");
                // True when RemoteManagement, with surrounding double quotes removed, is the entry
                // at index 2 of remote_mgmt_values; a missing key gives false.
                boolean found = value != null && ArraysKt.asList(getResources().getStringArray(R.array.remote_mgmt_values)).indexOf(StringsKt.removeSurrounding(value, "\"", "\"")) == 2;
                // The warning is shown only when some kind of remote management is on
                if (!found) {
                    String value2 = getData().get("RemoteSSH");
                    boolean found2 = value2 != null && ArraysKt.asList(getResources().getStringArray(R.array.remote_mgmt_values)).indexOf(StringsKt.removeSurrounding(value2, "\"", "\"")) == 2;
                    if (!found2) {
                        // Neither key matched, so the non-isOpenWrt() path stops here without a
                        // warning, while the isOpenWrt() path checks two more sources.
                        if (isOpenWrt()) {
                            // OpenWrt: also check the management port and the SSH access mode
                            String value3 = getData().get("RemoteManagementPort");
                            // Warns if the port key exists and PSEUDO_FIREWALL_HTTP_ENABLED is 1;
                            // otherwise it falls back to determineSshRemoteMgmt and warns only
                            // when that returns 2.
                            if (value3 == null || !"1".equals(Utilities2KtKt.stripQuotes(getData().get("PSEUDO_FIREWALL_HTTP_ENABLED")))) {
                                if (2 != Utilities2KtKt.determineSshRemoteMgmt(getData())) {
                                    return;
                                }
                            }
                        } else {
                            return;
                        }
                    }
                }
                if (before != count) {
                    Context context = getContext();
                    if (context != null) {
                        // Counted before the toast runs; with a null context nothing is counted or
                        // shown.
                        warningCount++;
                        MessageToastRunnable toast = new MessageToastRunnable(context, getString(R.string.change_default_pass));
                        // The toast runs directly on the main thread and is otherwise posted to
                        // the main looper, so this works from any calling thread.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            toast.run();
                        } else {
                            new Handler(Looper.getMainLooper()).post(toast);
                        }
                    }
                }
            }
        }
    }

    @Override
    @OnTextChanged({R.id.users_login_edit, R.id.users_pass_edit, R.id.users_confirmed_edit})
    public void edit_text_changed(CharSequence s, int start, int before, int count) {
        super.edit_text_changed(s, start, before, count);
    }

    /**
     * Cancel reloads the fields from getData() and drops the edits. Save starts UsersSaveTask with
     * 0 on a new thread, off the UI thread. Prev posts an event for DashboardFragment on the
     * default EventBus.
     */
    @OnClick({R.id.footer_save_button, R.id.footer_cancel_button, R.id.blue_header_prev_button})
    public void onClickCancelSavePrev(View target) {
        int id = target.getId();
        if (id == R.id.footer_cancel_button) updateUI(getData());
        else if (id == R.id.footer_save_button) {
            new Thread(new UsersSaveTask(this, 0)).start();
        } else if (id == R.id.blue_header_prev_button) SupportUtils.postEvent("DashboardFragment", 2, null, 12, EventBus.getDefault());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout depends on isOpenWrt(). Only on that path, and only when
        // RequestTracker.filter returns entries for ids 36 to 39, does the fragment subscribe and
        // start makeLocalRequests.
        View returnView = inflater.inflate(isOpenWrt() ? R.layout.fragment_users_wrt : R.layout.fragment_users, container, false);
        // OpenWrt only: make the local requests when the helper returns entries for these ids
        if (isOpenWrt() && !RequestTracker.filter(CollectionsKt.listOf(36, 37, 38, 39)).isEmpty()) {
            // EventBus throws if the same subscriber registers twice, so registration is guarded
            // here and in onStart.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            makeLocalRequests(new RequestStepHandler(16), new RequestStepHandler(17));
        }
        return returnView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every bound field is null until this call, and the stored Unbinder lets the base class
        // release them.
        setUnbinder(ButterKnife.bind(this, view));

        tvTitle.setText(R.string.users);
        View prevButton = view.findViewById(R.id.blue_header_prev_button);
        if (prevButton != null) {
            ((ImageButton) prevButton).setImageDrawable(requireContext().getDrawable(R.drawable.arrow_left2_bg_selector));
        }
        // Enable the "apply-all" option.
        setApplyAllEnabled(true);
    }

    /**
     * Delivered on the main thread, so updateUI touches views from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFragmentLocalRequestEvent(final RefreshLocalRequestEvent event) {
        updateUI(getData());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-arms the default-password toast each time the fragment resumes.
        warningCount = 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Repeats the onCreateView condition so the fragment subscribes again after onStop
        // unregistered it.
        if (isOpenWrt() && !RequestTracker.filter(CollectionsKt.listOf(36, 37, 38, 39)).isEmpty()
                && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Bound to both password fields; the returned flag tells Android whether the touch was
     * consumed.
     */
    @OnTouch({R.id.users_pass_edit, R.id.users_confirmed_edit})
    public boolean onTouchOfPassEye(View view, MotionEvent event) {
        return Utilities2KtKt.handlePasswordToggleTouch((EditText) view, event);
    }

    @Override
    public void updateUI(Map<String, String> data) {
        // Synchronized on the fragment so that two calls, such as a cancel click and a refresh
        // event, cannot interleave their field writes.
        synchronized (this) {

            // Detached fragments return early, because resource and view access would fail when
            // the fragment is not attached.
            if (!isAdded()) {
                Timber.w("qqq could not updateUI");
                return;
            }

            // Set before the setText calls so editPassChanged ignores the text this method writes.
            setUpdating(true);

            resetInitials(data);

            etLogin.setText(initialLogin);

            etPass.setText(initialPassword);

            etConfirm.setText("");

            setVisibility();
            // UsersSaveTask with 1 runs on the UI thread 500 ms later, after the setText callbacks
            // above have already fired.
            etConfirm.postDelayed(new UsersSaveTask(this, 1), 500);
        }
    }

    /**
     * With isOpenWrt(), the login is the one saved for the current SSID. The password comes from
     * the Password key and falls back to the saved one when empty. Otherwise both come from the
     * Login and Password keys. With no context the old baseline stays.
     */
    public void resetInitials(Map<String, String> data) {
        if (isOpenWrt()) {
            Context context = getContext();
            if (context != null) {
                initialLogin = CpeHelper.getSavedLogin(context, getConnectParams().getSsid());
                String password = Utilities2KtKt.stripQuotes(data.get("Password"));
                if (password.isEmpty()) {
                    password = CpeHelper.getSavedPassword(context, getConnectParams().getSsid());
                }
                initialPassword = password;
            }
        } else {
            initialLogin = Utilities2KtKt.stripQuotes(data.get("Login"));
            initialPassword = Utilities2KtKt.stripQuotes(data.get("Password"));
        }
    }

    @Override
    public int prepareMetas(List<ChangedItem> changes) {
        // Returns 260 whatever the change list holds.
        return 260;
    }

    @Override
    public List<ChangedItem> prepareListOfChanges() {
        // Adds one entry per field whose text differs from its baseline, and an unchanged form
        // yields an empty list. E.g. baseline login admin and typed root give one Login item
        // carrying root and admin. The Password item also carries the current login text.
        List<ChangedItem> changes = new ArrayList<>();
        String login = SupportUtils.getTextString(etLogin);
        if (!Objects.equals(initialLogin, login))
            changes.add(new ChangedItem("Login", login, null, null, false, initialLogin, null, null, null, null, 988, null));
        String password = etPass.getText().toString();
        if (!Objects.equals(initialPassword, password))
            changes.add(new ChangedItem("Password", password, null, null, false, initialPassword, null, null, null,
                    SupportUtils.getTextString(etLogin), 476, null));

        Timber.d("qqq changes:\n%s", changes.toString());
        return changes;
    }

    @Override
    public int[] getRequired() {
        return CollectionsKt.toIntArray(CollectionsKt.listOf(R.id.users_login_edit, R.id.users_pass_edit));
    }

    @Override
    public void setVisibility() {

        View v = getView();
        if (v == null) return;

        String pass = etPass.getText().toString();
        Utilities2KtKt.showPasswordStrength(pass, ivSS1, ivSS2, ivSS3, ivSS4);

        boolean confirm = false;
        // Confirm views show only when the password differs from the baseline and
        // validateInput(pass, 3) passes; going back to the baseline hides them again.
        if (!initialPassword.equals(pass))
            confirm = Utilities2KtKt.validateInput(pass, 3);
        for (View view : pkConfirm) {
            view.setVisibility(confirm ? View.VISIBLE : View.GONE);
        }
        // Save and cancel are enabled only while the base class reports unsaved changes.
        boolean chg = haveUnsavedChanges();
        btSave.setEnabled(chg);
        btCancel.setEnabled(chg);
        // Maps each edit field to its sub-text view, and below to a per-field number, for
        // validateEditTexts.
        Map<Integer, Integer> subtextMap = MapsKt.mapOf(
                new Pair(R.id.users_login_edit, R.id.users_login_sub),
                new Pair(R.id.users_pass_edit, R.id.users_pass_sub),
                new Pair(R.id.users_confirmed_edit, R.id.users_confirmed_sub));
        Map<Integer, Integer> maxLengthMap = MapsKt.mapOf(
                new Pair(R.id.users_login_edit, 18),
                new Pair(R.id.users_pass_edit, 3),
                new Pair(R.id.users_confirmed_edit, 3));
        Utilities2KtKt.validateEditTexts(pkEdits, getRequired(), subtextMap, maxLengthMap, v, pkButtons);
        // Runs after setEnabled above, so its changes to the save button are not overwritten in
        // this method.
        Utilities2KtKt.validatePasswordConfirm(pass, etConfirm, tvConfirmSub, pkButtons);
    }
}
