/*
 * Mutable record of a fragment replacement waiting in FragmentNavigator's queue. The activity, tag
 * and transition are fixed, while FragmentReplaceTask fills in the fragment and back-stack flag
 * after construction.
 */
package app.ui;

import androidx.fragment.app.Fragment;

import ru.raltaria.snr.cpeconfig.MainActivity;

public final class PendingFragmentTransaction {
    public boolean addToBackStack;
    public final MainActivity activity;
    public Fragment fragment;
    public final String tag;
    public final int transition;

    public PendingFragmentTransaction(MainActivity mainActivity, String str, int i) {
        this.activity = mainActivity;
        this.tag = str;
        this.transition = i;
    }
}
