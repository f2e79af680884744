package app.core

/** The saved-connection screen's name for the one router-check tracker. */
typealias ValidationWatcher = validation.ValidationTracker
