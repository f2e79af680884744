/*
 * Hosts the wireless settings as swipeable tabs. onCreateView inflates the shared tab layout,
 * decides which tab fragments to show, gives each a numeric id and links a ViewPager2 with the
 * TabLayout. The tab set depends on the SINGLE_BAND argument, on isOpenWrt, and on whether the
 * firmware version reaches 2.2.2, which adds a WPS tab. onViewCreated may start local requests on
 * OpenWrt devices. updateUI only broadcasts a RefreshTabEvent, which WirelessWpsFragment receives
 * in order to reload itself.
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
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.network.mac.CpeRequestHandler;
import ui.devices.DeviceTaskHandler;
import ru.raltaria.snr.cpeconfig.BaseConfigFragment;
import ru.raltaria.snr.cpeconfig.WirelessTab24Fragment;
import ru.raltaria.snr.cpeconfig.WirelessTab5Fragment;
import ru.raltaria.snr.cpeconfig.api28.R;
import app.network.mac.RequestTracker;
import kotlin.collections.CollectionsKt;
import ru.raltaria.snr.cpeconfig.Utilities2KtKt;
import timber.log.Timber;

public final class WirelessTabsFragment extends TabFragmentBase {
    public ViewPager2 viewPager;


    @Override
    public boolean onBackPressed() {
        Fragment frag = this.getSelectedFragment();
        return frag instanceof BackPressHandler ? ((BackPressHandler) frag).onBackPressed() : false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = this.requireContext();
        View view = inflater.inflate(R.layout.fragment_universal_tabs5, container, false);
        View found = view.findViewById(R.id.universal_viewpager);
        this.viewPager = (ViewPager2) found;
        found = view.findViewById(R.id.tab_layout_uni);
        this.tabLayout = (TabLayout) found;
        TextView headerTitle = (TextView) view.findViewById(R.id.blue_header_title);
        if (headerTitle != null) {
            headerTitle.setText(R.string.wireless);
        }

        // A missing header title or button is tolerated, since both lookups are null-checked.
        ImageView prevButton = (ImageButton) view.findViewById(R.id.blue_header_prev_button);
        if (prevButton != null) {
            prevButton.setImageDrawable(context.getDrawable(R.drawable.arrow_left2_bg_selector));
        }

        // A missing key counts as single band, because the default is true. requireArguments
        // throws IllegalStateException if the fragment was created without arguments.
        boolean singleBand = this.requireArguments().getBoolean("SINGLE_BAND", true);
        // Reads Firmware version from the data map; a non-String value there throws
        // ClassCastException.
        String version = CpeHelper.formatVersion(Utilities2KtKt.firmwareBaseName((String) this.getData().get("Firmware version")));
        Timber.Forest logger = Timber.Forest;
        logger.d("qqq isSuitable(" + version + ")");
        // The WPS tab is only offered from firmware 2.2.2 on
        boolean suitable = version.compareTo("2.2.2") >= 0;
        // String.compareTo compares the formatted text character by character; for example,
        // "2.2.3" gives true and "2.2.1" gives false.
        logger.d("qqq suitable " + suitable);
        List fragments;
        List titles;
        // There are four outcomes. Dual band with OpenWrt and suitable firmware gives the
        // frequency_24, frequency_5 and WPS tabs. Dual band otherwise gives frequency_24 and
        // frequency_5. Single band with both conditions gives frequency_24 and WPS. Every other
        // case gives frequency_24 alone.
        if (!singleBand) {
            if (this.isOpenWrt() && suitable) {
                fragments = CollectionsKt.listOf(new BaseConfigFragment[]{new WirelessTab24Fragment(), new WirelessTab5Fragment(), new WirelessWpsFragment()});
                String[] tabTitles = new String[3];
                tabTitles[0] = this.getString(R.string.frequency_24);
                tabTitles[1] = this.getString(R.string.frequency_5);
                // Literal title rather than a string resource, so it is the same in every locale.
                tabTitles[2] = "WPS";
                titles = CollectionsKt.listOf(tabTitles);
            } else {
                fragments = CollectionsKt.listOf(new WirelessUniversalFragment[]{new WirelessTab24Fragment(), new WirelessTab5Fragment()});
                String[] tabTitles = new String[2];
                tabTitles[0] = this.getString(R.string.frequency_24);
                tabTitles[1] = this.getString(R.string.frequency_5);
                titles = CollectionsKt.listOf(tabTitles);
            }
        } else if (this.isOpenWrt() && suitable) {
            fragments = CollectionsKt.listOf(new BaseConfigFragment[]{new WirelessTab24Fragment(), new WirelessWpsFragment()});
            String[] tabTitles = new String[2];
            tabTitles[0] = this.getString(R.string.frequency_24);
            tabTitles[1] = "WPS";
            titles = CollectionsKt.listOf(tabTitles);
        } else {
            fragments = CollectionsKt.listOf(new WirelessTab24Fragment());
            titles = CollectionsKt.listOf(this.getString(R.string.frequency_24));
        }

        List defaultIds = CollectionsKt.listOf(new Long[]{60L, 61L, 62L});
        // Ids go by tab position, not tab kind: one tab gets [60], two get [60, 61] and three get
        // [60, 61, 62]. So WPS has id 61 in the single-band layout and 62 in the dual-band one.
        // Any other count falls back to defaultIds.
        this.ids = titles.size() != 1 ?
                titles.size() != 2 ?
                        titles.size() != 3 ?
                                defaultIds : CollectionsKt.listOf(
                                new Long[]{
                                        60L, 61L, 62L}) : CollectionsKt.listOf(
                        new Long[]{60L, 61L}) : CollectionsKt.listOf(60L);


        // The adapter pairs fragments with the ids just set, index by index, so fragments, ids and
        // titles must stay the same length and in the same order.
        TabPagerAdapter adapter = new TabPagerAdapter(this, fragments, this.getIds());
        ViewPager2 pager = this.viewPager;
        pager.setAdapter(adapter);
        TabLayout layout = this.getTabLayout();
        ViewPager2 mediatorPager = this.viewPager;

        // attach links the tab headers to the pager, and DeviceTaskHandler kind 9 receives the
        // titles list to configure each tab.
        new TabLayoutMediator(layout, mediatorPager, new DeviceTaskHandler(9, titles, this)).attach();
        // The same header button as above, fetched again to give it an ActionClickListener of kind
        // 6.
        ImageView backButton = (ImageView) view.findViewById(R.id.blue_header_prev_button);
        if (backButton != null) {
            backButton.setOnClickListener(new ActionClickListener(context, 6));
        }

        this.setApplyAllEnabled(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (this.isOpenWrt()) {
            // Local requests start only on OpenWrt, and only when RequestTracker.filter leaves at
            // least one of the items from CpeRequestHandler kind 7.
            if (!RequestTracker.filter(new CpeRequestHandler(7).getItems()).isEmpty()) {
                this.makeLocalRequests(new RequestStepHandler(20), new RequestStepHandler(21));
            }
        }

    }

    @Override
    public void updateUI(Map data) {
        // The data map is ignored; subscribers such as WirelessWpsFragment reload from their own
        // data on the main thread.
        EventBus.getDefault().post(new RefreshTabEvent());
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this constructor
     * must remain.
     */
    public WirelessTabsFragment() {

    }
}
