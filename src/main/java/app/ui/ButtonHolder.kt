package app.ui

import android.view.View

/** A screen whose container view holds buttons whose labels ButtonTextCoroutine restores. */
interface ButtonHolder {
    val containerView: View?
}
