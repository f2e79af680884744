/*
 * Shows the router's current firmware version and drives a two-step upgrade flow on one button:
 * check for updates, then confirm an upgrade. Clicking the button in its "check" state starts a
 * background RouterTasks job. refreshFirmwareState reads the shared data map from getData(). It
 * shows or hides the new-release views and switches the button between "check" and "upgrade"
 * through a view tag. In the "upgrade" state, a click opens a yes/no confirmation dialog. The back
 * button posts an event on the default EventBus instead of navigating directly.
 */
package ru.raltaria.snr.cpeconfig;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.RouterTasks;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Objects;

import ru.raltaria.snr.cpeconfig.api28.R;

import app.support.SupportUtils;

import app.ui.CpeHelper;
import app.ui.EnterTabsSupplier;
import app.ui.LazyTaskSupplier;
import kotlin.text.StringsKt;


public final class FirmwareUpgradeFragment extends BaseConfigFragment {

  @BindView(R.id.upgrade_button)
  public Button btUpgrade;
  @BindView(R.id.firmware)
  public TextView tvFirmware;
  @BindView(R.id.check_firwware_progress)
  public ImageView ivProgress;
  @BindView(R.id.available_firmware)
  public TextView tvAvailFirmware;
  @BindView(R.id.new_firmware_version)
  public TextView tvNewFirmware;
  @BindView(R.id.release_notes)
  public TextView tvReleaseNotes;
  /**
   * The views that exist only when a newer release is known; refreshFirmwareState shows or hides
   * all of them together.
   */
  @BindViews({R.id.new_firmware_label, R.id.new_firmware_version, R.id.release_notes_label, R.id.release_notes})
  public List<View> pkNewRelease;
  @BindView(R.id.blue_header_title)
  public TextView tvTitle;

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_system_firmware_upgrade3, container, false);
    // ButterKnife.bind builds FirmwareUpgradeFragment_ViewBinding, which fills the fields above;
    // the returned Unbinder is handed to the base class so the bindings can be cleared later.
    Unbinder unbinder = ButterKnife.bind(this, view);
    setUnbinder(unbinder);

    if (tvTitle != null) {
      tvTitle.setText(R.string.firmware_upgrade);
    }
    ImageButton backButton = view.findViewById(R.id.blue_header_prev_button);
    if (backButton != null) {
      backButton.setImageDrawable(requireContext().getDrawable(R.drawable.arrow_left2_bg_selector));
    }

    if (btUpgrade != null) {
      btUpgrade.setText(R.string.check_for_updates);
      // The tag keyed by R.string.upgrade holds the button's mode, "check" or "upgrade", and
      // onClickButton branches on it; a resource id is used as the key because setTag(int, Object)
      // requires one.
      btUpgrade.setTag(R.string.upgrade, "check");
    }

    setApplyAllEnabled(true);

    return view;
  }


  @SuppressLint("NonConstantResourceId")
  @OnClick({R.id.upgrade_button, R.id.blue_header_prev_button})
  public final void onClickButton(final View v) {
    switch (v.getId()) {
      case R.id.upgrade_button:
        // A null button or any tag other than "check" takes the confirmation branch.
        if (btUpgrade != null && "check".equals(btUpgrade.getTag(R.string.upgrade))) {
          String model = getData().get("Device model");
          Context context = requireContext();
          // The query runs on a plain new thread, so the UI thread is not blocked while the router
          // is contacted.
          new Thread(new RouterTasks(this, context, model, 3)).start();
        } else {
          Utilities2KtKt.showConfirmDialog(v.getContext(), R.string.empty_string, R.string.are_you_sure,
              new LazyTaskSupplier(1, this), new EnterTabsSupplier(0),
              null, null, R.string.button_yes, R.string.button_nope);
        }
        break;
      case R.id.blue_header_prev_button:
        // The first argument names "SystemFragment" as the event's destination; the event is
        // posted on the default EventBus.
        SupportUtils.postEvent("SystemFragment", 1, null, 12, EventBus.getDefault());
        break;
      default:
        break;
    }
  }

  public void refreshFirmwareState() {
    // requireContext() below throws when the fragment is not attached, so a detached or removing
    // fragment logs its state, reports a non-fatal exception and returns without touching any
    // views.
    if (!isAdded() || isDetached() || isRemoving()) {
      CpeHelper.logMessage("isAdded " + isAdded() + ", isDetached " + isDetached() + ", isRemoving " + isRemoving() +
          ", isOpenWrt " + isOpenWrt());
      CpeHelper.reportException(new RuntimeException("null context after upgrade"));

      return;
    }
    if (tvFirmware != null) {
      tvFirmware.setText(getData().get("Firmware version"));
    }
    // On OpenWrt, only the exact flag "1" in PSEUDO_NEED_UPDATE means an update is available.
    // Otherwise any non-null, non-empty PSEUDO_NEW_FIRMWARE counts, so "" or a missing key gives
    // false.
    boolean needUpd = isOpenWrt() ? "1".equals(getData().get("PSEUDO_NEED_UPDATE")) :
        !Objects.isNull(getData().get("PSEUDO_NEW_FIRMWARE")) && getData().get("PSEUDO_NEW_FIRMWARE").length() != 0;

    Context context = requireContext();
    if (needUpd) {
      Boolean visible = Boolean.TRUE;
      int size = pkNewRelease.size();
      for (int index = 0; index < size; index++) {
        View view = pkNewRelease.get(index);
        // visible is a constant here, so every view in pkNewRelease becomes VISIBLE in this branch
        // and GONE in the else branch.
        view.setVisibility(visible.equals(Boolean.TRUE) ? View.VISIBLE : View.GONE);
      }
      if (tvAvailFirmware != null) {
        tvAvailFirmware.setText(context.getString(R.string.available_new_firmware));
      }
      if (tvNewFirmware != null) {
        tvNewFirmware.setText(getData().get("PSEUDO_NEW_FIRMWARE"));
      }
      if (tvReleaseNotes != null) {
        // The notes contain the literal two characters backslash and r as line breaks; each is
        // replaced with a real newline, case-sensitively, and missing notes clear the text.
        tvReleaseNotes.setText(
            Objects.isNull(getData().get("PSEUDO_RELEASE_NOTES")) ? null :
                StringsKt.replace(getData().get("PSEUDO_RELEASE_NOTES"), "\\r", "\n", false));
      }
      if (btUpgrade != null) {
        btUpgrade.setText(R.string.upgrade);
        // Switching the tag to "upgrade" makes the next click open the confirmation dialog instead
        // of checking again.
        btUpgrade.setTag(R.string.upgrade, "upgrade");
      }
    } else {
      Boolean visible = Boolean.FALSE;
      int size = pkNewRelease.size();
      for (int index = 0; index < size; index++) {
        View view = pkNewRelease.get(index);
        view.setVisibility(visible.equals(Boolean.TRUE) ? View.VISIBLE : View.GONE);
      }
      if (tvAvailFirmware != null) {
        tvAvailFirmware.setText(context.getString(R.string.no_available_update));
      }
      if (tvNewFirmware != null) {
        tvNewFirmware.setText("");
      }
      if (tvReleaseNotes != null) {
        tvReleaseNotes.setText("");
      }

      if (btUpgrade != null) {
        btUpgrade.setText(R.string.check_for_updates);
        btUpgrade.setTag(R.string.upgrade, "check");
      }
    }
  }

}
