/*
 * Runnable that calls applyConfig on its ApplyRebootFragment with the stored context, the items
 * list and the targets list, plus a long chosen from the action code. The constructor stores the
 * list references without copying them, so applyConfig receives whatever the lists hold when run
 * executes.
 */
package app.ui;

import android.content.Context;

import java.util.ArrayList;

public final class DelayedRequestTask implements Runnable {
    public final Context context;
    public final int action;
    public final ArrayList items;
    public final ApplyRebootFragment owner;
    public final ArrayList targets;

    public DelayedRequestTask(ApplyRebootFragment owner, Context context, ArrayList items, ArrayList targets, int action) {
        this.action = action;
        this.owner = owner;
        this.context = context;
        this.items = items;
        this.targets = targets;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Context context = this.context;
        ArrayList targets = this.targets;
        ArrayList items = this.items;
        // Action 0 passes 40000, actions 1 and 2 pass 30000, and any other value, such as 5 or -1,
        // passes 20000.
        switch (this.action) {
            case 0:
                targets = this.targets;
                this.owner.applyConfig(context, items, targets, 40000L);
                return;
            case 1:
                targets = this.targets;
                this.owner.applyConfig(context, items, targets, 30000L);
                return;
            case 2:
                targets = this.targets;
                this.owner.applyConfig(context, items, targets, 30000L);
                return;
            default:
                this.owner.applyConfig(context, items, targets, 20000L);
                return;
        }
    }
}
