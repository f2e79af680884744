/*
 * Runs one step of saving an access control rule, chosen by action: 1 does the commit, while 0, 2,
 * 3 and the default branch are short view updates queued with View.post. Action 1 collects the
 * fragment's changes, posts action 2 to show the apply progress bar, starts the progress and
 * rotator animations, locks the screen, commits the changes to the device and unlocks the screen.
 * A failed commit posts an error dialog event. A successful one copies the saved values into
 * fragment.ruleItem and posts action 3 to refresh the form. Either way it then stops the rotator
 * and posts the default action to hide the progress bar.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import mesh.AccessControlRule;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.raltaria.snr.cpeconfig.AccessControlPropertiesFragment;
import ru.raltaria.snr.cpeconfig.ChangedItem;
import ru.raltaria.snr.cpeconfig.api28.R;
import ru.raltaria.snr.cpeconfig.model.ConnectParams;
import kotlin.text.StringsKt;
import ru.raltaria.snr.cpeconfig.Utilities2KtKt;
import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;

public final class AccessControlTask2 implements Runnable {
    /**
     * Selects the branch of run(): 0 resets the save state, 1 commits, 2 shows the progress bar, 3
     * refreshes the form, and any other value hides the progress bar.
     */
    public final int action;
    /**
     * The fragment whose views and rule are read and updated; every step reaches the UI through
     * this reference.
     */
    public final AccessControlPropertiesFragment fragment;

    public AccessControlTask2(AccessControlPropertiesFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            switch (action) {
                case 0:
                    // Resets the fragment after a save: the save button is disabled, the updating
                    // flag is cleared and the shared static FragmentState.pending flag is cleared
                    // as well.
                    View view = fragment.btSave;
                    if (view != null) {
                        view.setEnabled(false);
                    }
                    fragment.setUpdating(false);
                    FragmentState.pending = false;
                    return;
                case 1:
                    final int saveButtonId = R.id.footer_save_button;
                    final AccessControlPropertiesFragment fragment = this.fragment;
                    // The change list is taken once and used both for the commit and, after
                    // success, for updating ruleItem, so both see the same values.
                    List<ChangedItem> changesToSave = fragment.prepareListOfChanges();
                    View view2 = fragment.getView();
                    if (view2 != null) {
                        // Each view step is posted only while the fragment still has a view; with
                        // no view the step is skipped rather than failing.
                        view2.post(new AccessControlTask2(fragment, 2));
                    }
                    // The progress animation gets the same 5000 value that is passed below as the
                    // commit timeout.
                    EventBus.getDefault().post(new AnimateProgressEvent(5000L, R.id.footer_save_horiz_pb));
                    EventBus.getDefault().post(new AnimateImageEvent(R.id.footer_save_rotator, Boolean.TRUE, Integer.valueOf(saveButtonId), null, fragment.getView(), 40));
                    // The commit takes a map from fragment name to that fragment's changes; here
                    // it holds exactly one entry.
                    Map<String, List<ChangedItem>> mapSingletonMap = new LinkedHashMap<>();
                    mapSingletonMap.put("AccessControlPropertiesFragment", changesToSave);
                    View view3 = fragment.getView();
                    if (view3 != null) {
                        // The screen is locked before the blocking commit and unlocked right after
                        // it, whether or not the commit fails.
                        view3.post(new ScreenLockTask(view3, true, fragment, 2));
                    }
                    Context contextRequireContext = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(contextRequireContext, "requireContext(...)");
                    ConnectParams connectParams = fragment.getConnectParams();
                    Intrinsics.checkNotNull(connectParams);
                    // A null result means the commit succeeded; any other value describes the
                    // error and is shown to the user.
                    final ErrorInfo connectResultCommitChanges = CpeHelper.commitChanges(contextRequireContext, mapSingletonMap, connectParams, 5000L);
                    View view4 = fragment.getView();
                    if (view4 != null) {
                        view4.post(new ScreenLockTask(view4, false, fragment, 2));
                    }
                    if (connectResultCommitChanges != null) {
                        Timber.w("qqq " + connectResultCommitChanges);
                        EventBus.getDefault().post(new ShowErrDlgEvent(connectResultCommitChanges, false));
                    } else {
                        // With no rule loaded no values are copied, but action 3 is still posted,
                        // and it then disables the save button instead of refreshing.
                        AccessControlRule ruleItem = fragment.ruleItem;
                        if (ruleItem != null) {
                            // Only the shared add and set items carry rule values; other keys,
                            // including items with a null key, are passed over.
                            for (final ChangedItem changedItem : changesToSave) {
                                final String nv_key = changedItem.getNv_key();
                                if (nv_key != null) {
                                    switch (nv_key) {
                                        case "PSEUDO_ACCESS_CONTROL_PROPERTIES_SHARED_ADD":
                                        case "PSEUDO_ACCESS_CONTROL_PROPERTIES_SHARED_SET":
                                            String nv_value = changedItem.getNv_value();
                                            Intrinsics.checkNotNull(nv_value);
                                            // The stored value is a JSON member list that may
                                            // start with a comma, so the comma is dropped and the
                                            // text wrapped in braces before parsing:
                                            // ,"values":{"name":"Kids"} becomes
                                            // {"values":{"name":"Kids"}}, and the inner values
                                            // object is read. A missing values object fails the
                                            // null check below.
                                            JSONObject values = new JSONObject("{" + StringsKt.removePrefix(nv_value, ",") + "}").optJSONObject("values");
                                            Intrinsics.checkNotNull(values);
                                            JSONArray names = values.names();
                                            Intrinsics.checkNotNull(names);
                                            int length = names.length();
                                            for (int i4 = 0; i4 < length; i4++) {
                                                final String key = names.optString(i4);
                                                final String value = values.optString(key);
                                                if (key != null) {
                                                    switch (key) {
                                                        case "ac_enabled":
                                                            // Only the exact string "1" enables the rule; "0",
                                                            // an empty string or any other text disables it.
                                                            ruleItem.acEnabled = Intrinsics.areEqual(value, "1");
                                                            continue;
                                                        case "name":
                                                            Intrinsics.checkNotNull(value);
                                                            ruleItem.name = value;
                                                            // The name is also shown in the form, through a
                                                            // posted runnable because that label is a view,
                                                            // unlike the plain rule fields.
                                                            View view5 = fragment.getView();
                                                            if (view5 != null) {
                                                                view5.post(new Runnable() {
                                                                    @Override // java.lang.Runnable
                                                                    public final void run() {
                                                                        TextView textView = fragment.etName;
                                                                        Intrinsics.checkNotNull(textView);
                                                                        textView.setText(value);
                                                                    }
                                                                });
                                                            }
                                                            continue;
                                                        case "stop_time":
                                                            Intrinsics.checkNotNull(value);
                                                            ruleItem.stopTime = value;
                                                            continue;
                                                        case "src_mac":
                                                            Intrinsics.checkNotNull(value);
                                                            ruleItem.deviceMac = value;
                                                            continue;
                                                        case "start_time":
                                                            Intrinsics.checkNotNull(value);
                                                            ruleItem.startTime = value;
                                                            continue;
                                                        case "weekdays":
                                                            Intrinsics.checkNotNull(value);
                                                            // The weekday text is turned into the rule's bitmask
                                                            // form by parseDaysBitmask.
                                                            ruleItem.weekdays = CpeHelper.parseDaysBitmask(value);
                                                            continue;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                // Reached only for keys not matched above, since
                                                // each handled key ends with continue.
                                                Timber.d("qqq skipped");
                                            }
                                            break;
                                        case "PSEUDO_ACCESS_CONTROL_PROPERTIES_SHARED_DEL":
                                            Timber.w("qqq unreachable code");
                                            break;
                                    }
                                }
                            }
                        }
                        View view6 = fragment.getView();
                        if (view6 != null) {
                            view6.post(new AccessControlTask2(fragment, 3));
                        }
                    }
                    // The rotator is stopped after both success and failure, matching the start
                    // posted before the commit.
                    EventBus.getDefault().post(new AnimateImageEvent(R.id.footer_save_rotator, Boolean.FALSE, Integer.valueOf(saveButtonId), null, fragment.getView(), 40));
                    View view7 = fragment.getView();
                    if (view7 != null) {
                        view7.post(new AccessControlTask2(fragment, 4));
                    }
                    return;
                case 2:
                    ProgressBar progressBar = this.fragment.pbApply;
                    // The progress bar must exist here; 0 is View.VISIBLE.
                    Intrinsics.checkNotNull(progressBar);
                    Utilities2KtKt.setVisibilityIfChanged(progressBar, 0);
                    return;
                case 3:
                    AccessControlPropertiesFragment fragment2 = this.fragment;
                    // When a rule is loaded the form is rebuilt from getData(); otherwise only the
                    // save button is disabled.
                    if (fragment2.ruleItem != null) {
                        fragment2.updateUI(fragment2.getData());
                        return;
                    }
                    View view8 = fragment2.btSave;
                    if (view8 != null) {
                        view8.setEnabled(false);
                        return;
                    }
                    return;
                default:
                    ProgressBar progressBar2 = this.fragment.pbApply;
                    Intrinsics.checkNotNull(progressBar2);
                    // 4 is View.INVISIBLE, so the bar keeps its layout space while hidden.
                    Utilities2KtKt.setVisibilityIfChanged(progressBar2, 4);
                    return;
            }
        } catch (JSONException e) {
            // A malformed change value leaves run() as the original JSONException, rethrown
            // unchecked; sneakyThrow never returns, and this throw only satisfies the compiler.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no ClassCastException occurs and the original
        // exception is thrown unchanged.
        throw (T) thrown;
    }
}
