package app.core

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import results.FragmentResults
import states.ActiveState
import states.AlternateEvent
import states.AlternateState
import states.FailedState
import states.FailureEvent
import states.IdleState
import states.ResetEvent
import states.ResultEvent
import states.ResultState
import states.ReturnEvent
import states.SettingsItem
import states.StartEvent

/**
 * The router discovery state machine, starting Idle: tag 7 of the merged app.core.TaggedHolder
 * (left out of the build).
 */
class DiscoveryStateHolder {
    private val flow = MutableStateFlow<SettingsItem>(IdleState)

    val state: StateFlow<SettingsItem> get() = flow

    /**
     * Transition table. From Idle, Start goes to Active and Alternate goes to Alternate. From
     * Active, Result or Failed, Reset goes to Idle, a result event goes to a new ResultState
     * carrying its value, Failure goes to Failed and Alternate goes to Alternate. From Alternate,
     * only Return leads back to Active. Unlisted events change nothing.
     */
    suspend fun dispatch(event: FragmentResults) {
        when (flow.value) {
            is IdleState -> when (event) {
                StartEvent -> flow.emit(ActiveState)
                AlternateEvent -> flow.emit(AlternateState)
                else -> {}
            }
            is ActiveState, is ResultState, is FailedState -> when (event) {
                is ResetEvent -> flow.emit(IdleState)
                is ResultEvent -> flow.emit(ResultState(event.value))
                is FailureEvent -> flow.emit(FailedState)
                is AlternateEvent -> flow.emit(AlternateState)
                else -> {}
            }
            is AlternateState -> if (event is ReturnEvent) flow.emit(ActiveState)
        }
    }
}
