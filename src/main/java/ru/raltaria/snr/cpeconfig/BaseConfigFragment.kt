/*
 * Adds the behaviour the router settings screens share: it hides the soft keyboard on back, stop
 * and field focus, tracks whether the fragment is resumed, and stages edits for a later bulk
 * apply. Staged edits go through onSave into the Router entry keyed by macAddress, and an
 * UpdateApplyAllIconEvent then carries the new count before the view is redrawn. onCancelAll
 * resets that staged state and posts a zero count. applyChangesAndGo sends edits on at once, while
 * updateResponseTime pings the host and stores the average round-trip time.
 */
package ru.raltaria.snr.cpeconfig

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.ui.BulkIconAnimationListener
import app.ui.ClickDispatcher2
import app.ui.DevicesTabsFragment
import app.ui.EnterTabsFragment
import app.ui.FragmentState
import app.ui.InternetTabsFragment
import app.ui.MeshTabsFragment
import app.ui.PortFwdTabsFragment
import app.ui.ShowFragmentEvent
import app.ui.SyslogTabsFragment
import app.ui.UpdateApplyAllIconEvent
import app.ui.UpdateUiRunnable
import app.ui.VlanTabsFragment
import app.ui.WirelessTabsFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jaredrummler.materialspinner.MaterialSpinner
import org.greenrobot.eventbus.EventBus
import common.MessageToastRunnable
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import ru.raltaria.snr.cpeconfig.api28.R
import ru.raltaria.snr.cpeconfig.model.accessPoints.Router
import app.ui.DeviceListHelper
import timber.log.Timber

open class BaseConfigFragment : app.ui.BaseConfigFragment() {

    /**
     * When true, onActivityCreated wires the bulk_apply button and updateBulkIcon posts counts, so
     * it must be set through setApplyAllEnabled before onActivityCreated runs for the button to
     * get its listener.
     */
    var applyAllEnabled = false
    /**
     * True between onResume and onPause; onItemSelectedSpinnerCommon only reacts to spinner picks
     * while it is set.
     */
    var onResume = false

    /**
     * Falls back to true when connectParams is null.
     */
    fun isIpConnected(): Boolean {
        return connectParams?.isIpConnected ?: true
    }

    /**
     * Falls back to 1 when connectParams is null.
     */
    fun getFrequency(): Int {
        return connectParams?.frequency ?: 1
    }

    /**
     * Falls back to true when connectParams is null.
     */
    fun isSingleBand(): Boolean {
        return connectParams?.isSingleBand ?: true
    }

    // Обновляет счётчик изменений на иконке apply all
    fun updateBulkIcon() {
        // Nothing is posted when bulk apply is off or the MAC is null, so the icon keeps its last
        // count.
        if (applyAllEnabled) {
            val mac: String? = macAddress
            if (mac != null) {
                EventBus.getDefault().post(UpdateApplyAllIconEvent(Router.getChangesCount(mac)))
            }
        }
    }

    /**
     * Returns false in every case; the keyboard is hidden first only when both a view and a
     * context exist.
     */
    override fun onBackPressed(): Boolean {
        // Скрываем клавиатуру
        val v: View? = view
        if (v != null) {
            val ctx: Context? = context
            if (ctx != null) {
                ctx.hideSoftKeyboard(v)
            }
        }
        return false
    }

    override fun onStop() {
        // При остановке скрываем клавиатуру
        val v: View? = view
        if (v != null) {
            val ctx: Context? = context
            if (ctx != null) {
                ctx.hideSoftKeyboard(v)
            }
        }
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        val onResume = true
        // Marks the fragment as resumed, so spinner selections from now on pass the onResume check
        // in onItemSelectedSpinnerCommon.
        this.onResume = onResume
        // Tab host screens, the credential and login screens, and fstate 1 are excluded; every
        // other screen redraws from data on each resume.
        if (this !is WirelessTabsFragment
                && this !is InternetTabsFragment
                && this !is VlanTabsFragment
                && this !is DevicesTabsFragment
                && this !is PortFwdTabsFragment
                && this !is SyslogTabsFragment
                && this !is MeshTabsFragment
                && this !is EnterTabsFragment
                && this !is CredFragment2
                && this !is LogInFragment
                && fstate != 1) {
            updateUI(data)
        }
    }

    override fun onPause() {
        // Cleared before super.onPause, so spinner changes that arrive while paused are ignored.
        this.onResume = false
        super.onPause()
    }

    /**
     * Hides the keyboard for any field that gains focus, then turns the focus into a click unless
     * isUpdating is true, so focus set while the screen loads does not fire the click handler.
     */
    open fun onFocusChange(focus: View?, hasFocus: Boolean) {
        if (hasFocus && focus != null) {
            // Поле получило фокус
            // Скрываем клавиатуру
            val ctx: Context? = context
            if (ctx != null) {
                ctx.hideSoftKeyboard(focus)
            }

            // Фокус поставлен не в процессе загрузки fragment'а
            if (!isUpdating()) {
                // Обрабатываем фокус как нажатие
                focus.performClick()
            }
        }
    }

    open fun onItemSelected(spinner: MaterialSpinner, index: Int, id: Long, item: Any?) {
        // Если смена значения не от пользователя (устанавливается в процессе загрузки данных), то
        // не обрабатываем.
        onItemSelectedSpinnerCommon()
    }

    /**
     * Runs setVisibility at most once per raised pending flag: only when not updating, while
     * resumed and with FragmentState.pending set, and it clears the flag first so a second
     * selection does not repeat it.
     */
    fun onItemSelectedSpinnerCommon() {
        if (!isUpdating()) {
            if (onResume) {
                if (FragmentState.pending) {
                    FragmentState.pending = false
                    setVisibility()
                }
            }
        }
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val v: View? = view
        // The bulk_apply button gets a true tag and a ClickDispatcher2 listener with 0 only when
        // applyAllEnabled is already set and the layout contains that button.
        if (v != null && applyAllEnabled) {
            val button: View? = v.findViewById(R.id.bulk_apply)
            if (button != null) {
                button.tag = java.lang.Boolean.TRUE // маркер что это button apply all
                button.setOnClickListener(ClickDispatcher2(0, this, button))
            }
        }
    }

    /**
     * Opens the bulk apply screen that matches isOpenWrt; the 2 and 12 are passed to
     * ShowFragmentEvent unchanged.
     */
    fun onApply() {
        EventBus.getDefault().post(ShowFragmentEvent(if (isOpenWrt) "BulkApplyWrtFragment" else "BulkApplyWiveFragment",
                2, null, 12))
    }

    fun onCancelAll() {
        // A null MAC is looked up as the empty string; when no router is found, only the icon
        // reset and the redraw still happen.
        val mac: String = macAddress ?: ""
        val router: Router? = Router.routers[mac]
        if (router != null) {
            // Data is restored first, then the staged changes, metas and args are reset in that
            // order.
            router.restoreData()
            router.resetAllChanges()
            router.resetAllMetas()
            router.resetAllArgs()
        }

        // The zero count is posted whether or not a router was found.
        EventBus.getDefault().post(UpdateApplyAllIconEvent(0))
        val v = view
        if (v != null) {
            // The redraw is queued on the view instead of run inline; UpdateUiRunnable gets 1 here
            // and 0 in onSave.
            v.post(UpdateUiRunnable(this, 1))
        }
    }


    /**
     * Stages one screen's edits under tag: the values go into the router data and its change list,
     * applyAllMeta is always recorded, and applyAllArgs only when it is non-empty. For example,
     * two items saved under "wifi" update the data, add both changes and store meta 0, then
     * router.getCount() is posted to the icon.
     */
    fun onSave(tag: String, updatedData1: List<ChangedItem>?, applyAllMeta: Int = 0, applyAllArgs: Map<String, String>? = null) {
        try {
            val mac: String = macAddress ?: ""
            val router: Router? = Router.routers[mac]
            if (router != null) {
                // добавление и сохранение измененных значений
                if (updatedData1 != null) {
                    router.updateData(updatedData1)
                    router.addChanges(tag, updatedData1)
                }

                // добавление и сохранение специального значения
                router.addMetas(tag, applyAllMeta)

                // запомним параметры
                if (applyAllArgs != null && !applyAllArgs.isEmpty()) {
                    router.addArgs(tag, applyAllArgs)
                }

                val count: Int = router.getCount()
                EventBus.getDefault().post(UpdateApplyAllIconEvent(count))
            } else {
                // A missing router is routed into the catch below, so the user sees this message
                // as a toast and no redraw is posted.
                throw RuntimeException("could not update all")
            }
            val v = view
            if (v != null) {
                v.post(UpdateUiRunnable(this, 0))
            }
        } catch (e: Exception) {
            // Every exception is recorded and logged; a toast follows only when the exception has
            // a message and a context is still attached.
            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.d("qqq $e")
            val message = e.message
            if (message != null) {
                val ctx: Context? = context
                if (ctx != null) {
                    // Сообщение показываем в главном потоке
                    val toast = MessageToastRunnable(ctx, message)
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        toast.run()
                    } else {
                        Handler(Looper.getMainLooper()).post(toast)
                    }
                }
            }
        }

    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // A zero nextAnim or a null load returns null; otherwise the loaded animation gets a
        // BulkIconAnimationListener bound to this fragment.
        if (nextAnim != 0) {
            val anim = AnimationUtils.loadAnimation(activity, nextAnim)
            if (anim != null) {
                anim.setAnimationListener(BulkIconAnimationListener(this))
                return anim
            }
        }

        return null
    }

    open fun haveUnsavedChanges(): Boolean {
        // Reports nothing unsaved while updating; otherwise true only for a non-empty list from
        // prepareListOfChanges, with null counted as empty.
        if (isUpdating()) return false
        val list = prepareListOfChanges()
        return !list.isNullOrEmpty()
    }

    /**
     * Sends changes on without staging them: LOCAL_ONLY_ALIAS entries are saved as device aliases,
     * and for non-OpenWrt routers the NVRAM commands built from all changes are placed ahead of
     * any DO_COMMANDS_KEY in args. The special apply screen then opens with those args.
     */
    fun applyChangesAndGo(changes: List<ChangedItem>, args: Bundle) {
        try {
            // Для элемента LOCAL_ONLY_ALIAS сохраняем псевдоним локально.
            if (!changes.isEmpty()) {
                for (item in changes) {
                    val (key, json) = item
                    if (key == "LOCAL_ONLY_ALIAS"
                            && json != null) {

                        // Разбираем значение и берем первый элемент
                        val kv = parseChangedItems(json) ?:
                                continue

                        val module = kv[0]
                        val filekey = module.nv_key
                        if (filekey != null && filekey.isNotEmpty()) {
                            val value = module.nv_value
                            if (value != null) {
                                val ctx: Context? = context
                                if (ctx != null) {
                                    DeviceListHelper.instance.saveAlias(ctx, module.nv_key, module.nv_value)
                                }
                            }
                        }
                    }
                }
                if (!isOpenWrt) {
                    val onceCommands = DeviceListHelper.buildNvramCommands(changes)
                    if (!onceCommands.isEmpty()) {
                        // UPDATE_DATA_DIRECT defaults to true, so the router data is updated
                        // directly unless the caller passes false; a failed update throws, and no
                        // apply screen is shown.
                        if (args.getBoolean("UPDATE_DATA_DIRECT", true)) {
                            val mac: String = macAddress ?: ""
                            if (!Router.updateDirect(mac, changes)) {
                                throw RuntimeException("update data direct failed")
                            }
                        }
                        // Если args уже содержит DO_COMMANDS_KEY, добавляем их.
                        val existingCommands: ArrayList<String>? = args.getStringArrayList("DO_COMMANDS_KEY")
                        // For example, built commands [a, b] and existing [c] give [a, b, c], so
                        // the built commands come first.
                        if (existingCommands?.isEmpty() == false) {
                            onceCommands.addAll(existingCommands)
                        }
                        args.putStringArrayList("DO_COMMANDS_KEY", onceCommands)
                    }
                }
            }
            // Also shown for an empty change list, with args left as passed in that case.
            EventBus.getDefault().post(ShowFragmentEvent(if (isOpenWrt) "SpecialApplyWrtFragment" else "SpecialApplyWiveFragment",
                    2, args, 4))
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.d("qqq $e")
            val message = e.message
            if (message != null) {
                val ctx: Context? = context
                if (ctx != null) {
                    // Сообщение показываем в главном потоке
                    val toast = MessageToastRunnable(ctx, message)
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        toast.run()
                    } else {
                        Handler(Looper.getMainLooper()).post(toast)
                    }
                }
            }
        }

    }

    /**
     * Blocks until the ping output ends, then stores the result even when the ping failed.
     */
    fun updateResponseTime() {
        val itemsToUpdate = ArrayList<ChangedItem>()

        val locale_def = Locale.US
        // пинг для проверки времени отклика
        val command = arrayOf("/system/bin/ping", "-c", "1", cpHost)
        var responseTime = 0.0
        var p: Process? = null
        var bufferedReader: BufferedReader? = null
        try {
            p = Runtime.getRuntime().exec(command)
            val stdInput = p.inputStream
            val inputStreamReader = InputStreamReader(stdInput)
            bufferedReader = BufferedReader(inputStreamReader)
            var s: String? = bufferedReader.readLine()
            // ищем строку вида: rtt min/avg/max/mdev = 4.710/4.710/4.710/0.000 ms
            while (s != null && (s.isEmpty() || !s.contains("avg"))) {
                s = bufferedReader.readLine()
            }
            if (s != null) {
                // Example: the line becomes "= 4.710/4.710/4.710/0.000 ms", then
                // "4.710/4.710/0.000 ms" after the first slash, then "4.710", which is the second
                // field, the average.
                var e = s.substring(s.indexOf("=")).trim { it <= ' ' }
                e = e.substring(e.indexOf('/') + 1).trim { it <= ' ' }
                e = e.substring(0, e.indexOf('/'))
                responseTime = e.toDouble()
            }
        } catch (e: IOException) {
            Timber.d("qqq $e")
        } finally {
            try {
                // The reader is closed and the process destroyed even when exec or reading throws.
                bufferedReader?.close()
            } catch (e: IOException) {
                Timber.d("qqq $e")
            }
            p?.destroy()
        }

        // Locale.US keeps a dot as the decimal separator: 4.71 becomes "4.710 ms", and a failed
        // ping stores "0.000 ms".
        val prettyResponse = String.format(locale_def, "%.3f ms",
                responseTime)
        val locale = "PSEUDO_RESPONSE_TIME"
        itemsToUpdate.add(ChangedItem(locale, prettyResponse, ""))
        val mac: String = macAddress ?: ""
        // Stored directly under PSEUDO_RESPONSE_TIME with an empty third field, bypassing the
        // staged change list.
        Router.updateDirect(mac, itemsToUpdate)
    }


    companion object {
        /**
         * The tab ids are grouped by screen in tens: internet 10s, VLAN 20s, syslog 30s, port
         * forwarding 40s, devices 50s, wireless 60s, enter 70s, mesh 80s.
         */
        const val DEVICES_TAB_0 = 50L
        const val DEVICES_TAB_1 = 51L
        const val DEVICES_TAB_2 = 52L
        const val ENTER_TAB_0 = 70L
        const val ENTER_TAB_1 = 71L
        const val ENTER_TAB_2 = 72L
        const val INTERNET_TAB_0 = 10L
        const val INTERNET_TAB_1 = 11L
        /**
         * Matches the key literal that applyChangesAndGo checks.
         */
        const val LOCAL_ONLY_ALIAS = "LOCAL_ONLY_ALIAS"
        const val LOCAL_ONLY_PREFIX = "LOCAL_ONLY"
        const val MESH_TAB_0 = 80L
        const val PORT_FWD_TAB_0 = 40L
        const val PORT_FWD_TAB_1 = 41L
        const val SYSLOG_TAB_0 = 30L
        const val SYSLOG_TAB_1 = 31L
        const val TAB_INDEX = "tab_index"
        const val VLAN_TAB_0 = 20L
        const val VLAN_TAB_1 = 21L
        const val VLAN_TAB_2 = 22L
        const val VLAN_TAB_3 = 23L
        const val WIRELESS_TAB_0 = 60L
        const val WIRELESS_TAB_1 = 61L
        const val WIRELESS_TAB_2 = 62L
        const val DISABLE_SAVE_DELAY_MILLIS = 500L
    }
}

// The accessor forms the screens of this package call on the base's Kotlin properties.

fun app.ui.BaseConfigFragment.isOpenWrt(): Boolean = isOpenWrt

fun app.ui.BaseConfigFragment.getData(): MutableMap<String, String> = data

fun app.ui.BaseConfigFragment.getConnectParams(): ru.raltaria.snr.cpeconfig.model.ConnectParams? = connectParams

fun app.ui.BaseConfigFragment.getSsid(): String? = ssid

fun app.ui.BaseConfigFragment.getRequired(): IntArray = required

fun app.ui.BaseConfigFragment.getTextWatcher(): android.text.TextWatcher = textWatcher

fun app.ui.BaseConfigFragment.setUnbinder(unbinder: butterknife.Unbinder?) {
    // Together with setApplyAllEnabled, one of the only two setters among these accessors.
    this.unbinder = unbinder
}

/**
 * Unlike the others, this one extends this package's subclass, because applyAllEnabled is declared
 * there.
 */
fun BaseConfigFragment.setApplyAllEnabled(enabled: Boolean) {
    applyAllEnabled = enabled
}
