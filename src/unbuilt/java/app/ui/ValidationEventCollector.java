package app.ui;

import android.app.Dialog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import p9.WebViewFragmentCompanion;
import ru.raltaria.snr.cpeconfig.UserInfoForSaved;
import ru.raltaria.snr.cpeconfig.api28.R;
import ud.Action;
import ud.Idle;
import ud.NetworkError;
import ud.Payload;
import ud.Supported;
import ud.Timeout;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.NoWhenBranchMatchedException;
import org.greenrobot.eventbus.EventBus;

/**
 * One collector serves three flows of SavedDevicesFragment, chosen by mode. Mode 0 receives the
 * saved-user list, mode 1 the button's enabled flag, and any other value a validation Payload.
 */
public final class ValidationEventCollector implements FlowCollector {
    public final int mode;
    public final SavedDevicesFragment fragment;

    public ValidationEventCollector(SavedDevicesFragment savedDevicesFragment, int mode) {
        this.mode = mode;
        this.fragment = savedDevicesFragment;
    }

    @Override // FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        int mode = this.mode;
        SavedDevicesFragment savedDevicesFragment = this.fragment;
        // Every branch returns this same value once the event is handled.
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                // Hands the new list to the adapter's differ
                List list = (List) obj;
                SavedUsersAdapter savedUsersAdapter = savedDevicesFragment.adapter;
                if (savedUsersAdapter != null) {
                    g5.e_2 differ = savedUsersAdapter.differ;
                    a4.l_2 updateCallback = differ.a;
                    // The generation advances on every submission and is handed to the background
                    // diff task, so each diff carries the number of the list it was started for.
                    int generation = differ.g + 1;
                    differ.g = generation;
                    List oldList = differ.e;
                    // The same list instance changes nothing, though the generation still
                    // advances. When both lists are non-null and differ, the diff runs on the
                    // differ's executor rather than on this thread.
                    if (list != oldList) {
                        // A null list clears the adapter: all old rows are reported as removed in
                        // one call.
                        if (list == null) {
                            int size = oldList.size();
                            differ.e = null;
                            differ.f = Collections.emptyList();
                            updateCallback.d(0, size);
                            differ.a();
                        } else if (oldList == null) {
                            differ.e = list;
                            differ.f = Collections.unmodifiableList(list);
                            updateCallback.q(0, list.size());
                            differ.a();
                        } else {
                            ((Executor) differ.b.m).execute(new f7.i2_2(differ, oldList, list, generation));
                        }
                    }
                }
                return unit;
            case 1:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                ((hd.FragmentSavedDevicesBinding) savedDevicesFragment.binding.u(savedDevicesFragment, SavedDevicesFragment.bindingProperties[0])).button.setEnabled(booleanValue);
                return unit;
            default:
                Payload payload = (Payload) obj;
                // Supported opens the web view. Action, NetworkError and Timeout each show a
                // dialog. Idle does nothing. Any other payload type throws.
                if (!(payload instanceof Supported)) {
                    if (payload instanceof Action) {
                        Dialog dialog = savedDevicesFragment.dialog;
                        // Only one dialog is kept: a new one is shown only when none exists or the
                        // previous one is no longer showing.
                        if (dialog == null || !dialog.isShowing()) {
                            savedDevicesFragment.dialog = t1.FragmentResults.showDialog(savedDevicesFragment, R.string.router_validation_error_title, R.string.router_validation_unsupported, new Integer(R.string.continue_in_browser), new ViewUrlAction(0, savedDevicesFragment, payload), android.R.string.ok, null, true);
                        }
                    } else if (payload instanceof NetworkError) {
                        Dialog dialog2 = savedDevicesFragment.dialog;
                        if (dialog2 == null || !dialog2.isShowing()) {
                            savedDevicesFragment.dialog = t1.FragmentResults.showDialog(savedDevicesFragment, R.string.router_validation_network_error_title, R.string.router_validation_network_error, new Integer(R.string.retry), new ConfigFlushAction(savedDevicesFragment, 0), android.R.string.ok, null, true);
                        }
                    } else if (payload instanceof Timeout) {
                        Dialog dialog3 = savedDevicesFragment.dialog;
                        if (dialog3 == null || !dialog3.isShowing()) {
                            savedDevicesFragment.dialog = t1.FragmentResults.showDialog(savedDevicesFragment, R.string.router_validation_network_error_title, R.string.router_validation_timeout, new Integer(R.string.retry), new ConfigFlushAction(savedDevicesFragment, 1), android.R.string.ok, null, true);
                        }
                    } else if (!(payload instanceof Idle)) {
                        throw new NoWhenBranchMatchedException();
                    }
                } else {
                    // A missing user, login or password falls back to an empty string, so the web
                    // view always receives non-null credentials.
                    UserInfoForSaved value = (UserInfoForSaved) savedDevicesFragment.getViewModel().selectedUser.b.getValue();
                    String login;
                    if (value == null || (login = value.getLogin()) == null) {
                        login = "";
                    }
                    String pass = "";
                    if (value != null) {
                        String savedPass = value.getPass();
                        if (savedPass != null) {
                            pass = savedPass;
                        }
                    }
                    EventBus.getDefault().post(new ShowWebviewFragmentEvent(WebViewFragmentCompanion.newInstance(((Supported) payload).url, login, pass)));
                }
                return unit;
        }
    }
}
