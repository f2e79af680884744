/*
 * Immutable notification request holding message text, a duration, a maximum line count, an action
 * resource id and an optional click listener. equals compares all five fields, and hashCode
 * combines them with the usual multiply-by-31 scheme, with a null listener adding 0.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class NotifyUserEvent {
    public final int actionResId;
    public final int duration;
    public final View.OnClickListener onClickListener;
    public final String message;
    public final int maxLines;

    // Bits of mask pick the defaults: 2 sets duration to -1, 4 sets maxLines to 1.
    public NotifyUserEvent(int duration, String msg, int mask) {
        // Short form with no action: actionResId is 0 and the listener is null. For example, mask
        // 6 gives duration -1 and maxLines 1, while mask 0 keeps the passed duration and uses
        // maxLines 2.
        this(msg, (mask & 2) != 0 ? -1 : duration, (mask & 4) != 0 ? 1 : 2, 0, null);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotifyUserEvent)) {
            return false;
        }
        NotifyUserEvent notifyUserEvent = (NotifyUserEvent) obj;
        return Intrinsics.areEqual(this.message, notifyUserEvent.message) && this.duration == notifyUserEvent.duration && this.maxLines == notifyUserEvent.maxLines && this.actionResId == notifyUserEvent.actionResId && Intrinsics.areEqual(this.onClickListener, notifyUserEvent.onClickListener);
    }

    public final int hashCode() {
        // message.hashCode() requires a non-null message, while equals compares messages with
        // Intrinsics.areEqual, which accepts null.
        int hashCode = ((((((this.message.hashCode() * 31) + this.duration) * 31) + this.maxLines) * 31) + this.actionResId) * 31;
        View.OnClickListener onClickListener = this.onClickListener;
        return hashCode + (onClickListener == null ? 0 : onClickListener.hashCode());
    }

    public final String toString() {
        return "NotifyUserEvent(msg=" + this.message + ", duration=" + this.duration + ", maxLines=" + this.maxLines + ", actionResId=" + this.actionResId + ", onClickListener=" + this.onClickListener + ")";
    }

    public NotifyUserEvent(String msg, int duration, int maxLines, int actionResId, View.OnClickListener onClickListener) {
        this.message = msg;
        this.duration = duration;
        this.maxLines = maxLines;
        this.actionResId = actionResId;
        this.onClickListener = onClickListener;
    }
}
