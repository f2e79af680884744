package app.mapping

/** The saved-connection screen's name for the router page check. */
typealias CoroutineSingletonsMapper = mapping.ResultMapper
