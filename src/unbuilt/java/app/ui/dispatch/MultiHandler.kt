/*
 * Bundles many unrelated callbacks into one object whose behaviour depends on two fields set by
 * the constructors: `kind`, an integer tag, and `target`, the object each method works on. Most
 * methods cast `target` to the one type they need and delegate to it, so a method must only be
 * called on an instance built with a matching target. Otherwise the cast throws a
 * ClassCastException. Only `j`, `m` and `s` branch on `kind`. The secondary constructors pick both
 * fields, some by SDK level. The companion holds a single shared `instance` reference.
 */
package app.ui.dispatch

import app.coroutines.h1_2
import a6.d_2
import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.v0_2
import androidx.lifecycle.i0_2
import androidx.recyclerview.widget.RecyclerView
import app.network.NetworkStatusRepository
import app.ui.EnterTabsSupplier
import app.ui.FragmentNavigator
import app.ui.MainActionTask
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.navigation.NavigationView
import e4.h_2
import e4.r
import ea.n_2
import ea.s_2
import f4.g_2
import app.analytics.e1_2
import app.analytics.g2_2
import app.analytics.i2_2
import app.analytics.j3_2
import app.analytics.l0_2
import app.analytics.n3_2
import app.analytics.z0_2
import g5.e_2
import g5.w0_2
import g5.w1_2
import g5.x0_2
import k5.q_2
import loader.m_2
import app.core.z_2
import ru.raltaria.snr.cpeconfig.CPEConfig
import ru.raltaria.snr.cpeconfig.MainActivity
import ru.raltaria.snr.cpeconfig.UserInfoForSaved
import ru.raltaria.snr.cpeconfig.api28.R
import ru.raltaria.snr.cpeconfig.model.ConnectParams
import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Collections
import java.util.EnumSet
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArrayList
import ru.raltaria.snr.cpeconfig.showConfirmDialog
import androidx.preference.PreferenceManager

/**
 * The interfaces are implemented side by side on one class, so any instance exposes every
 * callback, but each callback only works for the `target` type it casts to.
 */
class MultiHandler : n.i, n_2, n3_2, l0_2, w1_2, j7.c_2, y3.b_2, m_2, r {
    /**
     * Fixed at construction; `j` and `m` treat 2 specially, and `s` treats 7 and 8 specially, with
     * any other value taking their fallback branch.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable and untyped; each method re-casts it on every call, so reassigning it changes which
     * methods can succeed.
     */
    @JvmField
    var target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Builds a kind-1 holder for the app's manifest meta-data, substituting Bundle.EMPTY when the
     * package has none so `target` is never null here; API 33 and above pass the flags from
     * a8.c_2.b(), older levels pass GET_META_DATA.
     */
    constructor(context: Context) {
        kind = 1
        val metaData = if (Build.VERSION.SDK_INT >= 33) {
            context.packageManager.getApplicationInfo(context.packageName, a8.c_2.b()).metaData
        } else {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        }
        target = metaData ?: Bundle.EMPTY
    }

    /**
     * Kinds 6 and 29 get an SDK-dependent object, and kind 6 passes this instance to it; every
     * other kind gets an empty HashSet, which is what getUnmodifiableSet casts to.
     */
    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            6 -> if (Build.VERSION.SDK_INT >= 26) e4.j_2(this) else e4.i(this)
            29 -> if (Build.VERSION.SDK_INT >= 28) q6.l_2(18) else g8.e_2(19)
            else -> HashSet<Any?>()
        }
    }

    /**
     * Kind 10 wraps the two URIs and description in g_2 on API 25 and above, else in d_2 with an
     * extra argument of 10.
     */
    constructor(contentUri: Uri?, description: ClipDescription?, linkUri: Uri?) {
        kind = 10
        target = if (Build.VERSION.SDK_INT >= 25) {
            g_2(contentUri, description, linkUri)
        } else {
            d_2(contentUri, description, linkUri, 10)
        }
    }

    /**
     * The protocol argument is discarded; only the service is kept, under kind 13.
     */
    constructor(service: j3_2, protocol: String?) : this(13, service)

    /**
     * Stores the repository as the target under kind 24.
     */
    constructor(networkStatusRepository: NetworkStatusRepository) : this(24, networkStatusRepository)

    /**
     * The flag is discarded and `target` starts null, so any method that casts `target` fails
     * until it is assigned.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    private fun handleEmpty(menu: n.k_2?) {
    }

    fun translate(offsetX: Float, offsetY: Float) {
        (target as d_2).x().k(offsetX, offsetY)
    }

    /**
     * Picks a log channel from `i`, `add` and `eventCount`, then calls the overload matching the
     * number of params. Example: i=5, add=false, eventCount=false selects log.k. Sizes 0 or above
     * 3 fall to `a(eventName)` and drop every param.
     */
    fun logEvent(i: Int, eventName: String?, params: List<*>, add: Boolean, eventCount: Boolean) {
        val app = (target as z0_2).a as e1_2
        val log = app.i
        e1_2.k(log)
        val b = when (i) {
            1 -> log.m
            2 -> if (add) log.g else if (!eventCount) log.h else log.f
            4 -> log.n
            5 -> if (add) log.j else if (!eventCount) log.k else log.i
            else -> log.l
        }
        // Params are passed positionally; the three-param overload takes the event name first,
        // unlike the one- and two-param overloads.
        when (params.size) {
            1 -> b.b(params[0], eventName)
            2 -> b.c(params[0], params[1], eventName)
            3 -> b.d(eventName, params[0], params[1], params[2])
            else -> b.a(eventName)
        }
    }

    /**
     * Handles the outcome of an upload. Success means code 200 or 204 with no error: it stamps
     * times, deletes each uploaded queue row, may reschedule, and clears `o`. Any other outcome
     * logs, stamps retry times and hands the ids back to the store via O. The outer finally clears
     * `t` and calls B on every path, including the early returns and thrown exceptions.
     */
    override fun a(
        schemeName: String?,
        responseCode: Int,
        error: Throwable?,
        responseBody: ByteArray?,
        headers: Map<String, List<String>>?
    ) {
        val action = target as j3_2
        action.d().i()
        action.g()
        try {
            // A null body becomes an empty array, so the logged size is 0 rather than a null
            // dereference.
            val body = responseBody ?: ByteArray(0)
            val requestIds = action.x
            z_2.g(requestIds)
            // `x` is cleared before processing, so the ids survive only in `requestIds`, which the
            // failure path passes to O.
            action.x = null
            if ((responseCode == 200 || responseCode == 204) && error == null) {
                try {
                    val uploadTime = action.i.g
                    uploadTime.b(System.currentTimeMillis())
                    action.i.h.b(0L)
                    action.D()
                    action.a().n.c(
                        responseCode,
                        body.size,
                        "Successful upload. Got network response. code, size"
                    )
                    val store = action.c
                    j3_2.I(store)
                    // M() is paired with N() in the finally below, so N runs even when a row
                    // delete throws out of the loop.
                    store.M()
                    try {
                        for (id in requestIds) {
                            // Each id must be a Long; any other element throws ClassCastException,
                            // which the SQLiteException handlers do not catch.
                            val rowId = id as Long
                            try {
                                val queueStore = action.c
                                j3_2.I(queueStore)
                                queueStore.i()
                                queueStore.j()
                                val database = queueStore.A()
                                try {
                                    // Exactly one row must go per id; zero matched rows (already
                                    // gone) counts as a failure just like several.
                                    if (database.delete("queue", "rowid=?", arrayOf(rowId.toString())) != 1) {
                                        throw SQLiteException("Deleted fewer rows from queue than expected")
                                    }
                                } catch (deleteError: SQLiteException) {
                                    val log = (queueStore.a as e1_2).i
                                    e1_2.k(log)
                                    log.f.b(deleteError, "Failed to delete a bundle in a queue table")
                                    throw deleteError
                                }
                            } catch (e2: SQLiteException) {
                                val failedUploads = action.y
                                // A failed delete is tolerated only for ids listed in `y`; any
                                // other failure propagates to the outer SQLiteException handler
                                // and aborts the success path.
                                if (failedUploads == null || !failedUploads.contains(rowId)) {
                                    throw e2
                                }
                            }
                        }
                        val c3 = action.c
                        j3_2.I(c3)
                        // n() is reached only when every id was deleted or tolerated; the finally
                        // then calls N() either way.
                        c3.n()
                    } finally {
                        val c4 = action.c
                        j3_2.I(c4)
                        c4.N()
                    }
                    action.y = null
                    val b2 = action.b
                    j3_2.I(b2)
                    // Either reschedules via u() or, when the check fails, resets `z` to -1 and
                    // calls D().
                    if (b2.x() && action.F()) {
                        action.u()
                    } else {
                        action.z = -1L
                        action.D()
                    }
                    action.o = 0L
                    return
                } catch (e3: SQLiteException) {
                    action.a().f.b(e3, "Database error while trying to delete uploaded bundles")
                    // `o` records when the database error happened, logged as the upload-disable
                    // time; the success path resets it to 0.
                    action.o = SystemClock.elapsedRealtime()
                    action.a().n.b(action.o, "Disable upload, time")
                    return
                }
            }
            action.a().n.c(
                responseCode,
                error,
                "Network upload failed. Will retry later. code, error"
            )
            val retryTime = action.i.h
            retryTime.b(System.currentTimeMillis())
            // 503 and 429 also stamp `f` with the current time, in addition to the `h` stamp every
            // failure gets.
            if (responseCode == 503 || responseCode == 429) {
                val backoffTime = action.i.f
                backoffTime.b(System.currentTimeMillis())
            }
            val store = action.c
            j3_2.I(store)
            store.O(requestIds)
            action.D()
        } finally {
            action.t = false
            action.B()
        }
    }

    fun handleCallback(id: Int, info: h_2?, key: String?, extras: Bundle?) {
    }

    /**
     * Accepts only a null or empty event name, since TextUtils.isEmpty is true for both; anything
     * else throws. The params are forwarded under origin "auto" and name "_err" with the current
     * wall-clock time.
     */
    override fun c(eventName: String?, params: Bundle?) {
        val l = target as g2_2
        if (!TextUtils.isEmpty(eventName)) {
            throw IllegalStateException("Unexpected call on client side")
        }
        l.o(
            "auto",
            "_err",
            params,
            true,
            true,
            System.currentTimeMillis()
        )
    }

    /**
     * Returns the target's `n` minus its D() result.
     */
    override fun d(): Int {
        val manager = target as w0_2
        return manager.n - manager.D()
    }

    /**
     * When `v(view)` accepts the view, it shifts the view horizontally by its full width, hides it
     * and notifies the listener if one is set.
     */
    @Suppress("UNCHECKED_CAST")
    override fun e(view: View?): Boolean {
        val self = target as SwipeDismissBehavior<View>
        if (self.v(view)) {
            val child = view!!
            val rtl = child.layoutDirection == 1
            val direction = self.p
            d4.r0_2.k(
                child,
                if (direction == 0 && rtl || direction == 1 && !rtl) -child.width else child.width
            )
            child.alpha = 0f
            val listener = self.m
            listener?.B(child)
            return true
        }
        return false
    }

    /**
     * Subtracts the layout params' inset `b.left` and the left margin from the view's left.
     * Example: left 120, inset 8, margin 16 gives 96. The view must be non-null.
     */
    override fun f(view: View?): Int {
        val layoutParams = view!!.layoutParams as x0_2
        return view.left - (view.layoutParams as x0_2).b.left - layoutParams.leftMargin
    }

    override fun g(i: Int): View? {
        return (target as w0_2).u(i)
    }

    /**
     * Compares old-list item `i` with new-list item `j` using UserInfoForSaved equality. Two nulls
     * count as the same item, and exactly one null throws AssertionError.
     */
    fun areItemsTheSame(i: Int, j: Int): Boolean {
        val adapter = target as i2_2
        val oldItem = (adapter.n as List<*>)[i]
        val newItem = (adapter.o as List<*>)[j]
        if (oldItem != null && newItem != null) {
            (adapter.p as e_2).b.n
            return (oldItem as UserInfoForSaved) == (newItem as UserInfoForSaved)
        }
        if (oldItem != null || newItem != null) {
            throw AssertionError()
        }
        return true
    }

    override fun i(): Int {
        return (target as w0_2).C()
    }

    /**
     * Kind 2 routes navigation-drawer selections; any other kind forwards to the toolbar's menu
     * listeners.
     */
    override fun j(menu: n.k_2?, item: MenuItem?): Boolean {
        when (kind) {
            2 -> {
                val listener = (target as NavigationView).u
                var handled = false
                // Without a listener the item is neither checked nor handled and false is
                // returned; with one, true is returned for every id, including unmatched ones.
                if (listener != null) {
                    val activity = listener as MainActivity
                    val menuItem = item!!
                    menuItem.isChecked = true
                    // Posts i0_2(11, activity) on the main looper after 300 ms, independent of
                    // which item was chosen.
                    Handler(Looper.getMainLooper()).postDelayed(i0_2(11, activity), 300L)
                    val itemId = menuItem.itemId
                    when (itemId) {
                        R.id.nav_devices, R.id.nav_wireless -> {
                            val app = activity.applicationContext as CPEConfig
                            val params = ((app.container.connectParamsHolder as j0.n_2).m as h1_2).n as ConnectParams?
                            val single = params == null || params.isSingleBand
                            val frequency = params?.frequency ?: 1
                            val fragmentName =
                                if (itemId == R.id.nav_devices) "DevicesTabsFragment2" else "WirelessTabsFragment"
                            val args = Bundle()
                            args.putBoolean("SINGLE_BAND", single)
                            args.putInt("CURRENT_FREQUENCY", frequency)
                            FragmentNavigator.openFragment(activity, fragmentName, 3, args, 8)
                        }
                        R.id.nav_feedback -> activity.openFeedback()
                        R.id.nav_firewall -> FragmentNavigator.openFragment(activity, "FirewallFragment", 3, null, 12)
                        R.id.nav_internet -> FragmentNavigator.openFragment(activity, "InternetTabsFragment", 3, null, 12)
                        R.id.nav_licenses -> activity.startActivity(Intent(activity, OssLicensesMenuActivity::class.java))
                        R.id.nav_mesh -> FragmentNavigator.openFragment(activity, "MeshTabsFragment", 3, null, 12)
                        R.id.nav_quick_settings -> {
                            val lang = activity.defaultLanguage!!
                            val current = PreferenceManager.getDefaultSharedPreferences(activity)
                                .getString(activity.getString(R.string.pref_lang_key), lang)
                            // Flips the language: a stored "ru" becomes "en" and any other value
                            // becomes "ru". Example: nothing stored and defaultLanguage "en" gives
                            // "ru". `defaultLanguage` must be non-null or `!!` throws.
                            val newLang = if ("ru" == (current ?: "default")) "en" else "ru"
                            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(
                                activity.getString(R.string.pref_lang_key), newLang
                            ).apply()
                            menuItem.setTitle(R.string.change_language)
                        }
                        R.id.nav_restart -> activity.showConfirmDialog(
                            R.string.empty_string,
                            R.string.restart_sure,
                            MainActionTask(activity, 0),
                            EnterTabsSupplier(1),
                            null,
                            null, R.string.button_yes,
                            R.string.button_nope
                        )
                        R.id.nav_service -> FragmentNavigator.openFragment(activity, "ServicesFragment", 3, null, 12)
                        R.id.nav_system -> FragmentNavigator.openFragment(activity, "SystemFragment", 3, null, 12)
                        R.id.nav_users -> FragmentNavigator.openFragment(activity, "UsersFragment", 3, null, 12)
                        else -> {}
                    }
                    handled = true
                }
                return handled
            }
            else -> {
                // Non-drawer kinds use the ActionMenuView's listener, which must itself be a
                // MultiHandler wrapping a Toolbar.
                val listener = (target as ActionMenuView).K
                if (listener != null) {
                    val toolbar = (listener as MultiHandler).target as Toolbar
                    // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or
                    // removed meanwhile do not break the loop. The first one whose `a.o(item)`
                    // returns true ends the search with true.
                    val iterator = (toolbar.R.n as CopyOnWriteArrayList<*>).iterator()
                    while (iterator.hasNext()) {
                        if ((iterator.next() as v0_2).a.o(item)) {
                            return true
                        }
                    }
                    return false
                }
                return false
            }
        }
    }

    /**
     * Treats items as equal in content when name and ip match; any other fields are ignored. Two
     * nulls are equal, and exactly one null returns false rather than throwing as areItemsTheSame
     * does.
     */
    fun areContentsTheSame(i: Int, j: Int): Boolean {
        val adapter = target as i2_2
        val oldItem = (adapter.n as List<*>)[i]
        val newItem = (adapter.o as List<*>)[j]
        if (oldItem != null && newItem != null) {
            (adapter.p as e_2).b.n
            val saved = oldItem as UserInfoForSaved
            val saved1 = newItem as UserInfoForSaved
            if (saved.name != saved1.name || saved.ip != saved1.ip) {
                return false
            }
        } else if (oldItem != null || newItem != null) {
            return false
        }
        return true
    }

    fun getLabel(i: Int): h_2? {
        return null
    }

    /**
     * Kind 2 ignores the callback; other kinds forward the menu to the ActionMenuView's `F`
     * callback when it is set.
     */
    override fun m(menu: n.k_2?) {
        when (kind) {
            2 -> {
            }
            else -> {
                val callback = (target as ActionMenuView).F
                callback?.m(menu)
            }
        }
    }

    /**
     * Serialises `src` through an m9.e_2 built from the target's four settings. An IOException is
     * swallowed, so the caller gets whatever text was written before it, possibly empty.
     */
    fun toJson(src: Any?): String {
        val writer = StringWriter()
        try {
            val t = target as m9.d_2
            val ex = m9.e_2(writer, t.a, t.b, t.c, t.d)
            ex.h(src)
            ex.j()
            ex.b.flush()
        } catch (e: IOException) {
        }
        val json = writer.toString()
        return json
    }

    fun newHolder(i: Int): h_2? {
        return null
    }

    /**
     * Delegates cancellation to the target's d().
     */
    override fun onCancel() {
        (target as q_2).d()
    }

    /**
     * Throws AssertionError when either position holds null; otherwise only the casts run.
     */
    fun notifyItemMoved(i: Int, j: Int) {
        val adapter = target as i2_2
        val oldItem = (adapter.n as List<*>)[i]
        val newItem = (adapter.o as List<*>)[j]
        if (oldItem == null || newItem == null) {
            throw AssertionError()
        }
        (adapter.p as e_2).b.n
    }

    /**
     * Mirror of f on the right edge, but adds: right 400, inset 8 and margin 16 give 424.
     */
    override fun q(view: View?): Int {
        val layoutParams = view!!.layoutParams as x0_2
        return view.right + (view.layoutParams as x0_2).b.right + layoutParams.rightMargin
    }

    /**
     * Builds the licence list screen only while the activity is neither destroyed nor finishing.
     * The resource package is the task's string result when e() is true, else the activity's own
     * package. `task` must be non-null.
     */
    override fun r(task: j7.m_2?) {
        val activity = target as OssLicensesMenuActivity
        val packageName = activity.packageName
        if (!activity.isDestroyed && !activity.isFinishing) {
            activity.O = j0.n_2.z(activity, if (task!!.e()) task.c() as String else packageName)
            val layoutInflater = activity.layoutInflater
            val helper = activity.O
            val resources: Resources = helper.a
            // The layout and list ids are resolved by name through the helper's Resources for
            // package `b`, so they must exist in that package or getIdentifier returns 0 and the
            // lookup fails.
            activity.setContentView(
                layoutInflater.inflate(
                    resources.getXml(
                        resources.getIdentifier(
                            "libraries_social_licenses_license_menu_activity",
                            "layout",
                            helper.b
                        )
                    ),
                    null,
                    false
                )
            )
            val helper1 = activity.O
            activity.L = activity.findViewById(helper1.a.getIdentifier("license_list", "id", helper1.b)) as ListView
            val adapter = g7.j_2(activity, activity)
            activity.M = adapter
            activity.L.setAdapter(adapter)
            // The click listener receives this instance.
            activity.L.setOnItemClickListener(g7.i(0, this))
        }
    }

    /**
     * Produces a new instance in one of three ways chosen by `kind`.
     */
    override fun s(): Any? {
        when (kind) {
            7 -> {
                val type = target as Class<*>
                try {
                    // Any failure from s_2.a.a becomes a RuntimeException with guidance text and
                    // the original as cause.
                    return s_2.a.a(type)
                } catch (e: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of " + type + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        e
                    )
                }
            }
            8 -> {
                val type = target as Type
                // Requires a parameterised type whose first argument is a plain Class. Example:
                // EnumSet<Color> gives noneOf(Color); a wildcard or nested generic argument is not
                // a Class and throws.
                if (type !is ParameterizedType) {
                    throw ca.r("Invalid EnumSet type: " + type.toString())
                }
                val elementType = type.actualTypeArguments[0]
                if (elementType !is Class<*>) {
                    throw ca.r("Invalid EnumSet type: " + type.toString())
                }
                @Suppress("UNCHECKED_CAST")
                return EnumSet.noneOf(elementType as Class<Nothing>)
            }
            else -> {
                // The fallback expects a no-arg Constructor as target.
                val constructor = target as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ha.c_2.b(constructor) + "' with no args",
                        e
                    )
                } catch (e: InvocationTargetException) {
                    // InvocationTargetException is unwrapped, so the constructor's own exception
                    // becomes the cause.
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ha.c_2.b(constructor) + "' with no args",
                        e.cause
                    )
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e
                    )
                }
            }
        }
    }

    /**
     * Locks the set only while creating the view. The returned read-only view still reflects later
     * changes to the HashSet, and reads through it take no lock.
     */
    fun getUnmodifiableSet(): Set<*> {
        synchronized(target as HashSet<*>) {
            return Collections.unmodifiableSet(target as HashSet<*>)
        }
    }

    /**
     * Takes `fromX + deltaWidth` and `fromY + deltaHeight` off the two components of G(). Example:
     * components 100 and 80 with fromX 10, dw 20, fromY 0, dh 90 give 70 and -10, which throws.
     */
    fun resizeBy(deltaWidth: Float, deltaHeight: Float, fromX: Float, fromY: Float) {
        val self = target as d_2
        val s_ = self.x()
        val size = x6.h_2.i(
            i1.f_2.d(self.G()) - (fromX + deltaWidth),
            i1.f_2.b(self.G()) - (fromY + deltaHeight)
        )
        // Written as `!(x >= 0)` so NaN components are rejected as well as negatives.
        if (!(i1.f_2.d(size) >= 0f) || !(i1.f_2.b(size) >= 0f)) {
            throw IllegalArgumentException("Width and height must be greater than or equal to zero")
        }
        // The new size is applied before the offset is passed to k.
        self.Y(size)
        s_.k(deltaWidth, deltaHeight)
    }

    /**
     * Treats 16 as "not set" at each step: it first tries D.m's value, then a locally looked-up
     * value, and finally falls back to the value from n0.n_2.a. Example: configured 16 and local
     * 250 gives 250.
     */
    fun getTimeoutMillis(): Long {
        val self = target as n0.p_2
        val delay: Long = (self.D.m as n0.c0_2).b
        if (delay != 16L) {
            return delay
        }
        val local = v6.a_2.B(self, n0.b0_2.b) as n0.z_2?
        if (local != null) {
            val value = local.a
            if (value != 16L) {
                return value
            }
        }
        return (v6.a_2.B(self, n0.n_2.a) as j1.v_2).a
    }

    fun onCommand(arg1: Int, arg2: Int, arg3: Bundle?): Boolean {
        return false
    }

    /**
     * The child, when present, goes through p() and has its animation cleared before removal.
     * removeViewAt still runs when no child exists at `i`.
     */
    fun removeChildAt(i: Int) {
        val self = target as RecyclerView
        val v = self.getChildAt(i)
        if (v != null) {
            self.p(v)
            v.clearAnimation()
        }
        self.removeViewAt(i)
    }

    /**
     * Calls k with the pivot coordinates, then c with the scale factors, then k with the negated
     * coordinates, so the second shift cancels the first around the scale step.
     */
    fun scaleAround(scaleX: Float, scaleY: Float, pivot: Long) {
        val transform = (target as d_2).x()
        transform.k(i1.c_2.d(pivot), i1.c_2.e(pivot))
        transform.c(scaleX, scaleY)
        transform.k(-i1.c_2.d(pivot), -i1.c_2.e(pivot))
    }

    companion object {
        /**
         * Volatile so a write from one thread is seen by readers on others; nothing in this class
         * assigns it.
         */
        @Volatile
        @JvmField
        var instance: MultiHandler? = null
    }
}
