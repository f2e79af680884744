/*
 * Pairs a bounds source with the cancellable task waiting on it, and prints both for debugging.
 */
package app.coroutines;

import bounds.BoundsSource;
import coroutines.CancellableTask;
import coroutines.CoroutineLabel;
import ktchecks.RadixChecks;
import collection.util.Intrinsics;

public final class AnimationRequest {
    public final BoundsSource bounds;
    public final CancellableTask continuation;

    public AnimationRequest(BoundsSource boundsSource, CancellableTask continuation) {
        this.bounds = boundsSource;
        this.continuation = continuation;
    }

    @Override
    public final String toString() {
        CancellableTask task = this.continuation;
        // A coroutine label in the task's context, if any, is included in the output.
        Object label = task.context.get(CoroutineLabel.KEY);
        // Produces "Request@<hex hash>[label](currentBounds()=…, continuation=…)", with the
        // bracketed label only when the context holds one.
        StringBuilder sb = new StringBuilder();
        sb.append("Request@");
        int hashCode = hashCode();
        // The radix is validated before Integer.toString; in base 16 a hash of 255 prints as "ff".
        RadixChecks.checkRadix(16);
        String num = Integer.toString(hashCode, 16);
        Intrinsics.checkNotNullExpressionValue(num, "toString(this, checkRadix(radix))");
        sb.append(num);
        if (label != null) {
            sb.append("[").append(label).append("]");
        }
        sb.append("(currentBounds()=");
        // Bounds are queried when toString runs, so the text shows the current bounds, not those
        // at creation.
        sb.append(this.bounds.currentBounds());
        sb.append(", continuation=");
        sb.append(task);
        sb.append(")");
        return sb.toString();
    }
}
