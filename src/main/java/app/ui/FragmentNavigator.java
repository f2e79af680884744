/*
 * Central screen switching for MainActivity: createFragment turns a screen name into a new
 * fragment, and replaceFragment swaps it into the frame_content container with an animation picked
 * by a transition code, optionally recording a back-stack entry under the tag. The showFragment,
 * openFragment and navigateTo entry points all lead to showFragmentAsync, which hands the work to
 * a FragmentReplaceTask on the UI thread. currentTag is static shared state holding the tag of the
 * most recent replacement. openInitialScreen picks the first screen from a saved
 * terms-confirmation flag.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import java.util.ArrayDeque;

import kotlin.jvm.internal.Intrinsics;
import ru.raltaria.snr.cpeconfig.AccessControlFragment;
import ru.raltaria.snr.cpeconfig.AccessControlPropertiesFragment;
import ru.raltaria.snr.cpeconfig.AdblockFragment;
import ru.raltaria.snr.cpeconfig.ConfigurationFragment;
import ru.raltaria.snr.cpeconfig.CredFragment2;
import ru.raltaria.snr.cpeconfig.DashboardFragment;
import ru.raltaria.snr.cpeconfig.DevicePropertiesFragment;
import ru.raltaria.snr.cpeconfig.FirewallFragment;
import ru.raltaria.snr.cpeconfig.FirmwareUpgradeFragment;
import ru.raltaria.snr.cpeconfig.InformationFragment;
import ru.raltaria.snr.cpeconfig.MainActivity;
import ru.raltaria.snr.cpeconfig.MeshLockedPropertiesFragment;
import ru.raltaria.snr.cpeconfig.MeshPropertiesFragment;
import ru.raltaria.snr.cpeconfig.MiscFragment;
import ru.raltaria.snr.cpeconfig.NtpFragment;
import ru.raltaria.snr.cpeconfig.PortFwdMainEditFragment;
import ru.raltaria.snr.cpeconfig.ServicesFragment;
import ru.raltaria.snr.cpeconfig.SystemFragment;
import ru.raltaria.snr.cpeconfig.UsersFragment;
import ru.raltaria.snr.cpeconfig.WizardStep1Fragment;
import ru.raltaria.snr.cpeconfig.WizardStep2Fragment;
import ru.raltaria.snr.cpeconfig.WizardStep3Fragment;
import ru.raltaria.snr.cpeconfig.WizardStep4Fragment;
import ru.raltaria.snr.cpeconfig.api28.R;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import timber.log.Timber;

public abstract class FragmentNavigator {
    /**
     * Tag of the last fragment staged by replaceFragment; an empty string when that fragment was
     * placed without a tag, and null until the first replacement.
     */
    public static String currentTag;
    public static boolean navigating;
    public static final ArrayDeque<PendingFragmentTransaction> pendingTransactions = new ArrayDeque<>();

    /**
     * Builds a fresh fragment for a screen name. The keys are the names callers pass, and several
     * differ from the class built: "ForkFragment" yields ForkWizardFragment,
     * "DevicesTabsFragment2" yields DevicesTabsFragment, and the Bulk, Special and Wizard apply
     * names map to ApplyParamsFragment, ApplyStateFragment, ServiceApplyFragment,
     * ApplyRebootFragment, SummaryFragment and StatsFragment. Changing a key breaks every caller
     * that passes the old string. A null name throws NullPointerException, because a switch on a
     * String calls its hashCode.
     */
    public static final Fragment createFragment(String name, Bundle bundle) {
        Fragment pseudoMonInputFragment;
        switch (name) {
            case "AccessControlFragment":
                pseudoMonInputFragment = new AccessControlFragment();
                // Cases with this guard leave the arguments unset for a null bundle; the others
                // call setArguments unconditionally, which on a newly built fragment also leaves
                // it without arguments when the bundle is null.
                if (bundle != null) {
                    pseudoMonInputFragment.setArguments(bundle);
                }
                return pseudoMonInputFragment;
            case "AccessControlPropertiesFragment":
                pseudoMonInputFragment = new AccessControlPropertiesFragment();
                pseudoMonInputFragment.setArguments(bundle);
                return pseudoMonInputFragment;
            case "AdblockFragment":
                pseudoMonInputFragment = new AdblockFragment();
                if (bundle != null) {
                    pseudoMonInputFragment.setArguments(bundle);
                }
                return pseudoMonInputFragment;
            case "TermsFragment":
                pseudoMonInputFragment = new TermsFragment();
                pseudoMonInputFragment.setArguments(bundle);
                return pseudoMonInputFragment;
            case "EnterTabsFragment":
                pseudoMonInputFragment = new EnterTabsFragment();
                pseudoMonInputFragment.setArguments(bundle);
                return pseudoMonInputFragment;
            case "ConfigurationFragment":
                pseudoMonInputFragment = new ConfigurationFragment();
                if (bundle != null) {
                    pseudoMonInputFragment.setArguments(bundle);
                }
                return pseudoMonInputFragment;
            case "CredFragment2":
                pseudoMonInputFragment = new CredFragment2();
                if (bundle != null) {
                    pseudoMonInputFragment.setArguments(bundle);
                }
                return pseudoMonInputFragment;
            case "DashboardFragment":
                pseudoMonInputFragment = new DashboardFragment();
                if (bundle != null) {
                    pseudoMonInputFragment.setArguments(bundle);
                }
                return pseudoMonInputFragment;
            case "DevicePropertiesFragment":
                pseudoMonInputFragment = new DevicePropertiesFragment();
                pseudoMonInputFragment.setArguments(bundle);
                return pseudoMonInputFragment;
            case "MeshPropertiesFragment":
                pseudoMonInputFragment = new MeshPropertiesFragment();
                pseudoMonInputFragment.setArguments(bundle);
                return pseudoMonInputFragment;
            case "MeshLockedPropertiesFragment":
                pseudoMonInputFragment = new MeshLockedPropertiesFragment();
                pseudoMonInputFragment.setArguments(bundle);
                return pseudoMonInputFragment;
            case "DevicesTabsFragment2":
                pseudoMonInputFragment = new DevicesTabsFragment();
                if (bundle != null) {
                    pseudoMonInputFragment.setArguments(bundle);
                }
                return pseudoMonInputFragment;
            case "InformationFragment":
                pseudoMonInputFragment = new InformationFragment();
                if (bundle != null) {
                    pseudoMonInputFragment.setArguments(bundle);
                }
                return pseudoMonInputFragment;
            case "InternetTabsFragment":
                pseudoMonInputFragment = new InternetTabsFragment();
                pseudoMonInputFragment.setArguments(bundle);
                return pseudoMonInputFragment;
            case "NtpFragment":
                pseudoMonInputFragment = new NtpFragment();
                if (bundle != null) {
                    pseudoMonInputFragment.setArguments(bundle);
                }
                return pseudoMonInputFragment;
            case "PortFwdMainEditFragment":
                pseudoMonInputFragment = new PortFwdMainEditFragment();
                if (bundle != null) {
                    pseudoMonInputFragment.setArguments(bundle);
                }
                return pseudoMonInputFragment;
            case "PortFwdTabsFragment":
                pseudoMonInputFragment = new PortFwdTabsFragment();
                if (bundle != null) {
                    pseudoMonInputFragment.setArguments(bundle);
                }
                return pseudoMonInputFragment;
            case "FirewallFragment":
                pseudoMonInputFragment = new FirewallFragment();
                if (bundle != null) {
                    pseudoMonInputFragment.setArguments(bundle);
                }
                return pseudoMonInputFragment;
            case "ForkFragment":
                pseudoMonInputFragment = new ForkWizardFragment();
                pseudoMonInputFragment.setArguments(bundle);
                return pseudoMonInputFragment;
            case "VlanTabsFragment":
                pseudoMonInputFragment = new VlanTabsFragment();
                pseudoMonInputFragment.setArguments(bundle);
                return pseudoMonInputFragment;
            case "WizardApplyWrtFragment":
                pseudoMonInputFragment = new SummaryFragment();
                if (bundle != null) {
                    pseudoMonInputFragment.setArguments(bundle);
                }
                return pseudoMonInputFragment;
            case "WizardApplyWiveFragment":
                pseudoMonInputFragment = new StatsFragment();
                if (bundle != null) {
                    pseudoMonInputFragment.setArguments(bundle);
                }
                return pseudoMonInputFragment;
            case "WizardStep1Fragment":
                pseudoMonInputFragment = new WizardStep1Fragment();
                if (bundle != null) {
                    pseudoMonInputFragment.setArguments(bundle);
                }
                return pseudoMonInputFragment;
            case "WizardStep2Fragment":
                pseudoMonInputFragment = new WizardStep2Fragment();
                if (bundle != null) {
                    pseudoMonInputFragment.setArguments(bundle);
                }
                return pseudoMonInputFragment;
            case "WizardStep3Fragment":
                pseudoMonInputFragment = new WizardStep3Fragment();
                if (bundle != null) {
                    pseudoMonInputFragment.setArguments(bundle);
                }
                return pseudoMonInputFragment;
            case "WizardStep4Fragment":
                pseudoMonInputFragment = new WizardStep4Fragment();
                if (bundle != null) {
                    pseudoMonInputFragment.setArguments(bundle);
                }
                return pseudoMonInputFragment;
            case "BulkApplyWrtFragment":
                pseudoMonInputFragment = new ApplyParamsFragment();
                if (bundle != null) {
                    pseudoMonInputFragment.setArguments(bundle);
                }
                return pseudoMonInputFragment;
            case "SpecialApplyWrtFragment":
                pseudoMonInputFragment = new ApplyStateFragment();
                if (bundle != null) {
                    pseudoMonInputFragment.setArguments(bundle);
                }
                return pseudoMonInputFragment;
            case "BulkApplyWiveFragment":
                pseudoMonInputFragment = new ServiceApplyFragment();
                if (bundle != null) {
                    pseudoMonInputFragment.setArguments(bundle);
                }
                return pseudoMonInputFragment;
            case "SpecialApplyWiveFragment":
                pseudoMonInputFragment = new ApplyRebootFragment();
                if (bundle != null) {
                    pseudoMonInputFragment.setArguments(bundle);
                }
                return pseudoMonInputFragment;
            case "WirelessTabsFragment":
                pseudoMonInputFragment = new WirelessTabsFragment();
                pseudoMonInputFragment.setArguments(bundle);
                return pseudoMonInputFragment;
            case "FirmwareUpgradeFragment":
                pseudoMonInputFragment = new FirmwareUpgradeFragment();
                if (bundle != null) {
                    pseudoMonInputFragment.setArguments(bundle);
                }
                return pseudoMonInputFragment;
            case "MeshTabsFragment":
                pseudoMonInputFragment = new MeshTabsFragment();
                if (bundle != null) {
                    pseudoMonInputFragment.setArguments(bundle);
                }
                return pseudoMonInputFragment;
            case "ServicesFragment":
                pseudoMonInputFragment = new ServicesFragment();
                if (bundle != null) {
                    pseudoMonInputFragment.setArguments(bundle);
                }
                return pseudoMonInputFragment;
            case "SyslogTabsFragment":
                pseudoMonInputFragment = new SyslogTabsFragment();
                if (bundle != null) {
                    pseudoMonInputFragment.setArguments(bundle);
                }
                return pseudoMonInputFragment;
            case "MiscFragment":
                pseudoMonInputFragment = new MiscFragment();
                pseudoMonInputFragment.setArguments(bundle);
                return pseudoMonInputFragment;
            case "SystemFragment":
                pseudoMonInputFragment = new SystemFragment();
                if (bundle != null) {
                    pseudoMonInputFragment.setArguments(bundle);
                }
                return pseudoMonInputFragment;
            case "UsersFragment":
                pseudoMonInputFragment = new UsersFragment();
                if (bundle != null) {
                    pseudoMonInputFragment.setArguments(bundle);
                }
                return pseudoMonInputFragment;
        }
        // An unknown name is logged as a warning and falls back to EnterTabsFragment with the
        // given bundle, so a misspelled name shows that screen instead of failing.
        Timber.w("qqq no such a fragment: %s", name);
        pseudoMonInputFragment = new EnterTabsFragment();
        pseudoMonInputFragment.setArguments(bundle);
        return pseudoMonInputFragment;
    }

    /**
     * Puts fragment into frame_content, or pops the back stack instead when the fragment is
     * already added. The replacement goes through commit, which only schedules the transaction, so
     * the new fragment is not yet attached when this method returns.
     */
    public static final void replaceFragment(MainActivity mainActivity, Fragment fragment, String tag, boolean addToBackStack, int transition) {
        String newTag;
        String message = "replace fragment internal: tag=" + tag + ", addToBackStack=" + addToBackStack + ", transition=" + transition;
        Timber.d("cpeconfig: " + message);
        // For an added fragment nothing is replaced. A null or empty tag schedules a pop of only
        // the top entry. A tag pops synchronously down to the entry recorded under that tag, and
        // that entry stays on top because flags are 0 rather than POP_BACK_STACK_INCLUSIVE. If no
        // entry has that tag, nothing is popped.
        if (fragment.isAdded()) {
            if (tag == null || tag.length() == 0) {
                FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                fragmentManager.popBackStack();
                return;
            }
            mainActivity.getSupportFragmentManager().popBackStackImmediate(tag, 0);
            return;
        }
        FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Transition codes: 0 and 1 fade in both directions; 2 uses the slide_*_lr pair on entry
        // and slide_*_rl on pop; 3 is the mirror, rl on entry and lr on pop; any other value, such
        // as 4, sets no custom animation. The four-argument setCustomAnimations covers enter,
        // exit, popEnter and popExit, so the pop pair also plays when this entry is later popped.
        if (transition != 0 && transition != 1) {
            if (transition != 2) {
                if (transition == 3) {
                    transaction.setCustomAnimations(R.anim.slide_enter_rl, R.anim.slide_exit_rl, R.anim.slide_enter_lr, R.anim.slide_exit_lr);
                }
            } else {
                transaction.setCustomAnimations(R.anim.slide_enter_lr, R.anim.slide_exit_lr, R.anim.slide_enter_rl, R.anim.slide_exit_rl);
            }
        } else {
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        }
        // A null tag replaces without a tag and records currentTag as the empty string, so once
        // this point is reached currentTag is not left null.
        if (tag != null) {
            transaction.replace(R.id.frame_content, fragment, tag);
            newTag = tag;
        } else {
            transaction.replace(R.id.frame_content, fragment, null);
            newTag = "";
        }
        // currentTag is set before the state check below, so it changes even when the commit is
        // skipped.
        currentTag = newTag;
        // A back-stack entry needs addToBackStack true and a non-empty tag; with a null or empty
        // tag the replacement is not recorded even if addToBackStack is true.
        // isAddToBackStackAllowed is false once disallowAddToBackStack has been called on the
        // transaction.
        if (addToBackStack && tag != null && tag.length() != 0) {
            if (!transaction.isAddToBackStackAllowed()) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            transaction.addToBackStack(tag);
        }
        // commit throws IllegalStateException once the FragmentManager has saved its state. In
        // that case, or while the activity is finishing, the transaction is dropped without
        // committing and the screen stays as it was.
        if (mainActivity.getSupportFragmentManager().isStateSaved() || mainActivity.isFinishing()) {
            return;
        }
        transaction.commit();
    }

    /**
     * Every other show method ends up here. Nothing happens if the activity is already finishing.
     * Otherwise a FragmentReplaceTask carrying the same five values goes through runOnUiThread,
     * which runs it at once when called on the UI thread and queues it on that thread otherwise.
     * The argument order differs from the public overloads: transition, bundle, tag, activity,
     * then addToBackStack.
     */
    public static final void showFragmentAsync(int transition, Bundle bundle, String tag, MainActivity mainActivity, boolean addToBackStack) {
        String message = "show fragment: tag=" + tag + ", addToBackStack=" + addToBackStack + ", transition=" + transition;
        Timber.d("cpeconfig: " + message);
        if (mainActivity.isFinishing()) {
            return;
        }
        mainActivity.runOnUiThread(new FragmentReplaceTask(transition, bundle, tag, mainActivity, addToBackStack));
    }

    // Bits of mask pick the defaults: 4 drops the bundle, 8 turns on addToBackStack.
    public static void showFragment(MainActivity mainActivity, String tag, int transition, Bundle bundle, int mask) {
        // For example, mask 4 passes a null bundle without a back-stack entry, mask 8 keeps the
        // bundle and adds to the back stack, mask 12 does both and mask 0 does neither; other bits
        // are ignored.
        showFragmentAsync(transition, (mask & 4) != 0 ? null : bundle, tag, mainActivity, (mask & 8) != 0);
    }

    /** A screen change asked for by a ShowFragmentEvent: always on the back stack. */
    public static void showFragment(int transition, Bundle bundle, String tag, MainActivity mainActivity, boolean addToBackStack) {
        // Forwards all five values unchanged, so back-stack use follows the addToBackStack
        // argument.
        showFragmentAsync(transition, bundle, tag, mainActivity, addToBackStack);
    }

    /** Back to a screen after the activity was recreated: no bundle, no back stack. */
    public static void navigateTo(MainActivity mainActivity, String tag) {
        // Transition 3 enters with the slide_*_rl animations and uses slide_*_lr when popped.
        showFragment(mainActivity, tag, 3, null, 4);
    }

    public static void openFragment(MainActivity mainActivity, String tag, int transition, Bundle bundle, int mask) {
        // Takes the same arguments and mask rules as showFragment and only forwards to it.
        showFragment(mainActivity, tag, transition, bundle, mask);
    }

    /**
     * Picks the first screen from the default shared preferences. termsConfirmed is null when
     * TERMS_CONFIRMED_KEY was never written, and Intrinsics.areEqual treats null as unequal to
     * TRUE. Only a stored true opens EnterTabsFragment with transition 3; a missing key or a
     * stored false opens TermsFragment with the fade of transition 0. Mask 4 means neither screen
     * gets a bundle or a back-stack entry.
     */
    public static final void openInitialScreen(MainActivity mainActivity) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mainActivity);
        Boolean termsConfirmed = preferences.contains("TERMS_CONFIRMED_KEY") ? Boolean.valueOf(preferences.getBoolean("TERMS_CONFIRMED_KEY", false)) : null;
        if (Intrinsics.areEqual(termsConfirmed, Boolean.TRUE)) {
            showFragment(mainActivity, "EnterTabsFragment", 3, null, 4);
        } else {
            showFragment(mainActivity, "TermsFragment", 0, null, 4);
        }
    }
}
