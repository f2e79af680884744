package app.ui;

import android.view.View;

import app.click.ClickListener;
import ru.raltaria.snr.cpeconfig.UsersFragment;

public final class UsersCancelClickListener extends ClickListener {
    public final int type;
    public final UsersFragment fragment;

    public UsersCancelClickListener(UsersFragment usersFragment, int i) {
        super();
        this.type = i;
        this.fragment = usersFragment;
    }

    /**
     * Both branches call onClickCancelSavePrev with the view, so the type does not change
     * behaviour.
     */
    @Override
    public final void handleClick(View view) {
        int i = this.type;
        UsersFragment usersFragment = this.fragment;
        if (i != 0) {
            usersFragment.onClickCancelSavePrev(view);
        } else {
            usersFragment.onClickCancelSavePrev(view);
        }
    }
}
