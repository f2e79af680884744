/*
 * Screen for NTP settings: an enable switch, a server address field and a time zone spinner.
 * updateUI takes a key/value map, snapshots it through resetInitials and pushes the snapshot into
 * the widgets. prepareListOfChanges then compares the widgets against that snapshot. setVisibility
 * shows or hides the dependent widgets and enables save and cancel only when something differs. A
 * second layout and second set of time zone arrays are used when isOpenWrt is true. In that mode
 * the fragment may also register on EventBus and reload on RefreshLocalRequestEvent, while a
 * CountdownTask runs between onStart and onStop.
 */
package ru.raltaria.snr.cpeconfig;

import org.greenrobot.eventbus.Subscribe;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import app.ui.CountdownTask;
import app.ui.RequestStepHandler;
import app.ui.ClickActionListener;
import app.ui.FragmentState;
import app.ui.NtpSaveTask;
import app.ui.RefreshLocalRequestEvent;

import com.jaredrummler.materialspinner.MaterialSpinner;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import app.network.mac.RequestTracker;


import ru.raltaria.snr.cpeconfig.api28.R;


import app.support.SupportUtils;




import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;

public final class NtpFragment extends BaseConfigFragment implements MaterialSpinner.OnItemSelectedListener {
    @BindView(R.id.footer_cancel_button)
    public Button btCancel;

    @BindView(R.id.footer_save_button)
    public Button btSave;

    /**
     * Fallback spinner position used by updateUI when the loaded time zone matches no array entry.
     */
    public int defaultGmtIndex;

    @BindView(R.id.ntp_server_edit)
    public EditText etNtpServer;

    public MaterialSpinner gmtSpinner;

    /**
     * Position of the loaded time zone in the entries or values array; -1 means nothing loaded yet
     * or no match.
     */
    public int initialGmtIndex = -1;

    public String initialNtpServer = "";

    public boolean initialNtpEnabled;

    @BindViews(R.id.ntp_server_edit)
    public List<EditText> pkEdits;

    @BindViews(R.id.footer_save_button)
    public List<View> pkButtons;

    /**
     * pkGroup1 and pkGroup2 bind the same ids; setVisibility picks one by isOpenWrt.
     */
    @BindViews({R.id.ntp_server_edit, R.id.ntp_server_label, R.id.ntp_server_edit_sub, R.id.gmt_list, R.id.gmt_list_label, R.id.time_text})
    public List<View> pkGroup1;

    @BindViews({R.id.ntp_server_edit, R.id.ntp_server_label, R.id.ntp_server_edit_sub, R.id.gmt_list, R.id.gmt_list_label, R.id.time_text})
    public List<View> pkGroup2;

    public CountdownTask refreshTimer;

    @BindView(R.id.enable_ntp_switch)
    public SwitchCompat swEnableNtp;

    @BindView(R.id.date_text)
    public TextView tvDate;

    @BindView(R.id.time_text)
    public TextView tvTime;

    @BindView(R.id.blue_header_title)
    public TextView tvTitle;

    public String currentGmtLabel;

    @Override
    @OnTextChanged(R.id.ntp_server_edit)
    public void edit_text_changed(CharSequence text, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(text, "text");
        super.edit_text_changed(text, start, before, count);
    }

    @Override
    public final int[] getRequired() {
        CompoundButton checkBox = this.swEnableNtp;
        Intrinsics.checkNotNull(checkBox);
        if (checkBox.isChecked()) {
            return CollectionsKt.toIntArray(CollectionsKt.listOf(R.id.ntp_server_edit));
        }
        return super.getRequired();
    }

    @OnClick({R.id.footer_save_button, R.id.footer_cancel_button, R.id.blue_header_prev_button})
    public final void onClickCancelSavePrev(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        int id = view.getId();
        if (id == R.id.blue_header_prev_button) {
            SupportUtils.postEvent("ServicesFragment", 0, null, 14, EventBus.getDefault());
        } else if (id == R.id.footer_cancel_button) {
            updateUI(getData());
        } else if (id == R.id.footer_save_button) {
            new Thread(new NtpSaveTask(this, 0)).start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(isOpenWrt() ? R.layout.fragment_service_ntp2_wrt : R.layout.fragment_service_ntp2, viewGroup, false);
        if (isOpenWrt()) {
            LinkedHashSet addresses = RequestTracker.ids;
            if (!RequestTracker.filter(ArraysKt.toList(new Integer[]{5, 32, 33, 34})).isEmpty()) {
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                makeLocalRequests(new RequestStepHandler(13), new RequestStepHandler(14));
            }
        }
        return inflate;
    }

    @Override
    public void onItemSelected(MaterialSpinner materialSpinner, int i2, long j2, Object obj) {
        if (!isUpdating() && getOnResume() && FragmentState.pending) {
            FragmentState.pending = false;
            setVisibility();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onRefreshFragmentLocalRequestEvent(RefreshLocalRequestEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        updateUI(getData());
    }

    @Override
    public void onStart() {
        // A new CountdownTask is made on every start, because onStop cancels the old one and drops
        // it.
        super.onStart();
        if (isOpenWrt() && !RequestTracker.filter(ArraysKt.toList(new Integer[]{5, 32, 33, 34})).isEmpty() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.refreshTimer = new CountdownTask(this);
        CountDownTimer countDownTimer = this.refreshTimer;
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public void onStop() {
        CountDownTimer countDownTimer = this.refreshTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            this.refreshTimer = null;
        }
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        setUnbinder(ButterKnife.bind(this, view));
        TextView textView = this.tvTitle;
        Intrinsics.checkNotNull(textView);
        textView.setText(R.string.service_ntp);
        ImageView imageView = (ImageButton) view.findViewById(R.id.blue_header_prev_button);
        if (imageView != null) {
            imageView.setImageDrawable(requireContext().getDrawable(R.drawable.arrow_left2_bg_selector));
        }
        this.gmtSpinner = (MaterialSpinner) view.findViewById(R.id.gmt_list);
        MaterialSpinner materialSpinner = this.gmtSpinner;
        if (materialSpinner != null) {
            materialSpinner.setOnItemSelectedListener(this);
        }
        ArrayAdapter<CharSequence> createFromResource = ArrayAdapter.createFromResource(requireContext(), isOpenWrt() ? R.array.gmt_entries_wrt : R.array.gmt_entries, R.layout.spinner_item2);
        Intrinsics.checkNotNullExpressionValue(createFromResource, "createFromResource(...)");
        MaterialSpinner materialSpinner2 = this.gmtSpinner;
        if (materialSpinner2 != null) {
            materialSpinner2.setAdapter(createFromResource);
        }
        setApplyAllEnabled(true);
        View view2 = this.swEnableNtp;
        Intrinsics.checkNotNull(view2);
        view2.setOnClickListener(new ClickActionListener(2, this));
    }

    @Override
    public List<ChangedItem> prepareListOfChanges() {
        List<ChangedItem> arrayList = new ArrayList<>();
        boolean z = this.initialNtpEnabled;
        CompoundButton checkBox = this.swEnableNtp;
        Intrinsics.checkNotNull(checkBox);
        boolean isChecked = checkBox.isChecked();
        if (z != isChecked) {
            arrayList.add(new ChangedItem("NTPEnabled", isChecked ? "1" : "0", null, null, false, this.initialNtpEnabled ? "1" : "0", null, null, null, null, 988, null));
        }
        View view = this.etNtpServer;
        Intrinsics.checkNotNull(view);
        if (view.getVisibility() == 0) {
            String initialNtpServer = this.initialNtpServer;
            String valueOf = SupportUtils.getTextString(this.etNtpServer);
            if (!Intrinsics.areEqual(initialNtpServer, valueOf)) {
                arrayList.add(new ChangedItem("NTPServerIP", valueOf, null, null, false, this.initialNtpServer, null, null, null, null, 988, null));
            }
        }
        View view2 = this.gmtSpinner;
        Intrinsics.checkNotNull(view2);
        if (view2.getVisibility() == 0) {
            int initialGmtIndex = this.initialGmtIndex;
            MaterialSpinner materialSpinner = this.gmtSpinner;
            Intrinsics.checkNotNull(materialSpinner);
            int selectedIndex = materialSpinner.getSelectedIndex();
            if (initialGmtIndex != selectedIndex) {
                String str = getResources().getStringArray(isOpenWrt() ? R.array.gmt_values_wrt : R.array.gmt_values)[selectedIndex];
                Intrinsics.checkNotNullExpressionValue(str, "get(...)");
                String entryName = isOpenWrt() ? getResources().getStringArray(R.array.gmt_entries_wrt)[selectedIndex] : null;
                String oldValue = this.initialGmtIndex == -1 ? null : getResources().getStringArray(isOpenWrt() ? R.array.gmt_values_wrt : R.array.gmt_values)[this.initialGmtIndex];
                String section = isOpenWrt() ? "TZ" : null;
                arrayList.add(new ChangedItem("TZ", str, null, null, false, oldValue, null, section, null, entryName, 348, null));
                if (isOpenWrt()) {
                    String str2 = this.initialGmtIndex != -1 ? getResources().getStringArray(R.array.gmt_entries_wrt)[this.initialGmtIndex] : null;
                    arrayList.add(new ChangedItem("PSEUDO_NTP_ZONE_NAME", entryName, null, null, false, str2, null, section, null, null, 860, null));
                }
            }
        }
        Timber.d("qqq changes:\n%s", arrayList.toString());
        return arrayList;
    }

    @Override
    public int prepareMetas(List list) {
        throw null;
    }

    /**
     * NTPEnabled counts as on only when the unquoted value is exactly "1". On OpenWrt the zone is
     * found by matching PSEUDO_NTP_ZONE_NAME against the entries array; otherwise TZ is matched
     * against the values array. indexOf gives -1 when nothing matches, and updateUI replaces that
     * with defaultGmtIndex.
     */
    public final void resetInitials(Map map) {
        Intrinsics.checkNotNullParameter(map, "data");
        String str = "NTPEnabled";
        this.initialNtpEnabled = "1".equals(Utilities2KtKt.stripQuotes((String) map.get(str)));
        String str2 = "NTPServerIP";
        this.initialNtpServer = Utilities2KtKt.stripQuotes((String) map.get(str2));
        String[] entryArray = getResources().getStringArray(isOpenWrt() ? R.array.gmt_entries_wrt : R.array.gmt_entries);
        List entries = ArraysKt.asList(Arrays.copyOf(entryArray, entryArray.length));
        String[] valueArray = getResources().getStringArray(isOpenWrt() ? R.array.gmt_values_wrt : R.array.gmt_values);
        List values = ArraysKt.asList(Arrays.copyOf(valueArray, valueArray.length));
        this.initialGmtIndex = isOpenWrt() ? entries.indexOf(Utilities2KtKt.stripQuotes((String) map.get("PSEUDO_NTP_ZONE_NAME"))) : values.indexOf(Utilities2KtKt.stripQuotes((String) map.get("TZ")));
        this.defaultGmtIndex = isOpenWrt() ? 345 : 28;
        if (isOpenWrt()) {
            "1".equals(Utilities2KtKt.stripQuotes((String) map.get("PSEUDO_NTP_SERVER_ENABLED")));
        }
    }

    @Override
    public final void setVisibility() {
        String gmtLabel;
        int id = R.id.ntp_server_edit;
        CompoundButton checkBox = this.swEnableNtp;
        Intrinsics.checkNotNull(checkBox);
        if (checkBox.isChecked()) {
            String[] stringArray = getResources().getStringArray(isOpenWrt() ? R.array.gmt_values_wrt2 : R.array.gmt_entries);
            MaterialSpinner materialSpinner = this.gmtSpinner;
            Intrinsics.checkNotNull(materialSpinner);
            String str = stringArray[materialSpinner.getSelectedIndex()];
            Intrinsics.checkNotNull(str);
            String strSubstring = str.substring(4, 10);
            Intrinsics.checkNotNullExpressionValue(strSubstring, "substring(...)");
            gmtLabel = "GMT".concat(strSubstring);
        } else {
            gmtLabel = "GMT+00:00";
        }
        this.currentGmtLabel = gmtLabel;
        List<View> list = isOpenWrt() ? this.pkGroup2 : this.pkGroup1;
        Intrinsics.checkNotNull(list);
        CompoundButton checkBox2 = this.swEnableNtp;
        Intrinsics.checkNotNull(checkBox2);
        Boolean boolValueOf = Boolean.valueOf(checkBox2.isChecked());
        int size = list.size();
        for (int index = 0; index < size; index++) {
            View groupView = list.get(index);
            Intrinsics.checkNotNullParameter(groupView, "view");
            groupView.setVisibility(boolValueOf.equals(Boolean.TRUE) ? 0 : 8);
        }
        View view = this.tvTime;
        Intrinsics.checkNotNull(view);
        CompoundButton checkBox3 = this.swEnableNtp;
        Intrinsics.checkNotNull(checkBox3);
        view.setVisibility(checkBox3.isChecked() ? 0 : 8);
        View view2 = this.tvDate;
        Intrinsics.checkNotNull(view2);
        CompoundButton checkBox4 = this.swEnableNtp;
        Intrinsics.checkNotNull(checkBox4);
        view2.setVisibility(checkBox4.isChecked() ? 0 : 8);
        View view3 = getView();
        // getView is null before the view exists or after it is destroyed, and then buttons and
        // validation are skipped.
        if (view3 != null) {
            boolean zHaveUnsavedChanges = haveUnsavedChanges();
            View view4 = this.btSave;
            Intrinsics.checkNotNull(view4);
            view4.setEnabled(zHaveUnsavedChanges);
            View view5 = this.btCancel;
            Intrinsics.checkNotNull(view5);
            view5.setEnabled(zHaveUnsavedChanges);
            List<EditText> list2 = this.pkEdits;
            Intrinsics.checkNotNull(list2);
            int[] required = getRequired();
            Integer valueOf = Integer.valueOf(id);
            Pair flagCommand = new Pair(valueOf, Integer.valueOf(R.id.ntp_server_edit_sub));
            Pair flagCommand2 = new Pair(valueOf, 7);
            List<View> list3 = this.pkButtons;
            Intrinsics.checkNotNull(list3);
            Utilities2KtKt.validateEditTexts(list2, required, MapsKt.mapOf(flagCommand), MapsKt.mapOf(flagCommand2), view3, list3);
        }
    }

    @Override
    public synchronized void updateUI(Map map) {
        Intrinsics.checkNotNullParameter(map, "data");
        if (!isAdded()) {
            Timber.w("qqq could not updateUI");
            return;
        }
        setUpdating(true);
        resetInitials(map);
        SwitchCompat checkBox = this.swEnableNtp;
        Intrinsics.checkNotNull(checkBox);
        checkBox.setChecked(this.initialNtpEnabled);
        EditText editText = this.etNtpServer;
        Intrinsics.checkNotNull(editText);
        Utilities2KtKt.setTextOrClear(editText, this.initialNtpServer);
        MaterialSpinner materialSpinner = this.gmtSpinner;
        Intrinsics.checkNotNull(materialSpinner);
        int i2 = this.initialGmtIndex;
        // A time zone that matched nothing falls back to the default position, so the spinner
        // never gets -1.
        if (i2 == -1) {
            i2 = this.defaultGmtIndex;
        }
        materialSpinner.setSelectedIndex(i2);
        setVisibility();
        Button button = this.btSave;
        Intrinsics.checkNotNull(button);
        // Posting to the button queues NtpSaveTask in mode 1 on the main thread, so it runs after
        // this method and the widget updates it caused.
        button.post(new NtpSaveTask(this, 1));
    }
}
