package app.ui;

import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerPageListener implements j8.c_2 {

    public final int type;

    public final Object target;

    public ViewPagerPageListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Type 0 records the tab position only while fstate is 0, and ignores a null tab. Other types
     * move the pager to the tab, animated, and need a non-null tab.
     */
    @Override
    public final void a(j8.f_2 tab) {
        switch (this.type) {
            case 0:
                EnterTabsFragment enterTabsFragment = (EnterTabsFragment) this.target;
                if (tab != null) {
                    int position = tab.b;
                    if (enterTabsFragment.getFstate() == 0) {
                        enterTabsFragment.savedPos = position;
                    }
                }
                break;
            default:
                ((ViewPager2) this.target).b(tab.b, true);
                break;
        }
    }
}
