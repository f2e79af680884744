/*
 * Binds SystemFragment's title, its four quadrant images and the pkHideWrt group to the layout. It
 * attaches a click listener to the back button and a touch listener to each quadrant, and both
 * kinds of listener forward to the fragment. The title, back button and quadrants are required and
 * throw if missing, while the images and list entries are optional. unbind clears the fragment's
 * fields and detaches every listener installed.
 */
package ru.raltaria.snr.cpeconfig;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import butterknife.Unbinder;

import ru.raltaria.snr.cpeconfig.api28.R;

import app.ui.ClickDispatcher;
import app.ui.SystemTouchListener;
import butterknife.internal.Utils;

public final class SystemFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, so a second unbind throws IllegalStateException.
     */
    public SystemFragment target;

    public View prevButtonView;
    public View quadrant1View;
    public View quadrant2View;
    public View quadrant3View;
    public View quadrant4View;

    @SuppressLint({"ClickableViewAccessibility"})
    public SystemFragment_ViewBinding(final SystemFragment target, final View source) {
        this.target = target;
        // The title is required. The four images use plain findViewById and may be absent.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.blue_header_title, "field 'tvTitle'", TextView.class);
        target.ivInfo = Utils.castView(source.findViewById(R.id.system_image_1), R.id.system_image_1, "field 'ivInfo'", ImageView.class);
        target.ivUpgrade = Utils.castView(source.findViewById(R.id.system_image_2), R.id.system_image_2, "field 'ivUpgrade'", ImageView.class);
        target.ivConfig = Utils.castView(source.findViewById(R.id.system_image_3), R.id.system_image_3, "field 'ivConfig'", ImageView.class);
        target.ivLog = Utils.castView(source.findViewById(R.id.system_image_4), R.id.system_image_4, "field 'ivLog'", ImageView.class);
        prevButtonView = Utils.findRequiredView(source, R.id.blue_header_prev_button, "method 'onClick'");
        // The back button's click goes through ClickDispatcher with index 6.
        prevButtonView.setOnClickListener(new ClickDispatcher(6, this.target));
        quadrant1View = Utils.findRequiredView(source, R.id.quadrant_1, "method 'onTouch'");
        // The quadrants get indices 0 to 3 in order, all sharing the fragment's onTouch.
        quadrant1View.setOnTouchListener(new SystemTouchListener(this.target, 0));
        quadrant2View = Utils.findRequiredView(source, R.id.quadrant_2, "method 'onTouch'");
        quadrant2View.setOnTouchListener(new SystemTouchListener(this.target, 1));
        quadrant3View = Utils.findRequiredView(source, R.id.quadrant_3, "method 'onTouch'");
        quadrant3View.setOnTouchListener(new SystemTouchListener(this.target, 2));
        quadrant4View = Utils.findRequiredView(source, R.id.quadrant_4, "method 'onTouch'");
        quadrant4View.setOnTouchListener(new SystemTouchListener(this.target, 3));
        // Nulls are filtered out, so the list holds only those of the three views the layout
        // contains.
        target.pkHideWrt = Utils.listFilteringNull(source.findViewById(R.id.quadrant_4), source.findViewById(R.id.system_image_4), source.findViewById(R.id.text_4));
    }

    @Override
    public void unbind() {
        // The listener views are dereferenced without null checks. This is safe because
        // findRequiredView guaranteed them during construction.
        SystemFragment target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvTitle = null;
            target.ivInfo = null;
            target.ivUpgrade = null;
            target.ivConfig = null;
            target.ivLog = null;
            target.pkHideWrt = null;
            prevButtonView.setOnClickListener(null);
            prevButtonView = null;
            quadrant1View.setOnTouchListener(null);
            quadrant1View = null;
            quadrant2View.setOnTouchListener(null);
            quadrant2View = null;
            quadrant3View.setOnTouchListener(null);
            quadrant3View = null;
            quadrant4View.setOnTouchListener(null);
            quadrant4View = null;
        }
    }
}
