/*
 * Runs the syslog settings tab: two switches for system logging and the kernel daemon, a log-level
 * spinner and a remote IP address field. updateUI loads the stored values from a map into the
 * saved* fields and the widgets. Each later edit is compared with those saved values to decide
 * whether Save and Cancel are enabled. prepareListOfChanges turns every difference into a
 * ChangedItem. Save runs SyslogTabTask on a new thread, while Download and Share run SyslogTask.
 * updateUI must run before prepareListOfChanges, because until then the saved fields hold their
 * initial values (false, -1, "").
 */
package ru.raltaria.snr.cpeconfig;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Optional;

import com.jaredrummler.materialspinner.MaterialSpinner;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;


import ru.raltaria.snr.cpeconfig.api28.R;

import app.support.SupportUtils;

import app.ui.DateTimeUtils;
import app.ui.MessageEvent;
import app.ui.SyslogTabTask;
import app.ui.SyslogTask;
import kotlin.collections.CollectionsKt;


/**
 * The fragment is its own listener for spinner item selection and for plain clicks, which it
 * receives on the spinner.
 */
public final class SyslogTabMainFragment extends BaseConfigFragment implements MaterialSpinner.OnItemSelectedListener, View.OnClickListener {
    public MaterialSpinner spinnerLogLevel;
    @BindView(R.id.footer_cancel_button)
    public Button btCancel;
    @BindView(R.id.download_button)
    public Button btDownload;
    @BindView(R.id.footer_save_button)
    public Button btSave;
    @BindView(R.id.share_button)
    public Button btShare;

    @BindView(R.id.ip_address_edit)
    public EditText etRemoteIpAddress;
    /**
     * The switch states last loaded by updateUI, which the switches are compared against to detect
     * edits.
     */
    public boolean savedKlogd;
    public boolean savedSysLogd;

    /**
     * pkButtons and pkEdits are passed to validateEditTexts in setVisibility.
     */
    @BindViews({R.id.footer_save_button})
    public List<View> pkButtons;
    @BindViews({R.id.ip_address_edit})
    public List<EditText> pkEdits;
    @BindViews({R.id.loggin_level})
    public List<MaterialSpinner> pkSpinners;
    /**
     * Holds -1 before updateUI runs, or when the stored level is not in sys_log_level_values.
     */
    public int savedLogLevelIndex = -1;
    /**
     * Index of the value "7" in sys_log_level_values, found by updateUI. It is used when no stored
     * level is known.
     */
    public int defaultLogLevelIndex = -1;
    public String savedRemoteIp = "";
    @BindView(R.id.kernel_daemon)
    public SwitchCompat swKernel;
    @BindView(R.id.system_logging)
    public SwitchCompat swSystemLogging;

    @Override
    public int prepareMetas(final List metas) {
        // Not supported for this tab
        throw new NullPointerException();
    }

    @Override
    @OnTextChanged(R.id.ip_address_edit)
    public void edit_text_changed(final CharSequence text, final int start, final int before, final int count) {
        // Forwards every change in the IP field to the base class, so its handling runs on each
        // keystroke.
        super.edit_text_changed(text, start, before, count);
    }

    @Override
    public void onClick(View view) {
        // Opens the spinner's popup below the tapped view. It does nothing if the popup is missing
        // or already showing.
        if(spinnerLogLevel != null) {
            PopupWindow pp = spinnerLogLevel.getPopupWindow();
            if (pp != null && !pp.isShowing()) {
                pp.showAsDropDown(view);
            }
        }
    }

    @OnClick({R.id.footer_save_button, R.id.footer_cancel_button, R.id.share_button, R.id.download_button, R.id.blue_header_prev_button})
    @Optional
    public void onClickButton(final View view) {
        switch (view.getId()) {
            case R.id.blue_header_prev_button:
                // Asks, over the default event bus, to navigate back to SystemFragment.
                SupportUtils.postEvent("SystemFragment", 1, null, 12, EventBus.getDefault());
                break;
            case R.id.download_button:
                // Locale.US keeps the formatting independent of the device locale, giving a name
                // of the form "<formatted now>-syslog.txt".
                final String logFileName = String.format(Locale.US,"%s-syslog.txt", new Object[]{DateTimeUtils.INSTANCE.formatDateTime(new Date())});
                Context context = getContext();
                // Without an attached context no task is started, so the tap does nothing.
                if(context != null) {
                    // The same task as Share, except that its last argument is 0 here and 1 there.
                    new Thread(new SyslogTask(context, logFileName,this, 0)).start();
                }
                break;
            case R.id.footer_cancel_button:
                // Cancel re-applies the stored data through updateUI, which resets both the
                // widgets and the saved* baselines.
                updateUI(getData());
                break;
            case R.id.footer_save_button:
                // The save work runs off the UI thread, using mode 1 of the task that updateUI
                // posts with mode 0.
                new Thread(new SyslogTabTask(this,1)).start();
                break;
            case R.id.share_button:
                final String logFileName1 = String.format(Locale.US,"%s-syslog.txt", new Object[]{DateTimeUtils.INSTANCE.formatDateTime(new Date())});
                Context context1 = getContext();
                if(context1 != null) {
                    new Thread(new SyslogTask(context1, logFileName1,this,1)).start();
                }
                break;
        }
    }

    /**
     * A switch changed away from its saved state enables Save before the visibility update. A
     * switch back at its saved state only updates visibility.
     */
    @OnClick({R.id.system_logging, R.id.kernel_daemon})
    public void onClickSwitch(final View view) {
        switch (view.getId()) {
            case R.id.kernel_daemon:
                if (swKernel != null && savedKlogd == swKernel.isChecked()) {
                    setVisibility();
                    return;
                }
                break;
            case R.id.system_logging:
                if (swSystemLogging != null && savedSysLogd == swSystemLogging.isChecked()) {
                    setVisibility();
                    return;
                }
                break;
            // Any other id skips the comparison and only refreshes the buttons.
            default:
                setVisibility();
                return;
        }

        // Whenever the view exists, setVisibility then overwrites this with the result of
        // haveUnsavedChanges().
        if (btSave != null) {
            btSave.setEnabled(true);
        }
        setVisibility();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The view is inflated without being attached. Binding and spinner setup happen in
        // onViewCreated.
        return inflater.inflate(R.layout.fragment_syslog_main2, container, false);
    }

    @Override
    public void onItemSelected(MaterialSpinner spinner, int position, long id, Object item) {
        boolean shouldSetSave = false;
        int orig_index = savedLogLevelIndex;
        int new_pos = spinnerLogLevel.getSelectedIndex();

        if (orig_index != new_pos) {
            // The entries and values arrays are parallel, so a spinner index picks the matching
            // wire value. Both arrays must keep the same order and length.
            String sv = getResources().getStringArray(R.array.sys_log_level_values)[new_pos];
            if (savedLogLevelIndex != -1 || !sv.equals("7")) {
                shouldSetSave = true;
            }
        }
        if(shouldSetSave) {
            if(btSave != null) {
                btSave.setEnabled(true);
            }
        }
        setVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Posts an empty MessageEvent on the default bus each time the tab pauses.
        EventBus.getDefault().post(new MessageEvent(null));
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // The unbinder is stored so the base class can release the bindings later.
        setUnbinder(ButterKnife.bind(this, view));
        spinnerLogLevel = (MaterialSpinner)view.findViewById(R.id.loggin_level);
        if(spinnerLogLevel != null) {
            spinnerLogLevel.setOnItemSelectedListener(this);
        }
        if(spinnerLogLevel != null) {
            spinnerLogLevel.setOnClickListener(this);
        }
        // The spinner shows sys_log_level_entries, while selections are translated through
        // sys_log_level_values by index.
        ArrayAdapter sysLogLevEntries = ArrayAdapter.createFromResource(this.requireContext(), R.array.sys_log_level_entries, R.layout.spinner_item2);
        if(spinnerLogLevel != null) {
            spinnerLogLevel.setAdapter(sysLogLevEntries);
        }
    }

    @Override
    public List prepareListOfChanges() {
        List<ChangedItem> changes = new ArrayList<ChangedItem>();
        boolean checked = savedSysLogd;
        boolean swChecked = swSystemLogging.isChecked();
        if (checked != swChecked) {
            changes.add(new ChangedItem("SysLogd",
                    swChecked ? "1" : "0", null, null, false,
                    checked ? "1" : "0",
                    null, null, null, null, 988, null));
        }

        checked = savedKlogd;
        swChecked = swKernel.isChecked();
        if (checked != swChecked) {
            changes.add(new ChangedItem("KLogd",
                    swChecked ? "1" : "0", null, null, false,
                    checked ? "1" : "0", null, null, null, null, 988, null));
        }

        int old_index = savedLogLevelIndex;
        int new_index = spinnerLogLevel.getSelectedIndex();
        // Without a stored level, only a choice other than the default counts as a change
        if (old_index != new_index && (savedLogLevelIndex != -1 || new_index != defaultLogLevelIndex)) {
            String lev = getResources().getStringArray(R.array.sys_log_level_values)[new_index];
            String old_native = null;
            // A missing stored level is reported as a null old value instead of an array entry.
            if (savedLogLevelIndex != -1) {
                old_native = getResources().getStringArray(R.array.sys_log_level_values)[savedLogLevelIndex];
            }

            changes.add(new ChangedItem("SysLogLevel", lev, null, null, false, old_native, null, null, null, null, 988, null));
        }
        String addr = savedRemoteIp;
        Editable etext = null;
        if (etRemoteIpAddress != null) {
            etext = etRemoteIpAddress.getText();
        }
        String new_ip = String.valueOf(etext);
        // The comparison is an exact string match, so any difference in whitespace or case counts
        // as a change.
        if(! Objects.equals(addr, new_ip)) {
            changes.add(new ChangedItem("RemoteSysLogIP", new_ip, null, null, false, savedRemoteIp, null, null, null, null, 988, null));
        }

        return changes;
    }

    @Override
    public void setVisibility() {
        final View view_ = getView();
        if(view_ != null) {
            boolean enabled = haveUnsavedChanges();
            if(btSave != null) {
                btSave.setEnabled(enabled);
            }
            if(btCancel != null) {
                btCancel.setEnabled(enabled);
            }

            // Validates the IP field against getRequired(). The first map links the edit to its
            // companion view ip_address_edit_sub, and the second gives the edit the value 9.
            Utilities2KtKt.validateEditTexts(Objects.requireNonNull(pkEdits), getRequired(),
                    new HashMap<Integer, Integer>() { {
                            this.put(R.id.ip_address_edit, R.id.ip_address_edit_sub); }
                    }, new HashMap<Integer, Integer>() { {
                            this.put(R.id.ip_address_edit, 9);
                    } },
                    view_, Objects.requireNonNull(pkButtons));
        }
    }

    @Override
    public void updateUI(final Map data) {
        setUpdating(true);
        savedSysLogd = "1".equals(Utilities2KtKt.stripQuotes((String) data.get("SysLogd")));
        savedKlogd = "1".equals(Utilities2KtKt.stripQuotes((String) data.get("KLogd")));
        String[] log_levels = getResources().getStringArray(R.array.sys_log_level_values);
        // The array is copied into a list so indexOf can map a stored value back to a spinner
        // index.
        List<String> levelValueList = CollectionsKt.listOf(Arrays.copyOf(log_levels, log_levels.length));
        // A level missing from the values array yields -1. prepareListOfChanges then treats the
        // level as never saved.
        savedLogLevelIndex = levelValueList.indexOf(Utilities2KtKt.stripQuotes((String) data.get("SysLogLevel")));
        defaultLogLevelIndex = levelValueList.indexOf("7");
        savedRemoteIp = Utilities2KtKt.stripQuotes((String) data.get("RemoteSysLogIP"));
        if(swSystemLogging != null) {
            swSystemLogging.setChecked(savedSysLogd);
        }
        if(swKernel != null) {
            swKernel.setChecked(savedKlogd);
        }
        if(spinnerLogLevel != null) {
            // An unknown stored level falls back to the default one
            spinnerLogLevel.setSelectedIndex(savedLogLevelIndex != -1 ? savedLogLevelIndex : defaultLogLevelIndex);
        }
        if(etRemoteIpAddress != null) {
            etRemoteIpAddress.setText((CharSequence) savedRemoteIp);
        }
        // Buttons and validation are refreshed from the new baselines before the delayed task is
        // posted.
        setVisibility();
        if(etRemoteIpAddress != null) {
            // Queues mode 0 of SyslogTabTask on the edit's message queue to run 100 ms after this
            // load.
            etRemoteIpAddress.postDelayed(new SyslogTabTask(this, 0), 100L);
        }
    }
}
