package app.state

// The saved-connection screen's names for the router check outcome (ud.Payload).
typealias CheckResult = ud.Payload
typealias CheckPassed = ud.Supported
typealias CheckRejected = ud.Action
typealias CheckFailed = ud.NetworkError
typealias CheckAborted = ud.Timeout
typealias CheckPending = ud.Idle
