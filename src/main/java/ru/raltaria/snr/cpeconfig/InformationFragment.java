/*
 * Displays device information: model, firmware version, build time and the app's own version name,
 * plus a back button and an email-support shortcut. updateUI fills the views from a key/value map.
 * On non-OpenWrt devices the build time is decoded from the firmware version string; on OpenWrt it
 * is taken as-is from PSEUDO_BUILD_DATE. Layout fields are filled by
 * InformationFragment_ViewBinding when onCreateView binds the view.
 */
package ru.raltaria.snr.cpeconfig;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;


import ru.raltaria.snr.cpeconfig.api28.R;

import app.support.SupportUtils;

import app.ui.DateTimeUtils;
import timber.log.Timber;

public final class InformationFragment extends BaseConfigFragment {

  @BindView(R.id.information_model)
  public TextView tvModel;
  @BindView(R.id.information_build_datetime)
  public TextView tvDateTime;
  @BindView(R.id.information_firmware)
  public TextView tvFirmware;
  @BindView(R.id.information_app_version)
  public TextView tvVersion;
  @BindView(R.id.blue_header_title)
  public TextView tvTitle;
  @BindView(R.id.email_support)
  public ImageView ivEmail;

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_information3, container, false);
    Unbinder unbinder = ButterKnife.bind(this, view);
    setUnbinder(unbinder);

    if (tvTitle != null) {
      tvTitle.setText(R.string.information);
    }
    ImageButton backButton = view.findViewById(R.id.blue_header_prev_button);
    if (backButton != null) {
      backButton.setImageDrawable(requireContext().getDrawable(R.drawable.arrow_left2_bg_selector));
    }

    setApplyAllEnabled(true);

    return view;
  }

  @OnClick(R.id.blue_header_prev_button)
  public final void clickImage() {
    // The first argument names "SystemFragment" as the event's destination on the default
    // EventBus.
    SupportUtils.postEvent("SystemFragment", 0, null, 14, EventBus.getDefault());
  }


  @OnClick(R.id.email_support)
  public final void clickEmail() {
    if (ivEmail != null) ivEmail.performClick();
    String email = getString(R.string.support_email);

    String emailChooserTitle = getString(R.string.choose_mail);
    Intent emailMessageIntent = new Intent(Intent.ACTION_SENDTO);
    emailMessageIntent.setData(Uri.parse("mailto:"));

    Intent emailIntent = new Intent(Intent.ACTION_SEND);
    String[] emailTos = {email};
    emailIntent.putExtra(Intent.EXTRA_EMAIL, emailTos);
    // The SENDTO selector with a bare mailto: URI limits the chooser to email apps. The SEND
    // intent still carries the support address in EXTRA_EMAIL.
    emailIntent.setSelector(emailMessageIntent);
    startActivity(Intent.createChooser(emailIntent, emailChooserTitle));
  }

  @Override
  public void updateUI(final Map<String, String> data) {
    if (tvModel != null) {
      tvModel.setText(data.get("Device model"));
    }

    String firmwareVersion = data.get("Firmware version");
    if (firmwareVersion != null) {
      if (tvFirmware != null) {
        tvFirmware.setText(firmwareVersion);
      }
      // Decoding applies only when a version is present and the device is not OpenWrt; OpenWrt
      // fills the date in the block below.
      if (!isOpenWrt() && tvDateTime != null) {
        // The fourth dot-separated part of the version holds the build stamp as ddMMyyHHmm
        String formattedDate;
        try {
          // The version needs at least four parts and a stamp of at least eight characters. Too few
          // parts, a short stamp or non-numeric digits fall back to an empty date. For example, "x.x.x.1503241430" gives
          // 15 March 2024, 14:30.
          String[] parts = Pattern.compile("\\.").split(firmwareVersion, -1);
          String stamp = parts[3];
          int day = Integer.parseInt(stamp.substring(0, 2));
          int month = Integer.parseInt(stamp.substring(2, 4));
          int year = Integer.parseInt(stamp.substring(4, 6)) + 2000;
          int hour = Integer.parseInt(stamp.substring(6, 8));
          int minute = Integer.parseInt(stamp.substring(8));
          Calendar calendar = Calendar.getInstance();
          // Calendar months are zero-based, so month 03 becomes index 2; seconds are forced to 0.
          calendar.set(year, month - 1, day, hour, minute, 0);
          DateTimeUtils dateTimeUtils = DateTimeUtils.INSTANCE;
          Date time = calendar.getTime();
          // Locale.US fixes English day and month names. For example, 15 March 2024 14:30 prints
          // as "Fri Mar 15 14:30:00", then the zone and 2024.
          formattedDate = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).format(time);
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
          Timber.d("qqq " + e);
          formattedDate = "";
        }
        tvDateTime.setText(formattedDate);
      }
    }
    // This check is independent of the firmware version, so on OpenWrt the date is set even when
    // "Firmware version" is missing.
    if (isOpenWrt()) {
      String buildDate = data.get("PSEUDO_BUILD_DATE");
      if (buildDate != null && tvDateTime != null) {
        tvDateTime.setText(buildDate);
      }
    }
    if (tvVersion != null) {
      Context context = requireContext();
      PackageInfo packageInfo;
      try {
        // The app looks itself up by its own package name. The checked NameNotFoundException is
        // rethrown unchecked, so a failure crashes instead of leaving the version blank.
        packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
      } catch (PackageManager.NameNotFoundException e) {
        throw new RuntimeException("could not get package info", e);
      }
      tvVersion.setText(packageInfo.versionName);
    }
  }

}
