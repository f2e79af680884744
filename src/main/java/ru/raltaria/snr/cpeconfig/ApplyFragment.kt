/*
 * Shows the screen that follows a configuration push to a CPE device and runs that push.
 * applyConfig sends the command list over the device connection in up to two login sessions, split
 * just after "service pass start", and saves credentials. It can then switch Wi-Fi off and on and
 * poll the app state until a reconnect flag is raised. It posts each result to showState on the
 * main thread, and then navigates on. connectParams is read in onCreateView, so the view must
 * exist before applyConfig runs. busy, set during the wait, is what onBackPressed reports.
 */
package ru.raltaria.snr.cpeconfig

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import app.ui.AnimateImageEvent
import app.ui.AnimateProgressEvent
import app.ui.ApplyStatus
import app.ui.BackPressHandler
import app.ui.CpeHelper
import app.ui.ShowFragmentEvent
import ru.raltaria.snr.cpeconfig.api28.R
import ru.raltaria.snr.cpeconfig.model.ConnectParams
import common.MessageToastRunnable
import app.ui.DeviceListHelper
import app.ui.RegisterReceiverEvent
import ru.raltaria.snr.cpeconfig.model.accessPoints.Router
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

open class ApplyFragment : Fragment(), BackPressHandler, ViewSwitcher.ViewFactory {
    /**
     * New credentials and port set by the caller before applyConfig: the session after "service
     * pass start" logs in with login and password, and saveCredentials stores whichever are
     * non-empty.
     */
    @JvmField
    var login           = ""
    @JvmField
    var password        = ""
    @JvmField
    var port            = ""
    /**
     * Toasted after a successful apply when non-empty; not used on the failure path, which toasts
     * the exception text instead.
     */
    @JvmField
    var message         = ""
    /**
     * currentFirmware, newFirmware and releaseNotes are only shown in the UPGRADING state.
     */
    @JvmField
    var currentFirmware = ""
    @JvmField
    var newFirmware     = ""
    @JvmField
    var releaseNotes    = ""

    /**
     * The nullable bound views are reached with ?. so they can be skipped; btContinue, ivRouter
     * and tvSub are lateinit and must be bound before use.
     */
    @JvmField
    @BindView(R.id.pbApply)
    var pbApply: ProgressBar? = null

    @BindView(R.id.btContinue)
    lateinit var btContinue: Button

    @JvmField
    @BindView(R.id.ivProgress)
    var ivProgress: ImageView? = null

    @BindView(R.id.ivRouter)
    lateinit var ivRouter: ImageView

    @JvmField
    @BindView(R.id.tvFirmware)
    var tvFirmware: TextView? = null

    @JvmField
    @BindView(R.id.tvNewFirmware)
    var tvNewFirmware: TextView? = null

    @JvmField
    @BindView(R.id.tvReleaseNotes)
    var tvReleaseNotes: TextView? = null

    @JvmField
    @BindView(R.id.tvNewFirmwareLabel)
    var tvNewFirmwareLabel: TextView? = null

    @JvmField
    @BindView(R.id.tvReleaseNotesLabel)
    var tvReleaseNotesLabel: TextView? = null

    /**
     * True only while applyConfig is in its post-apply wait; cleared at the end of applyConfig on
     * both success and failure.
     */
    @JvmField
    var busy  = false
    var ready = false
    var unbinder: Unbinder? = null
    /**
     * Sent with ShowFragmentEvent by navigateNext.
     */
    val screenTag = "EnterTabsFragment"
    @JvmField
    var connectParams: ConnectParams? = null
    /**
     * Its two child TextViews come from makeView, because this fragment is its factory.
     */
    var titleSwitcher: TextSwitcher? = null
    /**
     * When non-empty, replaces the default subtitle in the APPLYING state.
     */
    @JvmField
    var subtitle: String = ""

    @BindView(R.id.tvSub)
    lateinit var tvSub: TextView

    /**
     * Binding must come before the btContinue access below, or the lateinit property throws;
     * clRoot must carry a LayoutTransition, since the non-null type fails on a missing one.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_restart2, container, false)

        val root = v.findViewById<ViewGroup>(R.id.clRoot)

        val layoutTransition: LayoutTransition = root.getLayoutTransition()
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        unbinder = ButterKnife.bind(this, v)

        titleSwitcher = v.findViewById(R.id.fragment_restart_title)
        titleSwitcher!!.setFactory(this)
        titleSwitcher!!.setInAnimation(v.context, android.R.anim.slide_in_left)
        titleSwitcher!!.setOutAnimation(v.context, android.R.anim.slide_out_right)

        // Kept disabled until showState reaches DISCONNECTED, FAILED or COMPLETED.
        btContinue.isEnabled = false

        inflater.context.hideSoftKeyboard(v)

        val config = inflater.context.applicationContext as CPEConfig
        connectParams = config.stateContainer.configHolder.appState.connectParams

        return v
    }

    /**
     * Called by the TextSwitcher for each view it swaps between; the text size is applied only
     * while an activity is attached, otherwise the TextView default stays.
     */
    override fun makeView(): View {
        val textView = TextView(requireContext())
        textView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        textView.gravity = Gravity.CENTER
        textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray2))
        activity?.getResources()?.getDimension(R.dimen._11ssp)
            ?.let { textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
        textView.typeface = Typeface.DEFAULT
        return textView
    }

    override fun onDestroyView() {
        unbinder?.unbind()

        super.onDestroyView()
    }

    /**
     * Blocks the calling thread for the whole wait, via Thread.sleep, so views are touched only
     * through ivProgress.post and the main-thread Handler. Example: cmds1 = [a, "service pass
     * start"], cmds2 = [b, c] gives passAt 2, so [a, marker] runs with the saved login and [b, c]
     * with the new one. With no marker, indexOf is -1, passAt is 0, and all commands run in one
     * session with the saved login.
     */
    fun applyConfig(context: Context, cmds1: List<String>, cmds2: List<String>, waitTime: Long) {
        val disabledId = R.id.fragment_restart_button
        try {
            var delay = waitTime
            // Starts the progress bar animation sized to waitTime milliseconds.
            pbApply?.let { EventBus.getDefault().post(AnimateProgressEvent(delay, it.id)) }
            EventBus.getDefault().post(AnimateImageEvent(R.id.fragment_restart_progress, true, disabledId, view = view))

            val cmds = mutableListOf<String>().apply {
                addAll(cmds1)
                addAll(cmds2)

                for (cmd in this) {
                    Timber.d("qqq cmds %s", cmd)
                }
            }

                val ssid = connectParams!!.ssid!!
                val appConfig = context.applicationContext as CPEConfig
                // "service pass start" puts the batch's new login and password in force: the
                // commands after it, and the reconnect after "st apply", log in with them
                val passAt = cmds.indexOf("service pass start") + 1
                var res = if (passAt == 0) "" else DeviceListHelper.instance.runForErrors(CpeHelper.getSavedLogin(context, ssid),
                    CpeHelper.getSavedPassword(context, ssid), connectParams!!.host!!, connectParams!!.port, cmds.subList(0, passAt))
                // Records that the device already took the new password, even if the later
                // commands fail.
                val passApplied = passAt > 0 && res.isEmpty()
                // A non-empty runForErrors result is treated as an error text; the second session
                // is skipped when the first failed or when the marker was the last command.
                if (res.isEmpty() && passAt < cmds.size) res = DeviceListHelper.instance.runForErrors(
                    if (passAt > 0) login.ifEmpty { CpeHelper.getSavedLogin(context, ssid) } else CpeHelper.getSavedLogin(context, ssid),
                    if (passAt > 0) password.ifEmpty { CpeHelper.getSavedPassword(context, ssid) } else CpeHelper.getSavedPassword(context, ssid),
                    connectParams!!.host!!, connectParams!!.port,
                    cmds.subList(passAt, cmds.size)
                )
                // Any error text becomes a Crashlytics log with the password masked, then a
                // RuntimeException carrying that text, so the catch block below shows DISCONNECTED
                // and toasts it.
                if (res.isNotEmpty()) {
                    val emailBody = StringBuilder().apply {
                        append("login " + CpeHelper.getSavedLogin(context, ssid))
                        append(", password ***")
                        append(", host " + connectParams!!.host!!)
                        append(", port " + connectParams!!.port)
                        append(", cmds " + cmds)
                        val cpeConfig = context.applicationContext as CPEConfig
                        append(", demoMode " + false)
                        append(", res " + res)
                    }

                    Timber.w("qqq apply %s", emailBody.toString())

                    FirebaseCrashlytics.getInstance().log(emailBody.toString())
                    Timber.i("qqq $emailBody")

                    // Stores the new credentials when the first session succeeded, so later logins
                    // match the device even though the apply failed.
                    if (passApplied) CpeHelper.saveCredentials(context, login, password, 0, null, false, ssid)

                    throw RuntimeException(res)
                }

                // Reached only when every command succeeded.
                saveCredentials(context, ssid)

                // A zero waitTime skips the reconnect wait and goes straight to COMPLETED.
                if (delay != 0L) {
                    busy = true

                    // Without an IP connection the link is Wi-Fi, so the receiver is unregistered,
                    // Wi-Fi is toggled around the wait, and the receiver is registered again.
                    if (!connectParams!!.isIpConnected) {
                        EventBus.getDefault().post(RegisterReceiverEvent(false))

                        val wifiService = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                        // setWifiEnabled has no effect for apps on API 29 and above, so there the
                        // code only sleeps.
                        if (Build.VERSION.SDK_INT < 29) {
                            wifiService.setWifiEnabled(false)
                        }
                        Thread.sleep(delay)
                        if (Build.VERSION.SDK_INT < 29) {
                            wifiService.setWifiEnabled(true)
                        }
                        EventBus.getDefault().post(RegisterReceiverEvent(true))

                        // delay is reused here as a millisecond counter for the poll: the flag is
                        // cleared, then checked every 500 ms until it reads true or the counter
                        // passes 30000.
                        delay = 0
                        val config = context.applicationContext as CPEConfig
                        config.stateContainer.configHolder.appState.wifiNeedReconnect = false
                        // Wait at most 30 s for the flag to be raised again
                        while (!(context.applicationContext as CPEConfig).stateContainer.configHolder.appState.wifiNeedReconnect
                                && delay <= 30000) {

                            Thread.sleep(500)
                            delay += 500
                        }

                        // Toasts need a Looper thread, so off the main thread the runnable is
                        // posted to the main looper instead.
                        if (message.isNotEmpty()) {
                            val toastRunnable = MessageToastRunnable(context, message)
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                toastRunnable.run()
                            } else {
                                Handler(Looper.getMainLooper()).post(toastRunnable)
                            }
                        }
                        EventBus.getDefault().post(AnimateImageEvent(R.id.fragment_restart_progress, false, disabledId, view = view))

                        // A counter of 30000 or more counts as a timeout; after 61 polls without
                        // the flag it stands at 30500 and FAILED is shown. The 5 s sleep keeps the
                        // final state on screen before navigateNext.
                        if (delay >= 30000L) {
                            ivProgress?.post { showState(ApplyStatus.FAILED) }
                            Thread.sleep(5000)
                        } else {
                            ivProgress?.post { showState(ApplyStatus.COMPLETED) }
                            Thread.sleep(5000)
                        }
                    } else {
                        // With an IP connection the code only waits; it shows no final state and
                        // no toast before navigating on.
                        Thread.sleep(delay)
                    }

                } else {
                    if (message.isNotEmpty()) {
                        val toastRunnable = MessageToastRunnable(context, message)
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            toastRunnable.run()
                        } else {
                            Handler(Looper.getMainLooper()).post(toastRunnable)
                        }
                    }
                    EventBus.getDefault().post(AnimateImageEvent(R.id.fragment_restart_progress, false, disabledId, view = view))
                    ivProgress?.post { showState(ApplyStatus.COMPLETED) }
                    Thread.sleep(5000)
                }

                //All our saved changes has been applied!
                val changeMap = Router.routers[connectParams!!.macAddress]
                changeMap?.resetAllChanges()
                changeMap?.resetAllMetas()
                changeMap?.resetAllArgs()

            // Moves on by itself after success, even though the Continue button was also enabled.
            navigateNext()

        } catch (e: Exception) {

            // Catches every exception here, including a null ssid or host; it stops the progress
            // image, shows DISCONNECTED and toasts the message if there is one.
            EventBus.getDefault().post(AnimateImageEvent(R.id.fragment_restart_progress, false, disabledId, view = view))
            ivProgress?.post { showState(ApplyStatus.DISCONNECTED) }
            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.w("qqq $e")

            val msg: String? = e.message
            if (msg != null) {
                val toastRunnable = MessageToastRunnable(context, msg)
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    toastRunnable.run()
                } else {
                    Handler(Looper.getMainLooper()).post(toastRunnable)
                }
            }
        }
        busy = false
    }

    /**
     * Returns busy, so the answer depends on whether applyConfig is still in its wait.
     */
    override fun onBackPressed(): Boolean = busy

    @OnClick(R.id.btContinue)
    fun onClickContinue() {
        navigateNext()
    }

    /**
     * Keys are a fixed prefix plus the ssid, so each network keeps its own values. A port that is
     * not a number throws from toInt; inside applyConfig that lands in the catch block.
     */
    fun saveCredentials(context: Context, ssid: String) {
        if (login.isNotEmpty()) {
            context.getSharedPreferences("PREF_CREDENTIALS", Context.MODE_PRIVATE) .edit() .putString("LOGIN_KEY_PREFIX_" + ssid , login) .apply() }
        if (password.isNotEmpty()) {
            context.getSharedPreferences("PREF_CREDENTIALS", Context.MODE_PRIVATE) .edit() .putString("PASSWORD_KEY_PREFIX_" + ssid , password) .apply() }
        if (port.isNotEmpty()) {
            context.getSharedPreferences("PREF_CREDENTIALS", Context.MODE_PRIVATE) .edit() .putInt("PORT_KEY_PREFIX_" + ssid, port.toInt()) .apply()
            // Also updates the live connection parameters, so later connections in this session
            // use the new port.
            connectParams!!.port = port.toInt()
        }
    }

    /**
     * Hides the keyboard only while attached to a context, then posts a ShowFragmentEvent with
     * screenTag and 3.
     */
    fun navigateNext() {
        context?.let { it.hideSoftKeyboard(view) }
        EventBus.getDefault().post(ShowFragmentEvent(screenTag, 3))
    }

    /**
     * Touches views, so callers post it to the UI thread. The final states (DISCONNECTED, FAILED,
     * COMPLETED) enable Continue and hide the firmware fields. The in-progress states blank and
     * disable the button. Only UPGRADING shows the firmware fields; RESETTING, RESTARTING and
     * APPLYING leave their visibility unchanged.
     */
    fun showState(status: ApplyStatus) {
        val context = getContext()
        if(null != context)
        when (status) {
            ApplyStatus.DISCONNECTED -> {
                Timber.d("qqq DISCONNECTED")

                ivRouter.setColorFilter(ContextCompat.getColor(context, R.color.red_outline), PorterDuff.Mode.SRC_IN)

                titleSwitcher!!.setText(getString(R.string.snack_connection_lost))
                tvSub.setText(R.string.empty_string)

                btContinue.setText(R.string.goto_choose_network)
                btContinue.isEnabled = true
                btContinue.requestFocus()

                tvFirmware?.visibility          = View.INVISIBLE
                tvNewFirmware?.visibility       = View.INVISIBLE
                tvReleaseNotes?.visibility      = View.INVISIBLE
                tvNewFirmwareLabel?.visibility  = View.INVISIBLE
                tvReleaseNotesLabel?.visibility = View.INVISIBLE
            }

            ApplyStatus.FAILED -> {
                Timber.w("qqq FAILED")

                ivRouter.setColorFilter(ContextCompat.getColor(context, R.color.red_outline), PorterDuff.Mode.SRC_IN)

                titleSwitcher!!.setText(getString(R.string.something_happened))
                tvSub.setText(R.string.empty_string)

                btContinue.setText(R.string.goto_choose_network)
                btContinue.isEnabled = true
                btContinue.requestFocus()

                tvFirmware?.visibility          = View.INVISIBLE
                tvNewFirmware?.visibility       = View.INVISIBLE
                tvReleaseNotes?.visibility      = View.INVISIBLE
                tvNewFirmwareLabel?.visibility  = View.INVISIBLE
                tvReleaseNotesLabel?.visibility = View.INVISIBLE
            }

            ApplyStatus.COMPLETED -> {
                Timber.d("qqq COMPLETED")
                ivRouter.setColorFilter(ContextCompat.getColor(context, R.color.green), PorterDuff.Mode.SRC_IN)

                titleSwitcher!!.setText(getString(R.string.apply_title_completed))
                tvSub.setText(R.string.empty_string)
                btContinue.setText(R.string.goto_choose_network)
                btContinue.isEnabled = true
                btContinue.requestFocus()

                tvFirmware?.visibility          = View.INVISIBLE
                tvNewFirmware?.visibility       = View.INVISIBLE
                tvReleaseNotes?.visibility      = View.INVISIBLE
                tvNewFirmwareLabel?.visibility  = View.INVISIBLE
                tvReleaseNotesLabel?.visibility = View.INVISIBLE
            }

            // Timber's call returns Unit, so also only logs first and then runs the block.
            ApplyStatus.RESETTING -> Timber.d("qqq RESETTING -> ").also {
                titleSwitcher!!.setText(getString(R.string.apply_title_resetting))
                ivRouter.setColorFilter(ContextCompat.getColor(context, R.color.light_gray), PorterDuff.Mode.SRC_IN)

                tvSub.setText(R.string.apply_sub_title_resetting)
                btContinue.text = ""
                btContinue.isEnabled = false
            }

            ApplyStatus.UPGRADING -> Timber.d("qqq UPGRADING").also {
                titleSwitcher!!.setText(getString(R.string.apply_title_upgrade))
                ivRouter.setColorFilter(ContextCompat.getColor(context, R.color.light_gray), PorterDuff.Mode.SRC_IN)

                tvSub.setText(R.string.apply_sub_title_upgrade)
                btContinue.text = ""
                btContinue.isEnabled = false

                tvFirmware?.visibility          = View.VISIBLE
                tvNewFirmware?.visibility       = View.VISIBLE
                tvReleaseNotes?.visibility      = View.VISIBLE
                tvNewFirmwareLabel?.visibility  = View.VISIBLE
                tvReleaseNotesLabel?.visibility = View.VISIBLE

                // Заполняем данные об обновлении
                tvFirmware?.text = currentFirmware
                tvNewFirmware?.text = newFirmware
                tvReleaseNotes?.text = releaseNotes

            }

            ApplyStatus.RESTARTING -> Timber.d("qqq RESTARTING").also {
                titleSwitcher!!.setText(getString(R.string.restarting))
                ivRouter.setColorFilter(ContextCompat.getColor(context, R.color.light_gray), PorterDuff.Mode.SRC_IN)

                tvSub.setText(R.string.apply_sub_title_reboot)
                btContinue.text = ""
                btContinue.isEnabled = false
            }

            ApplyStatus.APPLYING -> Timber.d("qqq APPLYING").also {
                ivRouter.setColorFilter(ContextCompat.getColor(context, R.color.light_gray), PorterDuff.Mode.SRC_IN)

                titleSwitcher!!.setText(getString(R.string.apply_title_applying))
                // Falls back to the default text when subtitle is empty.
                tvSub.text = subtitle.takeIf { it.isNotEmpty() } ?: getString(R.string.apply_sub_title_applying)
                btContinue.text = ""
                btContinue.isEnabled = false
            }
        }
        else {

            // Reached when the fragment has no context; the state is then recorded to Crashlytics
            // instead of drawn.
            val e = RuntimeException("null context")
            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.w("qqq $e")

        }
    }
}
