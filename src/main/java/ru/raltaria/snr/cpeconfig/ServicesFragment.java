/*
 * Shows the services menu as a grid of tiles and turns taps on them into navigation events posted
 * on the default EventBus. onCreateView picks a five-tile layout for OpenWrt devices and a
 * three-tile layout otherwise, binds views through ButterKnife, and sets the visibility of the two
 * device-specific tile groups. onTouch gives press feedback by shrinking a tile's icon on down and
 * restoring it on up or cancel, with savedWidth carrying the original width between those events;
 * only an up opens the tile's screen.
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
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Optional;
import butterknife.Unbinder;
import butterknife.ViewCollections;

import butterknife.Setter;
import app.support.SupportUtils;

import java.util.List;


import ru.raltaria.snr.cpeconfig.api28.R;
import kotlin.jvm.internal.Intrinsics;

public final class ServicesFragment extends BaseConfigFragment {

    @BindView(R.id.blue_header_title)
    public TextView tvTitle;
    @BindView(R.id.system_image_5)
    public ImageView ivAccessControl;
    @BindView(R.id.system_image_4)
    public ImageView ivAdBlock;
    @BindView(R.id.system_image_3)
    public ImageView ivMisc;
    @BindView(R.id.system_image_1)
    public ImageView ivNTP;
    @BindView(R.id.system_image_2)
    public ImageView ivVLAN;
    /**
     * Tiles 2 and 4 with their icons and labels, made visible only when the device is not OpenWrt.
     */
    @BindViews({R.id.quadrant_4, R.id.system_image_4, R.id.text_4, R.id.quadrant_2, R.id.system_image_2, R.id.text_2})
    public List<View> pkWiveOnly;
    /**
     * Tile 5 with its icon and label, made visible only on OpenWrt.
     */
    @BindViews({R.id.quadrant_5, R.id.system_image_5, R.id.text_5})
    public List<View> pkWrtOnly;
    // Icon width before it was shrunk on press, restored on release
    public int savedWidth;

    @OnClick(R.id.blue_header_prev_button)
    public final void onClick() {
        // Unlike the tile events in onTouch, which pass 0 and 14, this header event passes 2 and
        // 12.
        SupportUtils.postEvent("DashboardFragment", 2, null, 12, EventBus.getDefault());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The layout depends on isOpenWrt: fragment_services5 for OpenWrt, fragment_services3
        // otherwise; the visibility step below relies on the same check.
        View view = getLayoutInflater().inflate(
                (isOpenWrt() ? R.layout.fragment_services5 : R.layout.fragment_services3),
                container, false);
        // Binding fills tvTitle and the pk lists read below, so it must come first; setUnbinder
        // hands the unbinder to BaseConfigFragment.
        Unbinder unbinder = ButterKnife.bind(this, view);
        setUnbinder(unbinder);
        TextView textView = tvTitle;
        Intrinsics.checkNotNull(textView);
        textView.setText(R.string.services);
        // The back button is looked up directly and may be absent, so its icon is set only when it
        // exists.
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.blue_header_prev_button);
        if (imageButton != null) {
            imageButton.setImageDrawable(requireContext().getDrawable(R.drawable.arrow_left2_bg_selector));
        }
        setApplyAllEnabled(true);
        List<View> wiveOnlyViews = pkWiveOnly;
        Intrinsics.checkNotNull(wiveOnlyViews);
        // The two groups receive opposite Boolean values from the same isOpenWrt check, both
        // passed through the shared visibility setter.
        Boolean bool = !isOpenWrt();
        Setter viewSetter = Utilities2KtKt.getVisibilitySetter();
        ViewCollections.set(wiveOnlyViews, viewSetter, bool);
        List<View> wrtOnlyViews = pkWrtOnly;
        Intrinsics.checkNotNull(wrtOnlyViews);
        ViewCollections.set(wrtOnlyViews, viewSetter, isOpenWrt());
        return view;
    }

    // Shrinks the tile icon on press; on release restores it and opens the matching screen
    @OnTouch({R.id.quadrant_1, R.id.quadrant_2, R.id.quadrant_3, R.id.quadrant_4, R.id.quadrant_5})
    @Optional
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        ImageView imageView;
        int action = motionEvent.getAction();
        // Cancel restores the icon without opening a screen. Every other action, including move,
        // is consumed without changing the icon.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                return true;
            }

            // Up or cancel: find the icon inside the touched tile; an id outside quadrant_1 to
            // quadrant_5 leaves it null and checkNotNull throws.
            switch (view.getId()) {
                case R.id.quadrant_1:
                    imageView = ivNTP;
                    break;
                case R.id.quadrant_2:
                    imageView = ivVLAN;
                    break;
                case R.id.quadrant_3:
                    imageView = ivMisc;
                    break;
                case R.id.quadrant_4:
                    imageView = ivAdBlock;
                    break;
                case R.id.quadrant_5:
                    imageView = ivAccessControl;
                    break;
                default:
                    imageView = null;
                    break;
            }
            Intrinsics.checkNotNull(imageView);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

            // Width and height both go back to savedWidth, the value stored on the last down, so
            // the icon is square again.
            layoutParams.height = layoutParams.width = savedWidth;
            imageView.setLayoutParams(layoutParams);
            // Cancel ends after the restore, with no navigation.
            if (action == MotionEvent.ACTION_CANCEL) {
                return true;
            }

            // Up: each tile posts an event naming its own screen, all with 0, null and 14.
            switch (view.getId()) {
                case R.id.quadrant_1:
                    SupportUtils.postEvent("NtpFragment", 0, null,
                            14, EventBus.getDefault());
                    return true;
                case R.id.quadrant_2:
                    SupportUtils.postEvent("VlanTabsFragment", 0, null,
                            14, EventBus.getDefault());
                    return true;
                case R.id.quadrant_3:
                    SupportUtils.postEvent("MiscFragment", 0, null,
                            14, EventBus.getDefault());
                    return true;
                case R.id.quadrant_4:
                    SupportUtils.postEvent("AdblockFragment", 0, null,
                            14, EventBus.getDefault());
                    return true;
                case R.id.quadrant_5:
                    SupportUtils.postEvent("AccessControlFragment", 0, null,
                            14, EventBus.getDefault());
                    return true;
                default:
                    return true;
            }
        }

        // Down: remember the icon's current width in savedWidth, then shrink its width and height
        // to 98 percent of it.
        switch (view.getId()) {
            case R.id.quadrant_1:
                imageView = ivNTP;
                break;
            case R.id.quadrant_2:
                imageView = ivVLAN;
                break;
            case R.id.quadrant_3:
                imageView = ivMisc;
                break;
            case R.id.quadrant_4:
                imageView = ivAdBlock;
                break;
            case R.id.quadrant_5:
                imageView = ivAccessControl;
                break;
            default:
                imageView = null;
                break;
        }
        Intrinsics.checkNotNull(imageView);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Example: width 200 is saved, and 200 * 0.98 = 196 becomes both height and width; width
        // 125 gives 122.5, cut to 122 by the int cast.
        int pressedWidth = layoutParams.width;

        savedWidth = pressedWidth;
        layoutParams.height = pressedWidth = (int) (pressedWidth * 0.98F);

        layoutParams.width = pressedWidth;
        imageView.setLayoutParams(layoutParams);
        // Returning true on every path consumes the event, so the tile keeps receiving the rest of
        // the gesture.
        return true;
    }
}
