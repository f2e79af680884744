/*
 * Keeps, for each router MAC, a key-value data map along with the edits, args and meta flags
 * recorded for it under string tags. A static map links each MAC to its Router: store() creates an
 * entry or replaces its data, dataFor() and getChangesCount() read it, and updateDirect() writes
 * values into it. addChanges() merges new ChangedItems into a tag's list so that each key keeps
 * its first previous value and an edit that returns to that value drops out; it then removes items
 * whose group head is gone. getCount() reports pending edits with a marked group counted once.
 * restoreData() rolls the data back to the recorded previous values, and the reset methods clear
 * args, changes and metas.
 */
package ru.raltaria.snr.cpeconfig.model.accessPoints;

import androidx.annotation.Keep;



import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;




import router.NoHeadPredicate;
import router.RouterCompanion;

import ru.raltaria.snr.cpeconfig.ChangedItem;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.text.StringsKt;
import ru.raltaria.snr.cpeconfig.Utilities2KtKt;
import timber.log.Timber;


@Keep
public final class Router implements Serializable {
    public static final int $stable = 8;
    public static final long serialVersionUID = 43;
    public static final RouterCompanion Companion = new RouterCompanion();
    /** The MAC -> Router map of every router connected in this process (MainActivity restores it). */
    public static HashMap<String, Router> routers = new HashMap<>();
    /**
     * Tag to args map; a later addArgs with the same tag replaces the earlier map rather than
     * merging into it.
     */
    private final Map<String, Map<String, String>> allArgs;
    private final Map<String, List<ChangedItem>> allChanges;
    /**
     * Tag to flag bits that accumulate by bitwise OR.
     */
    private final Map<String, Integer> allMetas;
    private Map<String, String> data;
    private final String mac_address;

    /**
     * Returns null for an unknown MAC; for a known one it returns the live map, not a copy.
     */
    public static Map<String, String> dataFor(String mac) {
        Router router = routers.get(mac);
        return router != null ? router.getData() : null;
    }

    /**
     * An unknown MAC counts as 0 changes.
     */
    public static int getChangesCount(String mac) {
        Router router = routers.get(mac);
        return router != null ? router.getCount() : 0;
    }

    /** Applies the changes to the data of a known router; false when no router has this MAC. */
    public static boolean updateDirect(String mac, List<ChangedItem> changes) {
        Router router = routers.get(mac);
        if (router == null) {
            return false;
        }
        router.updateData(changes);
        return true;
    }

    /** Keeps the data read at connect time for this MAC, creating its Router on first use. */
    public static void store(String mac, Map<String, String> data) {
        // The given map object itself becomes the router's data, so later updateData calls write
        // into the caller's map.
        routers.computeIfAbsent(mac, Router::new).setData(data);
    }

    public Router(String mac_address) {
        Intrinsics.checkNotNullParameter(mac_address, "mac_address");
        this.mac_address = mac_address;
        // Starts as insertion-ordered; setData may swap in any map type.
        this.data = new LinkedHashMap();
        this.allChanges = new HashMap();
        this.allMetas = new HashMap();
        this.allArgs = new HashMap();
    }

    public final void addArgs(String tag, Map<String, String> args) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(args, "args");
        this.allArgs.put(tag, args);
    }

    public final void addChanges(String tag, List<ChangedItem> changes) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(changes, "changes");
        // A stored value that is not a mutable list is treated as absent and overwritten by the
        // next call.
        Object current = this.allChanges.get(tag);
        List list = null;
        if (TypeIntrinsics.isMutableList(current)) {
            list = (List) current;
        }
        if (list == null) {
            // The first list for a tag is kept as given, with no merging or group pruning, and is
            // mutated by later calls.
            this.allChanges.put(tag, changes);
            return;
        }
        for (ChangedItem changedItem : changes) {
            String nv_key = changedItem.getNv_key();
            // Items with a null nv_key are dropped and never reach the stored list.
            if (nv_key != null) {
                ChangedItem existing = Utilities2KtKt.findChangedItemByNvKey(list, nv_key);
                if (existing == null) {
                    list.add(changedItem);
                } else if (Intrinsics.areEqual(changedItem.getNv_key(), "vpnDGW")) {
                    list.add(changedItem);
                } else {
                    String nv_value = changedItem.getNv_value();
                    // A new item with the same value as the existing one is ignored, and the
                    // existing item stays in place.
                    if (!Intrinsics.areEqual(nv_value, existing.getNv_value())) {
                        if (Intrinsics.areEqual(nv_value, existing.getPrevious())) {
                            // Value set back to the original: the change cancels out.
                            list.remove(existing);
                        } else {
                            // Carries over the original previous value so undo still reaches the
                            // first state. Example: an edit from 1 to 2 records previous 1; a
                            // later edit from 2 to 3 inherits previous 1; a third edit back to 1
                            // matches it and removes the item.
                            changedItem.setPrevious(existing.getPrevious());
                            changedItem.setPrevious_st(existing.getPrevious_st());
                            list.remove(existing);
                            list.add(changedItem);
                        }
                    }
                }
            }
        }
        // Collect group marks whose head item is missing from the list.
        LinkedHashSet noHeads = new LinkedHashSet();
        LinkedHashSet noHeads2 = new LinkedHashSet();
        // The check runs on the merged list, so a head removed by a cancelled edit also prunes its
        // group.
        for (ChangedItem item : (List<ChangedItem>) list) {
            String group_mark = item.getGroup_mark();
            if (group_mark != null && group_mark.length() != 0 && !Utilities2KtKt.hasChangedKey(list, item.getGroup_mark())) {
                noHeads.add(item.getGroup_mark());
            }
            String group_mark2 = item.getGroup_mark2();
            if (group_mark2 != null && group_mark2.length() != 0 && !Utilities2KtKt.hasChangedKey(list, item.getGroup_mark2())) {
                noHeads2.add(item.getGroup_mark2());
            }
        }
        if (!noHeads.isEmpty()) {
            Iterator it = noHeads.iterator();
            while (it.hasNext()) {
                Timber.d("noHeads %s", (String) it.next());
            }
            // Removes the items that NoHeadPredicate matches for these marks; the pass below does
            // the same for group_mark2, with 1 in place of 0.
            CollectionsKt.removeAll(list, new NoHeadPredicate(noHeads, 0));
        }
        if (!noHeads2.isEmpty()) {
            Iterator it2 = noHeads2.iterator();
            while (it2.hasNext()) {
                Timber.d("noHead2s %s", (String) it2.next());
            }
            CollectionsKt.removeAll(list, new NoHeadPredicate(noHeads2, 1));
        }
        this.allChanges.put(tag, list);
    }

    public final void addMetas(String tag, int metas) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Integer num = this.allMetas.get(tag);
        if (num != null) {
            // Flags accumulate. For example, 1 followed by 4 stores 5; existing bits are never
            // cleared here.
            this.allMetas.put(tag, Integer.valueOf(num.intValue() | metas));
        } else {
            this.allMetas.put(tag, Integer.valueOf(metas));
        }
    }

    public final ChangedItem checkChangesItem(String tag, String key) {
        List<ChangedItem> list;
        ChangedItem found;
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(key, "key");
        // Returns null when the tag has no list or the list has no item with this nv_key.
        return ((list = this.allChanges.get(tag)) != null && (found = Utilities2KtKt.findChangedItemByNvKey(list, key)) != null) ? found : null;
    }

    public final Map<String, Map<String, String>> getAllArgs() {
        return this.allArgs;
    }

    public final Map<String, List<ChangedItem>> getAllChanges() {
        return this.allChanges;
    }

    public final Map<String, Integer> getAllMetas() {
        return this.allMetas;
    }

    /**
     * The first loop only logs each tag's entry and does not affect the result.
     */
    public final int getCount() {
        Map<String, List<ChangedItem>> changes = this.allChanges;
        Intrinsics.checkNotNullParameter(changes, "changes");
        Iterator<Map.Entry<String, List<ChangedItem>>> it = changes.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<ChangedItem>> next = it.next();
            Timber.d("qqq %s", next.toString());
        }
        int count = 0;
        Iterator<Map.Entry<String, List<ChangedItem>>> it2 = this.allChanges.entrySet().iterator();
        while (it2.hasNext()) {
            Iterable iterable = (Iterable) it2.next().getValue();
            Intrinsics.checkNotNullParameter(iterable, "changes");
            LinkedHashMap byGroup = new LinkedHashMap();
            Iterator it3 = iterable.iterator();
            while (it3.hasNext()) {
                Object item = it3.next();
                String group_mark = ((ChangedItem) item).getGroup_mark();
                Object group = byGroup.get(group_mark);
                if (group == null) {
                    group = new ArrayList();
                    byGroup.put(group_mark, group);
                }
                ((List) group).add(item);
            }
            // A marked group counts once; items without a group mark count one by one.
            int groupCount = 0;
            // Each distinct non-null mark counts once (an empty mark counts as a group), and
            // null-mark items count individually. For example, marks g, g, null, null, h give 2 +
            // 2 = 4. The same mark under two tags counts twice.
            for (Map.Entry entry : (Set<Map.Entry>) byGroup.entrySet()) {
                if (entry.getKey() != null) {
                    groupCount++;
                } else {
                    groupCount += ((List) entry.getValue()).size();
                }
            }
            count += groupCount;
        }
        return count;
    }

    public final Map<String, String> getData() {
        return this.data;
    }

    public final void resetAllArgs() {
        this.allArgs.clear();
    }

    public final void resetAllChanges() {
        this.allChanges.clear();
    }

    public final void resetAllMetas() {
        this.allMetas.clear();
    }

    public final void restoreData() {
        // Tags are visited in HashMap order, which is unspecified, so overlapping keys under
        // different tags restore in no fixed order.
        for (Map.Entry<String, List<ChangedItem>> entry : this.allChanges.entrySet()) {
            String key = entry.getKey();
            List<ChangedItem> value = entry.getValue();
            Timber.d("qqq restoreData for tag %s", key);
            restoreData(value);
        }
    }

    public final void setData(Map<String, String> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
    }

    /**
     * Writes values straight into data without touching allChanges or recording previous values,
     * so restoreData cannot undo these writes.
     */
    public final void updateData(List<ChangedItem> changes) {
        Timber.Forest logger;
        Intrinsics.checkNotNullParameter(changes, "changes");
        Timber.d("qqq updateData");
        Iterator<ChangedItem> it = changes.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            logger = Timber.Forest;
            if (!hasNext) {
                break;
            }
            ChangedItem next = it.next();
            String key = next.component1();
            String value = next.component2();
            String stKey = next.component3();
            String stValue = next.component4();
            if (key != null) {
                // Keys missing from data are only logged, and PSEUDO-prefixed keys are not logged;
                // the value is still inserted either way.
                if (!this.data.containsKey(key) && !StringsKt.startsWith(key, "PSEUDO", false)) {
                    logger.e("qqq there's no such key: %s in data ", key);
                }
                logger.d("qqq cash before: key %s, value %s", key, this.data.get(key));
                // A null value leaves the existing entry as it is; it does not remove it.
                if (value != null) {
                    this.data.put(key, value);
                }
                logger.d("qqq cash after: key %s, value %s", key, this.data.get(key));
            }
            // A null or empty st key is skipped entirely.
            if (stKey != null && stKey.length() > 0) {
                if (!this.data.containsKey(stKey) && !StringsKt.startsWith(stKey, "PSEUDO", false)) {
                    logger.e("qqq there's no such st_key: %s in data for nv_key: %s ", stKey, key);
                }
                logger.d("qqq cash before: st_key %s, value %s", stKey, this.data.get(stKey));
                if (stValue != null) {
                    this.data.put(stKey, stValue);
                }
                logger.d("qqq cash after: st_key %s, value %s", stKey, this.data.get(stKey));
            }
        }
    }

    // Undoes the changes newest first.
    private final void restoreData(List<ChangedItem> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // Works on a copy so the stored list keeps its order; a list of 0 or 1 items is never
        // reversed in place.
        List reversed = list.size() <= 1 ? CollectionsKt.toList(list) : CollectionsKt.toMutableList(list);
        Collections.reverse(reversed);
        Iterator it = reversed.iterator();
        while (it.hasNext()) {
            ChangedItem changedItem = (ChangedItem) it.next();
            String nv_key = changedItem.getNv_key();
            Timber.Forest logger = Timber.Forest;
            if (nv_key != null) {
                String previous = changedItem.getPrevious();
                // With repeated keys such as vpnDGW, the oldest item is applied last, so its
                // previous value is what remains.
                if (previous != null) {
                    this.data.put(nv_key, previous);
                    logger.d("restoreData value %s : %s", nv_key, previous);
                } else {
                    // A null previous value means the key did not exist before the change, so it
                    // is removed.
                    this.data.remove(nv_key);
                    logger.e("restoreData value %s : item removed", nv_key);
                }
                String st_key = changedItem.getSt_key();
                if (st_key != null) {
                    String previous_st = changedItem.getPrevious_st();
                    // Unlike the nv key, a null previous_st leaves the st value as it is rather
                    // than removing it.
                    if (previous_st != null) {
                        this.data.put(st_key, previous_st);
                        logger.d("restoreDate value %s : %s", st_key, previous_st);
                    }
                }
            }
        }
    }
}
