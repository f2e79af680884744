package actions

// The auto-detect screen's names for the discovery state machine's events (states.*).
typealias StartAction = states.StartEvent
typealias StopAction = states.ResetEvent
typealias NetworkAvailable = states.ReturnEvent
typealias NetworkLost = states.AlternateEvent
