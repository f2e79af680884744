/*
 * Counts reply ids, each taken from the first element of a list, and starts follow-up work once
 * certain replies have arrived. The four counters are Ref.IntRef boxes passed in by the creator,
 * so their counts persist across calls and are shared with anyone else holding them. Ids 5 and 51
 * both bump the first counter, and 52, 53 and 54 each bump their own counter. The first 5-or-51
 * reply posts AccessControlTask kind 4 on the stored view. Once 52, 53 and 54 have each arrived
 * once, pending changes are cleared and kind 5 is posted on the fragment's current view.
 */
package app.ui;

import android.view.View;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import ru.raltaria.snr.cpeconfig.AccessControlFragment;

public final class AccessControlUpdater implements Function1 {
    public final Ref.IntRef firstCounter;
    public final Ref.IntRef secondCounter;
    public final Ref.IntRef thirdCounter;
    public final Ref.IntRef fourthCounter;
    public final AccessControlFragment fragment;
    public final View view;

    public AccessControlUpdater(Ref.IntRef firstCounter, Ref.IntRef secondCounter, Ref.IntRef thirdCounter, Ref.IntRef fourthCounter, AccessControlFragment fragment, View view) {
        this.firstCounter = firstCounter;
        this.secondCounter = secondCounter;
        this.thirdCounter = thirdCounter;
        this.fourthCounter = fourthCounter;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public Object invoke(Object arg) {
        List ids = (List) arg;
        // Expects a non-empty list whose first element is a Number; any other input throws here.
        int id = ((Number) ids.get(0)).intValue();
        switch (id) {
            case 5:
                ++this.firstCounter.element;
                break;
            case 51:
                ++this.firstCounter.element;
                break;
            case 52:
                ++this.secondCounter.element;
                break;
            case 53:
                ++this.thirdCounter.element;
                break;
            case 54:
                ++this.fourthCounter.element;
        }

        // True when a 52, 53 or 54 reply leaves each of them seen exactly once; a repeat of any of them
        // pushes its count past 1 and stops this.
        if ((id == 52 || id == 53 || id == 54) && this.secondCounter.element == 1 && this.thirdCounter.element == 1 && this.fourthCounter.element == 1) {
            this.fragment.clearPendingChanges();
            View fragmentView = this.fragment.getView();
            if (fragmentView != null) {
                fragmentView.post(new AccessControlTask(this.fragment, 5));
            }
        }

        // Fires only once: replies 5 then 51 take the counter to 1 and then 2, so only the 5
        // posts.
        if ((id == 5 || id == 51) && this.firstCounter.element == 1) {
            this.view.post(new AccessControlTask(this.fragment, 4));
        }

        return Unit.INSTANCE;
    }
}
