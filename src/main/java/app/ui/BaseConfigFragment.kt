/*
 * Base for the configuration screens: it reads connection details from the app-wide state, tracks
 * whether the screen was saved or restored, and holds the hooks subclasses override to show data
 * and collect changes. The host activity must implement News, or attaching throws. Text edits
 * reach edit_text_changed and then setVisibility unless isUpdating is set while the screen fills
 * its own fields. While the screen is started, the window's soft-input mode is switched to
 * adjust-pan, and the previous mode is put back on stop.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.text.TextWatcher
import android.view.WindowManager
import androidx.fragment.app.Fragment
import butterknife.Unbinder
import config.ConfigHolder
import ru.raltaria.snr.cpeconfig.CPEConfig
import ru.raltaria.snr.cpeconfig.ChangedItem
import android.view.View
import ru.raltaria.snr.cpeconfig.DashboardFragment
import ru.raltaria.snr.cpeconfig.model.ConnectParams
import app.coroutines.AppState
import kotlin.math.abs
import ru.raltaria.snr.cpeconfig.model.accessPoints.Router
import timber.log.Timber

open class BaseConfigFragment: Fragment(), BackPressHandler {

    /** The host activity: finds views outside the fragment, such as the tab layout. */
    interface News {
        fun findView(id: Int): View?
    }

    var unbinder: Unbinder? = null

    var listener: News? = null

    /**
     * Set to 1 in onSaveInstanceState and to 2 in onCreate when a saved bundle exists; screens for
     * which isStateExempt is true keep 0.
     */
    var fstate: Int = 0 // 0 - regular, 1 - saved, 2 - restored
    var savedMode: Int? = null

    /**
     * The getter and setter get JVM names of their own because the property's default ones,
     * isUpdating() and setUpdating(), would clash with the two functions below.
     */
    @get:JvmName("isUpdatingFlag")
    @set:JvmName("setUpdatingFlag")
    var isUpdating: Boolean = false

    /** The same flag for callers that use the accessor form. */
    fun isUpdating(): Boolean = isUpdating

    fun setUpdating(updating: Boolean) {
        isUpdating = updating
    }

    val textWatcher: TextWatcher = MultiTextWatcher(2, this)

    // Called by the text watcher; only a real change in length triggers a visibility update
    open fun edit_text_changed(text: CharSequence, position: Int, before: Int, count: Int) {
        // Example: typing one character gives before 0 and count 1, so setVisibility runs;
        // replacing three characters with three gives 0, and nothing happens.
        if (!isUpdating) {
            if (abs(count - before) >= 1)
                setVisibility()
        }
    }

    val connectParams: ConnectParams?
        get() {
            // Null before attach or after detach; once attached, the application must be CPEConfig
            // and the state AppState, or the casts throw.
            val ctx = context ?: return null
            return (((ctx.applicationContext as CPEConfig).measurement.configHolder as ConfigHolder).state as AppState).connectParams as ConnectParams?
        }

    val cpHost: String
        get() = connectParams?.host ?: ""

    /**
     * Falls back to 22 when no connection is known, so localRequestBundle still puts a port then.
     */
    val port: Int
        get() = connectParams?.port ?: 22

    val isOpenWrt: Boolean
        get() = connectParams?.isOpenWrt ?: false

    /**
     * Keyed by MAC address, with the empty string when none is known; the !! throws if Router has
     * no map for it.
     */
    val data: MutableMap<String, String>
        get() = Router
            .dataFor(
                macAddress ?: ""
            )!! as MutableMap<String, String>

    val macAddress: String? get() = connectParams?.macAddress

    val ssid: String? get() = connectParams?.ssid

    open val required: IntArray get() = IntArray(0)

    /**
     * Saved login and password are looked up by SSID. Only non-empty strings and a non-zero port
     * go in, so the receiver sees a missing key rather than an empty value.
     */
    fun localRequestBundle(context: Context) : Bundle {
        val pack = Bundle()
        CpeHelper.getSavedLogin(context, ssid ?: "").let{
            if (it.isNotEmpty())
                pack.putString("BUNDLE_KEY_LOGIN", it)
        }
        CpeHelper.getSavedPassword(context, ssid ?: "").let{
            if (it.isNotEmpty())
                pack.putString("BUNDLE_KEY_PASS", it)
        }
        port.let {
            if (it != 0) pack.putInt("BUNDLE_KEY_PORT", it)
        }
        cpHost.let {
            if (it.isNotEmpty())
                pack.putString("BUNDLE_KEY_HOST", it)
        }
        return pack
    }

    open fun updateUI(data: Map<String, String>){}

    open fun setVisibility() {}

    open fun prepareListOfChanges(): List<ChangedItem>? {
        return ArrayList()
    }

    open fun prepareMetas(listOfChanges: List<ChangedItem>?): Int {
        return 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is News) {
            listener = context
        } else {
            throw RuntimeException(
                context.toString()
                        + ".toString() must implement OnUniversalFragmentInteractionListener"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(savedInstanceState != null && !isStateExempt()){
            fstate = 2
            Timber.d("qqq set fstate %d (0-regular, 1-saved, 2-restored), %s",
                fstate, javaClass.canonicalName
            )
        }
    }
    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * The tab containers and the dashboard listed here stay out of the saved/restored tracking.
     */
    fun isStateExempt(): Boolean {
        return (this is WirelessTabsFragment ||
                this is InternetTabsFragment ||
                this is VlanTabsFragment ||
                this is DevicesTabsFragment ||
                this is PortFwdTabsFragment ||
                this is SyslogTabsFragment ||
                this is DashboardFragment
                )
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        if(!isStateExempt()){
            fstate = 1
            Timber.d("qqq set fstate %d (0-regular, 1-saved, 2-restored), %s",
                fstate, javaClass.canonicalName
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // The mode in force before this screen started is kept so onStop can put it back.
        savedMode = activity?.window?.attributes?.softInputMode
        if (savedMode == null || savedMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
    }

    override fun onStop() {
        savedMode?.let {
            activity?.window?.setSoftInputMode(it)
        }
        super.onStop()
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        super.onDestroyView()
    }

    fun makeLocalRequests(task1: (Any?) -> Any?, task2: (Any?) -> Any?) {
        // Does nothing when not attached; otherwise the two tasks run inside ConnectTask on a new
        // thread.
        context?.let {
            Thread(ConnectTask(this, it, task1, task2, 0)).start()
        }
    }

}

// Accessor forms the screens of this package call on the Kotlin properties (the others are in
// BaseConfigFragmentGetters.kt).

fun BaseConfigFragment.getRequired(): IntArray = required

fun BaseConfigFragment.getTextWatcher(): TextWatcher = textWatcher

fun BaseConfigFragment.setUnbinder(unbinder: Unbinder?) {
    this.unbinder = unbinder
}
