package listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Drops a list's adapter when the list leaves the window, so the adapter (and the fragment it
 * holds) is not kept alive by the view. Kind 3: the devices list, kind 4: the mesh clients list.
 */
class AttachStateListener(@JvmField val kind: Int, @JvmField val owner: Any) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
        (v as RecyclerView).adapter = null
    }
}
