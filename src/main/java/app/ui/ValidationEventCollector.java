/*
 * Flow collector for SavedDevicesFragment whose mode decides what each emitted value means. Mode 0
 * takes a list for the saved-users adapter, and mode 1 takes a Boolean that enables the action
 * button. Any other mode takes a validation Payload that either opens a web view or shows an error
 * dialog. Every branch returns Unit.INSTANCE without suspending, so the continuation is not used.
 */
package app.ui;

import android.app.Dialog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import app.webview.WebViewFragment;
import ru.raltaria.snr.cpeconfig.UserInfoForSaved;
import ru.raltaria.snr.cpeconfig.api28.R;
import ru.raltaria.snr.cpeconfig.databinding.FragmentSaved3Binding;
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
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                // Hands the new list to the adapter's differ
                List list = (List) obj;
                SavedUsersAdapter savedUsersAdapter = savedDevicesFragment.adapter;
                if (savedUsersAdapter != null) {
                    savedUsersAdapter.submitList(list);
                }
                return unit;
            case 1:
                // The binding is fetched through the fragment's delegated property on each
                // emission, not cached here.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                ((FragmentSaved3Binding) savedDevicesFragment.bindingDelegate.getValue(savedDevicesFragment, SavedDevicesFragment.delegatedProperties[0])).actionButton.setEnabled(booleanValue);
                return unit;
            default:
                Payload payload = (Payload) obj;
                // Supported opens the web view; Action, NetworkError and Timeout each show one
                // dialog; Idle does nothing; any other subtype throws
                // NoWhenBranchMatchedException.
                if (!(payload instanceof Supported)) {
                    if (payload instanceof Action) {
                        Dialog dialog = savedDevicesFragment.dialog;
                        // A dialog appears only when none is stored or the stored one is no longer
                        // showing, so repeated payloads don't stack dialogs. The new dialog
                        // replaces the stored reference.
                        if (dialog == null || !dialog.isShowing()) {
                            // The continue-in-browser label is paired with a ViewUrlAction built
                            // from this payload.
                            savedDevicesFragment.dialog = util.FragmentResults.showDialog(savedDevicesFragment, R.string.router_validation_error_title, R.string.router_validation_unsupported, new Integer(R.string.continue_in_browser), new ViewUrlAction(0, savedDevicesFragment, payload), android.R.string.ok, null, true);
                        }
                    } else if (payload instanceof NetworkError) {
                        Dialog dialog2 = savedDevicesFragment.dialog;
                        if (dialog2 == null || !dialog2.isShowing()) {
                            // Network errors and timeouts share a title and a retry label but
                            // differ in their message and in the ConfigFlushAction mode (0 versus
                            // 1).
                            savedDevicesFragment.dialog = util.FragmentResults.showDialog(savedDevicesFragment, R.string.router_validation_network_error_title, R.string.router_validation_network_error, new Integer(R.string.retry), new ConfigFlushAction(savedDevicesFragment, 0), android.R.string.ok, null, true);
                        }
                    } else if (payload instanceof Timeout) {
                        Dialog dialog3 = savedDevicesFragment.dialog;
                        if (dialog3 == null || !dialog3.isShowing()) {
                            savedDevicesFragment.dialog = util.FragmentResults.showDialog(savedDevicesFragment, R.string.router_validation_network_error_title, R.string.router_validation_timeout, new Integer(R.string.retry), new ConfigFlushAction(savedDevicesFragment, 1), android.R.string.ok, null, true);
                        }
                    } else if (!(payload instanceof Idle)) {
                        throw new NoWhenBranchMatchedException();
                    }
                } else {
                    // Credentials come from the view model's current saved info. A null info,
                    // login or pass becomes an empty string, so the web view always gets non-null
                    // values.
                    UserInfoForSaved value = (UserInfoForSaved) savedDevicesFragment.getViewModel().getSavedInfo().getValue();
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
                    // The WebViewFragment is built from the Supported url and posted in a
                    // ShowWebviewFragmentEvent instead of being shown directly.
                    EventBus.getDefault().post(new ShowWebviewFragmentEvent(WebViewFragment.Companion.newInstance(((Supported) payload).url, login, pass)));
                }
                return unit;
        }
    }
}
