/*
 * Hosts the VLAN settings screen as swipeable tabs: onCreateView builds a ViewPager2 of child
 * fragments and a TabLayout bound to it. It chooses four OpenWrt tabs or three port and VLAN tabs
 * by isOpenWrt(). Back presses and incoming data maps go to whichever child is selected, so each
 * child handles its own back navigation and display updates.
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

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Map;

import ui.devices.DeviceTaskHandler;
import ru.raltaria.snr.cpeconfig.BaseConfigFragment;
import ru.raltaria.snr.cpeconfig.VlanTabCommonWrtFragment;
import ru.raltaria.snr.cpeconfig.VlanTabPort1Fragment;
import ru.raltaria.snr.cpeconfig.VlanTabPort2Fragment;
import ru.raltaria.snr.cpeconfig.VlanTabVlanFragment;
import ru.raltaria.snr.cpeconfig.api28.R;
import com.google.android.material.tabs.TabLayoutMediator;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;
import timber.log.Timber;

public final class VlanTabsFragment extends TabFragmentBase {

    public VlanTabsFragment() {
    }

    @Override
    public final boolean onBackPressed() {
        // Delegates to the selected child only when it implements BackPressHandler; returning
        // false leaves the back press to the caller.
        Fragment f0Var = getSelectedFragment();
        if (f0Var instanceof BackPressHandler) {
            return ((BackPressHandler) f0Var).onBackPressed();
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Context contextRequireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(contextRequireContext, "requireContext(...)");
        // viewPager and tabLayout are bound here, before any use below; tabLayout is later read
        // back through getTabLayout().
        View viewInflate = layoutInflater.inflate(R.layout.fragment_universal_tabs5, viewGroup, false);
        View viewFindViewById = viewInflate.findViewById(R.id.universal_viewpager);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.viewPager = (ViewPager2) viewFindViewById;
        View viewFindViewById2 = viewInflate.findViewById(R.id.tab_layout_uni);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.tabLayout = (TabLayout) viewFindViewById2;
        TextView textView = (TextView) viewInflate.findViewById(R.id.blue_header_title);
        if (textView != null) {
            textView.setText(R.string.vlan);
        }
        View viewFindViewById3 = viewInflate.findViewById(R.id.blue_header_prev_button);
        // The same header button is looked up again below as an ImageView for its click listener;
        // here it only gets its arrow drawable, and both steps skip a missing button.
        ImageButton b = (ImageButton) viewFindViewById3;
        if (b != null) {
            b.setImageDrawable(contextRequireContext.getDrawable(R.drawable.arrow_left2_bg_selector));
        }
        List listG;
        // isOpenWrt() is called three times and must give the same answer each time, so that
        // fragments, titles and ids agree in count: four each on OpenWrt, three each otherwise.
        if (isOpenWrt()) {
            listG = CollectionsKt.listOf(new VlanTabCommonWrtFragment[]{
                            new VlanTabFragment(),
                            new VlanTabWrt2Fragment(),
                            new VlanTabWrt3Fragment(),
                            new VlanTabWrtFragment()});
        } else {
            listG = CollectionsKt.listOf(new BaseConfigFragment[]{new VlanTabPort1Fragment(),
                            new VlanTabPort2Fragment(),
                            new VlanTabVlanFragment()});
        }
        List list;
        if (isOpenWrt()) {
            // Titles come from vlan_port_tab filled with "1" to "4" on OpenWrt; otherwise ports
            // "1" and "2" are followed by the vlans string.
            list = CollectionsKt.listOf(new String[]{getString(R.string.vlan_port_tab, "1"), getString(R.string.vlan_port_tab, "2"), getString(R.string.vlan_port_tab, "3"), getString(R.string.vlan_port_tab, "4")});
        } else {
            list = CollectionsKt.listOf(new String[]{getString(R.string.vlan_port_tab, "1"), getString(R.string.vlan_port_tab, "2"), getString(R.string.vlans)});
        }
        if (isOpenWrt()) {
            // ids are stored in the inherited field and read back through getIds() for the pager
            // adapter: 20 to 23 on OpenWrt, 20 to 22 otherwise.
            this.ids = CollectionsKt.listOf(new Long[]{20L, 21L, 22L, 23L});
        } else {
            this.ids = CollectionsKt.listOf(new Long[]{20L, 21L, 22L});
        }
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(this, listG, getIds());
        ViewPager2 viewPager2 = this.viewPager;
        // Kotlin-style guard for a lateinit field; viewPager was just assigned, so it is non-null
        // on this path.
        if (viewPager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        viewPager2.setAdapter(pagerAdapter);
        TabLayout layout = getTabLayout();
        ViewPager2 viewPager3 = this.viewPager;
        if (viewPager3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        // DeviceTaskHandler, given the titles list, is the mediator's tab configuration strategy;
        // attach() links tab selection and pager position.
        DeviceTaskHandler deviceTaskHandler = new DeviceTaskHandler(8, list, this);
        TabLayoutMediator mediator = new TabLayoutMediator(layout, viewPager3, deviceTaskHandler);
        mediator.attach();
        ImageView prevButton = (ImageView) viewInflate.findViewById(R.id.blue_header_prev_button);
        if (prevButton != null) {
            prevButton.setOnClickListener(new ActionClickListener(contextRequireContext, 5));
        }
        setApplyAllEnabled(true);
        return viewInflate;
    }

    @Override
    public final void updateUI(Map map) {
        Intrinsics.checkNotNullParameter(map, "data");
        Fragment f0Var = getSelectedFragment();
        // Does nothing when no child is selected; otherwise passes the map to the selected child
        // by its class, testing classes in the order written, so the first match wins.
        if (f0Var != null) {
            if (f0Var instanceof VlanTabPort1Fragment) {
                ((VlanTabPort1Fragment) f0Var).updateUI(map);
            } else if (f0Var instanceof VlanTabPort2Fragment) {
                ((VlanTabPort2Fragment) f0Var).updateUI(map);
            } else if (f0Var instanceof VlanTabVlanFragment) {
                ((VlanTabVlanFragment) f0Var).updateUI(map);
            } else if (f0Var instanceof VlanTabFragment) {
                ((VlanTabFragment) f0Var).updateUI(map);
            } else if (f0Var instanceof VlanTabWrt2Fragment) {
                ((VlanTabWrt2Fragment) f0Var).updateUI(map);
            } else if (f0Var instanceof VlanTabWrt3Fragment) {
                ((VlanTabWrt3Fragment) f0Var).updateUI(map);
            } else if (f0Var instanceof VlanTabWrtFragment) {
                ((VlanTabWrtFragment) f0Var).updateUI(map);
            } else {
                // Selected fragments of any other class only log their canonical class name at
                // debug level.
                Timber.d("qqq unknown fragment %s", f0Var.getClass().getCanonicalName());
            }
        }
    }

    /**
     * Set in onCreateView; reading it before then finds null.
     */
    public ViewPager2 viewPager;
}
