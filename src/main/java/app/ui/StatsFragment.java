/*
 * Gathers saved wizard state and applies it when the view is created. For wizard steps 1 to 4, it
 * maps each step's fragment name to its saved list, then maps the same names to an int read from
 * default SharedPreferences. Both maps go to applyChanges together with the arguments from
 * loadWrtArguments.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import ru.raltaria.snr.cpeconfig.Utilities2KtKt;
import androidx.preference.PreferenceManager;

public final class StatsFragment extends ServiceApplyFragment {
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // LinkedHashMap keeps the steps in order 1, 2, 3, 4, so both maps list the names in the
        // same order.
        Map savedLists = new LinkedHashMap<>();
        for (int i = 1; i < 5; i++) {
            String fragmentName = CpeHelper.getWizardFragmentName(i);
            savedLists.put(fragmentName, CpeHelper.getSavedList(context, fragmentName));
        }
        savedLists.isEmpty();
        Context context2 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        Map metaValues = new LinkedHashMap<>();
        for (int i2 = 1; i2 < 5; i2++) {
            String fragmentName2 = CpeHelper.getWizardFragmentName(i2);
            // The key is built by appendSuffixIfMissing from the name and "_meta", and a step with
            // no stored value maps to 0.
            metaValues.put(fragmentName2, PreferenceManager.getDefaultSharedPreferences(context2).getInt(Utilities2KtKt.appendSuffixIfMissing(fragmentName2, "_meta"), 0));
        }
        Context context3 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        applyChanges(savedLists, metaValues, CpeHelper.loadWrtArguments(context3));
    }
}
