/*
 * Runnable that updates the count badge in one tab's custom view. A count of zero hides the badge,
 * and any other count shows it as text.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;


import ru.raltaria.snr.cpeconfig.api28.R;

public final class TabBadgeUpdater implements Runnable {
    public final TabLayout tabLayout;
    public final int idx;
    public final int cnt;

    public TabBadgeUpdater(int index, int count, TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        this.idx = index;
        this.cnt = count;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View customView;
        TabLayout.Tab tab = this.tabLayout.getTabAt(this.idx);
        // A missing tab, custom view or badge view makes the update a silent no-op.
        if (tab != null && (customView = tab.getCustomView()) != null) {
            TextView textView = (TextView) customView.findViewById(R.id.tab_devices_cnt);
            if (textView != null) {
                int count = this.cnt;
                if (count == 0) {
                    // hide the badge but keep its space
                    textView.setVisibility(4);
                } else {
                    // Visibility 0 means VISIBLE. Negative counts are shown as they are; for
                    // example, -2 displays "-2".
                    textView.setVisibility(0);
                    textView.setText(String.valueOf(count));
                }
            }
        }
    }
}
