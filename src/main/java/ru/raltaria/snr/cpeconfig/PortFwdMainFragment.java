/*
 * Edits one port-forwarding rule on a device configuration screen and turns the form into pending
 * changes. updateUI resets the form to blank fields and reads the stored enable flag from the data
 * map. setVisibility shows or hides the rule fields by the main switch and refreshes field
 * validation and the save button. prepareListOfChanges reports a changed enable flag and a new
 * rule appended to the stored rule list. checkPortRanges is shared by getRequired, onClickButton
 * and setVisibility to catch mismatched source and destination ranges, and ButterKnife binds the
 * views in onViewCreated before the two spinners are fetched by id.
 */
package ru.raltaria.snr.cpeconfig;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.Optional;

import app.ui.CpeHelper;
import app.ui.NotifyUserEvent;
import app.ui.PortFwdSaveRunnable;

import com.jaredrummler.materialspinner.MaterialSpinner;



import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ru.raltaria.snr.cpeconfig.api28.R;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;


public class PortFwdMainFragment extends BaseConfigFragment {
    /**
     * Values updateUI writes back into the form. resetInitials returns them to -1 and empty
     * strings, so the form always opens blank rather than showing a stored rule.
     */
    public int initialInterfaceIndex;
    public int initialProtocolIndex;
    public String initialSrcFrom;
    public String initialSrcTo;
    public String initialDstFrom;
    public String initialDstTo;
    public String initialDstIp;
    public String initialComments;
    /**
     * Assigned with findViewById in onViewCreated rather than by a binding annotation, so they
     * stay null until the view is created.
     */
    public MaterialSpinner interfaceSpinner;
    public MaterialSpinner protocolSpinner;
    @BindView(R.id.footer_cancel_button)
    public Button btCancel;
    @BindView(R.id.footer_save_button)
    public Button btSave;
    @BindView(R.id.comments_edit)
    public EditText etComments;
    @BindView(R.id.dst_port_from)
    public EditText etDstFrom;
    @BindView(R.id.dst_ip_edit)
    public EditText etDstIp;
    @BindView(R.id.dst_port_to)
    public EditText etDstTo;
    @BindView(R.id.src_port_from)
    public EditText etSrcFrom;
    @BindView(R.id.src_port_to)
    public EditText etSrcTo;
    /**
     * Stored states that the switches are compared against. portFwdEnabled comes from the
     * PortForwardEnable entry, while natLoopbackEnabled is always reset to false.
     */
    public boolean natLoopbackEnabled;
    public boolean portFwdEnabled;
    /**
     * Handed to validateEditTexts in setVisibility together with pkEdits.
     */
    @BindViews(R.id.footer_save_button)
    public List<View> pkButtons;
    @BindViews({R.id.src_port_from, R.id.src_port_to, R.id.dst_port_from, R.id.dst_port_to, R.id.dst_ip_edit, R.id.comments_edit})
    public List<EditText> pkEdits;
    /**
     * Views shown only while the port forwarding switch is on; setVisibility toggles all of them
     * together.
     */
    @BindViews({R.id.nat_loopback_label, R.id.nat_loopback_switch, R.id.iface_label, R.id.interface_list, R.id.protocol_label, R.id.protocol_list, R.id.src_ports_label, R.id.dst_ports_label, R.id.src_port_from, R.id.src_hyphen, R.id.src_port_to, R.id.dst_port_from, R.id.dst_hyphen, R.id.dst_port_to, R.id.dst_ip_label, R.id.dst_ip_edit, R.id.dst_ip_sub, R.id.comments_label, R.id.comments_edit})
    public List<View> pkGroupPortFwd;
    @BindViews({R.id.interface_list, R.id.protocol_list})
    public List<MaterialSpinner> pkSpinners;
    @BindView(R.id.nat_loopback_switch)
    public SwitchCompat swNatLoopback;
    @BindView(R.id.port_fwd_switch)
    public SwitchCompat swPortFwd;
    
    /**
     * Starts with no spinner selection (-1) and empty text, the same values resetInitials
     * restores.
     */
    public PortFwdMainFragment() {
        this.initialInterfaceIndex = -1;
        this.initialProtocolIndex = -1;
        this.initialSrcFrom = "";
        this.initialSrcTo = "";
        this.initialDstFrom = "";
        this.initialDstTo = "";
        this.initialDstIp = "";
        this.initialComments = "";
    }
    
    // First flag: the source and destination ranges are consistent; second: the range ends take part in the check.
    public final Pair checkPortRanges() {
        // The source start is parsed strictly, so empty or non-numeric text throws and lands in
        // the catch, which returns (true, true) and leaves the fields unmarked. A null edit text
        // becomes the string "null" here and takes the same path.
        try {
            EditText srcFromEdit = this.etSrcFrom;
            int parseInt = Integer.parseInt(String.valueOf(srcFromEdit != null ? srcFromEdit.getText() : null));
            EditText dstFromEdit = this.etDstFrom;
            Integer parseInt2 = StringsKt.toIntOrNull(String.valueOf(dstFromEdit != null ? dstFromEdit.getText() : null));
            EditText srcToEdit = this.etSrcTo;
            Integer parseInt3 = StringsKt.toIntOrNull(String.valueOf(srcToEdit != null ? srcToEdit.getText() : null));
            EditText dstToEdit = this.etDstTo;
            Integer parseInt4 = StringsKt.toIntOrNull(String.valueOf(dstToEdit != null ? dstToEdit.getText() : null));
            // A missing or non-numeric destination start fails the check, and the range ends are
            // not marked.
            if (parseInt2 == null) {
                return new Pair(Boolean.valueOf(false), Boolean.valueOf(false));
            }
            // Empty or non-numeric range ends become 0.
            int srcTo = parseInt3 != null ? parseInt3 : 0;
            int dstFrom = parseInt2;
            int dstTo = parseInt4 != null ? parseInt4 : 0;
            // With no destination end, the pair is consistent only when the source end is also
            // empty. For example, source 80 to 90 with destination 8080 alone gives (false,
            // false).
            if (dstTo == 0) {
                return new Pair(Boolean.valueOf(srcTo == 0), Boolean.valueOf(false));
            }
            // Both ranges must ascend and span the same width. Source 1000-1010 with destination
            // 2000-2010 passes (10 == 10), but destination 2000-2005 fails. Equal ends such as
            // 80-80 fail because the comparisons are strict, and a destination end without a
            // source end fails for any positive source start.
            boolean z = srcTo > parseInt && dstTo > dstFrom && dstTo - dstFrom == srcTo - parseInt;
            return new Pair(Boolean.valueOf(z), Boolean.valueOf(true));
        }
        catch (NumberFormatException unused) {
            return new Pair(Boolean.valueOf(true), Boolean.valueOf(true));
        }
    }
    
    public final void resetInitials(Map map) {
        // Only the enable flag comes from the data map. The value is compared to "1" after
        // stripQuotes, so any other value reads as disabled.
        this.portFwdEnabled = "1".equals(Utilities2KtKt.stripQuotes((String) map.get("PortForwardEnable")));
        this.natLoopbackEnabled = false;
        this.initialInterfaceIndex = -1;
        this.initialProtocolIndex = -1;
        this.initialSrcFrom = "";
        this.initialSrcTo = "";
        this.initialDstFrom = "";
        this.initialDstTo = "";
        this.initialDstIp = "";
        this.initialComments = "";
    }
    
    @Override
    public final int prepareMetas(List list) {
        // Returns a fixed value; the passed list is not read.
        return 384;
    }
    
    public void setSpinnerAdapters() {
        // requireContext throws when the fragment is not attached, so this must run from
        // onViewCreated or later.
        Context requireContext = requireContext();
        ArrayAdapter<CharSequence> createFromResource = ArrayAdapter.createFromResource(requireContext, R.array.wan_vpn_iface, R.layout.spinner_item2);
        MaterialSpinner materialSpinner = this.interfaceSpinner;
        if (materialSpinner != null) {
            materialSpinner.setAdapter(createFromResource);
        }
        // Protocol labels are matched by index to R.array.port_fwd_protocol_values in
        // prepareListOfChanges, so both arrays must keep the same length and order.
        ArrayAdapter<CharSequence> createFromResource2 = ArrayAdapter.createFromResource(requireContext, R.array.port_fwd_protocol_entries, R.layout.spinner_item2);
        MaterialSpinner materialSpinner2 = this.protocolSpinner;
        if (materialSpinner2 == null) {
            return;
        }
        materialSpinner2.setAdapter(createFromResource2);
    }
    
    @Override
    @OnTextChanged({R.id.src_port_from, R.id.src_port_to, R.id.dst_port_from, R.id.dst_port_to, R.id.dst_ip_edit, R.id.comments_edit})
    public void edit_text_changed(CharSequence text, int start, int before, int count) {
        // The annotation routes text changes in the six rule fields here; the handling itself is
        // in the base class.
        super.edit_text_changed(text, start, before, count);
    }
    
    @Override
    public int[] getRequired() {
        // Requires swPortFwd to be bound. When forwarding is on and a source start is entered with
        // consistent ranges, the destination IP becomes the only required field; in every other
        // case the base class decides.
        if (this.swPortFwd.isChecked()) {
            EditText editText = this.etSrcFrom;
            if (String.valueOf(editText == null ? null : editText.getText()).length() > 0) {
                Object checkPortRanges = checkPortRanges().getFirst();
                if (((Boolean) checkPortRanges).booleanValue()) {
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(Integer.valueOf(R.id.dst_ip_edit));
                    return CollectionsKt.toIntArray(arrayList);
                }
            }
        }
        return super.getRequired();
    }

    public final Map<Integer, Integer> getValidityTypes() {
        // Built anew on each call and passed to validateEditTexts. The four port fields share one
        // validity code and the destination IP uses another.
        HashMap hashMap = new HashMap();
        hashMap.put(Integer.valueOf(R.id.src_port_from), 4);
        hashMap.put(Integer.valueOf(R.id.src_port_to), 4);
        hashMap.put(Integer.valueOf(R.id.dst_port_from), 4);
        hashMap.put(Integer.valueOf(R.id.dst_port_to), 4);
        hashMap.put(Integer.valueOf(R.id.dst_ip_edit), 9);
        return hashMap;
    }
    
    @OnClick({R.id.footer_save_button, R.id.footer_cancel_button})
    public final void onClickButton(View view) {
        Editable text;
        boolean valid;
        int length;
        int id = view.getId();
        // Cancel discards edits by re-rendering from getData(), which also blanks the form again
        // through resetInitials.
        if (id == R.id.footer_cancel_button) {
            updateUI(getData());
            return;
        }
        if (id == R.id.footer_save_button) {
            EditText editText = this.etSrcFrom;
            if (editText != null) {
                text = editText.getText();
            } else {
                text = null;
            }
            // length serves as a flag here: 1 when the source start is empty or its edit text is
            // missing.
            length = 0;
            if (text == null || text.length() == 0) {
                length = 1;
            }
            // The range check runs only when a source start is entered. If it is empty the save
            // goes ahead, and prepareListOfChanges then adds no rule, so only an enable flag
            // change is carried.
            if (length == 0) {
                Object checkPortRanges = checkPortRanges().getFirst();
                valid = ((Boolean) checkPortRanges).booleanValue();
            } else {
                valid = true;
            }
            // A valid form is saved on a new background thread. An inconsistent range instead
            // posts a user notice on the default EventBus, and nothing is saved.
            if (valid) {
                PortFwdSaveRunnable saveRunnable = new PortFwdSaveRunnable(this, 0);
                new Thread(saveRunnable).start();
                return;
            }
            EventBus eventHub = EventBus.getDefault();
            String string = getString(R.string.incorrect_port_range);
            eventHub.post(new NotifyUserEvent(0, string, 28));
        }
    }

    @OnClick({R.id.port_fwd_switch, R.id.nat_loopback_switch})
    @Optional
    public final void onClickSwitch() {
        // Toggling either switch re-evaluates field visibility, validation and the save button.
        setVisibility();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to its
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_port_fwd2, viewGroup, false);
    }

    @Override
    @OnFocusChange({R.id.port_fwd_switch, R.id.nat_loopback_switch})
    @Optional
    public void onFocusChange(View view, boolean z) {
        super.onFocusChange(view, z);
    }
    
    @Override
    public void onItemSelected(MaterialSpinner materialSpinner, int i, long j, Object obj) {
        // A new spinner choice can change the pending rule, so visibility and the save button are
        // refreshed.
        setVisibility();
    }
    
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The unbinder is handed to the base class. The spinners are then fetched by id and must
        // be assigned before setSpinnerAdapters, which skips any spinner that is still null.
        setUnbinder(ButterKnife.bind(this, view));
        this.interfaceSpinner = view.findViewById(R.id.interface_list);
        this.protocolSpinner = view.findViewById(R.id.protocol_list);
        setSpinnerAdapters();
    }
    
    @Override
    public List<ChangedItem> prepareListOfChanges() {
        Context requireContext = requireContext();
        ArrayList arrayList = new ArrayList();
        boolean z = this.portFwdEnabled;
        boolean isChecked = this.swPortFwd.isChecked();
        // The enable flag is reported only when the switch differs from the stored state, and the
        // stored value is carried as the old one.
        if (z != isChecked) {
            arrayList.add(new ChangedItem("PortForwardEnable", isChecked ? "1" : "0", null, null, false, this.portFwdEnabled ? "1" : "0", null, null, null, null, 988, null));
        }
        EditText editText = this.etSrcFrom;
        String str = null;
        // A rule is added only when both the source start and the destination start are filled;
        // otherwise the list holds at most the enable flag change.
        if (String.valueOf(editText == null ? null : editText.getText()).length() > 0) {
            EditText editText2 = this.etDstFrom;
            if (String.valueOf(editText2 == null ? null : editText2.getText()).length() > 0) {
                // The stored rule list is normalised before appending: quotes and every single
                // quote are removed, and one trailing separator is dropped.
                String storedRules = Utilities2KtKt.stripQuotes((String) getData().get("PortForwardRules"));
                String stripSingleQuotes = Utilities2KtKt.removeAllOf(storedRules, "'");
                String trimSeparators = StringsKt.removeSuffix(stripSingleQuotes, ";");
                String[] stringArray = requireContext.getResources().getStringArray(R.array.port_fwd_protocol_values);
                // The selected protocol index picks the value from port_fwd_protocol_values, and
                // Integer.parseInt throws if that entry is not a whole number.
                String str2 = stringArray[this.protocolSpinner.getSelectedIndex()];
                int parseInt = Integer.parseInt(str2);
                // The interface is sent as the text of the selected spinner item.
                Object obj = this.interfaceSpinner.getItems().get(this.interfaceSpinner.getSelectedIndex());
                String str3 = (String) obj;
                EditText editText3 = this.etSrcFrom;
                String valueOf = String.valueOf(editText3 == null ? null : editText3.getText());
                EditText editText4 = this.etSrcTo;
                Editable srcToText;
                // An empty range end is sent as an empty string, and a missing edit text also
                // falls back to "".
                if (editText4 == null || (srcToText = editText4.getText()) == null || (str = srcToText.toString()) == null) {
                    str = "";
                }
                EditText editText5 = this.etDstIp;
                String valueOf2 = String.valueOf(editText5 == null ? null : editText5.getText());
                EditText editText6 = this.etDstFrom;
                String valueOf3 = String.valueOf(editText6 == null ? null : editText6.getText());
                EditText editText7 = this.etDstTo;
                Editable dstToText;
                String obj2;
                if (editText7 == null || (dstToText = editText7.getText()) == null || (obj2 = dstToText.toString()) == null) {
                    obj2 = "";
                }
                EditText editText8 = this.etComments;
                String formatRuleCsv = CpeHelper.formatRuleCsv(str3, parseInt, valueOf, str, valueOf2, valueOf3, obj2, this.swNatLoopback.isChecked(), String.valueOf(editText8 == null ? null : editText8.getText()));
                Object[] objArr = new Object[2];
                // The separator is added only to a non-empty list, so a stored list reduced to
                // "A;B" yields "A;B;R;" for a new rule R, and an empty one yields "R;".
                if (trimSeparators.length() != 0) {
                    trimSeparators = trimSeparators.concat(";");
                }
                objArr[0] = trimSeparators;
                objArr[1] = formatRuleCsv;
                String format = String.format(Locale.US, "%s%s;", Arrays.copyOf(objArr, 2));
                // The old value recorded is the stored list with only stripQuotes applied. Each
                // call appends to the stored list and never to an earlier result, so repeated
                // calls do not stack rules.
                arrayList.add(new ChangedItem("PortForwardRules", Utilities2KtKt.stripQuotes(Utilities2KtKt.surroundWith(format, "'")), null, null, false, storedRules, null, null, null, null, 988, null));
            }
        }
        return arrayList;
    }

    @Override
    public void setVisibility() {
        View view = getView();
        // Visibility follows the switch alone: VISIBLE (0) when on and GONE (8) when off. The
        // remaining steps run only once the fragment view exists.
        Boolean checked = this.swPortFwd.isChecked();
        for (View view2 : this.pkGroupPortFwd) {
            view2.setVisibility(checked.equals(Boolean.TRUE) ? 0 : 8);
        }
        if (view != null) {
            // hasChange lets forwarding be switched off and saved even when no rule field is
            // filled.
            boolean hasChange = Utilities2KtKt.hasChangedKey(prepareListOfChanges(), "PortForwardEnable");
            Button button = this.btSave;
            if (button != null) {
                boolean z = false;
                // With forwarding on, save is enabled when a required field is filled or the base
                // class reports unsaved changes.
                if (this.swPortFwd.isChecked() && (Utilities2KtKt.anyRequiredFieldFilled(view, getRequired()) || haveUnsavedChanges())) {
                    z = true;
                }
                button.setEnabled(z || hasChange);
            }
            List<EditText> pkEdits = this.pkEdits;
            int[] required = getRequired();
            HashMap<Integer, Integer> dependants = new HashMap<>();
            // Links dst_ip_sub to the destination IP field for validateEditTexts.
            dependants.put(R.id.dst_ip_edit, R.id.dst_ip_sub);
            Map<Integer, Integer> validityTypes = getValidityTypes();
            List<View> pkButtons = this.pkButtons;
            Utilities2KtKt.validateEditTexts(pkEdits, required, dependants, validityTypes, view, pkButtons);
            // Range marking comes after the general validation, so it is the last state set on
            // these fields. The starts are marked whenever the check fails, and the ends only when
            // the second flag says they were compared.
            Pair checkPortRanges = checkPortRanges();
            Boolean v = (Boolean) checkPortRanges.getFirst();
            if (!v) {
                EditText editText = this.etSrcFrom;
                Utilities2KtKt.applyValidationState(1, editText, null, null, null);
                EditText editText2 = this.etDstFrom;
                Utilities2KtKt.applyValidationState(1, editText2, null, null, null);
                Object checkPortRanges2 = checkPortRanges.getSecond();
                if (((Boolean) checkPortRanges2).booleanValue()) {
                    EditText editText3 = this.etSrcTo;
                    Utilities2KtKt.applyValidationState(1, editText3, null, null, null);
                    EditText editText4 = this.etDstTo;
                    Utilities2KtKt.applyValidationState(1, editText4, null, null, null);
                }
            }
        }
    }

    @Override
    public void updateUI(Map<String, String> map) {
        // The updating flag is set before any field is written and is not cleared in this method.
        setUpdating(true);
        resetInitials(map);
        SwitchCompat switchCompat = this.swPortFwd;
        if (switchCompat != null) {
            switchCompat.setChecked(this.portFwdEnabled);
        }
        SwitchCompat switchCompat2 = this.swNatLoopback;
        if (switchCompat2 != null) {
            switchCompat2.setChecked(this.natLoopbackEnabled);
        }
        // Spinners go back to their first entry, not to the -1 initial indices.
        MaterialSpinner materialSpinner = this.interfaceSpinner;
        if (materialSpinner != null) {
            materialSpinner.setSelectedIndex(0);
        }
        MaterialSpinner materialSpinner2 = this.protocolSpinner;
        if (materialSpinner2 != null) {
            materialSpinner2.setSelectedIndex(0);
        }
        TextView textView = this.etSrcFrom;
        if (textView != null) {
            textView.setText(this.initialSrcFrom);
        }
        TextView textView2 = this.etSrcTo;
        if (textView2 != null) {
            textView2.setText(this.initialSrcTo);
        }
        TextView textView3 = this.etDstFrom;
        if (textView3 != null) {
            textView3.setText(this.initialDstFrom);
        }
        TextView textView4 = this.etDstTo;
        if (textView4 != null) {
            textView4.setText(this.initialDstTo);
        }
        TextView textView5 = this.etDstIp;
        if (textView5 != null) {
            textView5.setText(this.initialDstIp);
        }
        TextView textView6 = this.etComments;
        if (textView6 != null) {
            textView6.setText(this.initialComments);
        }
        // Runs after every field is reset, so validation and the save button reflect the blank
        // form.
        setVisibility();
        Button button = this.btSave;
        if (button == null) {
            return;
        }
        // Posted to the save button's message queue, so the runnable runs later on the UI thread
        // rather than within this call.
        button.post(new PortFwdSaveRunnable(this, 1));
    }

}
