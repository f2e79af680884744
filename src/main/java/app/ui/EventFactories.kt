@file:JvmName("EventFactories")

package app.ui

import android.os.Bundle
import android.view.View

/**
 * Kotlin forms of the Java event and error constructors, with the defaults their callers leave
 * out.
 */
fun ErrorInfo(): ErrorInfo = ErrorInfo(-1, "")

fun ErrorInfo(code: Int): ErrorInfo = ErrorInfo(code, "")

fun ShowFragmentEvent(tag: String, type: Int = 0, bundle: Bundle? = null): ShowFragmentEvent =
    ShowFragmentEvent(tag, type, bundle, 0)

/** name is the back-stack name, which FragmentNavigator takes from the tag. */
fun ShowFragmentEvent(data: Bundle?, targetName: String, addToBackStack: Boolean, name: String?, type: Int): ShowFragmentEvent =
    ShowFragmentEvent(targetName, type, data, 0)

fun AnimateImageEvent(
    rotatorId: Int,
    run: Boolean?,
    buttonId: Int? = null,
    disableAt: Number? = null,
    rootView: View? = null,
    radiusDp: Int = 40
): AnimateImageEvent = JavaAnimateImageEvent(rotatorId, run, buttonId, disableAt?.toLong(), rootView, radiusDp)

private typealias JavaAnimateImageEvent = AnimateImageEvent

fun AnimateImageEvent(rotatorId: Int, run: Boolean?, buttonId: Int?, view: View?): AnimateImageEvent =
    JavaAnimateImageEvent(rotatorId, run, buttonId, null, view, 40)
