/*
 * Runnable that brings a fragment, chosen by tag, onto MainActivity's screen with the given
 * arguments, back-stack flag and transition code. It reuses a fragment already registered under
 * that tag, except for DevicePropertiesFragment, which is removed and rebuilt. If no fragment is
 * registered, FragmentNavigator builds a new one. The replacement runs at once when the static
 * FragmentNavigator.navigating flag is set; otherwise it is queued in
 * FragmentNavigator.pendingTransactions.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ru.raltaria.snr.cpeconfig.MainActivity;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class FragmentReplaceTask implements Runnable {
    public final MainActivity activity;
    public final Bundle arguments;
    public final boolean addToBackStack;
    public final String tag;
    public final int transition;

    /**
     * The first parameter is the transition code; the parameter order differs from the field
     * order.
     */
    public FragmentReplaceTask(int i, Bundle args, String tag, MainActivity activity, boolean stack) {
        this.activity = activity;
        this.arguments = args;
        this.tag = tag;
        this.addToBackStack = stack;
        this.transition = i;
    }

    @Override
    public final void run() {
        MainActivity act = activity;
        String str2 = tag;

        Fragment existingFragment = act.getSupportFragmentManager().findFragmentByTag(str2);
        Bundle args = arguments;
        Fragment fragment = existingFragment;
        if (existingFragment == null) {
            fragment = FragmentNavigator.createFragment(str2, args);
        } else if (Intrinsics.areEqual(str2, "DevicePropertiesFragment")) {
            FragmentManager fMgr = act.getSupportFragmentManager();
            FragmentTransaction transaction = fMgr.beginTransaction();
            transaction.remove(existingFragment);
            transaction.commit();
            fragment = FragmentNavigator.createFragment(str2, args);
        } else {
            // The new arguments are copied over the reused fragment's existing bundle, and keys
            // absent from args keep their old values. If the fragment has no bundle, the new
            // arguments are not applied.
            Bundle fragArgs = existingFragment.getArguments();
            if (fragArgs != null) {
                fragArgs.putAll(args);
            }
            fragment = existingFragment;
        }

        boolean stack = this.addToBackStack;
        int trans = this.transition;
        StringBuilder msgBuilder = new StringBuilder("replace fragment: tag=");
        msgBuilder.append(str2);
        msgBuilder.append(", addToBackStack=");
        msgBuilder.append(stack);
        msgBuilder.append(", transition=");
        msgBuilder.append(trans);

        String logMsg = msgBuilder.toString();
        Intrinsics.checkNotNullParameter(logMsg, "message");
        Timber.i("cpeconfig: ".concat(logMsg));

        if (FragmentNavigator.navigating) {
            FragmentNavigator.replaceFragment(act, fragment, str2, stack, trans);
        } else {
            PendingFragmentTransaction pendingTxn = new PendingFragmentTransaction(act, str2, trans);
            pendingTxn.fragment = fragment;
            pendingTxn.addToBackStack = stack;
            FragmentNavigator.pendingTransactions.add(pendingTxn);
        }
    }
}
