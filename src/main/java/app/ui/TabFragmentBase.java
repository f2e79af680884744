/*
 * Finds the child fragment behind the selected tab. The tab position indexes ids, and the id is
 * formatted into a tag of the form f followed by the id.
 */
package app.ui;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Locale;

import ru.raltaria.snr.cpeconfig.BaseConfigFragment;
import timber.log.Timber;

/**
 * Base fragment holding a {@link TabLayout} whose tabs map to child fragments by id.
 */
public class TabFragmentBase extends BaseConfigFragment
{
    public TabLayout tabLayout;
    /**
     * Entry i is the id of tab i. The list must be at least as long as the tab count.
     */
    public List ids;
    public final List getIds()
    {
        return ids;
    }
    public final TabLayout getTabLayout()
    {
        return tabLayout;
    }
    public final Fragment getSelectedFragment()
    {
        // Returns null before tabLayout is set or while the fragment is not added, because the
        // child fragment manager is only usable while it is attached.
        if (tabLayout != null && isAdded()) {
            // A tab must be selected. With none, the position is -1 and ids.get throws.
            final int visibleTabPosition = getTabLayout().getSelectedTabPosition();
            final Object old_id = getIds().get(visibleTabPosition);
            // The %d conversion needs an integer id; an id of 3 gives the tag f3. The result is
            // null when no child has that tag.
            final String tag = String.format(Locale.US, "f%d", old_id);
            final Fragment res = getChildFragmentManager().findFragmentByTag(tag);
            Timber.d("qqq selectedFragment tag %s, fragment %s", tag,
                    res != null ? res.getClass().getCanonicalName() : null);
            return res;
        }
        return null;
    }
}
