/*
 * Handles clicks in an access-control rule's popup menu by editing the change sets that
 * AccessControlAdapter holds. The holder supplies the rule id and text, and the three flags
 * captured at construction decide which way each toggle goes. Delete, suspend and turn each flip
 * one entry in activeRules, ruleTimes or ruleStates, then refresh the list and call the fragment's
 * setVisibility. Edit instead passes the rule text on through sendApplyOption. Every path returns
 * true, so the click counts as handled even when the rule id is null and nothing changes.
 */
package app.ui;

import android.view.MenuItem;
import android.widget.TextView;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

import ru.raltaria.snr.cpeconfig.AccessControlFragment;
import ru.raltaria.snr.cpeconfig.api28.R;
import kotlin.Pair;
import kotlin.Triple;
import androidx.appcompat.widget.PopupMenu;

public final class AccessRuleMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * These are snapshot flags taken when the menu is built, and they are final, so later adapter
     * changes do not reach them.
     */
    public final boolean remove;
    public final ViewHolderCommon rule;
    public final AccessControlAdapter state;
    public final boolean suspended;
    public final boolean turn;

    public AccessRuleMenuListener(AccessControlAdapter accessControlAdapter, ViewHolderCommon holder, boolean turn, boolean remove, boolean suspended) {
        this.state = accessControlAdapter;
        this.rule = holder;
        this.turn = turn;
        this.remove = remove;
        this.suspended = suspended;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Object next;
        Triple match;
        boolean isSuspended;
        boolean isOn;
        AccessControlAdapter accessControlAdapter = this.state;
        AccessControlFragment accessControlFragment = accessControlAdapter.fragment;
        int viewType = ViewHolderCommon.viewType;
        int itemId = menuItem.getItemId();
        ViewHolderCommon holder = this.rule;
        switch (itemId) {
            case R.id.menu_access_control_rule_delete:
                String str = holder.ruleId;
                if (str != null) {
                    Collection collection = accessControlAdapter.activeRules;
                    // With remove false the id is added to activeRules, and with remove true it is
                    // taken out, so the same menu item both marks and unmarks a rule.
                    boolean markForDeletion = !this.remove;
                    if (markForDeletion) {
                        collection.add(str);
                    }
                    if (!markForDeletion) {
                        collection.remove(str);
                    }
                    accessControlAdapter.notifyDataSetChanged();
                    accessControlFragment.setVisibility();
                }
                break;
            case R.id.menu_access_control_rule_edit:
                TextView textView = holder.tvRule;
                AccessControlAdapter.sendApplyOption(String.valueOf(textView != null ? textView.getText() : null), holder.ruleId, 1);
                return true;
            case R.id.menu_access_control_rule_suspend:
                String str2 = holder.ruleId;
                if (str2 != null) {
                    isSuspended = this.suspended;
                    Long suspendedAt = !isSuspended ? Long.valueOf(System.currentTimeMillis()) : null;
                    LinkedHashSet linkedHashSet = accessControlAdapter.ruleTimes;
                    Iterator iterator = linkedHashSet.iterator();
                    // Look for a pending change of the opposite kind for this rule
                    while (true) {
                        if (iterator.hasNext()) {
                            next = iterator.next();
                            Triple entry = (Triple) next;
                            // Ids match ignoring case, and the stored flag must equal the opposite
                            // of suspended. The loop leaves the hit in next, or null once the set
                            // is exhausted.
                            if (str2.equalsIgnoreCase((String) entry.getFirst()) && ((Boolean) entry.getSecond()).booleanValue() == (!isSuspended)) {
                                break;
                            }
                        } else {
                            next = null;
                            break;
                        }
                    }
                    match = (Triple) next;
                    // A found entry is removed and nothing is added. Otherwise a new Triple is
                    // stored. For example, with suspended false and no match, (id, false, current
                    // time) is added, and with suspended true the timestamp is null.
                    if (match != null ? !linkedHashSet.remove(match) : true) {
                        linkedHashSet.add(new Triple(str2, isSuspended, suspendedAt));
                    }
                    accessControlAdapter.notifyDataSetChanged();
                    accessControlFragment.setVisibility();
                    return true;
                }
                break;
            case R.id.menu_access_control_rule_turn:
                String str3 = holder.ruleId;
                if (str3 != null) {
                    isOn = this.turn;
                    boolean turnedOn = !isOn;
                    LinkedHashSet linkedHashSet2 = accessControlAdapter.ruleStates;
                    // Removing (id, turn) succeeds only if that exact pair is present, since Pair
                    // compares by value. Otherwise (id, !turn) is added, so turn true with nothing
                    // present stores (id, false). Unlike the suspend branch, ids here compare
                    // case-sensitively.
                    if (!linkedHashSet2.remove(new Pair(str3, isOn))) {
                        linkedHashSet2.add(new Pair(str3, turnedOn));
                    }
                    accessControlAdapter.notifyDataSetChanged();
                    accessControlFragment.setVisibility();
                    return true;
                }
                break;
            default:
                break;
        }
        return true;
    }
}
