/*
 * Disposable that cancels a pending DelayedTask by removing it from the owner's handler queue.
 */
package app.threads;

import tasks.DelayedTask;
import tasks.Disposable;

public final class RunnableDisposable implements Disposable {
    public final MainThreadHandler owner;
    public final DelayedTask task;

    public RunnableDisposable(MainThreadHandler mainThreadHandler, DelayedTask delayedTask) {
        this.owner = mainThreadHandler;
        this.task = delayedTask;
    }

    @Override // tasks.Disposable
    public final void dispose() {
        // Removing a task that has already run or been removed has no effect.
        this.owner.handler.removeCallbacks(this.task);
    }
}
