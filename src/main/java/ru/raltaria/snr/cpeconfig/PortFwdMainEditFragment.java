/*
 * Edits one port-forwarding rule, picked by its index in the stored rule list. The index comes
 * from the "RulesPositionToEdit" argument. updateUI parses the "PortForwardRules" string from the
 * data map, fills the spinners, edit fields and switch from the chosen RuleItem, and records each
 * shown value as a baseline. prepareListOfChanges compares the widgets against those baselines,
 * applies differences to a freshly parsed rule, puts it into a re-parsed list, and returns at most
 * one ChangedItem holding the serialized list and the old string. setVisibility enables saving
 * only when required fields are filled and changes exist.
 */
package ru.raltaria.snr.cpeconfig;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import app.ui.UiTasks;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.fragment.app.FragmentActivity;

import app.ui.CpeHelper;
import app.ui.RuleItem;

import com.jaredrummler.materialspinner.MaterialSpinner;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import ru.raltaria.snr.cpeconfig.api28.R;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class PortFwdMainEditFragment extends PortFwdMainFragment implements MaterialSpinner.OnItemSelectedListener {

    @BindView(R.id.blue_header_title)
    public TextView tvTitle;
    /**
     * Index into the parsed rule list; it stays -1 until onCreateView reads the argument. getRule
     * passes it straight to List.get, so it must name an existing rule before updateUI or a save
     * runs.
     */
    public int rulePosition = -1;

    @Override
    public final int[] getRequired() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(R.id.src_port_from));
        arrayList.add(Integer.valueOf(R.id.dst_port_from));
        arrayList.add(Integer.valueOf(R.id.dst_ip_edit));
        // A range end given on one side makes the range end on the other side required
        EditText srcToEdit = this.etSrcTo;
        Intrinsics.checkNotNull(srcToEdit);
        if (srcToEdit.getText().toString().length() > 0) {
            arrayList.add(Integer.valueOf(R.id.dst_port_to));
        }
        EditText dstToEdit = this.etDstTo;
        Intrinsics.checkNotNull(dstToEdit);
        if (dstToEdit.getText().toString().length() > 0) {
            arrayList.add(Integer.valueOf(R.id.src_port_to));
        }
        return CollectionsKt.toIntArray(arrayList);
    }

    @OnClick(R.id.blue_header_prev_button)
    public final void onClickPrev() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Bundle arguments = getArguments();
        // Missing arguments and a missing key both give -1.
        this.rulePosition = arguments != null ? arguments.getInt("RulesPositionToEdit", -1) : -1;
        // attachToRoot is false because the fragment host adds the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_port_fwd_edit2, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.blue_header_prev_button);
        if (imageButton != null) {
            imageButton.setImageDrawable(requireContext().getDrawable(R.drawable.arrow_left2_bg_selector));
        }
        // The binding object is handed to setUnbinder so it can be released later; binding also
        // fills tvTitle and the inherited fields used below.
        setUnbinder(ButterKnife.bind(this, view));
        // The spinners are assigned before setSpinnerAdapters runs, because that method skips any
        // spinner that is still null.
        this.interfaceSpinner = (MaterialSpinner) view.findViewById(R.id.interface_list);
        MaterialSpinner interfaceSpinner = this.interfaceSpinner;
        if (interfaceSpinner != null) {
            interfaceSpinner.setOnItemSelectedListener(this);
        }
        this.protocolSpinner = (MaterialSpinner) view.findViewById(R.id.protocol_list);
        MaterialSpinner protocolSpinner = this.protocolSpinner;
        if (protocolSpinner != null) {
            protocolSpinner.setOnItemSelectedListener(this);
        }
        setSpinnerAdapters();
        TextView title = this.tvTitle;
        if (title != null) {
            title.setText(R.string.port_forwarding);
        }
    }

    @Override
    public final List<ChangedItem> prepareListOfChanges() {
        boolean changed;
        boolean needsSave = true;
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        ArrayList arrayList = new ArrayList();
        // getRule parses a new RuleItem on every call, so edits made here do not touch the string
        // held in the data map until the list is rebuilt below.
        RuleItem rule = getRule(this.rulePosition);
        MaterialSpinner interfaceSpinner = this.interfaceSpinner;
        Intrinsics.checkNotNull(interfaceSpinner);
        if (this.initialInterfaceIndex != interfaceSpinner.getSelectedIndex()) {
            MaterialSpinner itemsSpinner = this.interfaceSpinner;
            Intrinsics.checkNotNull(itemsSpinner);
            List items = itemsSpinner.getItems();
            MaterialSpinner selectionSpinner = this.interfaceSpinner;
            Intrinsics.checkNotNull(selectionSpinner);
            // The interface is stored as the spinner's item text at the selected index.
            Object selectedItem = items.get(selectionSpinner.getSelectedIndex());
            Intrinsics.checkNotNullExpressionValue(selectedItem, "get(...)");
            rule.iface = (String) selectedItem;
            changed = true;
        } else {
            changed = false;
        }
        int initialProtocolIndex = this.initialProtocolIndex;
        MaterialSpinner protocolSpinner = this.protocolSpinner;
        Intrinsics.checkNotNull(protocolSpinner);
        int protocolIndex = protocolSpinner.getSelectedIndex();
        if (initialProtocolIndex != protocolIndex) {
            // The spinner index is applied to the values array, so port_fwd_protocol_entries
            // (shown in the spinner) and port_fwd_protocol_values must list protocols in the same
            // order; index 1, for example, picks the second value, which is parsed into the rule's
            // protocol number.
            String protocol = context.getResources().getStringArray(R.array.port_fwd_protocol_values)[protocolIndex];
            Intrinsics.checkNotNullExpressionValue(protocol, "get(...)");
            rule.protocol = Integer.parseInt(protocol);
            changed = true;
        }
        String initialSrcFrom = this.initialSrcFrom;
        EditText srcFromEdit = this.etSrcFrom;
        // Text is compared as strings against the values recorded in updateUI, so 80 shown and 80
        // typed back again counts as unchanged.
        String srcFrom = String.valueOf(srcFromEdit != null ? srcFromEdit.getText() : null);
        if (!Intrinsics.areEqual(initialSrcFrom, srcFrom)) {
            rule.srcFrom = Integer.parseInt(srcFrom);
            changed = true;
        }
        String initialSrcTo = this.initialSrcTo;
        EditText srcToEdit = this.etSrcTo;
        String srcTo = String.valueOf(srcToEdit != null ? srcToEdit.getText() : null);
        if (!Intrinsics.areEqual(initialSrcTo, srcTo)) {
            // An emptied to-field sets the range end to null instead of being parsed; the
            // from-fields have no such case and are parsed directly.
            rule.srcTo = srcTo.length() == 0 ? null : Integer.valueOf(Integer.parseInt(srcTo));
            changed = true;
        }
        String initialDstFrom = this.initialDstFrom;
        EditText dstFromEdit = this.etDstFrom;
        String dstFrom = String.valueOf(dstFromEdit != null ? dstFromEdit.getText() : null);
        if (!Intrinsics.areEqual(initialDstFrom, dstFrom)) {
            rule.dstFrom = Integer.parseInt(dstFrom);
            changed = true;
        }
        String initialDstTo = this.initialDstTo;
        EditText dstToEdit = this.etDstTo;
        String dstTo = String.valueOf(dstToEdit != null ? dstToEdit.getText() : null);
        if (!Intrinsics.areEqual(initialDstTo, dstTo)) {
            rule.dstTo = dstTo.length() == 0 ? null : Integer.valueOf(Integer.parseInt(dstTo));
            changed = true;
        }
        String initialDstIp = this.initialDstIp;
        EditText dstIpEdit = this.etDstIp;
        String dstIp = String.valueOf(dstIpEdit != null ? dstIpEdit.getText() : null);
        if (!Intrinsics.areEqual(initialDstIp, dstIp)) {
            rule.dstIp = dstIp;
            changed = true;
        }
        boolean natLoopbackEnabled = this.natLoopbackEnabled;
        SwitchCompat switchCompat = this.swNatLoopback;
        Intrinsics.checkNotNull(switchCompat);
        boolean isChecked = switchCompat.isChecked();
        if (natLoopbackEnabled != isChecked) {
            rule.natLoopback = isChecked;
            changed = true;
        }
        String initialComments = this.initialComments;
        EditText commentsEdit = this.etComments;
        String comments = String.valueOf(commentsEdit != null ? commentsEdit.getText() : null);
        if (!Intrinsics.areEqual(initialComments, comments)) {
            rule.comments = comments;
        } else {
            // With the comments unchanged, a save happens only if another field changed.
            needsSave = changed;
        }
        if (needsSave) {
            // Replace the edited rule in the stored rule list and submit the whole list
            String storedRules = Utilities2KtKt.stripQuotes((String) getData().get("PortForwardRules"));
            // Every single quote is removed before parsing, as getRule also does.
            ArrayList parseRules = CpeHelper.parseRules(Utilities2KtKt.removeAllOf(storedRules, "'"));
            // Only the slot at rulePosition is replaced; every other rule is written back as
            // parsed.
            parseRules.set(this.rulePosition, rule);
            String quoteSingle = Utilities2KtKt.surroundWith(CpeHelper.serializeRules(parseRules), "'");
            // The ChangedItem carries the newly serialized list, and the stored string read above
            // as the old value.
            arrayList.add(new ChangedItem("PortForwardRules", Utilities2KtKt.stripQuotes(quoteSingle), null, null, false, storedRules, null, null, null, null, 988, null));
        }
        return arrayList;
    }

    public final RuleItem getRule(int position) {
        // Strips quotes, removes every single quote and parses the whole stored list before
        // picking one entry; a position outside the list makes get throw
        // IndexOutOfBoundsException.
        return (RuleItem) CpeHelper.parseRules(Utilities2KtKt.removeAllOf(Utilities2KtKt.stripQuotes((String) getData().get("PortForwardRules")), "'")).get(position);
    }

    @Override
    public final void setSpinnerAdapters() {
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        // updateUI searches the same wan_vpn_iface array, so spinner indices line up with array
        // indices.
        ArrayAdapter<CharSequence> interfaceAdapter = ArrayAdapter.createFromResource(context, R.array.wan_vpn_iface, R.layout.spinner_item2);
        Intrinsics.checkNotNullExpressionValue(interfaceAdapter, "createFromResource(...)");
        MaterialSpinner interfaceSpinner = this.interfaceSpinner;
        if (interfaceSpinner != null) {
            interfaceSpinner.setAdapter(interfaceAdapter);
        }
        ArrayAdapter<CharSequence> protocolAdapter = ArrayAdapter.createFromResource(context, R.array.port_fwd_protocol_entries, R.layout.spinner_item2);
        Intrinsics.checkNotNullExpressionValue(protocolAdapter, "createFromResource(...)");
        MaterialSpinner protocolSpinner = this.protocolSpinner;
        if (protocolSpinner != null) {
            protocolSpinner.setAdapter(protocolAdapter);
        }
    }

    @Override
    public final void setVisibility() {
        View view = getView();
        if (view != null) {
            View saveButton = this.btSave;
            if (saveButton != null) {
                boolean enabled = false;
                // The button is enabled only when every id from getRequired is filled and
                // haveUnsavedChanges reports a difference; if either check fails, it is disabled.
                if (Utilities2KtKt.requiredFieldsFilled(view, getRequired()) && haveUnsavedChanges()) {
                    enabled = true;
                }
                saveButton.setEnabled(enabled);
            }
            List<EditText> edits = this.pkEdits;
            Intrinsics.checkNotNull(edits);
            int[] required = getRequired();
            HashMap hashMap = new HashMap();
            // Pairs the IP edit with its dst_ip_sub view for validateEditTexts.
            hashMap.put(Integer.valueOf(R.id.dst_ip_edit), Integer.valueOf(R.id.dst_ip_sub));
            Map validityTypes = getValidityTypes();
            List<View> buttons = this.pkButtons;
            Intrinsics.checkNotNull(buttons);
            Utilities2KtKt.validateEditTexts(edits, required, hashMap, validityTypes, view, buttons);
        }
    }

    @Override
    public final void updateUI(Map<String, String> map) {
        Intrinsics.checkNotNullParameter(map, "data");
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        setUpdating(true);
        resetInitials(map);
        RuleItem rule = getRule(this.rulePosition);
        String[] ifaces = context.getResources().getStringArray(R.array.wan_vpn_iface);
        Intrinsics.checkNotNullExpressionValue(ifaces, "getStringArray(...)");
        // indexOf returns -1 for an interface not in the array, and Math.max turns that into 0.
        // The first entry is then shown and also recorded as the baseline, so no interface change
        // is reported unless the user picks another entry.
        int interfaceIndex = Math.max(ArraysKt.indexOf(ifaces, rule.iface), 0);
        this.initialInterfaceIndex = interfaceIndex;
        MaterialSpinner interfaceSpinner = this.interfaceSpinner;
        if (interfaceSpinner != null) {
            interfaceSpinner.setSelectedIndex(interfaceIndex);
        }
        String[] protocols = context.getResources().getStringArray(R.array.port_fwd_protocol_values);
        Intrinsics.checkNotNullExpressionValue(protocols, "getStringArray(...)");
        // The protocol number is turned into a string to search the values array; a protocol
        // missing from it falls back to index 0, as the interface does.
        int protocolIndex = Math.max(ArraysKt.indexOf(protocols, String.valueOf(rule.protocol)), 0);
        this.initialProtocolIndex = protocolIndex;
        MaterialSpinner protocolSpinner = this.protocolSpinner;
        if (protocolSpinner != null) {
            protocolSpinner.setSelectedIndex(protocolIndex);
        }
        String srcFrom = String.valueOf(rule.srcFrom);
        Intrinsics.checkNotNullParameter(srcFrom, "<set-?>");
        this.initialSrcFrom = srcFrom;
        TextView srcFromView = this.etSrcFrom;
        if (srcFromView != null) {
            srcFromView.setText(srcFrom);
        }
        Integer srcToValue = rule.srcTo;
        String srcTo = srcToValue != null ? srcToValue.toString() : null;
        if (srcTo == null) {
            // A missing range end becomes an empty string, matching what an empty edit field
            // returns, so an untouched empty field compares equal in prepareListOfChanges.
            srcTo = "";
        }
        this.initialSrcTo = srcTo;
        TextView srcToView = this.etSrcTo;
        if (srcToView != null) {
            srcToView.setText(srcTo);
        }
        String dstFrom = String.valueOf(rule.dstFrom);
        Intrinsics.checkNotNullParameter(dstFrom, "<set-?>");
        this.initialDstFrom = dstFrom;
        TextView dstFromView = this.etDstFrom;
        if (dstFromView != null) {
            dstFromView.setText(dstFrom);
        }
        Integer dstToValue = rule.dstTo;
        String dstTo = dstToValue != null ? dstToValue.toString() : null;
        if (dstTo == null) {
            dstTo = "";
        }
        this.initialDstTo = dstTo;
        TextView dstToView = this.etDstTo;
        if (dstToView != null) {
            dstToView.setText(dstTo);
        }
        String dstIp = rule.dstIp;
        this.initialDstIp = dstIp;
        TextView dstIpView = this.etDstIp;
        if (dstIpView != null) {
            dstIpView.setText(dstIp);
        }
        SwitchCompat switchCompat = this.swNatLoopback;
        if (switchCompat != null) {
            switchCompat.setChecked(rule.natLoopback);
        }
        // Baseline for the loopback comparison in prepareListOfChanges.
        this.natLoopbackEnabled = rule.natLoopback;
        String comments = rule.comments;
        if (comments == null) {
            comments = "";
        }
        this.initialComments = comments;
        TextView commentsView = this.etComments;
        if (commentsView != null) {
            commentsView.setText(comments);
        }
        // Runs after every baseline is set, so the save button starts from the loaded state.
        setVisibility();
        View view = this.btSave;
        if (view != null) {
            // post queues the task on the button's UI thread, to run after the current pass
            // finishes.
            view.post(new UiTasks(12, this));
        }
    }
}
