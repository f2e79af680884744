/*
 * When the view is created, collects the saved change lists of wizard steps 1 to 4 into a map
 * keyed by step name. It passes that map, with arguments loaded through CpeHelper, to the
 * inherited applyChanges.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class SummaryFragment extends ApplyParamsFragment {
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        Map changes = new LinkedHashMap<>();

        // i runs over 1, 2, 3 and 4, and LinkedHashMap keeps that step order. If two steps had the
        // same name, the later list would replace the earlier one.
        for (int i = 1; i < 5; ++i) {
            String name = CpeHelper.getWizardFragmentName(i);
            changes.put(name, CpeHelper.getSavedList(context, name));
        }

        changes.isEmpty();

        Context viewContext = view.getContext();
        Intrinsics.checkNotNullExpressionValue(viewContext, "getContext(...)");
        applyChanges(changes, null, CpeHelper.loadWrtArguments(viewContext));
    }
}
