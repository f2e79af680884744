/*
 * Binds the dashboard fragment's views to its fields, and later releases them, as the Butter Knife
 * Unbinder for that fragment. The constructor looks up each view in the given root once and writes
 * it into a field of the target. unbind nulls those same fields. Construction comes first, and
 * unbind may run only once for each binding.
 */
package ru.raltaria.snr.cpeconfig;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;


public final class DashboardFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind. A null value marks the binding as already
     * released, which is what makes a second unbind call fail.
     */
    public DashboardFragment target;

    public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
        this.target = target;

        // Only the ring progress bar is looked up as required, so a layout without it makes
        // binding fail at once. The later fields use findViewById, so an absent view leaves its
        // field null, while castView still rejects a view of the wrong type.
        target.pbRing = Utils.findRequiredViewAsType(source, R.id.fragment_dashboard_ring, 
            "field 'pbRing'", ProgressBar.class);
        target.tvLink1 = Utils.castView(source.findViewById(R.id.fragment_dashboard_link_1), 
            R.id.fragment_dashboard_link_1, "field 'tvLink1'", TextView.class);
        target.tvLink2 = Utils.castView(source.findViewById(R.id.fragment_dashboard_link_2), 
            R.id.fragment_dashboard_link_2, "field 'tvLink2'", TextView.class);
        target.ivBalloonOuter = Utils.castView(source.findViewById(R.id.balloon_outer_2), 
            R.id.balloon_outer_2, "field 'ivBalloonOuter'", ImageView.class);
        target.tvValue1 = Utils.castView(source.findViewById(R.id.wan_ip), 
            R.id.wan_ip, "field 'tvValue1'", TextView.class);
        target.tvValue2 = Utils.castView(source.findViewById(R.id.vpn_ip), 
            R.id.vpn_ip, "field 'tvValue2'", TextView.class);
        target.tvValue3 = Utils.castView(source.findViewById(R.id.lan_ip), 
            R.id.lan_ip, "field 'tvValue3'", TextView.class);
        target.tvRouterModel2 = Utils.castView(source.findViewById(R.id.cardview_health_model), 
            R.id.cardview_health_model, "field 'tvRouterModel2'", TextView.class);
        target.tvFirmware = Utils.castView(source.findViewById(R.id.cardview_health_router_firmware), 
            R.id.cardview_health_router_firmware, "field 'tvFirmware'", TextView.class);
        target.tvUptime = Utils.castView(source.findViewById(R.id.cardview_health_uptime), 
            R.id.cardview_health_uptime, "field 'tvUptime'", TextView.class);
        target.tvResponseTime = Utils.castView(source.findViewById(R.id.cardview_health_response_time), 
            R.id.cardview_health_response_time, "field 'tvResponseTime'", TextView.class);
        target.ivOnlineShape = Utils.castView(source.findViewById(R.id.cardview_health_online_shape), 
            R.id.cardview_health_online_shape, "field 'ivOnlineShape'", ImageView.class);
        target.tvOnlineText = Utils.castView(source.findViewById(R.id.cardview_health_online_text), 
            R.id.cardview_health_online_text, "field 'tvOnlineText'", TextView.class);
        target.ivButton = Utils.castView(source.findViewById(R.id.blue_header_prev_button), 
            R.id.blue_header_prev_button, "field 'ivButton'", ImageView.class);
        target.tvTitle = Utils.castView(source.findViewById(R.id.blue_header_title), 
            R.id.blue_header_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public final void unbind() {
        // Copying to a local and clearing this.target before the field resets means a repeated
        // call hits the exception instead of writing into the fragment a second time.
        DashboardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping each view reference means the fragment no longer holds the views of the
        // hierarchy it was bound to.
        target.pbRing = null;
        target.tvLink1 = null;
        target.tvLink2 = null;
        target.ivBalloonOuter = null;
        target.tvValue1 = null;
        target.tvValue2 = null;
        target.tvValue3 = null;
        target.tvRouterModel2 = null;
        target.tvFirmware = null;
        target.tvUptime = null;
        target.tvResponseTime = null;
        target.ivOnlineShape = null;
        target.tvOnlineText = null;
        target.ivButton = null;
        target.tvTitle = null;
    }
}
