/*
 * Holds the values of one image-animation event as an immutable record. Its equals, hashCode and
 * toString cover the five fields plus a constant hideProgress of true that is not stored.
 */
package app.ui;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;


public final class AnimateImageEvent {
    public final int id;
    public final Boolean start;
    public final Integer clearTextId;
    public final Long duration;
    public final View viewGroup;

    // Bits in mask leave start (2), duration (8) and viewGroup (16) at null.
    public AnimateImageEvent(int id, Boolean start, Integer clearTextId, Long duration, View viewGroup, int mask) {
        // clearTextId and id are stored as given whatever the mask; for example mask 10 (2 + 8)
        // leaves start and duration null and keeps viewGroup.
        Boolean startValue = (mask & 2) != 0 ? null : start;
        Long durationValue = (mask & 8) != 0 ? null : duration;
        View viewGroupValue = (mask & 16) != 0 ? null : viewGroup;
        this.id = id;
        this.start = startValue;
        this.clearTextId = clearTextId;
        this.duration = durationValue;
        this.viewGroup = viewGroupValue;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AnimateImageEvent)) {
            return false;
        }
        AnimateImageEvent event = (AnimateImageEvent)other;
        // Boxed fields are compared with Intrinsics.areEqual, so two nulls count as equal; the
        // final Boolean.TRUE term always holds and does not change the result.
        return this.id == event.id && 
            Intrinsics.areEqual(this.start, event.start) && 
            Intrinsics.areEqual(this.clearTextId, event.clearTextId) && 
            Intrinsics.areEqual(this.duration, event.duration) && 
            Intrinsics.areEqual(this.viewGroup, event.viewGroup) && 
            Boolean.TRUE.equals(Boolean.TRUE);
    }

    @Override
    public final int hashCode() {
        // Folds each field in order with a factor of 31, hashing null as 0; the last term adds the
        // constant hash of true, so events equal under equals still share a hash.
        int hash = this.id * 31;
        hash = (hash + (this.start == null ? 0 : this.start.hashCode())) * 31;
        hash = (hash + (this.clearTextId == null ? 0 : this.clearTextId.hashCode())) * 31;
        hash = (hash + (this.duration == null ? 0 : this.duration.hashCode())) * 31;
        hash = (hash + (this.viewGroup == null ? 0 : this.viewGroup.hashCode())) * 31;
        hash += Boolean.TRUE.hashCode();
        return hash;
    }

    @Override
    public final String toString() {
        return "AnimateImageEvent(id=" + this.id + 
            ", start=" + this.start + 
            ", clearTextId=" + this.clearTextId + 
            ", duration=" + this.duration + 
            ", viewGroup=" + this.viewGroup + 
            ", hideProgress=" + Boolean.TRUE + 
            ")";
    }
}
