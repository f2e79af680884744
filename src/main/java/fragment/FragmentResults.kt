package fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

/** The save-device dialog's name for util.FragmentResults' result helpers. */
object FragmentResults {
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = util.FragmentResults.bundleOf(*pairs)

    @JvmStatic
    fun setFragmentResult(fragment: Fragment, result: Bundle) = util.FragmentResults.setFragmentResult(fragment, result)
}
