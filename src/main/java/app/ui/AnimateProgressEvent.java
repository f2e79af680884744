/*
 * Immutable value pairing an event id with a duration; equals and hashCode both use the two
 * fields, so events with the same id and duration are interchangeable as map keys or set members.
 */
package app.ui;

public final class AnimateProgressEvent {
    public final int eventId;
    public final long duration;

    public AnimateProgressEvent(long duration, int eventId) {
        this.eventId = eventId;
        this.duration = duration;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AnimateProgressEvent)) {
            return false;
        }
        AnimateProgressEvent animateProgressEvent2 = (AnimateProgressEvent) obj;
        if (this.eventId != animateProgressEvent2.eventId) {
            return false;
        }
        return this.duration == animateProgressEvent2.duration;
    }

    public final int hashCode() {
        // Folds the 64-bit duration into 32 bits by XORing its high and low halves; e.g. id 2 and
        // duration 5000 give 62 + 5000 = 5062.
        int i = this.eventId * 31;
        long j = this.duration;
        return i + ((int) (j ^ (j >>> 32)));
    }

    public final String toString() {
        return "AnimateProgressEvent(id=" + this.eventId + ", duration=" + this.duration + ")";
    }
}
