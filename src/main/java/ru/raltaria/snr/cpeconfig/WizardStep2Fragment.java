/*
 * Runs the second wizard step, where the 2.4 GHz and 5 GHz wireless settings are edited: SSID,
 * channel, security mode and password, plus PMF on OpenWrt devices and RADIUS and pre-auth fields
 * on other devices. updateUI fills the controls in three stages: resetInitials snapshots device
 * values into the initial* fields, pending items saved in shared preferences are laid over them,
 * and setVisibility runs last. Every spinner selection, switch click and checkbox change goes
 * through setVisibility, which shows or hides field groups, refreshes validation and enables the
 * buttons. prepareListOfChanges compares each visible control with its snapshot, and prepareMetas
 * picks a return code from the changed keys.
 */
package ru.raltaria.snr.cpeconfig;

import common.MessageToastRunnable;
import app.ui.CpeHelper;
import app.ui.EmptyHolder;
import app.ui.RequestStepHandler;
import app.network.mac.CpeRequestHandler;
import app.network.mac.RequestTracker;
import app.support.SupportUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.ViewCollections;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;

import ru.raltaria.snr.cpeconfig.api28.R;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import androidx.preference.PreferenceManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import timber.log.Timber;

/**
 * Implements the MaterialSpinner item listener so that the channel and security spinners
 * registered in onViewCreated all report to onItemSelected.
 */
public final class WizardStep2Fragment extends WizardFragment implements MaterialSpinner.OnItemSelectedListener {
    @BindView(R.id.wizard_step_2_radius_ip_edit)
    public EditText etRadiusIP;
    @BindView(R.id.wizard_step_2_radius_port_edit)
    public EditText etRadiusPort;
    @BindView(R.id.wizard_step_2_timeout_edit)
    public EditText etTimeout;
    @BindView(R.id.wizard_step_2_ssid_edit)
    public EditText etSsid;
    @BindView(R.id.wizard_step_2_ssid_5_edit)
    public EditText etSsid5;
    @BindView(R.id.wizard_step_2_pass_edit)
    public MyEditText etPass;
    @BindView(R.id.wizard_step_2_pass_5_edit)
    public MyEditText etPass5;
    @BindView(R.id.wizard_step_2_radius_key_edit)
    public MyEditText etRadiusKey;
    @BindView(R.id.wizard_step_2_security_5_list_switch)
    public CheckBox cbClonePass;
    @BindView(R.id.wizard_step_2_switch)
    public androidx.appcompat.widget.SwitchCompat swPreAuth;
    /**
     * Four strength indicator images per band, passed to showPasswordStrength from setVisibility;
     * the _5 set belongs to the 5 GHz password.
     */
    @BindView(R.id.wizard_step_2_ss1)
    public ImageView ivSS1;
    @BindView(R.id.wizard_step_2_ss2)
    public ImageView ivSS2;
    @BindView(R.id.wizard_step_2_ss3)
    public ImageView ivSS3;
    @BindView(R.id.wizard_step_2_ss4)
    public ImageView ivSS4;
    @BindView(R.id.wizard_step_2_ss1_5)
    public ImageView ivSS1_5;
    @BindView(R.id.wizard_step_2_ss2_5)
    public ImageView ivSS2_5;
    @BindView(R.id.wizard_step_2_ss3_5)
    public ImageView ivSS3_5;
    @BindView(R.id.wizard_step_2_ss4_5)
    public ImageView ivSS4_5;

    /**
     * These spinners are found with findViewById in onViewCreated instead of being bound. The
     * security5 and both PMF spinners are only looked up on OpenWrt and otherwise stay null.
     */
    public MaterialSpinner channelSpinner;
    public MaterialSpinner channel5Spinner;
    public MaterialSpinner securitySpinner;
    public MaterialSpinner security5Spinner;

    public MaterialSpinner pmfSpinner;
    public MaterialSpinner pmfSpinner5;

    /**
     * Spinner indexes of the device values, set by resetInitials. A value of -1 means the device
     * value was not found in the spinner's list, and updateUI then selects a fallback index.
     */
    public int initialChannel, initialChannel5;
    public int initialSecurity, initialSecurity5;
    /**
     * These stay -1 unless resetInitials runs on an OpenWrt device.
     */
    public int initialPmf = -1, initialPmf5 = -1;

    /**
     * Device strings with their quotes removed, compared with the control text in
     * prepareListOfChanges so that only edited values become change items. A password that
     * isDefaultPassword flags is stored as an empty string.
     */
    public String initialSsid, initialSsid5;
    public String initialPass, initialPass5;
    public String initialRadiusIp;
    public String initialRadiusPort;
    public String initialTimeout;
    public String initialRadiusKey;

    /**
     * defaultAuthIndex is the security selection used when the device auth mode is absent from the
     * list. aesAlgorithmIndex is the position of "AES" in wpa_algorithm_values and is used for
     * EncrypType whenever the security index is not 0.
     */
    public int defaultAuthIndex;
    public int aesAlgorithmIndex;
    public boolean initialPreAuth;

    /**
     * Limits the warning toast in setVisibility to one per reset. In this class the counter is
     * only reset to 0 in onItemSelected, when an OpenWrt security spinner changes.
     */
    public int warningCount;

    /**
     * Each group wraps one container id, so setVisibility can show or hide it through
     * ViewCollections with the shared visibility setter.
     */
    @BindViews(
            {
                R.id.wizard_step_2_ssid_5
            }
    )
    public List<View> pkSsid5;
    @BindViews(
            {
                R.id.wizard_step_2_channel_5
            }
    )
    public List<View> pkChannel5;
    @BindViews(
            {
                R.id.wizard_step_2_pass
            }
    )
    public List<View> pkPass;
    @BindViews(
            {
                R.id.wizard_step_2_security_5
            }
    )
    public List<View> pkSecurity5;
    @BindViews(
            {
                R.id.wizard_step_2_switch
            }
    )
    public List<View> pkPreAuth;
    @BindViews(
            {
                R.id.wizard_step_2_radius_ip
            }
    )
    public List<View> pkRadiusIP;
    @BindViews({
                R.id.wizard_step_2_radius_port
            })
    public List<View> pkRadiusPort;
    @BindViews({
                R.id.wizard_step_2_radius_key
            })
    public List<View> pkRadiusKey;
    @BindViews({
                R.id.wizard_step_2_timeout
            })
    public List<View> pkTimeout;
    @BindViews(
            {
                R.id.wizard_step_2_pass_5
            }
    )
    public List<View> pkPass5;
    /**
     * All eight edit fields. onResume and onPause attach and detach the shared text watcher on
     * them, and validateEditTexts checks them against getRequired, getSubs and getValidityTypes.
     */
    @BindViews(
            {
                R.id.wizard_step_2_ssid_edit,
                R.id.wizard_step_2_pass_edit,
                R.id.wizard_step_2_ssid_5_edit,
                R.id.wizard_step_2_pass_5_edit,
                R.id.wizard_step_2_radius_ip_edit,
                R.id.wizard_step_2_radius_port_edit,
                R.id.wizard_step_2_radius_key_edit,
                R.id.wizard_step_2_timeout_edit
            }
    )
    public List<EditText> pkEdits;
    /**
     * Both step buttons, enabled only while requiredFieldsFilled passes for the current
     * getRequired ids.
     */
    @BindViews(
            {
                R.id.wizard_step_2_back,
                R.id.wizard_step_2_next
            }
    )
    public List<View> pkButtons2;
    /**
     * Containers of the PMF pickers for each band. setVisibility shows them only on OpenWrt, and
     * only for security indexes other than 0, 3 and 4.
     */
    @BindViews(
            {
                R.id.wizard_step_2_pmf
            }
    )
    public List<View> pkPMF;
    @BindViews(
            {
                R.id.wizard_step_2_pmf_5
            }
    )
    public List<View> pkPMF5;

    /**
     * Builds the ids of the edits that must hold text before the buttons are enabled, from the
     * band mode, the device type and the current security choice.
     */
    @Override
    public final int[] getRequired() {
        ArrayList index = new ArrayList();
        index.add(R.id.wizard_step_2_ssid_edit);
        // The 5 GHz SSID is required only on dual-band devices.
        if (!getConnectParams().isSingleBand()) {
            index.add(R.id.wizard_step_2_ssid_5_edit);
        }

        // Off OpenWrt one security spinner governs both bands. Enterprise modes require only the
        // RADIUS IP; other non-open modes require the 2.4 GHz password and, unless cloning is on,
        // the 5 GHz one. Example: dual band, security index 2 with no "Enterprise" in its text and
        // clone off gives four ids: both SSIDs and both passwords.
        if (!this.isOpenWrt()) {
            if (this.securitySpinner.getSelectedIndex() != 0) {
                TextView securitySpinnerText = this.securitySpinner;
                // A case-sensitive match on the spinner's shown text, the same test setVisibility
                // uses to show the RADIUS groups.
                if (!StringsKt.contains(securitySpinnerText.getText().toString(), "Enterprise", false)) {
                    index.add(R.id.wizard_step_2_pass_edit);
                    if (!getConnectParams().isSingleBand() && !this.isCloneSettings()) {
                        index.add(R.id.wizard_step_2_pass_5_edit);
                    }
                } else {
                    index.add(R.id.wizard_step_2_radius_ip_edit);
                }
            } else {
                // Index 0 (open network) needs neither a password nor the RADIUS IP.
            }
        } else {
            // On OpenWrt each band has its own security spinner, so each password is required by
            // its own band's choice. The 5 GHz password drops out while cloning because
            // prepareListOfChanges then sends the 2.4 GHz one for both bands.
            MaterialSpinner securitySpinner1 = this.securitySpinner;
            if (securitySpinner1.getSelectedIndex() != 0) {
                index.add(R.id.wizard_step_2_pass_edit);
            }

            if (!getConnectParams().isSingleBand()) {
                if (this.security5Spinner.getSelectedIndex() != 0 && !this.isCloneSettings()) {
                    index.add(R.id.wizard_step_2_pass_5_edit);
                }
            }
        }

        // Each path adds a given id at most once, so the array holds no duplicates.
        return CollectionsKt.toIntArray(index);
    }

    /**
     * Pairs each edit id with its sub-view id for validateEditTexts. The 2.4 GHz SSID and password
     * pairs are always present; the 5 GHz pairs only for dual band and the RADIUS and timeout
     * pairs only off OpenWrt.
     */
    public final Map getSubs() {
        HashMap subs = new HashMap();
        subs.put(R.id.wizard_step_2_ssid_edit, R.id.wizard_step_2_ssid_edit_sub);
        subs.put(R.id.wizard_step_2_pass_edit, R.id.wizard_step_2_pass_edit_sub);
        if (!getConnectParams().isSingleBand()) {
            subs.put(R.id.wizard_step_2_ssid_5_edit, R.id.wizard_step_2_ssid_5_edit_sub);
            subs.put(R.id.wizard_step_2_pass_5_edit, R.id.wizard_step_2_pass_5_edit_sub);
        }

        if (!this.isOpenWrt()) {
            subs.put(R.id.wizard_step_2_radius_ip_edit, R.id.wizard_step_2_radius_ip_edit_sub);
            subs.put(R.id.wizard_step_2_radius_port_edit, R.id.wizard_step_2_radius_port_edit_sub);
            subs.put(R.id.wizard_step_2_radius_key_edit, R.id.wizard_step_2_radius_key_sub);
            subs.put(R.id.wizard_step_2_timeout_edit, R.id.wizard_step_2_timeout_edit_sub);
        }

        return subs;
    }

    /**
     * Pairs each edit id with the integer validity type that validateEditTexts receives. Both
     * SSIDs share one type and both passwords another, and the keys follow the same band and
     * device conditions as getSubs.
     */
    public final Map getValidityTypes() {
        HashMap types = new HashMap();
        types.put(R.id.wizard_step_2_ssid_edit, 15);
        types.put(R.id.wizard_step_2_pass_edit, 1);
        if (!getConnectParams().isSingleBand()) {
            types.put(R.id.wizard_step_2_ssid_5_edit, 15);
            types.put(R.id.wizard_step_2_pass_5_edit, 1);
        }

        if (!this.isOpenWrt()) {
            types.put(R.id.wizard_step_2_radius_ip_edit, 9);
            types.put(R.id.wizard_step_2_radius_port_edit, 12);
            types.put(R.id.wizard_step_2_radius_key_edit, 14);
            types.put(R.id.wizard_step_2_timeout_edit, 13);
        }

        return types;
    }

    // Cloning copies the 2.4 GHz password into the 5 GHz field and hides the separate 5 GHz password
    @OnCheckedChanged({R.id.wizard_step_2_security_5_list_switch})
    public final void onCheckBoxSelected(boolean isChecked) {
        // A checked box does work only when the 2.4 GHz password is non-empty and the 5 GHz
        // password field is visible; otherwise checking it changes nothing.
        if (isChecked) {
            if (etPass.getText().toString().length() > 0) {
                // 0 is View.VISIBLE.
                if (this.etPass5.getVisibility() == 0) {
                    // Skipped while updateUI is populating the controls. Otherwise the updating
                    // flag is held true only for the length of the copy.
                    if (!this.isUpdating()) {
                        this.setUpdating(true);
                        Utilities2KtKt.setTextOrClear(this.etPass5, this.etPass.getText().toString());
                        this.setUpdating(false);
                    }

                    List passViews = this.pkPass5;
                    // With shouldHide false the ternary yields 8 (View.GONE), so the loop hides
                    // the 5 GHz password group.
                    Boolean shouldHide = false;
                    int size = passViews.size();

                    for (int i = 0; i < size; ++i) {
                        View v = (View) passViews.get(i);
                        v.setVisibility(shouldHide.equals(true) ? 0 : 8);
                    }

                    // getView is null when no view exists, in which case button state and
                    // validation are not recomputed.
                    View view = this.getView();
                    if (view != null) {
                        List buttons = this.pkButtons2;
                        // When the checkbox is visible and checked, isCloneSettings is true, so
                        // getRequired no longer lists the 5 GHz password.
                        boolean enabled = Utilities2KtKt.requiredFieldsFilled(view, this.getRequired());
                        size = buttons.size();

                        for (int j = 0; j < size; ++j) {
                            View v = (View) buttons.get(j);
                            v.setEnabled(enabled);
                        }

                        List edits = this.pkEdits;
                        int[] required = this.getRequired();
                        Map subs = this.getSubs();
                        Map types = this.getValidityTypes();
                        List buttonViews = this.pkButtons2;
                        Utilities2KtKt.validateEditTexts(edits, required, subs, types, view, buttonViews);
                    }

                    // Returning here skips setVisibility, which would otherwise recompute the 5
                    // GHz group by its own rules.
                    return;
                }
            }

        } else {
            // After unchecking, setVisibility decides from the band, security and clone state
            // whether the 5 GHz password group comes back.
            this.setVisibility();
        }
    }

    /**
     * A click on the pre-auth switch re-runs setVisibility so validation and button state follow
     * the new value.
     */
    @OnClick({R.id.wizard_step_2_switch})
    public final void onClickSwitch()
    {
        this.setVisibility();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflates without attaching; the container passed in attaches the view.
        View view = inflater.inflate(R.layout.wizard_step_2_3, container, false);
        // Local requests and the EventBus subscription apply only on OpenWrt, and only when the
        // filtered handler items are not empty. The isRegistered check matters because EventBus
        // throws when one subscriber registers twice.
        if (this.isOpenWrt() && !RequestTracker.filter(new CpeRequestHandler(8).getItems()).isEmpty()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Starts the step's local requests with two step handlers; the subscription above
            // receives the EmptyHolder refresh event handled in onRefreshStepLocalRequestEvent.
            this.makeLocalRequests(new RequestStepHandler(24), new RequestStepHandler(25));
        }

        return view;
    }

    /**
     * Every registered spinner selection re-runs setVisibility. On OpenWrt a change on either
     * security spinner also resets warningCount, so the warning toast can show again for the new
     * choice.
     */
    @Override
    public final void onItemSelected(MaterialSpinner view, int pos, final long id, final Object item) {
        if (this.isOpenWrt() && (view.equals(this.securitySpinner) || view.equals(this.security5Spinner))) {
            this.warningCount = 0;
        }

        this.setVisibility();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Detaches the shared watcher from all eight edits. Pairing this with onResume adds the
        // watcher exactly once per resume.
        List editArray = this.pkEdits;
        TextWatcher watcher = this.getTextWatcher();
        int size = editArray.size();

        for (int i = 0; i < size; ++i) {
            ((EditText) editArray.get(i)).removeTextChangedListener(watcher);
        }

    }

    /**
     * EventBus delivers this on the main thread. The handler rebuilds every control from getData,
     * replacing in-progress text with device values plus any items restored from preferences.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onRefreshStepLocalRequestEvent(final EmptyHolder event)
    {
        Map data = this.getData();
        this.updateUI(data);
    }

    @Override
    public final void onResume()
    {
        // Reattaches the watcher that onPause removed.
        super.onResume();
        List editArray = this.pkEdits;
        TextWatcher watcher = this.getTextWatcher();
        int size = editArray.size();

        for (int i = 0; i < size; ++i) {
            ((EditText) editArray.get(i)).addTextChangedListener(watcher);
        }

    }

    @Override
    public final void onStart()
    {
        // Same condition as onCreateView. The registration is repeated here because onStop
        // unregisters on every stop.
        super.onStart();
        if (this.isOpenWrt() && !RequestTracker.filter(new CpeRequestHandler(8).getItems()).isEmpty()
                && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        // Runs on every stop, including when onStart registered nothing.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Touches on either password field go to handlePasswordToggleTouch; its boolean tells Android
     * whether the touch was consumed.
     */
    @OnTouch({
                R.id.wizard_step_2_pass_edit,
                R.id.wizard_step_2_pass_5_edit
            })
    public final boolean onTouchPass(View view, MotionEvent event)
    {
        return Utilities2KtKt.handlePasswordToggleTouch((EditText) view, event);
    }
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Binding must come first, since the @BindView and @BindViews fields used below are null
        // until it runs. The unbinder is stored through setUnbinder.
        this.setUnbinder(ButterKnife.bind(this, view));

        // Marks this as step 2 in the shared step views, with circle 1 enabled and circle 2
        // disabled.
        this.updateStepViews(view, 2);
        View ivCircle1 = this.ivCircle1;
        ivCircle1.setEnabled(true);
        View ivCircle2 = this.ivCircle2;
        ivCircle2.setEnabled(false);
        channelSpinner = view.findViewById(R.id.wizard_step_2_channel_list);
        channel5Spinner = view.findViewById(R.id.wizard_step_2_channel_5_list);
        this.securitySpinner = view.findViewById(R.id.wizard_step_2_security_list);
        if (this.isOpenWrt()) {
            this.security5Spinner = view.findViewById(R.id.wizard_step_2_security_5_list);
            pmfSpinner = ((MaterialSpinner) view.findViewById(R.id.wizard_step_2_pmf_list));
            pmfSpinner5 = ((MaterialSpinner) view.findViewById(R.id.wizard_step_2_pmf_list_5));
        }

        // Only the channel and security spinners get this listener. The PMF spinners get none, so
        // changing them does not re-run setVisibility.
        MaterialSpinner channelSpinner1 = this.channelSpinner;
        channelSpinner1.setOnItemSelectedListener(this);
        channelSpinner1 = this.channel5Spinner;
        channelSpinner1.setOnItemSelectedListener(this);
        channelSpinner1 = this.securitySpinner;
        channelSpinner1.setOnItemSelectedListener(this);
        if (this.isOpenWrt()) {
            MaterialSpinner security5Spinner1 = this.security5Spinner;
            security5Spinner1.setOnItemSelectedListener(this);
        }

        // Sets the starting visibility by device type: the separate 5 GHz security group shows
        // only on OpenWrt, and the pre-auth, RADIUS, key and timeout groups only on other devices.
        // setVisibility later narrows these by security choice.
        List views = this.pkSecurity5;
        ViewCollections.set(views, Utilities2KtKt.getVisibilitySetter(), this.isOpenWrt());
        List group = this.pkPreAuth;
        ViewCollections.set(group, Utilities2KtKt.getVisibilitySetter(), !this.isOpenWrt());
        group = this.pkRadiusIP;
        ViewCollections.set(group, Utilities2KtKt.getVisibilitySetter(), !this.isOpenWrt());
        group = this.pkRadiusPort;
        ViewCollections.set(group, Utilities2KtKt.getVisibilitySetter(), !this.isOpenWrt());
        group = this.pkRadiusKey;
        ViewCollections.set(group, Utilities2KtKt.getVisibilitySetter(), !this.isOpenWrt());
        group = this.pkTimeout;
        ViewCollections.set(group, Utilities2KtKt.getVisibilitySetter(), !this.isOpenWrt());
    }

    /**
     * Builds the items to send by comparing each visible control with its initial value. A control
     * whose own visibility is not VISIBLE is skipped, and every item is built with the same
     * constant arguments apart from its key and value.
     */
    @Override
    public final List prepareListOfChanges()
    {
        ArrayList changes = new ArrayList();
        String string;
        if (this.etSsid.getVisibility() == 0) {
            string = SupportUtils.getTextString(this.etSsid);
            if (!Objects.equals(this.initialSsid, string)) {
                changes.add(new ChangedItem("SSID1", string, null, null, false, null, null, null, null, null, 1020, null));
            }
        }

        int chosen;
        String picked;
        // Index 0 maps to "0"; any other index picks the string at that position in channels_2_4,
        // the same array resetInitials searches, so sending and reloading yield the same index.
        if (this.channelSpinner.getVisibility() == 0) {
            chosen = this.channelSpinner.getSelectedIndex();
            if (this.initialChannel != chosen) {
                if (chosen == 0) {
                    picked = "0";
                } else {
                    picked = this.getResources().getStringArray(R.array.channels_2_4)[chosen];
                }

                changes.add(new ChangedItem("Channel", picked, null, null, false, null, null, null, null, null, 1020, null));
            }
        }

        if (this.etSsid5.getVisibility() == 0) {
            string = SupportUtils.getTextString(this.etSsid5);
            if (!Objects.equals(this.initialSsid5, string)) {
                changes.add(new ChangedItem("SSID1INIC", string, null, null, false, null, null, null, null, null, 1020, null));
            }
        }

        String picked5;
        if (this.channel5Spinner.getVisibility() == 0) {
            chosen = this.channel5Spinner.getSelectedIndex();
            if (this.initialChannel5 != chosen) {
                if (chosen == 0) {
                    picked5 = "0";
                } else {
                    // The 5 GHz channel array differs on OpenWrt, as it does in setSpinnerAdapters
                    // and resetInitials.
                    picked5 = this.getResources().getStringArray(this.isOpenWrt() ? R.array.channels_5_wrt : R.array.channels_5)[chosen];
                }

                changes.add(new ChangedItem("ChannelINIC", picked5, null, null, false, null, null, null, null, null, 1020, null));
            }
        }

        String chosenAuth;
        Pair pmf;
        String enc;
        // A security change adds AuthMode, taken from encryptionValues at the chosen index, and
        // EncrypType. EncrypType is "NONE" for index 0 and the AES entry for any other index.
        if (this.securitySpinner.getVisibility() == 0) {
            chosen = this.securitySpinner.getSelectedIndex();
            if (this.initialSecurity != chosen) {
                Context ctx = this.securitySpinner.getContext();
                String model = Utilities2KtKt.deviceModelFrom(this.getData());
                chosenAuth = Utilities2KtKt.encryptionValues(ctx, model, this.isOpenWrt())[chosen];
                changes.add(new ChangedItem("AuthMode", chosenAuth, null, null, false, null, null, null, null, null, 1020, null));
                chosenAuth = chosen == 0 ? "NONE" : this.getResources().getStringArray(R.array.wpa_algorithm_values)[this.aesAlgorithmIndex];
                changes.add(new ChangedItem("EncrypType", chosenAuth, null, null, false, null, null, null, null, null, 1020, null));
                // For security indexes 3 and 4 the PMF pair follows from the mode: index 3 passes
                // 1 and index 4 passes 2 to toModePair, and the pair's two numbers become the two
                // 2.4 GHz PMF items. The trailing fallback of 1 is not reached inside this range.
                if (this.isOpenWrt() && 3 <= chosen && chosen < 5) {
                    pmf = Utilities2KtKt.toModePair(chosen == 3 ? 1 : (chosen == 4 ? 2 : 1));
                    enc = String.valueOf(((Number) pmf.getFirst()).intValue());
                    changes.add(new ChangedItem("PSEUDO_PMFMFPC_24", enc, null, null, false, null, null, null, null, null, 1020, null));
                    enc = String.valueOf(((Number) pmf.getSecond()).intValue());
                    changes.add(new ChangedItem("PSEUDO_PMFMFPR_24", enc, null, null, false, null, null, null, null, null, 1020, null));
                }
            }
        }

        // The 5 GHz security items exist only on OpenWrt and use separate pseudo keys. The inner
        // isOpenWrt test repeats the outer one.
        if (this.isOpenWrt()) {
            if (this.security5Spinner.getVisibility() == 0) {
                chosen = this.security5Spinner.getSelectedIndex();
                if (this.initialSecurity5 != chosen) {
                    Context ctx5 = this.security5Spinner.getContext();
                    String model5 = Utilities2KtKt.deviceModelFrom(this.getData());
                    chosenAuth = Utilities2KtKt.encryptionValues(ctx5, model5, true)[chosen];
                    changes.add(new ChangedItem("PSEUDO_AUTH_MODE_5", chosenAuth, null, null, false, null, null, null, null, null, 1020, null));
                    enc = chosen == 0 ? "NONE" : this.getResources().getStringArray(R.array.wpa_algorithm_values)[this.aesAlgorithmIndex];
                    changes.add(new ChangedItem("PSEUDO_ENCRYPTYPE_5", enc, null, null, false, null, null, null, null, null, 1020, null));
                    if (this.isOpenWrt() && 3 <= chosen && chosen < 5) {
                        pmf = Utilities2KtKt.toModePair(chosen == 3 ? 1 : (chosen == 4 ? 2 : 1));
                        enc = String.valueOf(((Number) pmf.getFirst()).intValue());
                        changes.add(new ChangedItem("PSEUDO_PMFMFPC_5", enc, null, null, false, null, null, null, null, null, 1020, null));
                        enc = String.valueOf(((Number) pmf.getSecond()).intValue());
                        changes.add(new ChangedItem("PSEUDO_PMFMFPR_5", enc, null, null, false, null, null, null, null, null, 1020, null));
                    }
                }
            }
        }

        // Passwords are read as raw text, whereas the SSID, RADIUS IP, port and timeout go through
        // SupportUtils.getTextString.
        if (this.etPass.getVisibility() == 0) {
            enc = this.etPass.getText().toString();
            if (!Objects.equals(this.initialPass, enc)) {
                changes.add(new ChangedItem("WPAPSK1", enc, null, null, false, null, null, null, null, null, 1020, null));
            }
        }

        // While cloning on a dual-band device, the 2.4 GHz password is always sent under the 5 GHz
        // key, even when it equals initialPass5, so both bands end up with the same password.
        if (!getConnectParams().isSingleBand()) {
            if (this.isCloneSettings()) {
                String clonedPass = this.etPass.getText().toString();
                changes.add(new ChangedItem("WPAPSK1INIC", clonedPass, null, null, false, null, null, null, null, null, 1020, null));
            } else {
                if (this.etPass5.getVisibility() == 0) {
                    String pass5 = this.etPass5.getText().toString();
                    if (!Objects.equals(this.initialPass5, pass5)) {
                        changes.add(new ChangedItem("WPAPSK1INIC", pass5, null, null, false, null, null, null, null, null, 1020, null));
                    }
                }
            }
        }

        // Pre-auth is sent as "1" or "0". The RADIUS, key and timeout items exist only off
        // OpenWrt, matching the fields resetInitials fills.
        if (!this.isOpenWrt()) {
            if (this.swPreAuth.getVisibility() == 0) {
                boolean checked = this.swPreAuth.isChecked();
                if (this.initialPreAuth != checked) {
                    String preAuth = checked ? "1" : "0";
                    changes.add(new ChangedItem("PreAuth", preAuth, null, null, false, null, null, null, null, null, 1020, null));
                }
            }

            if (this.etRadiusIP.getVisibility() == 0) {
                String radiusIp = SupportUtils.getTextString(this.etRadiusIP);
                if (!Objects.equals(this.initialRadiusIp, radiusIp)) {
                    changes.add(new ChangedItem("RADIUS_Server", radiusIp, null, null, false, null, null, null, null, null, 1020, null));
                }
            }

            if (this.etRadiusPort.getVisibility() == 0) {
                String radiusPort = SupportUtils.getTextString(this.etRadiusPort);
                if (!Objects.equals(this.initialRadiusPort, radiusPort)) {
                    changes.add(new ChangedItem("RADIUS_Port", radiusPort, null, null, false, null, null, null, null, null, 1020, null));
                }
            }

            if (this.etRadiusKey.getVisibility() == 0) {
                picked5 = this.etRadiusKey.getText().toString();
                if (!Objects.equals(this.initialRadiusKey, picked5)) {
                    changes.add(new ChangedItem("RADIUS_Key", picked5, null, null, false, null, null, null, null, null, 1020, null));
                }
            }

            if (this.etTimeout.getVisibility() == 0) {
                String timeout = SupportUtils.getTextString(this.etTimeout);
                if (!Objects.equals(this.initialTimeout, timeout)) {
                    changes.add(new ChangedItem("session_timeout_interval", timeout, null, null, false, null, null, null, null, null, 1020, null));
                }
            }
        }

        // The PMF pickers turn their index into a pair through toModePair and emit two items per
        // band, under the same keys used for security indexes 3 and 4.
        if (this.isOpenWrt()) {
            if (this.pmfSpinner.getVisibility() == 0) {
                chosen = this.pmfSpinner.getSelectedIndex();
                if (this.initialPmf != chosen) {
                    pmf = Utilities2KtKt.toModePair(chosen);
                    enc = String.valueOf(((Number) pmf.getFirst()).intValue());
                    changes.add(new ChangedItem("PSEUDO_PMFMFPC_24", enc, null, null, false, null, null, null, null, null, 1020, null));
                    enc = String.valueOf(((Number) pmf.getSecond()).intValue());
                    changes.add(new ChangedItem("PSEUDO_PMFMFPR_24", enc, null, null, false, null, null, null, null, null, 1020, null));
                }
            }

            if (this.pmfSpinner5.getVisibility() == 0) {
                chosen = this.pmfSpinner5.getSelectedIndex();
                if (this.initialPmf5 != chosen) {
                    pmf = Utilities2KtKt.toModePair(chosen);
                    enc = String.valueOf(((Number) pmf.getFirst()).intValue());
                    changes.add(new ChangedItem("PSEUDO_PMFMFPC_5", enc, null, null, false, null, null, null, null, null, 1020, null));
                    enc = String.valueOf(((Number) pmf.getSecond()).intValue());
                    changes.add(new ChangedItem("PSEUDO_PMFMFPR_5", enc, null, null, false, null, null, null, null, null, 1020, null));
                }
            }
        }

        // Only the keys are logged; the values hold passwords and the RADIUS key
        List changedKeys = new ArrayList();
        for (Object change : changes) {
            changedKeys.add(((ChangedItem) change).getNv_key());
        }
        Timber.d("qqq changes:\n%s", changedKeys.toString());
        return changes;
    }

    /**
     * Returns 1536 when the changes touch an SSID, a password or AuthMode, and 256 otherwise.
     * Example: items holding only "Channel" give 256; adding "WPAPSK1" gives 1536.
     */
    @Override
    public final int prepareMetas(List items)
    {
        boolean restart = false;
        String[] keys = new String[]{"SSID1", "SSID1INIC", "WPAPSK1", "WPAPSK1INIC", "AuthMode"};
        // For each key, the inner loop scans the items until it finds a matching nv key or reaches
        // the end. A match sets restart, and the break ends the scan for that key. Later keys are
        // still scanned after a match, with no change to the result.
        for (String key : (List<String>) CollectionsKt.listOf(keys)) {
            Iterator iterator = items.iterator();

            ChangedItem found;
            while (true) {
                if (iterator.hasNext()) {
                    Object next = iterator.next();
                    found = (ChangedItem) next;
                    if (!Objects.equals(found.getNv_key(), key)) {
                        continue;
                    }
                } else {
                    found = null;
                }

                if (found != null) {
                    restart = true;
                }
                break;
            }
        }

        return restart ? 1536 : 256;
    }

    /**
     * Reads the device map into the initial* fields. Values pass through stripQuotes, twice for
     * some keys, so that quoted device strings compare equal to the plain control text.
     */
    public final void resetInitials(Map data) {
        this.initialSsid = Utilities2KtKt.stripQuotes((String) data.get("SSID1"));
        String channel = Utilities2KtKt.stripQuotes((String) data.get("Channel"));
        // "0" maps to index 0 directly. Any other value gets its position in channels_2_4 from
        // indexOf: a value at position 5 yields 5, and an absent value yields -1, which updateUI
        // turns into selection 0.
        this.initialChannel = channel.equals("0") ? 0 : CollectionsKt.listOf((Object[]) this.getResources().getStringArray(R.array.channels_2_4)).indexOf(channel);
        String model = Utilities2KtKt.deviceModelFrom(data);
        // One model string selects index 2; otherwise OpenWrt devices use 1 and other devices 4.
        int defaultIndex = model.equals("SNR-CPE-W2N") ? 2 : (this.isOpenWrt() ? 1 : 4);
        this.defaultAuthIndex = defaultIndex;
        Context ctx = this.requireContext();
        String[] authModeNames = Utilities2KtKt.encryptionValues(ctx, model, this.isOpenWrt());
        List authModes = CollectionsKt.listOf((Object[]) authModeNames);
        // The position of the device auth mode in the model's encryption value list, or -1 when
        // absent.
        this.initialSecurity = authModes.indexOf(Utilities2KtKt.stripQuotes(Utilities2KtKt.stripQuotes((String) data.get("AuthMode"))));
        this.aesAlgorithmIndex = CollectionsKt.listOf((Object[]) this.getResources().getStringArray(R.array.wpa_algorithm_values)).indexOf("AES");
        String pass = Utilities2KtKt.stripQuotes((String) data.get("WPAPSK1"));
        // A password flagged by isDefaultPassword appears as an empty field.
        this.initialPass = Utilities2KtKt.isDefaultPassword(pass, 1) ? "" : pass;
        // The 5 GHz values are read only for dual band; on single band these fields keep the
        // values from an earlier call.
        if (!this.getConnectParams().isSingleBand()) {
            this.initialSsid5 = Utilities2KtKt.stripQuotes((String) data.get("SSID1INIC"));
            channel = Utilities2KtKt.stripQuotes((String) data.get("ChannelINIC"));
            this.initialChannel5 = channel.equals("0") ? 0 : CollectionsKt.listOf((Object[]) this.getResources().getStringArray(this.isOpenWrt() ? R.array.channels_5_wrt : R.array.channels_5)).indexOf(channel);
            if (this.isOpenWrt()) {
                // Reuses the 2.4 GHz value list, since both security spinners get the same names
                // resource in setSpinnerAdapters.
                this.initialSecurity5 = authModes.indexOf(Utilities2KtKt.stripQuotes(Utilities2KtKt.stripQuotes((String) data.get("PSEUDO_AUTH_MODE_5"))));
            }

            pass = Utilities2KtKt.stripQuotes((String) data.get("WPAPSK1INIC"));
            this.initialPass5 = !Utilities2KtKt.isDefaultPassword(pass, 1) ? pass : "";
        }

        if (this.isOpenWrt()) {
            // Band arguments 1 and 2 select the 2.4 GHz and 5 GHz PMF modes, each read with a
            // default of 0.
            this.initialPmf = Utilities2KtKt.pmfModeForBand(data, 1, 0);
            this.initialPmf5 = Utilities2KtKt.pmfModeForBand(data, 2, 0);
        }

        if (!this.isOpenWrt()) {
            this.initialPreAuth = "1".equals(Utilities2KtKt.stripQuotes((String) data.get("PreAuth")));
            this.initialRadiusIp = Utilities2KtKt.stripQuotes(Utilities2KtKt.stripQuotes((String) data.get("RADIUS_Server")));
            this.initialRadiusPort = Utilities2KtKt.stripQuotes(Utilities2KtKt.stripQuotes((String) data.get("RADIUS_Port")));
            this.initialRadiusKey = Utilities2KtKt.stripQuotes(Utilities2KtKt.stripQuotes((String) data.get("RADIUS_Key")));
            this.initialTimeout = Utilities2KtKt.stripQuotes(Utilities2KtKt.stripQuotes((String) data.get("session_timeout_interval")));
        }
    }

    /**
     * Installs fresh adapters on each updateUI call and must run before any selection is set. It
     * returns early while the fragment has no context.
     */
    public final void setSpinnerAdapters() {
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }

        String model = Utilities2KtKt.deviceModelFrom(this.getData());
        ArrayAdapter adapter = ArrayAdapter.createFromResource(ctx, R.array.channels_2_4, R.layout.spinner_item2);
        MaterialSpinner channelSpinner1 = this.channelSpinner;
        channelSpinner1.setAdapter(adapter);
        adapter = ArrayAdapter.createFromResource(ctx, (this.isOpenWrt() ? R.array.channels_5_wrt : R.array.channels_5), R.layout.spinner_item2);
        MaterialSpinner channelSpinner = this.channel5Spinner;
        channelSpinner.setAdapter(adapter);
        adapter = ArrayAdapter.createFromResource(ctx, Utilities2KtKt.encryptionNamesResId(model, this.isOpenWrt()), R.layout.spinner_item2);
        MaterialSpinner securitySpinner1 = this.securitySpinner;
        securitySpinner1.setAdapter(adapter);
        if (this.isOpenWrt()) {
            adapter = ArrayAdapter.createFromResource(ctx, Utilities2KtKt.encryptionNamesResId(model, this.isOpenWrt()), R.layout.spinner_item2);
            MaterialSpinner security5Spinner1 = this.security5Spinner;
            security5Spinner1.setAdapter(adapter);
        }

        if (this.isOpenWrt()) {
            adapter = ArrayAdapter.createFromResource(ctx, R.array.pmf_entries, R.layout.spinner_item2);
            MaterialSpinner security5Spinner = this.pmfSpinner;
            security5Spinner.setAdapter(adapter);
            security5Spinner = this.pmfSpinner5;
            // Both PMF spinners share one adapter instance.
            security5Spinner.setAdapter(adapter);
        }

    }

    /**
     * Recomputes which groups show from the band, device type, security choice and clone state,
     * then refreshes password strength, button state, validation and the warning toast. It is
     * called from updateUI and from every listener in this class.
     */
    @Override
    public final void setVisibility() {
        boolean singleBand = this.getConnectParams().isSingleBand();
        boolean notSingleBand = !singleBand;
        boolean openWrt = this.isOpenWrt();
        boolean radius;
        // RADIUS mode holds only off OpenWrt, when the security text contains "Enterprise"; on
        // OpenWrt it is always false.
        if (!openWrt) {
            TextView securityText = this.securitySpinner;
            if (StringsKt.contains(securityText.getText().toString(), "Enterprise", false)) {
                radius = true;
            } else {
                radius = false;
            }
        } else {
            radius = false;
        }

        MaterialSpinner spinner = this.securitySpinner;
        int selectedItemPosition = spinner.getSelectedIndex();
        // Both channel spinners are disabled while the data's mesh status equals "Configured". The
        // null checks cover spinners not yet found.
        boolean enabled = !Objects.equals(this.getData().get("PSEUDO_MESH_STATUS"), "Configured");
        MaterialSpinner channelSpinner1 = this.channelSpinner;
        if (channelSpinner1 != null) {
            channelSpinner1.setEnabled(enabled);
        }

        MaterialSpinner channel5Spinner1 = this.channel5Spinner;
        if (channel5Spinner1 != null) {
            channel5Spinner1.setEnabled(enabled);
        }

        boolean cloneSettings = this.isCloneSettings();
        // The 5 GHz SSID and channel show only for dual band. The 2.4 GHz password shows for any
        // non-open choice that is not Enterprise, which on OpenWrt means any index other than 0.
        ViewCollections.set(this.pkSsid5, Utilities2KtKt.getVisibilitySetter(), notSingleBand);
        ViewCollections.set(this.pkChannel5, Utilities2KtKt.getVisibilitySetter(), notSingleBand);
        ViewCollections.set(this.pkPass, Utilities2KtKt.getVisibilitySetter(), selectedItemPosition != 0 && !radius);
        boolean cloneOn;
        // cloneOn is true when the checkbox is visible and both password texts are non-empty and
        // equal. During updateUI the checkbox is set to match, so two equal restored passwords
        // show as cloned; for example, "abc12345" in both fields checks the box.
        if (this.cbClonePass.getVisibility() == 0) {
            EditText etCheck = this.etPass;
            CharSequence pass1 = etCheck != null ? etCheck.getText() : null;
            if (pass1 != null && pass1.length() != 0) {
                EditText passEdit = this.etPass;
                String pass = String.valueOf(passEdit != null ? passEdit.getText() : null);
                EditText pass5Edit = this.etPass5;
                cloneOn = pass.equals(String.valueOf(pass5Edit != null ? pass5Edit.getText() : null));
            } else {
                cloneOn = false;
            }

            if (this.isUpdating()) {
                this.cbClonePass.setChecked(cloneOn);
            }
        } else {
            cloneOn = false;
        }

        if (!this.isOpenWrt()) {
            // The 5 GHz password group needs dual band, a non-open choice that is not Enterprise,
            // and no cloning, and it stays hidden when updating and cloneOn are both true. Outside
            // updateUI the cloneOn term has no effect.
            ViewCollections.set(this.pkPass5, Utilities2KtKt.getVisibilitySetter(), !singleBand && selectedItemPosition != 0 && !radius && !cloneSettings && (!cloneOn && this.isUpdating() || !this.isUpdating()));
            ViewCollections.set(this.pkPreAuth, Utilities2KtKt.getVisibilitySetter(), radius);
            ViewCollections.set(this.pkRadiusIP, Utilities2KtKt.getVisibilitySetter(), radius);
            ViewCollections.set(this.pkRadiusPort, Utilities2KtKt.getVisibilitySetter(), radius);
            ViewCollections.set(this.pkRadiusKey, Utilities2KtKt.getVisibilitySetter(), radius);
            ViewCollections.set(this.pkTimeout, Utilities2KtKt.getVisibilitySetter(), radius);
        } else {
            int selectedIndex5 = this.security5Spinner.getSelectedIndex();
            // On OpenWrt the 5 GHz password follows the 5 GHz security index alone, with no
            // Enterprise test.
            ViewCollections.set(this.pkPass5, Utilities2KtKt.getVisibilitySetter(), !singleBand && selectedIndex5 != 0 && !cloneSettings && (!cloneOn && this.isUpdating() || !this.isUpdating()));
            int securityIndex = this.securitySpinner.getSelectedIndex();
            // PMF pickers are hidden for the open choice and for indexes 3 and 4, where
            // prepareListOfChanges derives PMF from the security mode.
            ViewCollections.set(this.pkPMF, Utilities2KtKt.getVisibilitySetter(), securityIndex != 0 && securityIndex != 3 && securityIndex != 4);
            int security5Index = this.security5Spinner.getSelectedIndex();
            ViewCollections.set(this.pkPMF5, Utilities2KtKt.getVisibilitySetter(), security5Index != 0 && security5Index != 3 && security5Index != 4);
            // Warns once when isValidChannel rejects the 5 GHz security index for the model; index
            // -1 means nothing is selected and is skipped. Incrementing first keeps the 2.4 GHz
            // check below, which shares the counter, from showing a second toast.
            if (selectedIndex5 != -1 && this.warningCount < 1 && !Utilities2KtKt.isValidChannel(Utilities2KtKt.deviceModelFrom(this.getData()), this.isOpenWrt(), selectedIndex5)) {
                ++this.warningCount;
                Context toastContext = this.etSsid5.getContext();
                String message = this.getString(R.string.warning_selected_type_not_safe);
                Runnable warning5 = new MessageToastRunnable(toastContext, message);
                // The toast runs directly on the main thread and is otherwise posted to the main
                // looper.
                if (Objects.equals(Looper.myLooper(), Looper.getMainLooper())) {
                    warning5.run();
                } else {
                    (new Handler(Looper.getMainLooper())).post(warning5);
                }
            }
        }

        // Strength indicators are refreshed only for password fields that are visible.
        if (this.etPass != null && etPass.getVisibility() == 0) {
            String pass = this.etPass.getText().toString();
            Utilities2KtKt.showPasswordStrength(pass, this.ivSS1, this.ivSS2, this.ivSS3, this.ivSS4);
        }

        if (this.etPass5 != null && etPass5.getVisibility() == 0) {
            String pass5 = this.etPass5.getText().toString();
            Utilities2KtKt.showPasswordStrength(pass5, this.ivSS1_5, this.ivSS2_5, this.ivSS3_5, this.ivSS4_5);
        }

        // The same button and validation refresh as in onCheckBoxSelected, now using the
        // visibility just applied.
        View view = this.getView();
        if (view != null) {
            List buttons = this.pkButtons2;
            boolean required = Utilities2KtKt.requiredFieldsFilled(view, this.getRequired());
            int size = buttons.size();

            for (int i = 0; i < size; ++i) {
                View v = (View) buttons.get(i);
                v.setEnabled(required);
            }

            List edits = this.pkEdits;
            int[] requiredIds = this.getRequired();
            Map subs = this.getSubs();
            Map types = this.getValidityTypes();
            List buttonViews = this.pkButtons2;
            Utilities2KtKt.validateEditTexts(edits, requiredIds, subs, types, view, buttonViews);
        }

        // The same check on the 2.4 GHz security index runs on every device type and shares
        // warningCount, so at most one toast appears per reset.
        if (selectedItemPosition != -1 && this.warningCount < 1 && !Utilities2KtKt.isValidChannel(Utilities2KtKt.deviceModelFrom(this.getData()), this.isOpenWrt(), selectedItemPosition)) {
            ++this.warningCount;
            Context toastContext = this.etSsid.getContext();
            String message = this.getString(R.string.warning_selected_type_not_safe);
            Runnable warning = new MessageToastRunnable(toastContext, message);
            if (Objects.equals(Looper.myLooper(), Looper.getMainLooper())) {
                warning.run();
            } else {
                (new Handler(Looper.getMainLooper())).post(warning);
            }
        }

    }

    /**
     * The fixed step number of this fragment; onViewCreated also passes 2 to updateStepViews.
     */
    @Override
    public final int getCurrentStep() {
        return 2;
    }

    /**
     * Synchronized on the fragment. Nothing happens unless the fragment is added, because
     * requireContext and getResources below need an attached fragment.
     */
    @Override
    public final synchronized void updateUI(Map data) {
        List parts;
        if (this.isAdded()) {
            this.setUpdating(true);
            // The order matters: adapters first, then resetInitials, so the initial indexes exist
            // before the selections are set.
            this.setSpinnerAdapters();
            this.resetInitials(data);
            Context ctx = this.requireContext();
            String model = Utilities2KtKt.deviceModelFrom(data);
            String pass = (String) data.get("WPAPSK1");
            // When needsSsidSuffix reports so for the password and SSID, a suffix from the MAC
            // address is appended unless already present. Example: MAC "AA:BB:CC:DD:EE:FF" loses
            // its colons to become "AABBCCDDEEFF", giving the suffix "-EEFF".
            if (!CpeHelper.needsSsidSuffix(pass, this.initialSsid)) {
                EditText ssidEdit = this.etSsid;
                Utilities2KtKt.setTextOrClear(ssidEdit, this.initialSsid);
            } else {
                String wpaStr = this.getConnectParams().getMacAddress();
                Pattern colonPattern = Pattern.compile(":");
                wpaStr = colonPattern.matcher(wpaStr).replaceAll("");
                String wanMac = this.getWanMacAddress();
                wpaStr = wanMac != null ? wanMac : wpaStr;
                // The address must hold at least four characters, or substring throws. A non-null
                // WAN MAC replaces the connection MAC as it is, without removing colons.
                String lastDigits = wpaStr.substring(wpaStr.length() - 4);
                String macSuffix = "-".concat(lastDigits);
                EditText ssidEdit = this.etSsid;
                Utilities2KtKt.setTextOrClear(ssidEdit, Utilities2KtKt.appendSuffixIfMissing(this.initialSsid, macSuffix));
            }

            // The int is boxed for the comparison, so the test is true only for -1, the not-found
            // index, which falls back to selection 0.
            if (Integer.valueOf(-1).equals(this.initialChannel)) {
                this.channelSpinner.setSelectedIndex(0);
            } else {
                this.channelSpinner.setSelectedIndex(this.initialChannel);
            }

            // The 5 GHz SSID, channel and password are filled only for dual band, mirroring
            // resetInitials.
            if (!this.getConnectParams().isSingleBand()) {
                String pass5 = (String) data.get("WPAPSK1INIC");
                if (!CpeHelper.needsSsidSuffix(pass5, this.initialSsid5)) {
                    EditText ssid5Edit = this.etSsid5;
                    Utilities2KtKt.setTextOrClear(ssid5Edit, this.initialSsid5);
                } else {
                    String wpaStr = this.getConnectParams().getMacAddress();
                    Pattern colonPattern = Pattern.compile(":");
                    wpaStr = colonPattern.matcher(wpaStr).replaceAll("");
                    String wanMac = this.getWanMacAddress();
                    wpaStr = wanMac != null ? wanMac : wpaStr;
                    String lastDigits = wpaStr.substring(wpaStr.length() - 4);
                    String macSuffix = "-".concat(lastDigits);
                    EditText ssid5Edit = this.etSsid5;
                    Utilities2KtKt.setTextOrClear(ssid5Edit, Utilities2KtKt.appendSuffixIfMissing(this.initialSsid5, macSuffix));
                }

                if (Integer.valueOf(-1).equals(this.initialChannel5)) {
                    this.channel5Spinner.setSelectedIndex(0);
                } else {
                    this.channel5Spinner.setSelectedIndex(this.initialChannel5);
                }

                MyEditText pass5Edit = this.etPass5;
                Utilities2KtKt.setTextOrClear(pass5Edit, this.initialPass5);
            }

            // An auth mode not found on the device selects defaultAuthIndex.
            if (Integer.valueOf(-1).equals(this.initialSecurity)) {
                this.securitySpinner.setSelectedIndex(this.defaultAuthIndex);
            } else {
                this.securitySpinner.setSelectedIndex(this.initialSecurity);
            }

            if (this.isOpenWrt()) {
                if (Integer.valueOf(-1).equals(this.initialSecurity5)) {
                    this.security5Spinner.setSelectedIndex(this.defaultAuthIndex);
                } else {
                    this.security5Spinner.setSelectedIndex(this.initialSecurity5);
                }
            }

            MyEditText passEdit = this.etPass;
            Utilities2KtKt.setTextOrClear(passEdit, this.initialPass);
            if (this.isOpenWrt()) {
                if (Integer.valueOf(-1).equals(this.initialPmf)) {
                    this.pmfSpinner.setSelectedIndex(0);
                } else {
                    this.pmfSpinner.setSelectedIndex(this.initialPmf);
                }

                if (Integer.valueOf(-1).equals(this.initialPmf5)) {
                    this.pmfSpinner5.setSelectedIndex(0);
                } else {
                    this.pmfSpinner5.setSelectedIndex(this.initialPmf5);
                }
            }

            // The pre-auth and RADIUS controls are filled on every device type; on OpenWrt their
            // groups were hidden in onViewCreated.
            androidx.appcompat.widget.SwitchCompat preAuthSwitch = this.swPreAuth;
            preAuthSwitch.setChecked(this.initialPreAuth);
            EditText edit = this.etRadiusIP;
            Utilities2KtKt.setTextOrClear(edit, this.initialRadiusIp);
            edit = this.etRadiusPort;
            Utilities2KtKt.setTextOrClear(edit, this.initialRadiusPort);
            passEdit = this.etRadiusKey;
            Utilities2KtKt.setTextOrClear(passEdit, this.initialRadiusKey);
            edit = this.etTimeout;
            Utilities2KtKt.setTextOrClear(edit, this.initialTimeout);
            // Pending items saved in default shared preferences under "WizardStep2Fragment" are
            // parsed and applied over the device values. An empty string or a failed parse yields
            // an empty list.
            Context prefsContext = this.etTimeout.getContext();
            String prcStr = PreferenceManager.getDefaultSharedPreferences(prefsContext).getString("WizardStep2Fragment", "");
            if (prcStr != null && prcStr.length() != 0) {
                parts = Utilities2KtKt.parseChangedItems(prcStr);
                if (parts == null) {
                    parts = new ArrayList();
                }
            } else {
                parts = new ArrayList();
            }

            Iterator iterator = ((Iterable) parts).iterator();

            while (iterator.hasNext()) {
                ChangedItem item = (ChangedItem) iterator.next();
                String param = item.component1();
                String value = item.component2();
                // Items with an empty key or value are logged and skipped, so a saved empty value
                // never clears a field.
                if (param == null || param.length() == 0 || value == null || value.length() == 0) {
                    Timber.w("qqq null params");
                } else {
                    int index;
                    switch (param) {
                        case "WPAPSK1": {
                            MyEditText pass1Edit = this.etPass;
                            Utilities2KtKt.setTextOrClear(pass1Edit, value);
                            break;
                        }
                        // The same "0" rule as resetInitials; a value not in the array passes -1
                        // to setSelectedIndex.
                        case "Channel": {
                            List channels = CollectionsKt.listOf((Object[]) this.getResources().getStringArray(R.array.channels_2_4));
                            MaterialSpinner channelList = this.channelSpinner;
                            if (value.equals("0")) {
                                index = 0;
                            } else {
                                index = channels.indexOf(value);
                            }

                            channelList.setSelectedIndex(index);
                            break;
                        }
                        // Uses the same encryption value list as AuthMode to find the 5 GHz index.
                        case "PSEUDO_AUTH_MODE_5": {
                            List authModes5 = CollectionsKt.listOf((Object[]) Utilities2KtKt.encryptionValues(ctx, model, this.isOpenWrt()));
                            MaterialSpinner security5List = this.security5Spinner;
                            security5List.setSelectedIndex(authModes5.indexOf(value));
                            break;
                        }
                        case "RADIUS_Server": {
                            EditText radiusIpEdit = this.etRadiusIP;
                            Utilities2KtKt.setTextOrClear(radiusIpEdit, value);
                            break;
                        }
                        case "WPAPSK1INIC": {
                            MyEditText pass5Edit = this.etPass5;
                            Utilities2KtKt.setTextOrClear(pass5Edit, value);
                            break;
                        }
                        case "session_timeout_interval": {
                            EditText timeoutEdit = this.etTimeout;
                            Utilities2KtKt.setTextOrClear(timeoutEdit, value);
                            break;
                        }
                        case "RADIUS_Port": {
                            EditText radiusPortEdit = this.etRadiusPort;
                            Utilities2KtKt.setTextOrClear(radiusPortEdit, value);
                            break;
                        }
                        // PMF is restored only when both halves of the pair are in the saved list.
                        // The matching R item is looked up there and has no case of its own, and a
                        // pmfMode result of -1 becomes selection 0.
                        case "PSEUDO_PMFMFPC_5": {
                            ChangedItem pmfPair5 = Utilities2KtKt.findChangedItemByNvKey(parts, "PSEUDO_PMFMFPR_5");
                            if (pmfPair5 != null) {
                                index = Utilities2KtKt.pmfMode(value, pmfPair5.getNv_value(), 0);
                                MaterialSpinner pmf5List = this.pmfSpinner5;
                                if (-1 == index) {
                                    index = 0;
                                }

                                pmf5List.setSelectedIndex(index);
                            }
                            break;
                        }
                        case "SSID1": {
                            EditText ssidEdit = this.etSsid;
                            Utilities2KtKt.setTextOrClear(ssidEdit, value);
                            break;
                        }
                        case "RADIUS_Key": {
                            MyEditText radiusKeyEdit = this.etRadiusKey;
                            Utilities2KtKt.setTextOrClear(radiusKeyEdit, value);
                            break;
                        }
                        case "PSEUDO_PMFMFPC_24": {
                            ChangedItem pmfPair = Utilities2KtKt.findChangedItemByNvKey(parts, "PSEUDO_PMFMFPR_24");
                            if (pmfPair != null) {
                                index = Utilities2KtKt.pmfMode(value, pmfPair.getNv_value(), 0);
                                MaterialSpinner pmfList = this.pmfSpinner;
                                if (-1 == index) {
                                    index = 0;
                                }

                                pmfList.setSelectedIndex(index);
                            }
                            break;
                        }
                        case "SSID1INIC": {
                            EditText ssid5Edit = this.etSsid5;
                            Utilities2KtKt.setTextOrClear(ssid5Edit, value);
                            break;
                        }
                        // Only the value "1" checks the switch.
                        case "PreAuth": {
                            androidx.appcompat.widget.SwitchCompat preAuth = this.swPreAuth;
                            preAuth.setChecked(value.equals("1"));
                            break;
                        }
                        case "AuthMode": {
                            List authModes = CollectionsKt.listOf((Object[]) Utilities2KtKt.encryptionValues(ctx, model, this.isOpenWrt()));
                            MaterialSpinner securityList = this.securitySpinner;
                            securityList.setSelectedIndex(authModes.indexOf(value));
                            break;
                        }
                        case "ChannelINIC": {
                            List channels5 = CollectionsKt.listOf((Object[]) this.getResources().getStringArray(this.isOpenWrt() ? R.array.channels_5_wrt : R.array.channels_5));
                            MaterialSpinner channel5List = this.channel5Spinner;
                            if (value.equals("0")) {
                                index = 0;
                            } else {
                                index = channels5.indexOf(value);
                            }

                            channel5List.setSelectedIndex(index);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }

            // setVisibility runs while updating is still true, so the clone checkbox sync and the
            // 5 GHz rule above apply before the flag is lowered.
            this.setVisibility();
            this.setUpdating(false);
        } else {
            Timber.w("qqq could not updateUI");
        }
    }

    /**
     * Cloning counts as on for dual band when both SSID texts are equal, or when the clone
     * checkbox is visible and checked. Example: both SSIDs "Home" return true with the box
     * unchecked, so getRequired drops the 5 GHz password and prepareListOfChanges sends the 2.4
     * GHz one for both bands.
     */
    public final boolean isCloneSettings() {
        if (!this.getConnectParams().isSingleBand()) {
            String ssid = SupportUtils.getTextString(this.etSsid);
            // The 2.4 GHz text goes through SupportUtils.getTextString, while the 5 GHz text is
            // raw.
            if (Objects.equals(ssid, this.etSsid5.getText().toString())) {
                return true;
            }
        }

        if (this.cbClonePass.getVisibility() == 0) {
            if (this.cbClonePass.isChecked()) {
                return true;
            }
        }

        return false;
    }
}
