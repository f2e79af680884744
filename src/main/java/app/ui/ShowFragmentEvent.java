/*
 * Value event that names a fragment to show by tag, with a transition code and optional arguments.
 * Its hash and its text always report back-stack use as true.
 */
package app.ui;

import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;

public final class ShowFragmentEvent {
    public final Bundle arguments;
    public final String tag;
    public final int transitionAnimationType;

    public ShowFragmentEvent(String tag, int i, Bundle bundle, int i2) {
        // The last parameter is a mask that selects defaults: bit 2 forces the transition to 0,
        // and bit 8 forces the bundle to null. For example, mask 10 sets both defaults, while mask
        // 0 keeps the values passed in.
        i = (i2 & 2) != 0 ? 0 : i;
        bundle = (i2 & 8) != 0 ? null : bundle;
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.tag = tag;
        this.transitionAnimationType = i;
        this.arguments = bundle;
    }

    @Override
    public final int hashCode() {
        // The constant 1231 is Boolean's hash of true, matching the fixed addToBackStack=true
        // shown in toString. Equals does not need to compare it.
        int iHashCode = ((((this.tag.hashCode() * 31) + this.transitionAnimationType) * 31) + 1231) * 31;
        Bundle bundle = this.arguments;
        return iHashCode + (bundle == null ? 0 : bundle.hashCode());
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShowFragmentEvent)) {
            return false;
        }
        ShowFragmentEvent event = (ShowFragmentEvent) other;
        return Intrinsics.areEqual(this.tag, event.tag) && this.transitionAnimationType == event.transitionAnimationType && Intrinsics.areEqual(this.arguments, event.arguments);
    }

    public final String toString() {
        return "ShowFragmentEvent(tag=" + this.tag + ", transitionAnimationType=" + this.transitionAnimationType + ", addToBackStack=true, arguments=" + this.arguments + ")";
    }
}
