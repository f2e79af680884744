/*
 * Confirmation callback that first shifts the adapter's highlighted row to account for the removed
 * row. It then starts the deletion as a coroutine in the view model's scope and returns Unit at
 * once, so the removal finishes after invoke has returned.
 */
package app.ui;

import androidx.lifecycle.ViewModelKt;

import app.coroutines.DeleteNetworkJob;
import ru.raltaria.snr.cpeconfig.UserInfoForSaved;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import timber.log.Timber;

/**
 * Runs when deletion is confirmed. The position moves the selection; the entry is identified by its
 * name.
 */
public final class DeleteSavedItemAction implements Function0 {
    public final int position;
    public final SavedUsersAdapter fragment;
    public final UserInfoForSaved userInfo;
    public DeleteSavedItemAction(int position, SavedUsersAdapter fragment, UserInfoForSaved userInfo) {
         this.position = position;
         this.fragment = fragment;
         this.userInfo = userInfo;
    }
    @Override
    public final Object invoke() {
        Timber.d("YES - deleting item at position " + position);
        SavedDevicesFragment devicesFragment = fragment.fragment;

        ApplyViewModel viewModel = devicesFragment.getViewModel();
        String devName = userInfo.getName();
        // The highlight follows the rows that stay; a deleted selected row leaves none.
        int selected = fragment.getSelectedPosition();
        // Example: deleting row 2 while row 5 is selected moves the highlight to 4; with row 1
        // selected nothing changes.
        if (selected == position) {
            fragment.setSelectedPosition(-1);
        } else if (selected > position) {
            fragment.setSelectedPosition(selected - 1);
        }
        // viewModelScope cancels the job if the view model is cleared; DeleteNetworkJob receives
        // the entry name read above, not the position.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteNetworkJob(viewModel, devName, null, 8));
        return Unit.INSTANCE;
    }
}
