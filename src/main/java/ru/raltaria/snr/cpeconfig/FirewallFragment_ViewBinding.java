/*
 * Wires the firewall fragment's port forwarding image, back button click and tile touch handling
 * for Butter Knife, and undoes that wiring on unbind. The click goes through a ClickDispatcher and
 * the touch through a TouchListenerDispatcher, each built with a number and the target. The
 * binding keeps both views so unbind can detach them.
 */
package ru.raltaria.snr.cpeconfig;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import app.ui.ClickDispatcher;
import app.ui.TouchListenerDispatcher;

import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;


public final class FirewallFragment_ViewBinding implements Unbinder {
    public FirewallFragment target;

    public View prevButtonView;

    public View quadrantView;

    @SuppressLint("ClickableViewAccessibility")
    public FirewallFragment_ViewBinding(FirewallFragment target, View source) {
        this.target = target;

        View view;
        target.ivPortFwd = Utils.findRequiredViewAsType(source, R.id.system_image_1, 
            "field 'ivPortFwd'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.blue_header_prev_button, "method 'onClick'");
        prevButtonView = view;
        view.setOnClickListener(new ClickDispatcher(2, target));
        view = Utils.findRequiredView(source, R.id.quadrant_1, "method 'onTouch'");
        quadrantView = view;
        view.setOnTouchListener(new TouchListenerDispatcher(1, target));
    }

    @Override
    public final void unbind() {
        FirewallFragment target = this.target;
        // A second unbind fails here because the first call cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPortFwd = null;

        prevButtonView.setOnClickListener(null);
        prevButtonView = null;
        quadrantView.setOnTouchListener(null);
        quadrantView = null;
    }
}
