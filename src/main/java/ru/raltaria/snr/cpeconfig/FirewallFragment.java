/*
 * Shows the firewall screen. Its header back button posts an event naming DashboardFragment, and
 * its port forwarding tile posts one naming PortFwdTabsFragment, both through
 * SupportUtils.postEvent on the default EventBus. onCreateView inflates the layout, binds it with
 * Butter Knife and hands the unbinder to the base class, then sets the header title and back
 * arrow. The tile gives press feedback by resizing its image on touch down and restoring it on
 * release, with originalWidth carrying the size between those two events.
 */
package ru.raltaria.snr.cpeconfig;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;


import app.support.SupportUtils;

import ru.raltaria.snr.cpeconfig.api28.R;
import kotlin.jvm.internal.Intrinsics;

public final class FirewallFragment extends BaseConfigFragment {
    @BindView(R.id.system_image_1)
    public ImageView ivPortFwd;
    /**
     * Width captured at the last ACTION_DOWN, reused for both width and height on release. It is 0
     * until a press has been seen.
     */
    public int originalWidth;

    @OnClick(R.id.blue_header_prev_button)
    public final void onClick(View view) {
        if (view.getId() == R.id.blue_header_prev_button) {
            SupportUtils.postEvent("DashboardFragment", 2, null, 12, EventBus.getDefault());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = getLayoutInflater().inflate(R.layout.fragment_firewall2, viewGroup, false);
        setUnbinder(ButterKnife.bind(this, inflate));
        // The header views are looked up directly rather than through bound fields, and each is
        // null-checked, so a layout without them skips those steps instead of throwing.
        TextView textView = (TextView) inflate.findViewById(R.id.blue_header_title);
        if (textView != null) {
            textView.setText(R.string.firewall);
        }
        ImageButton imageButton = (ImageButton) inflate.findViewById(R.id.blue_header_prev_button);
        if (imageButton != null) {
            imageButton.setImageDrawable(requireContext().getDrawable(R.drawable.arrow_left2_bg_selector));
        }
        setApplyAllEnabled(true);
        return inflate;
    }

    // Shrinks the tile slightly while pressed and restores its size on release.
    @OnTouch(R.id.quadrant_1)
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Any other action falls through to return true with no size change.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                ImageView imageView = view.getId() == R.id.quadrant_1 ? this.ivPortFwd : null;
                Intrinsics.checkNotNull(imageView);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.height = this.originalWidth;
                layoutParams.width = this.originalWidth;
                imageView.setLayoutParams(layoutParams);
                // Only a completed press posts the navigation event. ACTION_CANCEL restores the
                // size but posts nothing.
                if (action == MotionEvent.ACTION_UP && view.getId() == R.id.quadrant_1) {
                    SupportUtils.postEvent("PortFwdTabsFragment", 0, null, 14, EventBus.getDefault());
                }
            }
            return true;
        }
        ImageView imageView2 = view.getId() == R.id.quadrant_1 ? this.ivPortFwd : null;
        Intrinsics.checkNotNull(imageView2);
        ViewGroup.LayoutParams layoutParams2 = imageView2.getLayoutParams();
        // For an image 200 pixels wide, both sides become (int)(200 * 0.98) = 196, and the release
        // branch later sets both back to 200.
        int i = layoutParams2.width;
        this.originalWidth = i;
        layoutParams2.height = (int) (((float) i) * 0.98f);
        layoutParams2.width = (int) (0.98f * ((float) i));
        imageView2.setLayoutParams(layoutParams2);
        return true;
    }
}
