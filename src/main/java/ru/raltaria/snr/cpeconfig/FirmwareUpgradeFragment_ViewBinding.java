/*
 * Binds FirmwareUpgradeFragment's fields to views in the inflated layout and attaches click
 * listeners for its two buttons. Views found with findRequiredView must exist; views cast from
 * findViewById may come back null, which is why the fragment null-checks them. unbind reverses
 * every assignment and detaches the listeners.
 */
package ru.raltaria.snr.cpeconfig;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;


import butterknife.Unbinder;

import ru.raltaria.snr.cpeconfig.api28.R;

import app.ui.FirmwareButtonClickListener;
import butterknife.internal.Utils;

public final class FirmwareUpgradeFragment_ViewBinding implements Unbinder {
  public FirmwareUpgradeFragment target;
  public View upgradeButtonView;
  public View prevButtonView;

  public FirmwareUpgradeFragment_ViewBinding(final FirmwareUpgradeFragment fragmentSystem, View source) {
    target = fragmentSystem;

    // The header title is required; layout inflation without it makes ButterKnife throw at bind
    // time.
    fragmentSystem.tvTitle = Utils.findRequiredViewAsType(source, R.id.blue_header_title, "field 'tvTitle'", TextView.class);
    // castView passes a null through unchanged, so this field stays null when the layout lacks the
    // view.
    fragmentSystem.tvAvailFirmware = Utils.castView(source.findViewById(R.id.available_firmware), R.id.available_firmware, "field 'tvAvailFirmware'", TextView.class);
    fragmentSystem.tvFirmware = Utils.castView(source.findViewById(R.id.firmware), R.id.firmware, "field 'tvFirmware'", TextView.class);
    fragmentSystem.tvNewFirmware = Utils.castView(source.findViewById(R.id.new_firmware_version), R.id.new_firmware_version, "field 'tvNewFirmware'", TextView.class);
    fragmentSystem.tvReleaseNotes = Utils.castView(source.findViewById(R.id.release_notes), R.id.release_notes, "field 'tvReleaseNotes'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.upgrade_button, "method 'onClickButton'");
    fragmentSystem.btUpgrade = Utils.castView(view, R.id.upgrade_button, "field 'btUpgrade'", Button.class);
    upgradeButtonView = view;
    // Each button gets its own listener instance with index 0 or 1, which distinguishes the
    // upgrade button from the back button.
    view.setOnClickListener(new FirmwareButtonClickListener(fragmentSystem, 0));
    fragmentSystem.ivProgress = Utils.castView(source.findViewById(R.id.check_firwware_progress), R.id.check_firwware_progress, "field 'ivProgress'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.blue_header_prev_button, "method 'onClickButton'");
    prevButtonView = view;
    view.setOnClickListener(new FirmwareButtonClickListener(fragmentSystem, 1));
    // listFilteringNull drops views the layout does not contain, so pkNewRelease holds only views
    // that exist and may hold fewer than four.
    fragmentSystem.pkNewRelease = Utils.listFilteringNull(new View[]{source.findViewById(R.id.new_firmware_label),
        source.findViewById(R.id.new_firmware_version),
        source.findViewById(R.id.release_notes_label),
        source.findViewById(R.id.release_notes)});
  }

  @Override
  public void unbind() {
    FirmwareUpgradeFragment target = this.target;
    // A second unbind call throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;


    target.tvTitle = null;
    target.tvAvailFirmware = null;
    target.tvFirmware = null;
    target.tvNewFirmware = null;
    target.tvReleaseNotes = null;
    target.btUpgrade = null;
    target.ivProgress = null;
    target.pkNewRelease = null;

    // The listeners are removed so the views no longer hold a reference to the fragment.
    upgradeButtonView.setOnClickListener(null);
    upgradeButtonView = null;
    prevButtonView.setOnClickListener(null);
    prevButtonView = null;
  }
}
