/*
 * Connects PortFwdMainFragment to its inflated view. The constructor looks up each view by id,
 * casts it into the fragment's field and attaches click, focus and text listeners tied to the
 * fragment; unbind reverses all of it. The view and listener fields kept here let unbind detach
 * the exact instances that were attached. The save and cancel buttons and the six rule fields are
 * required and fail at bind time if absent, whereas the two switches and every list entry are
 * optional and skipped when missing. unbind may be called only once per binding.
 */
package ru.raltaria.snr.cpeconfig;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import app.ui.PortFwdClickListener;
import app.ui.PortFwdFocusListener;
import app.ui.PortFwdTextWatcher;

import com.jaredrummler.materialspinner.MaterialSpinner;

import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;


public class PortFwdMainFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target means the binding has already been released.
     */
    public PortFwdMainFragment target;
    public View saveButtonView;
    public View cancelButtonView;
    public View portFwdSwitchView;
    public View natLoopbackSwitchView;
    public View srcFromView;
    /**
     * Each watcher is stored next to its view because removeTextChangedListener needs the same
     * instance that was added.
     */
    public PortFwdTextWatcher srcFromWatcher;
    public View srcToView;
    public PortFwdTextWatcher srcToWatcher;
    public View dstFromView;
    public PortFwdTextWatcher dstFromWatcher;
    public View dstToView;
    public PortFwdTextWatcher dstToWatcher;
    public View dstIpView;
    public PortFwdTextWatcher dstIpWatcher;
    public View commentsView;
    public PortFwdTextWatcher commentsWatcher;

    public PortFwdMainFragment_ViewBinding(final PortFwdMainFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the layout lacks the id, so both buttons are non-null after
        // construction. Each view gets its own listener index.
        view = Utils.findRequiredView(source, R.id.footer_save_button, "method 'onClickButton'");
        target.btSave = (Button) Utils.castView(view, R.id.footer_save_button, "field 'btSave'", Button.class);
        saveButtonView = view;
        view.setOnClickListener(new PortFwdClickListener(target, 0));
        view = Utils.findRequiredView(source, R.id.footer_cancel_button, "method 'onClickButton'");
        target.btCancel = (Button) Utils.castView(view, R.id.footer_cancel_button, "field 'btCancel'", Button.class);
        cancelButtonView = view;
        view.setOnClickListener(new PortFwdClickListener(target, 1));
        // The switches use plain findViewById. For a missing view, castView yields null, the field
        // stays null and no listener is attached, which matches the @Optional handlers in the
        // fragment.
        view = source.findViewById(R.id.port_fwd_switch);
        target.swPortFwd = (SwitchCompat) Utils.castView(view, R.id.port_fwd_switch, "field 'swPortFwd'", SwitchCompat.class);
        if (view != null) {
            // The view is kept only when found, so unbind can detach its click and focus
            // listeners.
            portFwdSwitchView = view;
            view.setOnClickListener(new PortFwdClickListener(target, 2));
            view.setOnFocusChangeListener(new PortFwdFocusListener(target, 0));
        }
        view = source.findViewById(R.id.nat_loopback_switch);
        target.swNatLoopback = (SwitchCompat) Utils.castView(view, R.id.nat_loopback_switch, "field 'swNatLoopback'", SwitchCompat.class);
        if (view != null) {
            natLoopbackSwitchView = view;
            view.setOnClickListener(new PortFwdClickListener(target, 3));
            view.setOnFocusChangeListener(new PortFwdFocusListener(target, 1));
        }
        // The six rule fields each get their own watcher instance with a distinct index; the
        // indices do not follow the field order.
        view = Utils.findRequiredView(source, R.id.src_port_from, "method 'edit_text_changed'");
        target.etSrcFrom = (EditText) Utils.castView(view, R.id.src_port_from, "field 'etSrcFrom'", EditText.class);
        srcFromView = view;
        srcFromWatcher = new PortFwdTextWatcher(target, 3);
        ((TextView) view).addTextChangedListener(srcFromWatcher);
        view = Utils.findRequiredView(source, R.id.src_port_to, "method 'edit_text_changed'");
        target.etSrcTo = (EditText) Utils.castView(view, R.id.src_port_to, "field 'etSrcTo'", EditText.class);
        srcToView = view;
        srcToWatcher = new PortFwdTextWatcher(target, 4);
        ((TextView) view).addTextChangedListener(srcToWatcher);
        view = Utils.findRequiredView(source, R.id.dst_port_from, "method 'edit_text_changed'");
        target.etDstFrom = (EditText) Utils.castView(view, R.id.dst_port_from, "field 'etDstFrom'", EditText.class);
        dstFromView = view;
        dstFromWatcher = new PortFwdTextWatcher(target, 5);
        ((TextView) view).addTextChangedListener(dstFromWatcher);
        view = Utils.findRequiredView(source, R.id.dst_port_to, "method 'edit_text_changed'");
        target.etDstTo = (EditText) Utils.castView(view, R.id.dst_port_to, "field 'etDstTo'", EditText.class);
        dstToView = view;
        dstToWatcher = new PortFwdTextWatcher(target, 0);
        ((TextView) view).addTextChangedListener(dstToWatcher);
        view = Utils.findRequiredView(source, R.id.dst_ip_edit, "method 'edit_text_changed'");
        target.etDstIp = (EditText) Utils.castView(view, R.id.dst_ip_edit, "field 'etDstIp'", EditText.class);
        dstIpView = view;
        dstIpWatcher = new PortFwdTextWatcher(target, 1);
        ((TextView) view).addTextChangedListener(dstIpWatcher);
        view = Utils.findRequiredView(source, R.id.comments_edit, "method 'edit_text_changed'");
        target.etComments = (EditText) Utils.castView(view, R.id.comments_edit, "field 'etComments'", EditText.class);
        commentsView = view;
        commentsWatcher = new PortFwdTextWatcher(target, 2);
        ((TextView) view).addTextChangedListener(commentsWatcher);
        // listFilteringNull drops views missing from the layout, so each list can be shorter than
        // its id count. pkGroupPortFwd names nineteen ids.
        target.pkEdits = Utils.listFilteringNull(new EditText[]{(EditText) Utils.castView(source.findViewById(R.id.src_port_from), R.id.src_port_from, "field 'pkEdits'", EditText.class), (EditText) Utils.castView(source.findViewById(R.id.src_port_to), R.id.src_port_to, "field 'pkEdits'", EditText.class), (EditText) Utils.castView(source.findViewById(R.id.dst_port_from), R.id.dst_port_from, "field 'pkEdits'", EditText.class), (EditText) Utils.castView(source.findViewById(R.id.dst_port_to), R.id.dst_port_to, "field 'pkEdits'", EditText.class), (EditText) Utils.castView(source.findViewById(R.id.dst_ip_edit), R.id.dst_ip_edit, "field 'pkEdits'", EditText.class), (EditText) Utils.castView(source.findViewById(R.id.comments_edit), R.id.comments_edit, "field 'pkEdits'", EditText.class)});
        // Filled here even though the fragment also fetches both spinners by id in onViewCreated.
        target.pkSpinners = Utils.listFilteringNull(new MaterialSpinner[]{(MaterialSpinner) Utils.castView(source.findViewById(R.id.interface_list), R.id.interface_list, "field 'pkSpinners'", MaterialSpinner.class), (MaterialSpinner) Utils.castView(source.findViewById(R.id.protocol_list), R.id.protocol_list, "field 'pkSpinners'", MaterialSpinner.class)});
        target.pkButtons = Utils.listFilteringNull(new View[]{source.findViewById(R.id.footer_save_button)});
        target.pkGroupPortFwd = Utils.listFilteringNull(new View[]{source.findViewById(R.id.nat_loopback_label), source.findViewById(R.id.nat_loopback_switch), source.findViewById(R.id.iface_label), source.findViewById(R.id.interface_list), source.findViewById(R.id.protocol_label), source.findViewById(R.id.protocol_list), source.findViewById(R.id.src_ports_label), source.findViewById(R.id.dst_ports_label), source.findViewById(R.id.src_port_from), source.findViewById(R.id.src_hyphen), source.findViewById(R.id.src_port_to), source.findViewById(R.id.dst_port_from), source.findViewById(R.id.dst_hyphen), source.findViewById(R.id.dst_port_to), source.findViewById(R.id.dst_ip_label), source.findViewById(R.id.dst_ip_edit), source.findViewById(R.id.dst_ip_sub), source.findViewById(R.id.comments_label), source.findViewById(R.id.comments_edit)});
    }

    @Override
    public void unbind() {
        PortFwdMainFragment target = this.target;
        // Clearing target first makes a second call throw instead of detaching listeners twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null until the next bind, so fragment code
        // that runs later must not rely on them.
        target.btSave = null;
        target.btCancel = null;
        target.swPortFwd = null;
        target.swNatLoopback = null;
        target.etSrcFrom = null;
        target.etSrcTo = null;
        target.etDstFrom = null;
        target.etDstTo = null;
        target.etDstIp = null;
        target.etComments = null;
        target.pkEdits = null;
        target.pkSpinners = null;
        target.pkButtons = null;
        target.pkGroupPortFwd = null;

        // The buttons need no null check because findRequiredView guaranteed them. The switches
        // may never have been found, hence the checks below.
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        if (portFwdSwitchView != null) {
            portFwdSwitchView.setOnClickListener(null);
            portFwdSwitchView.setOnFocusChangeListener(null);
            portFwdSwitchView = null;
        }
        if (natLoopbackSwitchView != null) {
            natLoopbackSwitchView.setOnClickListener(null);
            natLoopbackSwitchView.setOnFocusChangeListener(null);
            natLoopbackSwitchView = null;
        }
        ((TextView) srcFromView).removeTextChangedListener(srcFromWatcher);
        // Each watcher is removed with the instance stored at bind time before its view and
        // watcher references are dropped.
        srcFromWatcher = null;
        srcFromView = null;
        ((TextView) srcToView).removeTextChangedListener(srcToWatcher);
        srcToWatcher = null;
        srcToView = null;
        ((TextView) dstFromView).removeTextChangedListener(dstFromWatcher);
        dstFromWatcher = null;
        dstFromView = null;
        ((TextView) dstToView).removeTextChangedListener(dstToWatcher);
        dstToWatcher = null;
        dstToView = null;
        ((TextView) dstIpView).removeTextChangedListener(dstIpWatcher);
        dstIpWatcher = null;
        dstIpView = null;
        ((TextView) commentsView).removeTextChangedListener(commentsWatcher);
        commentsWatcher = null;
        commentsView = null;
    }
}
