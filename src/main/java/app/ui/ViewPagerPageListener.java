/*
 * Tab selection listener with two behaviors chosen by type: type 0 remembers the selected position
 * on an EnterTabsFragment, any other type moves a ViewPager2 to the selected tab with a smooth
 * scroll.
 */
package app.ui;

import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

public final class ViewPagerPageListener implements TabLayout.OnTabSelectedListener {

    public final int type;

    public final Object target;

    public ViewPagerPageListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        switch (this.type) {
            case 0:
                EnterTabsFragment enterTabsFragment = (EnterTabsFragment) this.target;
                if (tab != null) {
                    int position = tab.getPosition();
                    // The position is stored only while getFstate() is 0; in any other state
                    // selections leave savedPos as it was.
                    if (enterTabsFragment.getFstate() == 0) {
                        enterTabsFragment.savedPos = position;
                    }
                }
                break;
            default:
                ((ViewPager2) this.target).setCurrentItem(tab.getPosition(), true);
                break;
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
