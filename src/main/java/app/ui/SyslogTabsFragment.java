/*
 * Shows the system log screen as two swipeable tabs, main settings and the log itself, with a
 * ViewPager2 and TabLayout kept in step by a TabLayoutMediator. onCreateView builds the header,
 * tab titles, tab ids and the two child fragments in matching order. Back presses and data updates
 * go to whichever child is selected, and only the main settings tab takes data.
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

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import ru.raltaria.snr.cpeconfig.BaseConfigFragment;
import ru.raltaria.snr.cpeconfig.SyslogTabLogFragment;
import ru.raltaria.snr.cpeconfig.SyslogTabMainFragment;
import ru.raltaria.snr.cpeconfig.api28.R;
import kotlin.collections.CollectionsKt;
import com.google.android.material.tabs.TabLayoutMediator;
import timber.log.Timber;
import ui.devices.DeviceTaskHandler;

public final class SyslogTabsFragment extends TabFragmentBase {
    /**
     * Assigned in onCreateView from the inflated layout.
     */
    public ViewPager2 viewPager;

    @Override
    public final boolean onBackPressed() {
        // Returns the child's answer when it handles back presses itself; false leaves the press
        // unconsumed here.
        Fragment selectedFragment = getSelectedFragment();
        if (selectedFragment instanceof BackPressHandler) {
            return ((BackPressHandler) selectedFragment).onBackPressed();
        }
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Context contextRequireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(contextRequireContext, "requireContext(...)");
        View viewInflate = layoutInflater.inflate(R.layout.fragment_universal_tabs5, viewGroup, false);
        View viewFindViewById = viewInflate.findViewById(R.id.universal_viewpager);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.viewPager = (ViewPager2) viewFindViewById;
        View viewFindViewById2 = viewInflate.findViewById(R.id.tab_layout_uni);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.tabLayout = (TabLayout) viewFindViewById2;
        TextView textView = (TextView) viewInflate.findViewById(R.id.blue_header_title);
        if (textView != null) {
            textView.setText(R.string.system_log);
        }
        ImageView imageView = (ImageButton) viewInflate.findViewById(R.id.blue_header_prev_button);
        if (imageView != null) {
            imageView.setImageDrawable(contextRequireContext.getDrawable(R.drawable.arrow_left2_bg_selector));
        }
        // Titles, ids and fragments are three lists matched by index: position 0 is main settings
        // with id 30, position 1 is the log with id 31.
        List strings = CollectionsKt.listOf(new String[]{getString(R.string.main_settings), getString(R.string.syslog)});
        this.ids = CollectionsKt.listOf(new Long[]{30L, 31L});
        List lists = CollectionsKt.listOf(new BaseConfigFragment[]{new SyslogTabMainFragment(), new SyslogTabLogFragment()});
        TabPagerAdapter adapter = new TabPagerAdapter(this, lists, getIds());
        ViewPager2 viewPager2 = this.viewPager;
        if (viewPager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        viewPager2.setAdapter(adapter);
        // The adapter must be set before attach(), since TabLayoutMediator refuses to attach to a
        // ViewPager2 without one; the handler is given the titles list.
        new TabLayoutMediator(getTabLayout(), viewPager2, new DeviceTaskHandler(7, strings, this)).attach();
        ImageView imageView2 = (ImageView) viewInflate.findViewById(R.id.blue_header_prev_button);
        if (imageView2 != null) {
            // The header back button gets its click action here; the header title and icon above
            // are applied only when those views exist in the layout.
            imageView2.setOnClickListener(new ActionClickListener(contextRequireContext, 4));
        }
        setApplyAllEnabled(true);
        return viewInflate;
    }

    @Override
    public final void updateUI(Map map) {
        Intrinsics.checkNotNullParameter(map, "data");
        // Only the main settings child has updateUI, so data arriving while the log tab is
        // selected is ignored and logged.
        Fragment selectedFragment = getSelectedFragment();
        if (selectedFragment instanceof SyslogTabMainFragment) {
            ((SyslogTabMainFragment) selectedFragment).updateUI(map);
        } else if (selectedFragment instanceof SyslogTabLogFragment) {
            Timber.d("qqq do nothing, there's no updateUI() in fragment");
        } else {
            // With no selected child, the log shows null instead of a class name.
            Timber.w("qqq unknown fragment %s", selectedFragment != null ? selectedFragment.getClass().getCanonicalName() : null);
        }
    }
}
