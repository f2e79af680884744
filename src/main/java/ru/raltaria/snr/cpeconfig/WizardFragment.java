/*
 * Shared logic for the four-step wizard fragments: it moves between steps, styles the step
 * indicator and stores each step's edits. A click on Next, Prev or a step circle first saves the
 * current step's changes through saveChanges. They go into default shared preferences, keyed by
 * the step's fragment name from CpeHelper. It then posts a navigation event through navigateTo.
 * getCurrentStep, buildExtraArgs and the base-class hooks supply per-step data. getChangedItems
 * reads back all four stored lists, and that decides whether Next on step 4 opens an apply screen;
 * the fstate flag, reset on each click, controls whether onStart refreshes the UI.
 */
package ru.raltaria.snr.cpeconfig;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.UiTasks;

import app.support.SupportUtils;
import app.ui.BaseConfigFragment;
import app.ui.CpeHelper;
import app.ui.ShowFragmentEvent;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.google.gson.GsonBuilder;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ru.raltaria.snr.cpeconfig.api28.R;


import kotlin.text.StringsKt;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import timber.log.Timber;


public class WizardFragment extends BaseConfigFragment {
    @BindView(R.id.wizard_step_prev_button) public ImageButton ibPrev;
    @BindView(R.id.wizard_step_next_button) public Button btNext;
    @BindView(R.id.circle_1) public ImageView ivCircle1;
    @BindView(R.id.circle_2) public ImageView ivCircle2;
    @BindView(R.id.circle_3) public ImageView ivCircle3;
    @BindView(R.id.circle_4) public ImageView ivCircle4;

    /**
     * Returns null here, which makes saveChanges skip the "_arg" preference entry; a non-null map
     * would be serialized to JSON and stored next to the step's list.
     */
    public Map buildExtraArgs(List list) {
        return null;
    }

    /**
     * Returns 0 in this class. onClickButton reads it once per click to pick the tag to save under
     * and to compute the target step and navigation mode.
     */
    public int getCurrentStep() { return 0; }

    /**
     * Posts the navigation request for the fragment named by tag through SupportUtils on the
     * default EventBus; mode is passed through unchanged, and onClickButton only ever passes 2 or
     * 3.
     */
    public static void navigateTo(int mode, String tag) {
        SupportUtils.postEvent(tag, mode, null, 12, EventBus.getDefault());
    }

    /**
     * Restyles the shared wizard indicator, texts and Next button for step, expected 1 to 4,
     * finding views and strings by generated resource names so one method serves every step.
     */
    public final void updateStepViews(View view, int step) {
        String pkgName = view.getContext().getPackageName();
        // Views are found by generated names circle_1..circle_4 and inner_text_1..inner_text_4;
        // getIdentifier returns 0 for a name not in the resources, and the id > 0 check skips such
        // slots. For step 2, circle_2 gets the white shape and inner_text_2 the purple2 colour,
        // while slots 1, 3 and 4 get the transparent shape and WHITE.
        for (int i = 1; i < 5; i++) {
            Locale locale = Locale.US;
            int id = getResources().getIdentifier(String.format(locale, "circle_%d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1)), "id", pkgName);
            ImageView iv = view.findViewById(id);
            if (iv != null && id > 0) {
                iv.setImageResource(i == step ? R.drawable.shape_rounded_corner_white : R.drawable.shape_rounded_corner_transparent);
            }
            
            int tvId = getResources().getIdentifier(String.format(locale, "inner_text_%d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1)), "id", pkgName);
            TextView tv = view.findViewById(tvId);
            if (tv != null && tvId > 0) {
                tv.setTextColor(ContextCompat.getColor(tv.getContext(), i == step ? R.color.purple2 : R.color.WHITE));
            }
        }

        // Title and description come from strings step_N_title and step_N_text, with line breaks
        // replaced by spaces so each shows on one line; a step without such a string keeps the old
        // text.
        int titleId = getResources().getIdentifier(String.format(Locale.US, "step_%d_title", Arrays.copyOf(new Object[]{Integer.valueOf(step)}, 1)), "string", pkgName);
        TextView tvTitle = view.findViewById(R.id.step_title);
        if (tvTitle != null && titleId > 0) {
            String text = getString(titleId);
            tvTitle.setText(StringsKt.replace(text, "\n", " ", false));
        }

        int descId = getResources().getIdentifier(String.format(Locale.US, "step_%d_text", Arrays.copyOf(new Object[]{Integer.valueOf(step)}, 1)), "string", pkgName);
        TextView tvDesc = view.findViewById(R.id.step_desc);
        if (tvDesc != null && descId > 0) {
            String text = getString(descId);
            tvDesc.setText(StringsKt.replace(text, "\n", " ", false));
        }

        // Looked up without a null check, so the view passed in must contain the next button. Step
        // 4 shows an upper-cased finish label on a green background; every other step shows an
        // upper-cased next label on purple.
        Button btn = view.findViewById(R.id.wizard_step_next_button);
        int btnTextId = step == 4 ? R.string.button_finish : R.string.button_next;
        String btnText = getString(btnTextId);
        Locale locale = Locale.getDefault();
        String upperCaseText = btnText.toUpperCase(locale);
        btn.setText(upperCaseText);
        btn.setBackgroundResource(step == 4 ? R.drawable.background_button_green : R.drawable.background_button_purple);
    }

    /**
     * Resets fstate to 0 before anything else, so the next onStart will refresh the UI instead of
     * skipping it.
     */
    @OnClick({R.id.wizard_step_next_button, R.id.wizard_step_prev_button, R.id.circle_1, R.id.circle_2, R.id.circle_3, R.id.circle_4})
    public final void onClickButton(View view) {
        setFstate(0);
        Timber.d("qqq set fstate %d (0-regular, 1-saved, 2-restored), %s", getFstate(), getClass().getCanonicalName());
        // currentStep is read once and every branch uses that value; all branches except Prev
        // first save the current step's changes under its own tag.
        int currentStep = getCurrentStep();
        switch (view.getId()) {
            case R.id.circle_1:
                saveChanges(CpeHelper.getWizardFragmentName(currentStep));
                // Circle 1 always navigates with mode 2, since no step lies before it.
                navigateTo(2, CpeHelper.getWizardFragmentName(1));
                return;
            case R.id.circle_2:
                saveChanges(CpeHelper.getWizardFragmentName(currentStep));
                // Mode 3 when the chosen circle lies ahead of the current step, 2 otherwise: at
                // step 2, circle_4 gives 2 < 4 and mode 3, while circle_2 gives mode 2.
                navigateTo(currentStep < 2 ? 3 : 2, CpeHelper.getWizardFragmentName(2));
                return;
            case R.id.circle_3:
                saveChanges(CpeHelper.getWizardFragmentName(currentStep));
                navigateTo(currentStep < 3 ? 3 : 2, CpeHelper.getWizardFragmentName(3));
                return;
            case R.id.circle_4:
                saveChanges(CpeHelper.getWizardFragmentName(currentStep));
                navigateTo(currentStep < 4 ? 3 : 2, CpeHelper.getWizardFragmentName(4));
                return;
            case R.id.wizard_step_next_button:
                saveChanges(CpeHelper.getWizardFragmentName(currentStep));
                // Before step 4, Next moves forward one step with mode 3, e.g. from step 3 to the
                // fragment for step 4.
                if (currentStep < 4) {
                    int nextStep = currentStep + 1;
                    navigateTo(3, CpeHelper.getWizardFragmentName(nextStep));
                    return;
                }
                // On the last step, the saved lists of all four steps decide what follows: if any
                // item exists, an apply fragment chosen by isOpenWrt is shown; if all lists are
                // empty the click does nothing further.
                ArrayList changedItems = getChangedItems();
                if (!changedItems.isEmpty()) {
                    EventBus.getDefault().post(new ShowFragmentEvent(isOpenWrt() ? "WizardApplyWrtFragment" : "WizardApplyWiveFragment", 3, null, 12));
                    return;
                }
                return;
            // Prev goes back one step with mode 2 and does not call saveChanges, so this branch
            // does not store edits made on the current step.
            case R.id.wizard_step_prev_button:
                int step = currentStep - 1;
                navigateTo(2, CpeHelper.getWizardFragmentName(step));
                return;
            default:
                return;
        }
    }

    /**
     * Writes the current step's changes to default shared preferences: the list as JSON under tag,
     * the int from prepareMetas under tag with "_meta", and the buildExtraArgs map as JSON under
     * tag with "_arg" when it is not null. An empty list writes nothing, so an earlier entry for
     * tag stays as it was; each write is skipped when the fragment has no context.
     */
    public final void saveChanges(String tag) {
        List list = prepareListOfChanges();
        if (!list.isEmpty()) {
            String json = new GsonBuilder().create().toJson(list);
            Context ctx = getContext();
            if (ctx != null) {
                PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(tag, json).apply();
            }
            int meta = prepareMetas(list);
            Context ctx2 = getContext();
            if (ctx2 != null) {
                PreferenceManager.getDefaultSharedPreferences(ctx2).edit().putInt(Utilities2KtKt.appendSuffixIfMissing(tag, "_meta"), meta).apply();
            }
            Map extraArgs = buildExtraArgs(list);
            if (extraArgs != null) {
                String extraJson = new GsonBuilder().create().toJson(extraArgs);
                Context ctx3 = getContext();
                if (ctx3 != null) {
                    PreferenceManager.getDefaultSharedPreferences(ctx3).edit().putString(Utilities2KtKt.appendSuffixIfMissing(tag, "_arg"), extraJson).apply();
                }
            }
        }
    }

    /**
     * Once Next holds focus, touch-mode focus is switched off so later taps click the button
     * instead of only focusing it; refocusNextButton switches it back on.
     */
    @OnFocusChange(R.id.wizard_step_next_button)
    public final void onFocusChangeNext(boolean hasFocus) {
        if (hasFocus) {
            btNext.setFocusableInTouchMode(false);
        }
    }

    /**
     * Any spinner selection reruns setVisibility from the base class.
     */
    public void onItemSelected(MaterialSpinner spinner, int pos, long id, Object item) {
        setVisibility();
    }

    /**
     * Acts only when Next exists, is enabled and focusable: it makes the button focusable in touch
     * mode and posts UiTasks code 14 to run after 100 ms. When focus reaches the button,
     * onFocusChangeNext turns touch-mode focus off again.
     */
    public final void refocusNextButton() {
        View view = btNext;
        if (view != null && view.isEnabled() && btNext.isFocusable()) {
            if (btNext != null) {
                btNext.setFocusableInTouchMode(true);
            }
            if (btNext != null) {
                btNext.postDelayed(new UiTasks(14, this), 100);
            }
        }
    }

    /**
     * Concatenates the saved lists for steps 1 to 4 in step order and keeps duplicates;
     * requireContext throws if the fragment is not attached.
     */
    public final ArrayList getChangedItems() {
        Context ctx = requireContext();
        ArrayList result = new ArrayList();
        for (int i = 1; i < 5; i++) {
            List saved = CpeHelper.getSavedList(ctx, CpeHelper.getWizardFragmentName(i));
            result.addAll(saved);
        }
        return result;
    }

    /**
     * Returns the value of the first item whose nv_key is WAN_MAC_ADDR, searching from step 1, so
     * an earlier step wins over a later one; returns null when no saved step has that key.
     */
    public final String getWanMacAddress() {
        ArrayList changedItems = getChangedItems();
        int length = changedItems.size();
        Object foundItem = null;

        for (int i = 0; i < length; i++) {
            Object temp = changedItems.get(i);
            if ("WAN_MAC_ADDR".equals(((ChangedItem) temp).getNv_key())) {
                foundItem = temp;
                break;
            }
        }
        ChangedItem item = (ChangedItem) foundItem;
        if (item != null) {
            return item.getNv_value();
        }
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips updateUI when fstate is 1, which the log in onClickButton labels saved; in states
        // 0 and 2 the view reloads from getData.
        if (getFstate() != 1) {
            updateUI(getData());
        }
    }
}
