package core

/** The auto-detect screen's name for the router page check. */
typealias ResponseMapper = mapping.ResultMapper
