package app.webview

import app.loader.internal.SafeParcelWriter
import webauth.AuthStateMachine

/** The web page screen's name for AuthStateMachine.onEvent (Kotlin sees it as a suspend function). */
suspend fun AuthStateMachine.dispatch(event: SafeParcelWriter) {
    onEvent(event)
}
