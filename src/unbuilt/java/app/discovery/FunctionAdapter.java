/*
 * A two-argument function whose behaviour is chosen by kind. Kind 0 draws DeviceCards.Placeholder
 * with the stored Modifier. Kind 1 searches a CharSequence, starting at an index, for the first
 * position where any string in the stored list begins. Any other kind does the same for any char
 * in a stored char array. Both searches return a Pair of the match index and the match length, or
 * null when nothing matches.
 */
package app.discovery;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import cards.DeviceCards;
import modifier.Modifier;
import ranges.IntProgression;
import ranges.IntRange;
import runtime.Composer;
import runtime.RecomposeFlags;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FunctionAdapter implements Function2 {
    public final int kind;
    public final Object payload;

    public FunctionAdapter(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    /**
     * The int argument is ignored; this always builds a kind 0 adapter around the modifier.
     */
    public FunctionAdapter(Modifier modifier, int i) {
        this.kind = 0;
        this.payload = modifier;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                Modifier modifier = (Modifier) this.payload;
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                DeviceCards.Placeholder(modifier, composer, RecomposeFlags.updateChangedFlags(1));
                return Unit.INSTANCE;


            case 1:
                List set = (List) this.payload;
                CharSequence $this$DelimitedRangesSequence = (CharSequence) first;
                int startIndex = (Integer) second;

                Intrinsics.checkNotNullParameter($this$DelimitedRangesSequence, "$this$DelimitedRangesSequence");


                /* List length == 1? */
                if (set.size() == 1) {
                    // With exactly one delimiter, the search reduces to a plain indexOf: for list
                    // ["::"], text "x::y" and start 0, this gives index 1 and Pair(1, 2).
                    int size = set.size();
                    if (size == 0) {
                        throw new NoSuchElementException("List is empty.");
                    }
                    if (size != 1) {
                        throw new IllegalArgumentException("List has more than one element.");
                    }

                    String delimiter = (String) set.get(0);
                    int index = StringsKt.indexOf($this$DelimitedRangesSequence, delimiter, startIndex, false);
                    return index < 0 ? null : new Pair(index, delimiter.length());
                }

                /* List length == 1? - NO */

                if (startIndex < 0)
                    startIndex = 0;

                // Negative starts are clamped to 0 above. The range runs up to length() inclusive,
                // so a start past the end never enters the loop, and the result is null.
                IntProgression xrange = new IntRange(startIndex, $this$DelimitedRangesSequence.length(), 1);
                boolean isString = $this$DelimitedRangesSequence instanceof String;

                /*
                 * Prepare progression
                 */

                int step = xrange.step;
                int start = startIndex;

                // Strings go through regionMatches with a String argument, while other
                // CharSequence types use regionMatchesImpl; both paths scan in the same way.
                if (isString) {
                    if (step > 0 && start <= xrange.last ||
                            (step < 0 && xrange.last <= start)) {
                        // At each position the list is tried in order and the first string
                        // matching there wins, so earlier entries take priority at the same index.
                        // Example: with list [",", ";"], text "a;b,c" and start 0, position 0
                        // fails and position 1 matches ";", giving Pair(1, 1).
                        do {
                            Iterator iterator = set.iterator();
                            String found = null;
                            while (iterator.hasNext()) {
                                String next = (String) iterator.next();
                                if (StringsKt.regionMatches(next, 0, (String) $this$DelimitedRangesSequence, start, next.length(), false)) {
                                    found = next;
                                    break;
                                }
                            }
                            if (found != null) {
                                return new Pair(start, found.length());
                            }
                            // Comparing with last before stepping ends the scan at the end of the
                            // range without going past it.
                            if (start == xrange.last)
                                break;
                            start += step;
                        }
                        while (true);

                    }

                    return null;
                }

                if (step > 0 && start <= xrange.last
                        || (step < 0 && xrange.last <= start)) {
                    do {
                        Iterator iterator = set.iterator();
                        String found = null;
                        while (iterator.hasNext()) {
                            String mis = (String) iterator.next();
                            if (StringsKt.regionMatchesImpl(mis, 0, $this$DelimitedRangesSequence, start, mis.length(), false)) {
                                found = mis;
                                break;
                            }
                        }
                        if (found != null) {
                            return new Pair(start, found.length());
                        }
                        if (start == xrange.last)
                            break;
                        start += step;
                    }
                    while (true);
                    return null;
                }
                return null;

            default:

                // A single char delimiter always has length 1: for delimiters [' '], text "a b"
                // and start 0, the result is Pair(1, 1).
                char[] delimiters = (char[]) this.payload;
                CharSequence $this$DelimitedRangesSequence2 = (CharSequence) first;
                int start2 = (Integer) second;

                Intrinsics.checkNotNullParameter($this$DelimitedRangesSequence2, "$this$DelimitedRangesSequence");

                // Case-sensitive, like the other two searches (ignoreCase is false).
                int index = StringsKt.indexOfAny($this$DelimitedRangesSequence2, delimiters, start2, false);
                return index < 0 ? null : new Pair(index, 1);
        }
    }
}
