package tracking

/** The auto-detect screen's name for the one router-check tracker. */
typealias ValidationTracker = validation.ValidationTracker
