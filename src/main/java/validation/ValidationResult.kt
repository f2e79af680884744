package validation

// The auto-detect screen's names for the router check outcome (ud.Payload).
typealias ValidationResult = ud.Payload
typealias Validated = ud.Supported
typealias NotValidated = ud.Action
typealias ValidationError = ud.NetworkError
typealias ValidationTimeout = ud.Timeout

/** The auto-detect screen's reset of the shown check outcome (nothing running). */
typealias ValidationStarted = ud.Idle
