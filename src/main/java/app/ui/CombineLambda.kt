package app.ui

/** ApplyViewModel's name for the combine lambdas of CoroutineFilter (kind 0: may the check start). */
typealias CombineLambda = CoroutineFilter
