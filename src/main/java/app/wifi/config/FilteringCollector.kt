package app.wifi.config

import kotlinx.coroutines.flow.FlowCollector


/**
 * Forwards true when the text is non-empty and fails the check chosen by [caseIndex].
 */
class FilteringCollector(
    val delegate: FlowCollector<Boolean>,
    val owner: ManualConnectionViewModel,
    val caseIndex: Int
) : FlowCollector<String> {
    /**
     * Empty text always yields false, so an empty field is never flagged. Any caseIndex other than
     * 0 uses the port check.
     */
    override suspend fun emit(value: String) {
        val isValid = when (caseIndex) {
            0 -> value.isNotEmpty() && !owner.isIpAddress(value)
            else -> value.isNotEmpty() && !owner.isPortValid(value)
        }
        delegate.emit(isValid)
    }
}
