package router;

import java.util.Set;

import kotlin.jvm.functions.Function1;
import ru.raltaria.snr.cpeconfig.ChangedItem;

/**
 * Router.addChanges' removeAll test: kind 0 matches an item whose group_mark is in the set, kind 1
 * one whose group_mark2 is.
 */
public final class NoHeadPredicate implements Function1<ChangedItem, Boolean> {
    private final Set<String> marks;
    private final int kind;

    public NoHeadPredicate(Set<String> marks, int kind) {
        this.marks = marks;
        this.kind = kind;
    }

    @Override
    public Boolean invoke(ChangedItem item) {
        String mark = kind == 0 ? item.getGroup_mark() : item.getGroup_mark2();
        return mark != null && marks.contains(mark);
    }
}
