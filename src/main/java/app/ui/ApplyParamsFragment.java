/*
 * Shows the applying state, passes the JSON states to handleArgs, then runs a ConnectTask on a new
 * background thread with this fragment, its context, the map to apply and connectParams.
 */
package app.ui;

import android.content.Context;

import java.util.Map;

import ru.raltaria.snr.cpeconfig.model.ConnectParams;

/**
 * Applies changes in a background thread using the connection parameters.
 */
public class ApplyParamsFragment extends ApplyChangesFragment
{
    @Override
    public final void applyChanges(final Map to_apply,
                                   final Map changes,
                                   final Map states_in_json) {
        showState(ApplyStatus.APPLYING);
        handleArgs(states_in_json);
        // If connectParams is still null after handleArgs, or the fragment has no context, no
        // thread starts and the applying state stays on screen.
        if (connectParams != null) {
            final Context appContext = getContext();
            if (appContext != null) {
                new Thread(new ConnectTask(this, appContext, to_apply, connectParams, 1)).start();
            }
        }
    }
}
