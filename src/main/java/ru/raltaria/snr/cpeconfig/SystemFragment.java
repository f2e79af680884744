/*
 * Shows the system menu as four touchable quadrants, with the fourth hidden on OpenWrt devices. A
 * press shrinks the quadrant's image to 98% of its width. Release or cancel restores it from the
 * width saved on press, and only a release posts a navigation event naming the target fragment.
 * The header's back button posts navigation to DashboardFragment. quadrantSize carries the
 * original width from the DOWN event to the following UP or CANCEL.
 */
package ru.raltaria.snr.cpeconfig;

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

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import ru.raltaria.snr.cpeconfig.api28.R;

import app.support.SupportUtils;

public final class SystemFragment extends BaseConfigFragment {
    /**
     * Width of the pressed image, saved on ACTION_DOWN. Width and height are both restored from
     * it, so the image comes back square.
     */
    public int quadrantSize;
    @BindView(R.id.system_image_3)
    public ImageView ivConfig;
    @BindView(R.id.system_image_1)
    public ImageView ivInfo;
    @BindView(R.id.system_image_4)
    public ImageView ivLog;
    @BindView(R.id.system_image_2)
    public ImageView ivUpgrade;
    /**
     * These three views are shown or hidden together according to isOpenWrt().
     */
    @BindViews({R.id.quadrant_4, R.id.system_image_4, R.id.text_4})
    public List<View> pkHideWrt;
    @BindView(R.id.blue_header_title)
    public TextView tvTitle;

    @OnClick(R.id.blue_header_prev_button)
    public void onClick() {
        // Navigation is requested through the default EventBus rather than by a direct fragment
        // transaction.
        SupportUtils.postEvent("DashboardFragment", 2, null, 12, EventBus.getDefault());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_system3, container, false);
        // Unlike the syslog tab, this screen binds in onCreateView, so tvTitle and pkHideWrt are
        // available for the lines that follow.
        setUnbinder(ButterKnife.bind(this, view));
        TextView tTitle = tvTitle;
        tTitle.setText(R.string.System);
        ImageButton imageButton = view.findViewById(R.id.blue_header_prev_button);

        if(imageButton != null) {
            imageButton.setImageDrawable(this.requireContext().getDrawable(R.drawable.arrow_left2_bg_selector));
        }
        setApplyAllEnabled(true);
        List<View> hideViews = pkHideWrt;
        // These views are shown only when the device is not running OpenWrt
        boolean v = !isOpenWrt();
        // The values 0 and 8 are View.VISIBLE and View.GONE, so on OpenWrt the three views take no
        // layout space.
        int sz = hideViews.size();
        for (int i = 0; i < sz; ++i) {
            View currentView = hideViews.get(i);
            Boolean v1 = v;
            currentView.setVisibility(v1.equals(Boolean.TRUE) ? 0 : 8);
        }
        return view;
    }

    @OnTouch({R.id.quadrant_1, R.id.quadrant_2, R.id.quadrant_3, R.id.quadrant_4})
    public boolean onTouch(final View view, final MotionEvent event) {
        ImageView imageView2;
        // Only DOWN, UP and CANCEL are acted on. Returning true for every event consumes the gesture, so
        // the quadrant keeps receiving events through to UP.
        int i = event.getAction();
        switch (i) {
            case MotionEvent.ACTION_DOWN:
                imageView2 = null;
                switch (view.getId()) {
                    case R.id.quadrant_1:
                        imageView2 = ivInfo;
                        break;
                    case R.id.quadrant_2:
                        imageView2 = ivUpgrade;
                        break;
                    case R.id.quadrant_3:
                        imageView2 = ivConfig;
                        break;
                    case R.id.quadrant_4:
                        imageView2 = ivLog;
                }
                // Shrink the pressed image slightly, remembering its original size
                ViewGroup.LayoutParams downParams = imageView2.getLayoutParams();
                this.quadrantSize = downParams.width;
                // For example, a width of 200 px gives 196 px for both width and height.
                downParams.width = (int) (this.quadrantSize * 0.98f);
                downParams.height = (int) (this.quadrantSize * 0.98f);
                imageView2.setLayoutParams(downParams);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                ImageView imageView1 = null;
                switch (view.getId()) {
                    case R.id.quadrant_1:
                        imageView1 = ivInfo;
                        break;
                    case R.id.quadrant_2:
                        imageView1 = ivUpgrade;
                        break;
                    case R.id.quadrant_3:
                        imageView1 = ivConfig;
                        break;
                    case R.id.quadrant_4:
                        imageView1 = ivLog;
                        break;
                }
                // Cancel restores the size just as a release does. For example, 196 px goes back
                // to the saved 200 px.
                ViewGroup.LayoutParams upParams = imageView1.getLayoutParams();
                upParams.width = this.quadrantSize;
                upParams.height = this.quadrantSize;
                imageView1.setLayoutParams(upParams);
                // A cancelled gesture stops here, so only a real release navigates.
                if (i == MotionEvent.ACTION_CANCEL) break;
                // Each quadrant posts the name of its target fragment, all with the same arguments
                // 0, null and 14.
                switch (view.getId()) {
                    case R.id.quadrant_1:
                        SupportUtils.postEvent("InformationFragment", 0, null, 14, EventBus.getDefault());
                        break;
                    case R.id.quadrant_2:
                        SupportUtils.postEvent("FirmwareUpgradeFragment", 0, null, 14, EventBus.getDefault());
                        break;
                    case R.id.quadrant_3:
                        SupportUtils.postEvent("ConfigurationFragment", 0, null, 14, EventBus.getDefault());
                        break;
                    case R.id.quadrant_4:
                        SupportUtils.postEvent("SyslogTabsFragment", 0, null, 14, EventBus.getDefault());
                        break;
                }
        }
        return true;
    }
}
