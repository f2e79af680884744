/*
 * Runnable with two roles chosen by its code. Code 0 gathers the UsersFragment's pending changes
 * and saves them. Any other code disables the save button and clears the updating state.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import java.util.LinkedHashMap;
import java.util.List;

import ru.raltaria.snr.cpeconfig.UsersFragment;
import kotlin.jvm.internal.Intrinsics;
import ru.raltaria.snr.cpeconfig.Utilities2KtKt;

public final class UsersSaveTask implements Runnable {
    public final int type;
    public final UsersFragment fragment;

    public UsersSaveTask(UsersFragment usersFragment, int i) {
        this.type = i;
        this.fragment = usersFragment;
    }

    @Override
    public final void run() {
        UsersFragment usersFragment;
        int i = this.type;
        UsersFragment usersFragment2 = this.fragment;
        if (i == 0) {
            // The change list is prepared once. The same list goes to prepareMetas first and is
            // then passed to onSave.
            List listPrepareListOfChanges = usersFragment2.prepareListOfChanges();
            usersFragment2.prepareMetas(listPrepareListOfChanges);
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            // Only changed credentials are added: the new login and password text go in under
            // their restart keys. An empty map is sent as null, so a save with neither change
            // passes no extras.
            if (Utilities2KtKt.hasChangedKey(listPrepareListOfChanges, "Login")) {
                EditText editText = usersFragment2.etLogin;
                // The edit field must exist at this point; if it is null, the check throws.
                Intrinsics.checkNotNull(editText);
                linkedHashMap.put("RESTART_LOGIN_NEW", editText.getText().toString());
            }
            if (Utilities2KtKt.hasChangedKey(listPrepareListOfChanges, "Password")) {
                EditText editText2 = usersFragment2.etPass;
                Intrinsics.checkNotNull(editText2);
                linkedHashMap.put("RESTART_PASS_NEW", editText2.getText().toString());
            }
            usersFragment2.onSave("UsersFragment", listPrepareListOfChanges, 260, linkedHashMap.isEmpty() ? null : linkedHashMap);
            return;
        }
        View view = usersFragment2.btSave;
        if (view != null) {
            view.setEnabled(false);
            usersFragment = usersFragment2;
        } else {
            usersFragment = usersFragment2;
        }
        usersFragment.setUpdating(false);
    }
}
