/*
 * Popup menu handler for one saved entry row, holding the row's position, entry and anchor view.
 * Delete opens a confirmation dialog whose confirm action is a DeleteSavedItemAction and whose
 * cancel action does nothing. Edit opens SavedDialog with the entry, its position and a copy of
 * the adapter's current list. Every item, known or not, is reported as handled.
 */
package app.ui;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;

import ru.raltaria.snr.cpeconfig.SavedDialog;
import ru.raltaria.snr.cpeconfig.UserInfoForSaved;
import ru.raltaria.snr.cpeconfig.api28.R;
import kotlin.collections.CollectionsKt;
import ru.raltaria.snr.cpeconfig.Utilities2KtKt;
import androidx.appcompat.widget.PopupMenu;

public final class SavedItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final int position;
    public final UserInfoForSaved userInfo;
    public final SavedUsersAdapter fragment;
    public final View view;

    public SavedItemMenuListener(SavedUsersAdapter fragment, UserInfoForSaved userInfo, int position, View view) {
        this.fragment = fragment;
        this.userInfo = userInfo;
        this.position = position;
        this.view = view;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        final SavedUsersAdapter fragment = this.fragment;
        final UserInfoForSaved userInfo = this.userInfo;
        final int position = this.position;
        switch (itemId) {
            case R.id.menu_saved_delete:
                // Cancel callback: returns Unit with no side effects, so dismissing leaves the
                // list and the selection untouched.
                final kotlin.jvm.functions.Function0<kotlin.Unit> listener = () -> kotlin.Unit.INSTANCE;
                final DeleteSavedItemAction deleteAction = new DeleteSavedItemAction(position, fragment, userInfo);
                final View view = this.view;
                Context context = view.getContext();
                final int titleRes = R.string.confirm_network_delete_title;
                final int messageRes = R.string.confirm_network_delete;
                // The entry's name, not its position, is passed on to the dialog.
                final String mac = this.userInfo.getName();
                final int positiveRes = R.string.delete;
                final int negativeRes = R.string.button_cancel;
                // Nothing is deleted here; deleteAction runs only if the user confirms, and it
                // uses the position captured when this listener was created.
                Utilities2KtKt.showConfirmDialog(context, titleRes, messageRes, deleteAction, listener, mac, null, positiveRes, negativeRes);
                break;
            case R.id.menu_saved_edit:
                SavedDevicesFragment devicesFragment = fragment.fragment;
                SavedUsersAdapter adapter = devicesFragment.adapter;
                ArrayList list;
                if (adapter != null) {
                    // toMutableList on a collection returns a new ArrayList, which the cast relies
                    // on; the dialog gets a copy, or an empty list when the adapter is not set
                    // yet.
                    list = (ArrayList) CollectionsKt.toMutableList(adapter.getCurrentList());
                } else {
                    list = new ArrayList<>();
                }
                // Shown through the parent fragment manager under the tag "SavedDialog".
                new SavedDialog(userInfo, position, list).show(devicesFragment.getParentFragmentManager(), "SavedDialog");
                break;
            default:
                break;
        }
        // true marks the click as consumed for every item id, including ones with no action.
        return true;
    }
}
