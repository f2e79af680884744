package app.ui;

import androidx.lifecycle.ViewModelKt;

import app.coroutines.DeleteNetworkJob;
import ru.raltaria.snr.cpeconfig.UserInfoForSaved;

/**
 * Runs when deletion is confirmed. The position is only logged; the entry is identified by its
 * name.
 */
public final class DeleteSavedItemAction implements pb.a_2 {
    public final int position;
    public final SavedUsersAdapter fragment;
    public final UserInfoForSaved userInfo;
    public DeleteSavedItemAction(int position, SavedUsersAdapter fragment, UserInfoForSaved userInfo) {
         this.position = position;
         this.fragment = fragment;
         this.userInfo = userInfo;
    }
    @Override
    public final Object a() {
        yd.d_2.a.a(h0.j0_2.i(position, "YES - deleting item at position "));
        SavedDevicesFragment devicesFragment = fragment.fragment;

        ApplyViewModel viewModel = devicesFragment.getViewModel();
        String devName = userInfo.getName();
        // Started in the view model scope, so the job is cancelled if that view model is cleared.
        bc.a0_2.p(ViewModelKt.getViewModelScope(viewModel), null, new DeleteNetworkJob(viewModel, devName, null, 8), 3);
        return db.o_2.a;
    }
}
