/*
 * Hosts the app's single content frame, navigation drawer and snackbars, and turns EventBus events
 * into UI work while the activity is started: it registers in onStart and unregisters in onStop.
 * onCreate either restores the connection params and router map from the saved bundle and jumps to
 * EnterTabsFragment, or, on a fresh start, sets up a Wi-Fi network callback, registers the Wi-Fi
 * state receiver, adds MainActivityView and drives the splash exit. onBackPressed maps the top
 * back-stack entry name to a parent entry and stores the resulting tag in
 * FragmentNavigator.currentTag, while transactions queued in FragmentNavigator.pendingTransactions
 * are replayed in onPostResume. The language comes from a shared preference that is applied in
 * onResume and again whenever it changes. Error events either show one matched recommendation
 * message or one dialog per error, with a click sound 300 ms later.
 */
package ru.raltaria.snr.cpeconfig

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Typeface
import android.location.LocationManager
import android.media.SoundPool
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.provider.Settings
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.window.layout.WindowMetricsCalculator
import ui.animation.AnimationUpdateHandler
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.Snackbar.SnackbarLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.ui.FragmentState
import app.ui.AnimateImageEvent
import app.ui.AnimateProgressEvent
import app.ui.AskTelegramEvent
import app.ui.BackPressHandler
import core.BackStackPopTask
import app.ui.BulkApplyUpdater
import app.ui.ClickActionListener
import app.ui.CpeHelper
import app.ui.DashboardClickListener
import app.ui.DashboardDevUpdatedEvent
import app.ui.DeviceCountEvent2
import core.DialogCancelListener
import app.ui.ErrorDialogEvent
import app.ui.ErrorInfo
import app.ui.ErrorMatcher
import app.ui.ExitEvent
import app.ui.FragmentNavigator
import app.ui.LanguageChangedEvent
import app.ui.LifecycleCallback
import app.ui.MainActionTask
import app.ui.MainActivityView
import app.ui.MessageEvent
import app.ui.NotifyUserEvent
import app.ui.OpenDrawerEvent
import app.ui.RegisterReceiverEvent
import app.ui.ShowErrDlgEvent
import app.ui.ShowFragmentEvent
import app.ui.ShowWebviewFragmentEvent
import app.ui.SnackbarTask
import core.SnackbarTaskHolder
import app.ui.BulkApplyCallback
import app.ui.PendingFragmentTransaction
import app.ui.TabsResetEvent
import app.ui.UpdateApplyAllIconEvent
import app.ui.UpdateNavViewEvent
import app.ui.ViewAnimations
import app.ui.WifiNetworkCallback
import app.ui.WifiStateReceiver
import app.ui.WizardStep1Event
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import config.ConfigHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.datastore.ResultHandlers
import ru.raltaria.snr.cpeconfig.api28.R
import ru.raltaria.snr.cpeconfig.model.ConnectParams
import ru.raltaria.snr.cpeconfig.model.accessPoints.Router
import app.coroutines.AppState
import ui.devices.DeviceTaskHandler
import app.ui.EnterTabsSupplier
import app.ui.UiTasks
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.delay
import ui.SplashTimeout
import timber.log.Timber
import java.io.Serializable
import java.util.Locale

/**
 * Acts as its own drawer-menu listener, preference listener and drawer listener, and as the Hilt
 * component manager. generatedComponent delegates to an ActivityComponentManager that is created
 * lazily.
 */
class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    SharedPreferences.OnSharedPreferenceChangeListener,
    app.ui.BaseConfigFragment.News,
    DrawerLayout.DrawerListener, GeneratedComponentManager<Any> {
    /**
     * Set in setupInjection only when the application is a GeneratedComponentManager, and cleared
     * in releaseInjection. It stays null otherwise, so that clear is skipped.
     */
    var savedStateHandleHolder: SavedStateHandleHolder? = null

    /**
     * Works with lock in componentManager() as double-checked creation. Volatile means a thread
     * that reads a non-null value sees a fully built manager.
     */
    @Volatile
    var componentManager: ActivityComponentManager? = null
    /**
     * Two-letter code set in onResume. applyLocale("default"), onSharedPreferenceChanged and the
     * quick-settings item all dereference it with !!, so they throw if they run before the first
     * onResume.
     */
    var currentLanguage: String? = null
    /**
     * Time in milliseconds of the last back press at the task root. It is saved and restored under
     * "backPressed_state", so the double-press window survives recreation.
     */
    var lastBackPressed: Long = 0
    /**
     * Created by setDrawerToggleEnabled(true). The disable branch dereferences it with !!, so
     * disabling needs an earlier enable on this instance.
     */
    var drawerToggle: ActionBarDrawerToggle? = null
    /**
     * Created in onCreate. cleanSoundResources releases its pool and nulls it, and every play call
     * goes through soundPool?., so sounds stop once resources are released.
     */
    var soundPlayer: SoundHolder? = null

    /**
     * Monitor used only to create componentManager.
     */
    val lock = Any()
    @JvmField
    var injected = false
    /**
     * Result launcher for started activities. Its results go to ResultHandlers(5, this).
     */
    @JvmField
    val activityLauncher: ActivityResultLauncher<Intent>

    /**
     * Both registrations run during construction. registerForActivityResult must be called before
     * the activity reaches CREATED, which an init block satisfies.
     */
    init {
        // The listener fires once a context is attached, which happens before the body of onCreate
        // runs.
        addOnContextAvailableListener(
            LifecycleCallback(
                this, 0
            )
        )
        activityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ResultHandlers(5, this)
        )
    }

    /**
     * Saved and restored under "current_connection". It defaults to empty on a fresh start.
     */
    var currentConnection: String = ""
    /**
     * The one receiver instance that onCreate and onRegisterReceiver2Event register and
     * unregisterWifiReceiver removes, so the register and unregister calls always refer to the
     * same object.
     */
    val wifiStateReceiver = WifiStateReceiver(0, this)

    /**
     * Called from both onDestroy and onExitEvent, so it can run twice on one instance. The sound
     * step nulls the pool on the first pass, so the second pass does not release it again.
     */
    fun releaseResources() {
        tryCleanFragmentManager()
        cleanNavigationView()
        setDrawerToggleEnabled(false)
        cleanSoundResources()
    }

    /**
     * Clearing the queue drops any fragment replacement deferred while paused, so onPostResume has
     * nothing left to replay.
     */
    fun tryCleanFragmentManager() {
        try {
            if (FragmentNavigator.pendingTransactions.isNotEmpty()) {
                FragmentNavigator.pendingTransactions.clear()
            }
        } catch (e: Exception) {
            // A failure is wrapped, recorded to Crashlytics and logged, then swallowed, so
            // teardown goes on with the next step.
            val RuntimeException = RuntimeException("deferredFragmentTransactions.clear failed", e)
            FirebaseCrashlytics.getInstance().recordException(RuntimeException)
            Timber.e("qqq $RuntimeException")
        }
    }

    /**
     * Undoes the wiring from the end of onCreate: the menu stops calling back into this activity
     * and the icon tint is cleared.
     */
    fun cleanNavigationView() {
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        if (navigationView != null) {
            navigationView.setNavigationItemSelectedListener(null)
            navigationView.setItemIconTintList(null)
        }
    }

    fun cleanSoundResources() {
        soundPlayer?.apply {
            (soundPool as SoundPool?)?.release()
            soundPool = null
        }
    }

    /**
     * Double-checked creation: the outer check skips locking once the manager exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(
                        this
                    )
                }
            }
        }
        return componentManager!!
    }

    fun updateWindowBounds() {
        val windowMetrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)
        val widthDp = windowMetrics.bounds.width() / resources.displayMetrics.density
        val heightDp = windowMetrics.bounds.height() / resources.displayMetrics.density
    }

    /**
     * Confirmation with an empty title resource. Yes runs MainActionTask(this, 1) and cancel goes
     * to DialogCancelListener(1). It is reached from onBackPressed at EnterTabsFragment or at the
     * task root.
     */
    fun showExitDialog() {
        this.showConfirmDialog(
            R.string.empty_string,
            R.string.do_you_want_to_exit,
            MainActionTask(this, 1),
            DialogCancelListener(1),
            null,
            null, R.string.button_yes,
            R.string.button_nope
        )
    }

    /**
     * Looked up from the application context on every read rather than cached.
     */
    val connectivityManager: ConnectivityManager
        get() {
            val applicationContext = applicationContext
            return applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        }

    /**
     * "default" is replaced by currentLanguage, so that field must already be set. The locale
     * becomes the JVM default and the only locale in a fresh Configuration pushed into resources.
     * For example, "ru" gives Locale("ru"), and later getString calls return Russian text.
     */
    fun applyLocale(langKey: String) {
        var langKey = langKey
        if ("default" == langKey) {
            langKey = currentLanguage!!
        }
        val locale = Locale(langKey)
        Locale.setDefault(locale)
        val config = Configuration()
        // API 24 and above take the LocaleList path; older versions use the single-locale setters.
        // Both derive the layout direction from the same locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(LocaleList(locale))
            config.setLayoutDirection(config.locales[0])
        } else {
            config.setLocale(locale)
            config.setLayoutDirection(config.locale)
        }
        val resources = resources
        resources.updateConfiguration(config, resources.displayMetrics)
        // Menu titles that are already inflated keep their old text after a configuration update,
        // so they are set again from the new resources.
        updateNavViewLabels()
    }

    /**
     * findItem returns null for an id not in the menu, and setTitle is then called on it, so all
     * twelve ids must exist in the drawer menu. The quick-settings item gets the change_language
     * label.
     */
    fun updateNavViewLabels() {
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        if (navigationView != null) {
            val menu = navigationView.menu
            if (menu != null) {
                val navItem6 = menu.findItem(R.id.nav_devices)
                val navItem7 = menu.findItem(R.id.nav_mesh)
                val navItem8 = menu.findItem(R.id.nav_wireless)
                val navItem9 = menu.findItem(R.id.nav_internet)
                val navItem10 = menu.findItem(R.id.nav_service)
                val navItem11 = menu.findItem(R.id.nav_users)
                val navItem12 = menu.findItem(R.id.nav_system)
                val navItem13 = menu.findItem(R.id.nav_firewall)
                val navItem14 = menu.findItem(R.id.nav_restart)
                val navItem16 = menu.findItem(R.id.nav_quick_settings)
                val navItem15 = menu.findItem(R.id.nav_licenses)
                val navItem18 = menu.findItem(R.id.nav_feedback)
                navItem6.setTitle(R.string.devices)
                navItem7.setTitle(R.string.mesh_item)
                navItem8.setTitle(R.string.wireless)
                navItem9.setTitle(R.string.internet)
                navItem10.setTitle(R.string.services)
                navItem11.setTitle(R.string.users)
                navItem12.setTitle(R.string.System)
                navItem13.setTitle(R.string.firewall)
                navItem14.setTitle(R.string.restart)
                navItem16.setTitle(R.string.change_language)
                navItem15.setTitle(R.string.nav_licenses)
                navItem18.setTitle(R.string.nav_feedback)
            }
        }
    }

    /**
     * Holds this activity's only super.onCreate call, so onCreate has to run it before
     * setContentView. onCreate also calls installSplashScreen first, which the splash library
     * requires to precede super.onCreate.
     */
    fun setupInjection(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (application is GeneratedComponentManager<*>) {
            val holder = componentManager().savedStateHandleHolder
            savedStateHandleHolder = holder

            // An invalid holder gets the default creation extras, so view models built through the
            // Hilt factory can see them.
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    /**
     * Holds this activity's only super.onDestroy call, made before the holder is cleared.
     * onDestroy reaches it last, after the receiver and resources are released.
     */
    fun releaseInjection() {
        super.onDestroy()
        savedStateHandleHolder?.clear()
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    /**
     * Enable adds this activity and a new toggle as drawer listeners, syncs the indicator and
     * locks the start drawer closed. Swiping cannot open it, but openDrawer calls from the home
     * button and OpenDrawerEvent still do. Disable removes only the toggle.
     */
    fun setDrawerToggleEnabled(enable: Boolean) {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer != null) {
            if (enable) {
                drawer.addDrawerListener(this)
                drawerToggle = ActionBarDrawerToggle(this, drawer, 0, 0)
                drawer.addDrawerListener(drawerToggle!!)
                drawerToggle!!.syncState()
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START)
            } else {
                drawer.removeDrawerListener(drawerToggle!!)
            }
        }
    }

    /**
     * Wraps the default factory in Hilt's activity factory, so injected view models are created
     * through it.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        val factory = super.defaultViewModelProviderFactory
        return DefaultViewModelFactories.getActivityFactory(this, factory)
    }

    override fun onDrawerSlide(view: View, slideOffset: Float) {}

    override fun onDrawerStateChanged(newState: Int) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnimateImageEvent(event: AnimateImageEvent) {
        // Shared map from view id to running animator, so a later stop event for the same id can
        // find and cancel what a start event launched.
        val animations = ViewAnimations.cache as MutableMap<Int, ObjectAnimator>

        val imageId = event.id
        val imageView = findViewById<View>(imageId) as? ImageView
        if (imageView == null) return

        val doAnimation = event.start
        val warnId = event.clearTextId
        val rotateDuration = event.duration

        // Starts when start is true or when a duration is given, even if start is false or null.
        // It stops only when start is not true and the duration is null.
        if (doAnimation == true || rotateDuration != null) {
            val animator: ObjectAnimator =
                if (rotateDuration != null) {
                    // An explicit duration gives a linear spin from 0 to 720 degrees that plays
                    // twice (repeatCount 1). For example, a duration of 400 gives two 400 ms
                    // passes, 800 ms in all.
                    val animDuration = rotateDuration.toLong()
                    ObjectAnimator.ofFloat(imageView, View.ROTATION, 0f, 720f).apply {
                        duration = animDuration
                        repeatCount = 1
                        interpolator = LinearInterpolator()
                    }
                } else {
                    // Without a duration, ViewAnimations.startRotation supplies the animator, and
                    // it is cached just the same.
                    ViewAnimations.startRotation(imageView)
                }
            animations[imageId] = animator

            // The button's caption is saved in default shared preferences, keyed by its resource
            // id as a string, and then blanked. The stop branch reads it back from that key.
            // Nothing happens if the group or the button is missing.
            if (warnId != null) {
                val warnResId = warnId.toInt()
                val bodyView = event.viewGroup
                if (bodyView != null) {
                    val warnButton = bodyView.findViewById<Button>(warnResId)
                    warnButton?.apply {
                        val context = context
                        val buttonText = text.toString()
                        PreferenceManager.getDefaultSharedPreferences(context)
                            .edit()
                            .putString(warnResId.toString(), buttonText)
                            .apply()
                        text = ""
                    }
                }
            }

            animator.start()
            imageView.visibility = View.VISIBLE
        } else {
            // Removing before cancelling keeps the map from holding finished animators. If nothing
            // was cached for the id, nothing is cancelled.
            animations.remove(imageId)?.cancel()
            imageView.visibility = View.INVISIBLE

            // The caption comes back from the same key the start branch wrote, or an empty string
            // if none was stored. The coroutine is bound to the activity lifecycle, so it is
            // dropped if the activity is destroyed first.
            warnId?.let {
                val warnResId = warnId.toInt()
                lifecycleScope.launch {
                    val warnButton = event.viewGroup?.findViewById<Button>(warnResId)
                    if (warnButton != null) {
                        val prefs = PreferenceManager.getDefaultSharedPreferences(warnButton.context)
                        warnButton.text = prefs.getString(warnResId.toString(), "")
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnimateProgressEvent(event: AnimateProgressEvent) {
        val animations = ViewAnimations.cache

        val progressId = event.eventId

        // Acts only when the id resolves to a ProgressBar; any other view or a missing id is
        // ignored.
        findViewById<View?>(progressId)
            ?.takeIf { it is ProgressBar }
            ?.let { it as ProgressBar }
            ?.let { progressBar ->
                val duration = event.duration
                // Counts from 0 to 100 over the event's duration. AnimationUpdateHandler(1,
                // progressBar) receives each value. For example, a duration of 2000 gives about
                // one step every 20 ms.
                val animator = ValueAnimator.ofInt(0, 100).apply {
                    setDuration(duration)
                    addUpdateListener(AnimationUpdateHandler(1, progressBar))
                }
                // Posting defers the start to the bar's message queue, after the current event is
                // handled.
                progressBar.post { animator.start() }
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAskTelegram(event: AskTelegramEvent) {
        openTelegramChat()
    }

    /**
     * Checks run in order and the first match wins: close an open drawer, let the current fragment
     * consume the press, handle a lone WebviewFragment, offer the bulk-apply dialog, walk the
     * parent table, then treat a press at the task root. super.onBackPressed is never called, so
     * with at most one entry and a non-root task the press does nothing.
     */
    public override fun onBackPressed() {
        Timber.d("qqq onBackPressed")

        var closedDrawer = false

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer != null) {
            val drawerOpen = drawer.isDrawerOpen(GravityCompat.START)
            if (drawerOpen) {
                closedDrawer = true
                val _drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
                _drawer?.closeDrawer(GravityCompat.START)
            }
        }
        if (!closedDrawer) {
            val fragMgr = supportFragmentManager
            val backStackEntryCount = fragMgr.backStackEntryCount

            var fragmentPressed = ""
            if (backStackEntryCount > 0) {
                // A null entry name becomes "", so the when below falls to its else branch for
                // unnamed entries.
                fragmentPressed = fragMgr.getBackStackEntryAt(backStackEntryCount - 1).name ?: ""
            }
            var prev = ""
            if (backStackEntryCount > 1) {
                val entry = fragMgr.getBackStackEntryAt(backStackEntryCount - 2).name
                if (entry != null) {
                    prev = entry
                }
            }

            Timber.v("qqq onBackPressed: backStackEntryCount=$backStackEntryCount, fragmentPressed=$fragmentPressed, prev=$prev")

            val current = fragMgr.findFragmentById(R.id.frame_content)
            // When the fragment consumes the press, nothing is popped and currentTag stays the top
            // entry's name.
            if (current is BackPressHandler) {
                val consumed = current.onBackPressed()
                Timber.v("qqq %s consumed back: %s", current.javaClass.simpleName, consumed)
                if (consumed) {
                    FragmentNavigator.currentTag = fragmentPressed
                    return
                }
            }

            // A lone WebviewFragment is popped here, before the root-exit logic below could show
            // the exit dialog.
            if (fragmentPressed == "WebviewFragment" && backStackEntryCount == 1) {
                Timber.v("qqq WebviewFragment with empty history - calling popBackStack()")
                fragMgr.popBackStack()
                return
            }

            if (backStackEntryCount > 1) {
                Timber.d("specific cases, fragment_pressed %s, prev %s", fragmentPressed, prev)
                // Going back toward the connection screens with unsaved router changes shows a
                // dialog instead of popping. For example, 3 changes for this MAC put 3 into the
                // title. Apply runs BulkApplyCallback, and the other button runs BackStackPopTask
                // toward prev. The stack stays as it is until the user chooses.
                if (prev == "EnterTabsFragment" || prev == "CredFragment2") {
                    val applicationContext = applicationContext
                    val config = applicationContext as CPEConfig
                    val configHolder = config.appContainer.configHolder as ConfigHolder
                    val state = configHolder.state as AppState
                    val connectParams = state.connectParams as ConnectParams?
                    if (connectParams != null) {
                        val context = getApplicationContext()
                        val config1 = context as CPEConfig
                        val isOpenWrt = connectParams.isOpenWrt
                        val unsaved = Router.getChangesCount(connectParams.macAddress)
                        if (unsaved != 0) {
                            val title = getString(R.string.bulk_apply_dlg_title, unsaved)
                            val supportString =
                                getString(R.string.bulk_apply_dlg_btn_msg2)
                            CpeHelper.showDialog(this,
                                title,
                                supportString,
                                R.string.bulk_apply_dlg_btn_apply,
                                R.string.bulk_apply_dlg_btn_cancel,
                                R.string.bulk_apply_dlg_btn_close,
                                BulkApplyCallback(this, isOpenWrt),
                                BackStackPopTask(this, fragMgr, prev, 0))

                            return
                        }
                    }
                }
                // Each top fragment maps to a fixed parent. popBackStackImmediate(name, 0) pops
                // everything above that named entry and leaves it on top. prev is set to the
                // target name whatever the pop returned. For example, with the stack EnterTabs,
                // Fork, Dashboard, Services, Ntp, the top Ntp pops to Services and currentTag
                // becomes "ServicesFragment".
                when (fragmentPressed) {
                    "WebviewFragment" -> {
                        Timber.v("qqq WebviewFragment case - calling popBackStack()")
                        fragMgr.popBackStack()
                    }
                    "ForkFragment" -> {
                        fragMgr.popBackStackImmediate("EnterTabsFragment", 0)
                        prev = "EnterTabsFragment"
                    }
                    "DevicesTabsFragment2",
                        "SystemFragment" -> {
                        fragMgr.popBackStackImmediate("DashboardFragment", 0)
                        prev = "DashboardFragment"
                    }
                    "DashboardFragment" -> {
                        fragMgr.popBackStackImmediate("ForkFragment", 0)
                        prev = "ForkFragment"
                    }
                    "WizardStep3Fragment"
                     -> {
                        fragMgr.popBackStackImmediate("WizardStep2Fragment", 0)
                        prev = "WizardStep2Fragment"
                    }
                    "EnterTabsFragment" -> {
                        // EnterTabsFragment with entries below it asks to exit instead of popping,
                        // and currentTag is left unchanged.
                        showExitDialog()
                        return
                    }
                    "MiscFragment" -> {
                        fragMgr.popBackStackImmediate("ServicesFragment", 0)
                        prev = "ServicesFragment"
                    }
                    "WizardStep2Fragment" -> {
                        fragMgr.popBackStackImmediate("WizardStep1Fragment", 0)
                        prev = "WizardStep1Fragment"
                    }
                    "WizardStep4Fragment" -> {
                        fragMgr.popBackStackImmediate("WizardStep3Fragment", 0)
                        prev = "WizardStep3Fragment"
                    }
                    "WizardStep1Fragment" -> {
                        fragMgr.popBackStackImmediate("ForkFragment", 0)
                        prev = "ForkFragment"
                    }
                    "WirelessTabsFragment",
                        "MeshTabsFragment" -> {
                        fragMgr.popBackStackImmediate("DashboardFragment", 0)
                        prev = "DashboardFragment"
                    }
                    "FirmwareUpgradeFragment" -> {
                        fragMgr.popBackStackImmediate("SystemFragment", 0)
                        prev = "SystemFragment"
                    }
                    "AdblockFragment",
                        "NtpFragment" -> {
                        fragMgr.popBackStackImmediate("ServicesFragment", 0)
                        prev = "ServicesFragment"
                    }
                    "ServicesFragment",
                        "FirewallFragment" -> {
                        fragMgr.popBackStackImmediate("DashboardFragment", 0)
                        prev = "DashboardFragment"
                    }
                    "ConfigurationFragment" -> {
                        fragMgr.popBackStackImmediate("SystemFragment", 0)
                        prev = "SystemFragment"
                    }
                    "InformationFragment" -> {
                        fragMgr.popBackStackImmediate("SystemFragment", 0)
                        prev = "SystemFragment"
                    }
                    "CredFragment2" -> {
                        fragMgr.popBackStackImmediate("EnterTabsFragment", 0)
                        prev = "EnterTabsFragment"
                    }
                    "InternetTabsFragment" -> {
                        fragMgr.popBackStackImmediate("DashboardFragment", 0)
                        prev = "DashboardFragment"
                    }
                    "UsersFragment" -> {
                        fragMgr.popBackStackImmediate("DashboardFragment", 0)
                        prev = "DashboardFragment"
                    }
                    "PortFwdTabsFragment" -> {
                        fragMgr.popBackStackImmediate("FirewallFragment", 0)
                        prev = "FirewallFragment"
                    }
                    "VlanTabsFragment" -> {
                        fragMgr.popBackStackImmediate("ServicesFragment", 0)
                        prev = "ServicesFragment"
                    }
                    "SyslogTabsFragment" -> {
                        fragMgr.popBackStackImmediate("SystemFragment", 0)
                        prev = "SystemFragment"
                    }
                    else -> {
                        // Unlisted fragments get an asynchronous pop, and currentTag becomes the
                        // name of the entry below.
                        Timber.v("qqq else case for fragment: $fragmentPressed - calling popBackStack()")
                        fragMgr.popBackStack()
                    }
                }
                FragmentNavigator.currentTag = prev
                return
            }
            if (isTaskRoot) {
                // Both branches show the exit dialog. Only a press more than 300 ms after the last
                // one updates the timestamp and tag. For example, presses at 1000 ms and 1200 ms
                // make the second one take the first branch, because 1000 + 300 > 1200.
                if (lastBackPressed + 300 > System.currentTimeMillis()) {
                    showExitDialog()
                } else {
                    lastBackPressed = System.currentTimeMillis()
                    FragmentNavigator.currentTag = fragmentPressed
                    showExitDialog()
                    return
                }
            }
        }
    }


    /**
     * In background mode, EventBus runs this off the main thread when the post comes from the main
     * thread, so the UI update below is handed back to the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onCancelAllWOUpdateEvent(event: TabsResetEvent) {
        cancelAllWoUpdates()
    }

    /**
     * Looks up the connected router in Router.routers by MAC and rolls back its data, changes,
     * metas and args in that order. If the MAC has no router, nothing is reset, but the UI update
     * is still posted.
     */
    fun cancelAllWoUpdates() {
        val applicationContext = applicationContext
        val config = applicationContext as CPEConfig
        val configHolder = config.appContainer.configHolder as ConfigHolder
        val state = configHolder.state as AppState
        val connectParams = state.connectParams as ConnectParams?
        if (connectParams != null) {
            val mac = connectParams.macAddress
            val unsaved = Router.routers[mac] as Router?
            unsaved?.apply {
                restoreData()
                resetAllChanges()
                resetAllMetas()
                resetAllArgs()
            }

            runOnUiThread(BulkApplyUpdater(this, 0))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckLocPermissions(event: WizardStep1Event) {
        // API 31 and above request coarse and fine location together under code 55, and API 28–30
        // request fine only under code 27. Older versions go straight to the location-service
        // check. When a request is made, onRequestPermissionsResult takes over and calls
        // checkLocationEnabled after a grant.
        if (Build.VERSION.SDK_INT >= 31) {
            val permissions = arrayOf<String>(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The first permission not granted sends one request for both and returns. The
                // location check runs only when every permission was already granted.
                for (perm in permissions) {
                    val result = ContextCompat.checkSelfPermission(this, perm)
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        Timber.d("qqq %s not granted", perm)
                        ActivityCompat.requestPermissions(this, permissions, 55)
                        return
                    } else {
                        Timber.d("qqq %s granted", perm)
                    }
                }
            }
            checkLocationEnabled()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val result = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 27)
                    return
                }
            }
            checkLocationEnabled()
        } else {
            checkLocationEnabled()
        }
    }


    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must precede setupInjection, because that method calls super.onCreate.
        val splashScreen = installSplashScreen()
        setupInjection(savedInstanceState)

        val appContext = applicationContext
        soundPlayer = SoundHolder(appContext, 9)
        // The restore path puts the saved state back into process-wide holders and opens
        // EnterTabsFragment. It skips the Wi-Fi callback, the receiver registration and the splash
        // setup that the fresh path performs.
        if (savedInstanceState != null) {
            Timber.d("qqq restoring state")
            lastBackPressed = savedInstanceState.getLong("backPressed_state", 0)
            currentConnection = savedInstanceState.getString("current_connection", "")
            // API 33 and above use the typed getSerializable; older versions use the untyped call
            // and cast the result.
            val connectParams = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                savedInstanceState.getSerializable("CONNECT_PARAMS", ConnectParams::class.java)
            else
                savedInstanceState.getSerializable("CONNECT_PARAMS")) as ConnectParams?
            if (connectParams != null) {
                val applicationContext = applicationContext
                val config = applicationContext as CPEConfig
                val configHolder = config.appContainer.configHolder as ConfigHolder
                val state = configHolder.state as AppState
                state.connectParams = connectParams
            }
            val kk = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                savedInstanceState.getSerializable("ROUTER_MAP_KEY", HashMap::class.java)
            else
                savedInstanceState.getSerializable("ROUTER_MAP_KEY")
            // Replaces the whole router map with the saved one through an unchecked cast to String
            // keys and Router values.
            @Suppress("UNCHECKED_CAST")
            Router.routers = kk as HashMap<String, Router>
            setContentView(R.layout.activity_main)
            FragmentNavigator.navigateTo(this, "EnterTabsFragment")
        } else {
            val version = Build.VERSION.SDK_INT
            // FragmentState.pendingFragment receives a WifiNetworkCallback. On API 31 and above it
            // is built with both managers. Below that, the no-argument constructor is used and the
            // managers are set afterwards, with blank SSID and BSSID.
            FragmentState.pendingFragment = if (version >= Build.VERSION_CODES.S) {
                val connMgr = connectivityManager
                val mgr = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
                WifiNetworkCallback(connMgr, mgr)
            } else {
                // Only on API 23 with a release string of exactly "6.0" (so "6.0.1" is skipped)
                // and without write-settings permission, this opens the system screen that grants
                // that permission to this package.
                if (version == Build.VERSION_CODES.M && Build.VERSION.RELEASE == "6.0"
                    && !Settings.System.canWrite(this)) {
                    val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                    intent.data = Uri.parse("package:" + getPackageName())
                    startActivity(intent)
                }
                val connMgr = connectivityManager
                val mgr =
                    applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
                WifiNetworkCallback()
                    .apply {
                        ssid = ""
                        bssid = ""
                        connectivityManager = connMgr
                        wifiManager = mgr
                    }
            }

            // The action is WifiManager.NETWORK_STATE_CHANGED_ACTION written out as a string.
            val filter = IntentFilter()
            filter.addAction(
                "android.net.wifi.STATE_CHANGE")
            registerReceiver(wifiStateReceiver, filter)

            setContentView(R.layout.activity_main)

            ((findViewById<View>(android.R.id.content)).rootView as ViewGroup).addView(
                MainActivityView(this))

            updateWindowBounds()

            // The flag is shared by the exit-animation listener DeviceTaskHandler(4, …) and the
            // splash coroutine. The coroutine returns at once if the flag is already set.
            val splashHolder = Ref.BooleanRef()
            Timber.d("qqq setOnExitAnimationListener")
            splashScreen.setOnExitAnimationListener(DeviceTaskHandler(
                4,
                splashHolder,
                this))
            // Only on API 31 and above does a coroutine start that can open the first screen after
            // a fixed wait.
            if (version >= Build.VERSION_CODES.S) {
                lifecycleScope.launch(Dispatchers.Main) {
                    splash(splashHolder, this@MainActivity)
                }
            }
        }

        // Both paths wire the drawer menu to this activity. A null tint list draws each icon in
        // its own colors.
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        if (navigationView != null) {
            navigationView.setNavigationItemSelectedListener(this)
            navigationView.setItemIconTintList(null)
        }
        // Runs after setContentView in both paths, because the drawer lookup returns null before
        // the layout exists.
        setDrawerToggleEnabled(true)
    }

    @Override
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        // Returning true shows the inflated menu.
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDashboardDevUpdatedEvent(event: DashboardDevUpdatedEvent) {
        updateDevicesBadge(event.cnt)
    }

    /**
     * unregisterReceiver throws when the receiver is not registered. That exception is caught and
     * logged, so the method can be called in any state.
     */
    fun unregisterWifiReceiver() {
        try {
            unregisterReceiver(wifiStateReceiver)
        } catch (e: Exception) {
            Timber.e("qqq $e")
        }
    }

    @Override
    override fun onDestroy() {
        // The receiver goes first and the Hilt holder last, since releaseInjection also performs
        // super.onDestroy.
        unregisterWifiReceiver()
        releaseResources()
        releaseInjection()
    }

    @Override
    override fun onDrawerClosed(drawerView: View) {}

    @Override
    override fun onDrawerOpened(drawerView: View) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExitEvent(event: ExitEvent) {
        // Releases right away, before the task is removed. onDestroy later runs releaseResources
        // again.
        releaseResources()
        finishAndRemoveTask()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotifyTickerSnackbarEvent(event: MessageEvent) {
        val msg = event.message
        if (msg != null) {
            val contentView = findViewById<View>(android.R.id.content)
            SnackbarTaskHolder.snackbar = Snackbar.make(contentView, msg, -2)
            val tabsSnackbarLayout = SnackbarTaskHolder.snackbar?.view
                ?.findViewById<TextView>(R.id.snackbar_text)
            // INVISIBLE rather than GONE keeps the stock text's space, so the snackbar keeps its
            // height around the added ticker.
            tabsSnackbarLayout?.setVisibility(View.INVISIBLE)
            val inflater = LayoutInflater.from(this)
            // Inflated with the content view as parent to get layout params, but not attached. It
            // is added to the snackbar layout below.
            val scrollableText = inflater.inflate(R.layout.ticker_snack_bar2, contentView as ViewGroup, false)
            val tickerView = scrollableText.findViewById<View>(R.id.scrolling_text) as TextView
            tickerView.setText(msg)
            tickerView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL))
            tickerView.setTextColor(ContextCompat.getColor(tickerView.context, R.color.labels2))
            // A marquee scrolls only while the TextView is selected, so setSelected(true) starts
            // the ticker.
            tickerView.setEllipsize(TextUtils.TruncateAt.MARQUEE)
            tickerView.setSelected(true)
            (SnackbarTaskHolder.snackbar?.view as SnackbarLayout).addView(scrollableText)
            val bar = SnackbarTaskHolder.snackbar
            if (bar != null) {
                val root = bar.view
                root?.setBackgroundColor(ContextCompat.getColor(tickerView.context, R.color.frame_content_background_translucent))
            }
            // Tapping anywhere on the ticker runs DashboardClickListener(3).
            SnackbarTaskHolder.snackbar?.view?.setOnClickListener(DashboardClickListener(3))
            SnackbarTaskHolder.snackbar?.show()
        } else {
            SnackbarTaskHolder.snackbar?.apply {
                dismiss()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotifyUserEvent(event: NotifyUserEvent) {
        val text = event.message
        val withBottomMargin = event.duration
        val length = event.maxLines
        val actionText = event.actionResId
        val actionClickListener = event.onClickListener
        Timber.i("notifyUser %s", text)
        val view = findViewById<View?>(android.R.id.content)
        if (view != null) {
            // Posting defers the snackbar to the content view's queue. A missing content view
            // drops the message.
            view.post(
                SnackbarTask(
                view, text, withBottomMargin,
                length, actionText, actionClickListener
            ))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenDrawerEvent(openDrawerEvent: OpenDrawerEvent) {
        val drawer = findViewById<DrawerLayout?>(R.id.drawer_layout)
        if (drawer != null) {
            val drawerOpen = drawer.isDrawerOpen(GravityCompat.START)
            if (drawerOpen) return
        }
        val _drawer = findViewById<DrawerLayout?>(R.id.drawer_layout)
        _drawer?.openDrawer(GravityCompat.START)
    }

    @Override
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = false
        // The home button always counts as handled, even when there is no drawer. Every other item
        // goes to the superclass.
        if (item.itemId == android.R.id.home) {
            handled = true
            val drawer = findViewById<DrawerLayout?>(R.id.drawer_layout)
            if (drawer != null) {
                val drawerClosed = !drawer.isDrawerOpen(GravityCompat.START)
                if (drawerClosed) {
                    drawer.openDrawer(GravityCompat.START)
                }
            }
        }

        return if (!handled) super.onOptionsItemSelected(item) else true
    }

    @Override
    override fun onPause() {
        super.onPause()
        FragmentNavigator.navigating = false
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this)
    }

    @Override
    override fun onPostResume() {
        super.onPostResume()
        while (!FragmentNavigator.pendingTransactions.isEmpty()) {
            val pending = FragmentNavigator.pendingTransactions.remove() as PendingFragmentTransaction
            FragmentNavigator.replaceFragment(
                pending.activity, pending.fragment!!,
                pending.tag, pending.addToBackStack, pending.transition
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onRegisterReceiver2Event(event: RegisterReceiverEvent) {
        Timber.d("qqq onRegisterReceiver2Event($event)")
        val register = event.register
        if (register == true) {
            val filter = IntentFilter()
            filter.addAction("android.net.wifi.STATE_CHANGE")
            registerReceiver(wifiStateReceiver, filter)
            return
        }
        if (register == false) {
            unregisterWifiReceiver()
            return
        }
        unregisterWifiReceiver()
        val filter = IntentFilter()
        filter.addAction("android.net.wifi.STATE_CHANGE")
        registerReceiver(wifiStateReceiver, filter)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    @Override
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            12, 27, 55, 127 -> {
                // An empty result array means the request was cancelled, and nothing is done.
                if (grantResults.size == 0) return
                // The flag makes the location check run once per result, even when coarse and fine
                // are both granted.
                var wasLocAccRequerstedAndGranted = false
                for (i in permissions.indices) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Timber.d("qqq %d %s granted", i, permissions[i])
                        if ((permissions[i] == Manifest.permission.ACCESS_COARSE_LOCATION ||
                            permissions[i] == Manifest.permission.ACCESS_FINE_LOCATION) &&
                            !wasLocAccRequerstedAndGranted) {
                            checkLocationEnabled()
                            wasLocAccRequerstedAndGranted = true
                        }
                    } else {
                        Timber.d("qqq %d %s NOT granted", i, permissions[i])
                        // A denial of request 12 on API 33 and above is only logged. Other denials
                        // post a NotifyUserEvent whose message names the permission, with an OK
                        // action wrapped in ClickActionListener(1, BulkApplyUpdater(requestCode,
                        // this)). For example, code 55 with coarse granted and fine denied runs
                        // the location check once and then shows one snackbar about fine location.
                        if (requestCode != 12 ||
                            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            val message = getString(R.string.permission_required,
                                permissions[i])
                            val a = BulkApplyUpdater(requestCode, this)
                            val permanentlyDenied = ActivityCompat
                                .shouldShowRequestPermissionRationale(
                                    this,
                                    permissions[i])
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                EventBus.getDefault().post(NotifyUserEvent(message,
                                    0,
                                    2,
                                    R.string.button_ok,
                                    ClickActionListener(
                                        1, a)))
                            } else {
                                checkLocationEnabled()
                            }
                        }
                    }
                }
            }
        }
    }


    @Override
    override fun onResume() {
        super.onResume()
        FragmentNavigator.navigating = true

        // Takes the first two characters of the current default locale, for example "ru_RU" gives
        // "ru". applyLocale has already set that default, so after a switch this reflects the
        // applied language.
        currentLanguage = Locale.getDefault()
            .toString()
            .substring(0, 2)
        val languages = resources.getStringArray(R.array.language_values)
        // A code not listed in language_values falls back to "en".
        if (languages.indexOf(currentLanguage) == -1) {
            currentLanguage = "en"
        }
        // The stored preference wins; without one, currentLanguage is applied. The listener is
        // registered after that, so this apply does not trigger onSharedPreferenceChanged.
        val savedLanguage = PreferenceManager.getDefaultSharedPreferences(this)
            .getString(getString(R.string.pref_lang_key), currentLanguage!!)
        applyLocale(savedLanguage ?: "default")
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * The connection parameters and router map live in process-wide state that process death wipes
     * out. They are saved so onCreate can restore them. Router.routers must be serializable.
     */
    @Override
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Timber.d("qqq onSaveInstanceState")
        // These keys must match the ones read in onCreate's restore path.
        outState.putLong("backPressed_state", lastBackPressed)
        outState.putString("current_connection", currentConnection)
        val applicationContext = applicationContext
        val config = applicationContext as CPEConfig
        val configHolder = config.appContainer.configHolder as ConfigHolder
        val state = configHolder.state as AppState
        outState.putSerializable("CONNECT_PARAMS", state.connectParams as ConnectParams?)
        val bb = Router.routers
        outState.putSerializable("ROUTER_MAP_KEY", bb as Serializable)
    }

    @Override
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        Timber.d("onSharedPreferenceChanged(%s)", key)
        // Only the language key matters. Both the settings screen and the quick-settings drawer
        // item write it, so either one ends up here while the activity is resumed.
        if (key == getString(R.string.pref_lang_key)) {
            val defaultLang = currentLanguage!!
            val savedLanguage = PreferenceManager.getDefaultSharedPreferences(this)
                .getString(getString(R.string.pref_lang_key), defaultLang)
            applyLocale(savedLanguage ?: "default")
            val drawer = findViewById<DrawerLayout?>(R.id.drawer_layout)
            // The drawer is redrawn, and LanguageChangedEvent lets other subscribers refresh their
            // own text.
            drawer?.invalidate()
            EventBus.getDefault().post(LanguageChangedEvent())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowErrDlgEvent(showErrDlgEvent: ShowErrDlgEvent) {
        Timber.d("qqq onShowErrDlgEvent($showErrDlgEvent)")
        val params = showErrDlgEvent.err
        var handled = false
        // Wrapped in a list because ErrorMatcher.isWifiConnError takes a list.
        val list = listOf(params)
        if (ErrorMatcher.isWifiConnError(list)) {
            val messages = params.message
            if (messages.isNotEmpty()) {
                // When error codes are found in the message, a built recommendation replaces the
                // raw error and the event's logToCrashlytics flag is kept. Otherwise the raw error
                // is shown below with logging forced on.
                val tuple = ErrorMatcher.findErrorCodes(messages)
                if (tuple != null) {
                    handled = true
                    val msg = ErrorMatcher.buildErrorMessage(this, tuple)

                    Timber.d("qqq err $msg")
                    CpeHelper.showErrorDialog(
                        this, msg, showErrDlgEvent.logToCrashlytics
                    )
                    // The click sound plays about 300 ms after the dialog is requested.
                    lifecycleScope.launch {
                        delay(300)
                        soundPlayer?.apply {
                            (soundPool as SoundPool?)?.play((soundIds as SparseIntArray).get(R.raw._262301__boulderbuff64__tongue_click), .19f, .19f, 0, 0, 1.0f)
                        }
                    }
                }
            }
        }
        if (!handled) {
            CpeHelper.showErrorDialog(
                this,
                params,
                true
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowErrDlgEventList(event: ErrorDialogEvent) {
        // Forwarded as the logging flag to every dialog shown for this event.
        val y = event.log2crashlytics
        Timber.d("qqq onShowErrDlgEventList($event)")
        val errs: List<ErrorInfo> = event.errs as List<ErrorInfo>
        Timber.d("qqq isIpConnErr($errs)")
        // True when any error carries one of the listed codes. An empty list gives false.
        val ca = when {
            errs.isNotEmpty() -> {
                errs.any { error ->
                    when (error.code) {
                        11, 12, 13, 18, 20, 27, 33, 41 -> true
                        else -> false
                    }
                }
            }
            else -> false
        }

        Timber.v("qqq return $ca")

        if (ca || ErrorMatcher.isWifiConnError(errs)) {
            // Pattern matching needs exactly two messages. Any other count is logged and falls
            // through to one dialog per error.
            val messages = if (errs.size == 2) Pair(
                errs[0].message, errs[1].message) else {
                Timber.e("qqq invalid errs.size " + errs.size)
                null
            }
            Timber.d("qqq messages $messages")
            if (messages != null) {
                val messages1 = messages.first as String
                val messages2 = messages.second as String

                // connErrorPatterns maps a code to a pair of message prefixes. The search stops at
                // the first pair that matches.
                for (entry in (ErrorMatcher.connErrorPatterns as Map<Int, Pair<*, *>>).entries) {
                    val code = entry.key
                    val errCheckList = entry.value

                    val m1 = errCheckList.first as String
                    val m2 = errCheckList.second as String

                    Timber.d("qqq crossMatch(messages: $messages1, $messages2, spotted: $m1, $m2)")

                    // The pair matches in either order. For example, messages ("B refused", "A
                    // timeout") match the prefixes ("A", "B") through the second clause.
                    val cq = (messages1.startsWith(m1) && messages2.startsWith(m2))
                            || (messages2.startsWith(m1) && messages1.startsWith(m2))

                    Timber.d("qqq return ${cq}")
                    if (cq) {
                        // With recommendations for the matched code, one combined dialog and a
                        // delayed click are shown and the method returns. Without them, the break
                        // leads to the per-error dialogs below.
                        val codes = ErrorMatcher.getRecommendations(code)
                        if (codes != null) {
                            Timber.d("qqq codes $codes")
                            val msg = ErrorMatcher.buildErrorMessage(this, codes)

                            Timber.d("qqq err $msg")
                            CpeHelper.showErrorDialog(
                                this, msg, y
                            )
                            lifecycleScope.launch {
                                delay(300)
                                soundPlayer?.apply {
                                    soundPool?.let { soundPool ->
                                        (soundPool as SoundPool).play(
                                            (soundIds as SparseIntArray)
                                                .get(R.raw._262301__boulderbuff64__tongue_click),
                                            0.19f,
                                            0.19f,
                                            0, 0, 1.0f)
                                    }
                                }
                            }
                            return
                        }
                        break
                    }
                }
            }
        }
        // Shows each error dialog, waits 300 ms, plays the click, then moves on to the next error.
        // For example, three errors appear 300 ms apart. An empty list shows nothing.
        lifecycleScope.launch {
            for (err in errs) {
                CpeHelper.showErrorDialog(
                    this@MainActivity, err, y
                )
                delay(300)
                soundPlayer?.apply {
                    (soundPool as SoundPool?)?.play((soundIds as SparseIntArray).get(R.raw._262301__boulderbuff64__tongue_click), .19f, .19f, 0, 0, 1.0f)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onShowFragmentEvent(showFragmentEvent: ShowFragmentEvent) {
        val clazz = showFragmentEvent.tag
        Timber.d("qqq onShowFragmentEvent $clazz")
        val filter = showFragmentEvent.arguments
        // Passes the transition type, arguments, tag and this activity on to FragmentNavigator,
        // with true as the last argument.
        FragmentNavigator.showFragment(
            showFragmentEvent.transitionAnimationType,
            filter,
            clazz,
            this,
            true
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowPlainFragmentEvent(showWebviewFragmentEvent: ShowWebviewFragmentEvent) {
        // The back-stack name and the fragment tag are both "WebviewFragment", the name
        // onBackPressed checks for. currentTag is cleared because this screen is not in its table.
        FragmentNavigator.currentTag = ""
        val fragmentManager = supportFragmentManager
        fragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
            replace(R.id.frame_content, showWebviewFragmentEvent.fragment, "WebviewFragment")
            addToBackStack("WebviewFragment")
            // The transaction is committed only while the activity is alive and not finishing.
            // Otherwise it is built and discarded.
            if (!supportFragmentManager.isDestroyed && !isFinishing()) {
                commit()
            }
        }
    }

    @Override
    override fun onStart() {
        super.onStart()
        // EventBus throws if an already registered subscriber registers again, hence the guard.
        // Together with onStop, this limits event delivery to the started period.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Override
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabsDevUpdatedEvent(event: DeviceCountEvent2) {
        // The badge shows the sum of both counts, for example 4 + 2 = 6.
        updateDevicesBadge(event.primaryCount + event.secondaryCount)
    }

    /**
     * With the default thread mode, this runs on the posting thread, so the UI update is handed to
     * runOnUiThread. The event's count goes to BulkApplyUpdater.
     */
    @Subscribe
    fun onUpdateAllIcon(updateApplyAllIconEvent: UpdateApplyAllIconEvent) {
        val metaId = updateApplyAllIconEvent.count
        runOnUiThread(BulkApplyUpdater(this, metaId))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateNavView(event: UpdateNavViewEvent) {
        val applied = event.wrt
        val navigationView = findViewById<NavigationView?>(R.id.nav_view)
        if (navigationView != null) {
            // When wrt is true, the firewall group is hidden. The mesh group shows only when wrt
            // is true and CPEConfig.enabled is also true. For example, wrt true with enabled false
            // hides both groups, and wrt false shows firewall and hides mesh.
            navigationView.menu?.setGroupVisible(R.id.group_nav_firewall, !applied)
        }
        val _navigationView = findViewById<NavigationView?>(R.id.nav_view)
        if (_navigationView != null) {
            val menu = _navigationView.menu
            if (menu != null) {
                menu.setGroupVisible(R.id.group_nav_mesh, applied && (applicationContext as CPEConfig).enabled)
            }
        }
    }

    @Override
    override fun onUserInteraction() {
        super.onUserInteraction()
        // Every touch or key event sets this flag.
        FragmentState.pending = true
    }

    /**
     * The drawer. The item is checked at once and the drawer closes 300 ms later; every item
     * counts as handled. This was kind 2 of the merged app.ui.dispatch.MultiHandler (left out).
     */
    override fun findView(id: Int): View? = findViewById(id)

    /**
     * Unless the splash exit has already begun, waits the exit animation plus one second and then
     * opens the first screen.
     */
    suspend fun splash(exitStarted: Ref.BooleanRef, activity: MainActivity) {
        // The flag is checked once, before the wait.
        if (exitStarted.element) {
            return
        }
        // The wait is the splash animation duration plus one second; for example, 500 ms becomes
        // 1500 ms. SplashTimeout then opens the first screen.
        delay(activity.resources.getInteger(R.integer.windowSplashScreenAnimationDuration) + 1000L)
        SplashTimeout.onElapsed(activity)
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        menuItem.isChecked = true
        // UiTasks(11, this) is posted to the main looper with a 300 ms delay, whichever item is
        // chosen.
        Handler(Looper.getMainLooper()).postDelayed(UiTasks(11, this), 300L)
        val itemId = menuItem.itemId
        when (itemId) {
            R.id.nav_devices, R.id.nav_wireless -> {
                // Devices and Wireless share their arguments. Without connect params, the band
                // counts as single and the frequency defaults to 1. Otherwise the params' own
                // values are passed. Only the fragment name differs between the two items.
                val params = (applicationContext as CPEConfig).measurement.holder.state.connectParams
                val single = params == null || params.isSingleBand
                val frequency = params?.frequency ?: 1
                val fragmentName =
                    if (itemId == R.id.nav_devices) "DevicesTabsFragment2" else "WirelessTabsFragment"
                val args = Bundle()
                args.putBoolean("SINGLE_BAND", single)
                args.putInt("CURRENT_FREQUENCY", frequency)
                FragmentNavigator.openFragment(this, fragmentName, 3, args, 8)
            }
            R.id.nav_feedback -> openTelegramChat()
            R.id.nav_firewall -> FragmentNavigator.openFragment(this, "FirewallFragment", 3, null, 12)
            R.id.nav_internet -> FragmentNavigator.openFragment(this, "InternetTabsFragment", 3, null, 12)
            R.id.nav_licenses -> startActivity(Intent(this, OssLicensesMenuActivity::class.java))
            R.id.nav_mesh -> FragmentNavigator.openFragment(this, "MeshTabsFragment", 3, null, 12)
            // Flips the stored language: "ru" becomes "en", and any other value, including none,
            // becomes "ru". The write fires onSharedPreferenceChanged, which applies the new
            // locale.
            R.id.nav_quick_settings -> {
                val lang = currentLanguage!!
                val current = PreferenceManager.getDefaultSharedPreferences(this)
                    .getString(getString(R.string.pref_lang_key), lang)
                val newLang = if ("ru" == (current ?: "default")) "en" else "ru"
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString(
                    getString(R.string.pref_lang_key), newLang
                ).apply()
                menuItem.setTitle(R.string.change_language)
            }
            // Confirm runs MainActionTask(this, 0), and cancel runs EnterTabsSupplier(1) cast to a
            // function.
            R.id.nav_restart -> showConfirmDialog(
                R.string.empty_string,
                R.string.restart_sure,
                MainActionTask(this, 0),
                EnterTabsSupplier(1) as () -> Unit,
                null,
                null, R.string.button_yes,
                R.string.button_nope
            )
            R.id.nav_service -> FragmentNavigator.openFragment(this, "ServicesFragment", 3, null, 12)
            R.id.nav_system -> FragmentNavigator.openFragment(this, "SystemFragment", 3, null, 12)
            R.id.nav_users -> FragmentNavigator.openFragment(this, "UsersFragment", 3, null, 12)
            else -> {}
        }
        return true
    }

    /**
     * Tries the Telegram app first. If it is not installed, the store listing opens when some
     * activity can handle it. Otherwise a snackbar tells the user.
     */
    fun openTelegramChat() {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://t.me/example_support_chat")
        ).setPackage("org.telegram.messenger")
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.d("qqq telegram not installed")
            val playIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.telegram.messenger"))
            if (playIntent.resolveActivity(packageManager) != null) {
                startActivity(playIntent)
            } else {
                Timber.d("qqq play store not installed")
                val msg = getString(R.string.telegram_app_not_installed)
                SnackbarTaskHolder.showSnackbar(this, msg)
            }
        }
    }

    fun updateDevicesBadge(cnt: Int) {
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        if (navigationView != null) {
            // Uses the first drawer item, so the devices entry must stay first and carry an action
            // view with the count text.
            val menuDevices = navigationView.menu.getItem(0)
            val actionView = menuDevices.actionView
            if (actionView != null) {
                val count = actionView.findViewById<TextView>(R.id.menu_devices_inner_text)
                if (count != null) {
                    // Locale.US keeps the digits ASCII whatever language was applied.
                    count.setText(String.format(Locale.US, "%d", cnt))
                }
            }
        }
    }

    fun checkLocationEnabled(): Boolean {
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        // On API 28 and above, LocationManager.isLocationEnabled decides. Otherwise, or when it
        // reports off, either the network or the GPS provider being enabled counts as on.
        val isLocationEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && locationManager.isLocationEnabled
        val isGpsOn = isLocationEnabled || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationManager.isProviderEnabled(
            LocationManager.GPS_PROVIDER)
        if (isGpsOn) {
            val message = "location service is on"
            Timber.d("cpeconfig: $message")
            return true
        }
        val message = "location service is off"
        val title = getString(R.string.geo_disabled_title)
        val description = getString(R.string.geo_disabled_msg)
        // Service off shows a dialog whose positive button runs MainActionTask(this, 2), and the
        // method returns false.
        CpeHelper.showDialog(this,
            title,
            description,
            R.string.geo_disabled_button_pos, R.string.bulk_apply_dlg_btn_close, R.string.empty_string,
            MainActionTask(this, 2))
        Timber.d("cpeconfig: $message")
        return false
    }
}
