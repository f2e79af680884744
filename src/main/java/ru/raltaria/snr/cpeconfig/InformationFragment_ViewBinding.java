/*
 * Binds InformationFragment's view fields and wires the email and back clicks, then clears them
 * again in unbind. The model view, email icon and back button must exist in the layout. The other
 * views are optional and may be left null.
 */
package ru.raltaria.snr.cpeconfig;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import butterknife.Unbinder;

import ru.raltaria.snr.cpeconfig.api28.R;

import app.ui.InformationClickListener;
import butterknife.internal.Utils;

public final class InformationFragment_ViewBinding implements Unbinder {
  public InformationFragment target;
  public View emailSupportView;
  public View prevButtonView;

  public InformationFragment_ViewBinding(final InformationFragment fragmentMain, View source) {
    target = fragmentMain;

    // Unlike the other text views, the model view is required, and binding throws if the layout
    // lacks it.
    fragmentMain.tvModel = Utils.findRequiredViewAsType(source, R.id.information_model, "field 'tvModel'", TextView.class);
    fragmentMain.tvDateTime = Utils.castView(source.findViewById(R.id.information_build_datetime), R.id.information_build_datetime, "field 'tvDateTime'", TextView.class);
    fragmentMain.tvFirmware = Utils.castView(source.findViewById(R.id.information_firmware), R.id.information_firmware, "field 'tvFirmware'", TextView.class);
    fragmentMain.tvVersion = Utils.castView(source.findViewById(R.id.information_app_version), R.id.information_app_version, "field 'tvVersion'", TextView.class);
    fragmentMain.tvTitle = Utils.castView(source.findViewById(R.id.blue_header_title), R.id.blue_header_title, "field 'tvTitle'", TextView.class);
    // The email view is looked up once and then used both as the ivEmail field and as the click
    // source.
    View view = Utils.findRequiredView(source, R.id.email_support, "method 'clickEmail'");
    fragmentMain.ivEmail = Utils.castView(view, R.id.email_support, "field 'ivEmail'", ImageView.class);
    emailSupportView = view;
    view.setOnClickListener(new InformationClickListener(fragmentMain, 0));
    view = Utils.findRequiredView(source, R.id.blue_header_prev_button, "method 'clickImage'");
    prevButtonView = view;
    // Index 0 marks the email listener and index 1 the back listener, sharing one listener class.
    view.setOnClickListener(new InformationClickListener(fragmentMain, 1));
  }

  @Override
  public void unbind() {
    InformationFragment target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.tvModel = null;
    target.tvDateTime = null;
    target.tvFirmware = null;
    target.tvVersion = null;
    target.tvTitle = null;
    target.ivEmail = null;

    // Detaching the listeners drops the views' references to the fragment; the fields are nulled
    // so the fragment no longer holds the views.
    emailSupportView.setOnClickListener(null);
    emailSupportView = null;
    prevButtonView.setOnClickListener(null);
    prevButtonView = null;
  }
}
