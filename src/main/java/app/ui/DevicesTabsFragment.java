/*
 * Builds the tabbed devices screen. onCreateView inflates a shared tabs layout and fills a
 * ViewPager2 with two or three device tab fragments, chosen by the SINGLE_BAND argument. It then
 * links the pager to a TabLayout through TabLayoutMediator, with DeviceTaskHandler configuring the
 * tabs from the titles list. The viewPager field and the inherited tabLayout and ids fields are
 * set only in onCreateView. Back presses and data updates are both routed by whichever tab
 * getSelectedFragment reports.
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

import ui.devices.DeviceTaskHandler;

import java.util.List;
import java.util.Map;

import ru.raltaria.snr.cpeconfig.api28.R;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;
import com.google.android.material.tabs.TabLayoutMediator;
import timber.log.Timber;

public final class DevicesTabsFragment extends TabFragmentBase {
    public ViewPager2 viewPager;

    public DevicesTabsFragment() {
    }

    /**
     * Only a selected tab that implements BackPressHandler can handle back. When no tab is
     * selected, the null fails the instanceof test and the method returns false, meaning not
     * handled.
     */
    @Override
    public final boolean onBackPressed() {
        Fragment selected = this.getSelectedFragment();
        boolean handled;
        if (selected instanceof BackPressHandler) {
            handled = ((BackPressHandler) selected).onBackPressed();
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // requireContext throws IllegalStateException when the fragment is not attached. The
        // context is reused below for the back-arrow drawable and for the back button's click
        // listener.
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        // attachToRoot is false because the fragment returns this view and the framework adds it
        // to the container itself. Attaching here as well would add it twice.
        View view = inflater.inflate(R.layout.fragment_universal_tabs5_swapped, container, false);
        View found = view.findViewById(R.id.universal_viewpager);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        this.viewPager = (ViewPager2) found;
        found = view.findViewById(R.id.tab_layout_uni);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        this.tabLayout = (TabLayout) found;
        // The header title and back button may be absent from the layout, so they are
        // null-checked. The pager and tab layout were checked non-null above, and that check
        // throws if either is missing.
        TextView title = (TextView) view.findViewById(R.id.blue_header_title);
        if (title != null) {
            title.setText(R.string.devices);
        }

        ImageView prevButton = (ImageButton) view.findViewById(R.id.blue_header_prev_button);
        if (prevButton != null) {
            prevButton.setImageDrawable(context.getDrawable(R.drawable.arrow_left2_bg_selector));
        }

        // SINGLE_BAND defaults to true when the key is absent, which gives the two-tab layout.
        // requireArguments throws when no arguments bundle was set.
        boolean singleBand = this.requireArguments().getBoolean("SINGLE_BAND", true);
        List fragments;
        List titles;
        if (!singleBand) {
            // Dual-band gives three tabs: 2.4 GHz, 5 GHz and cable. The titles list below is built
            // in the same order as the fragments, so index 1 is the 5 GHz title for the 5 GHz
            // fragment.
            DevicesTabFragment[] tabs = new DevicesTabFragment[3];
            tabs[0] = new DefaultDialogFragment();
            tabs[1] = new PlaceholderSubclass();
            tabs[2] = new PlaceholderFragment();
            fragments = CollectionsKt.listOf(tabs);

            String frequency24 = this.getString(R.string.frequency_24);
            String frequency5 = this.getString(R.string.frequency_5);
            String cable = this.getString(R.string.cable);
            String[] names = new String[3];
            names[0] = frequency24;
            names[1] = frequency5;
            names[2] = cable;

            titles = CollectionsKt.listOf(names);
        } else {
            // Single-band drops the 5 GHz tab, so the 2.4 GHz fragment is at index 0 and the cable
            // fragment at index 1, matching the two titles.
            DevicesTabFragment[] tabs = new DevicesTabFragment[2];
            tabs[0] = new DefaultDialogFragment();
            tabs[1] = new PlaceholderFragment();
            fragments = CollectionsKt.listOf(tabs);

            String frequency24 = this.getString(R.string.frequency_24);
            String cable = this.getString(R.string.cable);

            String[] names = new String[2];
            names[0] = frequency24;
            names[1] = cable;
            titles = CollectionsKt.listOf(names);
        }

        // The same three ids, 50, 51 and 52, are stored whichever branch ran. They go to
        // TabPagerAdapter together with the fragment list.
        Long[] tabIds = new Long[3];
        tabIds[0] = 50L;
        tabIds[1] = 51L;
        tabIds[2] = 52L;
        this.ids = CollectionsKt.listOf(tabIds);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(this, fragments, this.getIds());
        ViewPager2 pager = this.viewPager;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }

        // The adapter must be set before the mediator below attaches. TabLayoutMediator.attach
        // throws IllegalStateException when the ViewPager2 has no adapter yet.
        pager.setAdapter(pagerAdapter);
        TabLayout tabs = this.getTabLayout();
        ViewPager2 mediatorPager = this.viewPager;
        if (mediatorPager != null) {
            // DeviceTaskHandler receives code 2, this fragment and the titles list, and acts as
            // the mediator's tab configuration.
            DeviceTaskHandler tabConfiguration = new DeviceTaskHandler(2, this, titles);
            (new TabLayoutMediator(tabs, mediatorPager, tabConfiguration)).attach();
            ImageView backButton = (ImageView) view.findViewById(R.id.blue_header_prev_button);
            if (backButton != null) {
                backButton.setOnClickListener(new ActionClickListener(context, 0));
            }

            ImageView updateButton = (ImageView) view.findViewById(R.id.blue_header_update);
            // Unlike the title and back button, the update button is not null-checked. The layout
            // must contain blue_header_update, or this line throws NullPointerException.
            updateButton.setVisibility(View.VISIBLE);
            updateButton.setOnClickListener(new ClickActionListener(0, this));
            this.setApplyAllEnabled(true);
            return view;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
    }

    /**
     * data must be non-null but is never read. Each of the three known tab types returns without
     * doing anything. Any other selected fragment, including none, is only logged with its
     * canonical class name, or null.
     */
    @Override
    public final void updateUI(Map data) {
        Intrinsics.checkNotNullParameter(data, "data");
        Fragment selected = this.getSelectedFragment();
        if (selected instanceof DefaultDialogFragment) {
            return;
        } else if (selected instanceof PlaceholderSubclass) {
            return;
        } else if (selected instanceof PlaceholderFragment) {
            return;
        } else {
            Object[] args = new Object[1];
            args[0] = selected != null ? selected.getClass().getCanonicalName() : null;
            Timber.w("qqq unknown fragment %s", args);
        }
    }
}
