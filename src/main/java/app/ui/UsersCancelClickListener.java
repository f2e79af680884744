/*
 * Debounced click listener that sends each click on a UsersFragment view to onClickCancelSavePrev
 * with that view. Code 0 and every other code reach the same handler, and the ButterKnife base
 * filters rapid repeat clicks first.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.UsersFragment;
import butterknife.internal.DebouncingOnClickListener;

public final class UsersCancelClickListener extends DebouncingOnClickListener {
    public final int type;
    public final UsersFragment fragment;

    public UsersCancelClickListener(UsersFragment usersFragment, int i) {
        super();
        this.type = i;
        this.fragment = usersFragment;
    }

    @Override
    public final void doClick(View view) {
        int i = this.type;
        UsersFragment usersFragment = this.fragment;
        if (i != 0) {
            usersFragment.onClickCancelSavePrev(view);
        } else {
            usersFragment.onClickCancelSavePrev(view);
        }
    }
}
