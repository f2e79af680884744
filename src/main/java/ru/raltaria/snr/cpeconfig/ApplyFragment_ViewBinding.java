/*
 * Binds the views of an ApplyFragment layout into that fragment's fields and attaches a click
 * listener to the restart button; unbind undoes both. The constructor resolves each view by
 * resource id under the given root, with the required lookups failing when a view is absent or of
 * another type. The binding object holds the target and the clickable view between the two calls,
 * and unbind may run only once, since a second call finds target already null and throws.
 */
package ru.raltaria.snr.cpeconfig;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import app.ui.ClickDispatcher;


import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;

public class ApplyFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the fragment's fields; it is set to null there, which marks this
     * binding as used up.
     */
    public ApplyFragment target;
    /**
     * Stored apart from target.btContinue so unbind can still detach the listener after the
     * fragment's fields are cleared.
     */
    public View restartButton;

    public ApplyFragment_ViewBinding(final ApplyFragment target, View source) {
        this.target = target;

        View view;
        // Looked up once and reused: the same view is cast into btContinue and also receives the
        // click listener.
        view = Utils.findRequiredView(source, R.id.fragment_restart_button, "method 'onClickContinue'");
        target.btContinue = Utils.findRequiredViewAsType(view, R.id.fragment_restart_button, "field 'btContinue'", Button.class);
        restartButton = view;
        view.setOnClickListener(new ClickDispatcher(0, target));
        // Passing the found view back in works because View.findViewById returns the view itself
        // when its own id matches, so this is a typed cast with a descriptive failure.
        target.ivProgress = Utils.findRequiredViewAsType(source.findViewById(R.id.fragment_restart_progress), R.id.fragment_restart_progress, "field 'ivProgress'", ImageView.class);
        target.ivRouter = Utils.findRequiredViewAsType(source.findViewById(R.id.fragment_restart_router), R.id.fragment_restart_router, "field 'ivRouter'", ImageView.class);
        target.pbApply = Utils.findRequiredViewAsType(source.findViewById(R.id.fragment_restart_pb), R.id.fragment_restart_pb, "field 'pbApply'", ProgressBar.class);
        target.tvSub = Utils.findRequiredViewAsType(source.findViewById(R.id.fragment_restart_sub_title), R.id.fragment_restart_sub_title, "field 'tvSub'", TextView.class);
        target.tvFirmware = Utils.findRequiredViewAsType(source.findViewById(R.id.firmware), R.id.firmware, "field 'tvFirmware'", TextView.class);
        target.tvNewFirmware = Utils.findRequiredViewAsType(source.findViewById(R.id.new_firmware_version), R.id.new_firmware_version, "field 'tvNewFirmware'", TextView.class);
        target.tvReleaseNotes = Utils.findRequiredViewAsType(source.findViewById(R.id.release_notes), R.id.release_notes, "field 'tvReleaseNotes'", TextView.class);
        target.tvNewFirmwareLabel = Utils.findRequiredViewAsType(source.findViewById(R.id.new_firmware_label), R.id.new_firmware_label, "field 'tvNewFirmwareLabel'", TextView.class);
        target.tvReleaseNotesLabel = Utils.findRequiredViewAsType(source.findViewById(R.id.release_notes_label), R.id.release_notes_label, "field 'tvReleaseNotesLabel'", TextView.class);
    }

    @Override
    public final void unbind() {
        ApplyFragment target = this.target;
        // Checking and clearing target first makes a second unbind throw instead of touching views
        // that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btContinue = null;
        target.ivProgress = null;
        target.ivRouter = null;
        target.pbApply = null;
        target.tvSub = null;
        target.tvFirmware = null;
        target.tvNewFirmware = null;
        target.tvReleaseNotes = null;
        target.tvNewFirmwareLabel = null;
        target.tvReleaseNotesLabel = null;

        // The dispatcher was built with the fragment, so removing it stops the button from keeping
        // the fragment reachable.
        restartButton.setOnClickListener(null);
        restartButton = null;
    }
}
