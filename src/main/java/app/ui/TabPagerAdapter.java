package app.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages of a tab screen. Each page has a fixed id, so its fragment carries the tag "f" + id.
 */
public final class TabPagerAdapter extends FragmentStateAdapter {
    public final List<Fragment> fragments;
    public final List<Long> ids;

    public TabPagerAdapter(Fragment host, List fragments, List ids) {
        super(host);
        this.fragments = fragments;
        this.ids = ids;
    }

    @Override
    public Fragment createFragment(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return this.fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return this.ids.get(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        return this.ids.contains(itemId);
    }
}
