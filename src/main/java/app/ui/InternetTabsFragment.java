/*
 * Shows the Internet screen as two swipeable tabs, WAN and VPN, under a blue header. onCreateView
 * inflates the layout, builds the pager adapter with stable ids and links the tabs to the pages.
 * onViewCreated starts the local requests for this screen when isOpenWrt is true, and updateUI
 * answers any data update with a RefreshTabEvent. Back presses go to the selected tab first.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.network.mac.RequestTracker;
import ui.devices.DeviceTaskHandler;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import ru.raltaria.snr.cpeconfig.InternetTabVpnFragment;
import ru.raltaria.snr.cpeconfig.InternetTabWanFragment;
import ru.raltaria.snr.cpeconfig.api28.R;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.tabs.TabLayoutMediator;
import org.greenrobot.eventbus.EventBus;

public final class InternetTabsFragment extends TabFragmentBase {
    public ViewPager2 viewPager;

    @Override
    public final boolean onBackPressed() {
        // Returns true only when the selected tab implements BackPressHandler and consumes the
        // press; otherwise false reports the press as unhandled.
        Fragment selectedFragment = getSelectedFragment();
        if (selectedFragment instanceof BackPressHandler) {
            return ((BackPressHandler) selectedFragment).onBackPressed();
        }
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        // Inflating with attachToRoot false returns the layout root, which the fragment framework
        // attaches to container itself.
        View inflate = inflater.inflate(R.layout.fragment_universal_tabs5, container, false);
        View findViewById = inflate.findViewById(R.id.universal_viewpager);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.viewPager = (ViewPager2) findViewById;
        View findViewById2 = inflate.findViewById(R.id.tab_layout_uni);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.tabLayout = (TabLayout) findViewById2;
        TextView textView = (TextView) inflate.findViewById(R.id.blue_header_title);
        // The header views may be absent from the layout, so a missing title or back button is
        // skipped instead of failing.
        if (textView != null) {
            textView.setText(R.string.internet);
        }
        ImageButton imageButton = (ImageButton) inflate.findViewById(R.id.blue_header_prev_button);
        if (imageButton != null) {
            imageButton.setImageDrawable(requireContext.getDrawable(R.drawable.arrow_left2_bg_selector));
        }
        // Pages, titles and ids are parallel lists: index 0 is the WAN tab with id 10, and index 1
        // is the VPN tab with id 11.
        List fragments = CollectionsKt.listOf(new InternetTabWanFragment(), new InternetTabVpnFragment());
        List strings = CollectionsKt.listOf(new String[]{getString(R.string.wan), getString(R.string.vpn)});
        // ids must be assigned before the adapter is built on the next line, because the adapter
        // reads them through getIds.
        ids = CollectionsKt.listOf(new Long[]{10L, 11L});
        TabPagerAdapter adapter2 = new TabPagerAdapter(this, fragments, getIds());
        ViewPager2 viewPager2 = this.viewPager;
        if (viewPager2 != null) {
            viewPager2.setAdapter(adapter2);
            TabLayout tabLayout2 = getTabLayout();
            ViewPager2 viewPager22 = this.viewPager;
            if (viewPager22 != null) {
                // The mediator keeps tab selection and pager position in step, and the handler
                // gets the titles list. attach throws if the pager has no adapter yet, so
                // setAdapter has to come first.
                new TabLayoutMediator(tabLayout2, viewPager22, new DeviceTaskHandler(3, strings, this)).attach();
                ImageView imageView = (ImageView) inflate.findViewById(R.id.blue_header_prev_button);
                if (imageView != null) {
                    // Kind 1 hides the keyboard and posts the same DashboardFragment event as kind
                    // 0.
                    imageView.setOnClickListener(new ActionClickListener(requireContext, 1));
                }
                setApplyAllEnabled(true);
                return inflate;
            }
            // viewPager was just assigned from a non-null view, so these throws are not reached in
            // practice.
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewPager");
        throw null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (isOpenWrt()) {
            LinkedHashSet tracked = RequestTracker.ids;
            // When the filter on ids 5 to 8 leaves nothing, no request is made.
            if (RequestTracker.filter(kotlin.collections.SetsKt.setOf(new Integer[]{5, 6, 7, 8})).isEmpty()) {
                return;
            }
            // Kind 5 passes the same four ids to RequestTracker.update and posts RefreshTabEvent.
            // Kind 6 only logs.
            makeLocalRequests(new RequestStepHandler(5), new RequestStepHandler(6));
        }
    }

    @Override
    public final void updateUI(Map data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // The contents of data are not read. Any update just posts RefreshTabEvent.
        EventBus.getDefault().post(new RefreshTabEvent());
    }
}
