package ui.devices

import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Trace
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateInterpolator
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.google.android.gms.internal.measurement.h3_2
import com.google.firebase.FirebaseCommonRegistrar
import kotlin.jvm.internal.Ref
import ru.raltaria.snr.cpeconfig.DevicesRecyclerViewAdapter
import ru.raltaria.snr.cpeconfig.MainActivity
import ru.raltaria.snr.cpeconfig.api28.R
import app.ui.AnimationEndListener
import app.ui.ConfirmClickListener
import app.ui.DeviceIdentity
import app.ui.DevicesAdapter
import app.ui.DevicesTabFragment
import app.ui.DevicesTabsFragment
import app.ui.DialogPauseObserver
import app.ui.DismissDialogListener
import app.ui.InternetTabsFragment
import app.ui.KeyboardHideListener
import app.ui.MeshTabsFragment
import app.ui.MultiTextWatcher
import app.ui.PortFwdTabsFragment
import app.ui.SyslogTabsFragment
import app.ui.VlanTabsFragment
import app.ui.WirelessTabsFragment
import java.util.Locale
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * The kind picks the branch in the multi-branch methods, and first and second are cast to
 * different types per kind, so a mismatched pair throws ClassCastException.
 */
class DeviceTaskHandler(val kind: Int, val first: Any, val second: Any) :
    s8.d_2, PopupMenu.OnMenuItemClickListener, TabLayoutMediator.TabConfigurationStrategy, h6.b_2, g6.g_2, q9.a_2 {

    /**
     * Both listeners get the same result, first then second; if the first throws, the second is
     * never called.
     */
    override fun a(eventResult: q9.b_2) {
        val listener = first as q9.a_2
        val listener2 = second as q9.a_2
        listener.a(eventResult)
        listener2.a(eventResult)
    }

    /**
     * Loads up to params.b events for the requested priority, fills the remaining slots from the
     * other priorities, then attaches each event's metadata rows.
     */
    override fun apply(database: Any?): Any? {
        val queryEvents = first as g6.i
        val queryParams = second as z5.i
        val database1 = database as SQLiteDatabase

        val params = queryEvents.o
        val eventRecords = queryEvents.f(database1, queryParams, params.b)
        // Priorities are tried in declaration order. With a limit of 10 and 4 events found, the
        // next priority is asked for 6, and the loop stops once the limit is reached.
        for (priority in w5.c_2.values()) {
            // The requested priority was already queried above, so it is skipped here.
            if (priority != queryParams.c) {
                val remainingEvents = params.b - eventRecords.size
                if (remainingEvents <= 0) {
                    break
                }
                val nextParams = queryParams.b(priority)
                val moreEvents = queryEvents.f(database1, nextParams, remainingEvents)
                eventRecords.addAll(moreEvents)
            }
        }
        val metadata = HashMap<Long, MutableSet<g6.h_2>>()
        // Ids are written unquoted into the selection, so events 5 and 7 give "event_id IN (5,7)".
        val sql = StringBuilder("event_id IN (")
        for (i in eventRecords.indices) {
            sql.append((eventRecords[i] as g6.b_2).a)
            if (i < eventRecords.size - 1) {
                sql.append(',')
            }
        }
        sql.append(')')
        val cursor = database1.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            sql.toString(),
            null,
            null,
            null,
            null
        )
        // The finally block closes the cursor even when reading a row throws.
        try {
            while (cursor.moveToNext()) {
                val id = cursor.getLong(0)
                // Rows are grouped by event id, with one set per event.
                val set = metadata.getOrPut(id) {
                    HashSet()
                }
                set.add(g6.h_2(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            cursor.close()
        }
        // A list iterator replaces each event in place, so the result keeps the same order and
        // size.
        val listIterator = eventRecords.listIterator()
        while (listIterator.hasNext()) {
            val event = listIterator.next() as g6.b_2
            val id = event.a
            // Events with no metadata rows stay unchanged.
            if (!metadata.containsKey(id)) {
                continue
            }
            val builder = event.c.c()
            for (entry in metadata[id]!!) {
                builder.c(entry.a, entry.b)
            }
            val transportContext = event.b
            val eventInternal = builder.g()
            // The rebuilt event keeps its id and transport context; only the internal payload
            // gains the metadata.
            listIterator.set(g6.b_2(id, transportContext, eventInternal))
        }
        return eventRecords
    }

    /**
     * kinds is the tab position and indexes the title list.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, kinds: Int) {
        when (kind) {
            2 -> {
                val host = first as DevicesTabsFragment
                val title = (second as List<*>)[kinds] as String
                // Kind 2 gives the tab a custom view. INVISIBLE keeps the count's space in the
                // layout while hiding it.
                val view: View? = View.inflate(host.context, R.layout.tab_devices2, null)
                val text1 = view?.findViewById<View>(R.id.tab_devices_name) as TextView?
                val text2 = view?.findViewById<View>(R.id.tab_devices_cnt) as TextView?

                text2?.visibility = View.INVISIBLE
                text1?.text = title
                tab.setCustomView(view!!)
                val badge1 = tab.e
                if (badge1 != null) {
                    badge1.d()
                }
            }

            // Kinds 3, 5 to 8 and every other value share this shape, and only the host fragment
            // type differs. Selecting a tab also moves the pager to that page with a smooth
            // scroll.
            3 -> {
                val topTabTitles = first as List<*>
                val host = second as InternetTabsFragment
                tab.setText(topTabTitles[kinds] as CharSequence)
                host.viewPager.setCurrentItem(tab.position, true)
            }

            5 -> {
                val topTabTitles = first as List<*>
                val host = second as MeshTabsFragment
                tab.setText(topTabTitles[kinds] as CharSequence)
                host.viewPager.setCurrentItem(tab.position, true)
            }

            6 -> {
                val topTabTitles = first as List<*>
                val host = second as PortFwdTabsFragment
                tab.setText(topTabTitles[kinds] as CharSequence)
                host.viewPager.setCurrentItem(tab.position, true)
            }

            7 -> {
                val topTabTitles = first as List<*>
                val host = second as SyslogTabsFragment
                tab.setText(topTabTitles[kinds] as CharSequence)
                host.viewPager.setCurrentItem(tab.position, true)
            }

            8 -> {
                val topTabTitles = first as List<*>
                val host = second as VlanTabsFragment
                tab.setText(topTabTitles[kinds] as CharSequence)
                host.viewPager.setCurrentItem(tab.position, true)
            }

            else -> {
                val topTabTitles = first as List<*>
                val host = second as WirelessTabsFragment
                tab.setText(topTabTitles[kinds] as CharSequence)
                host.viewPager.setCurrentItem(tab.position, true)
            }
        }
    }

    fun c(provider: a4.l_2) {
        val exitStarted = first as Ref.BooleanRef
        val activity = second as MainActivity
        Timber.d("qqq setOnExitAnimationListener begin")
        // The shared flag is set before the animation starts, so the caller sees the exit as begun
        // at once.
        exitStarted.element = true
        // Shrinks the splash view horizontally before it is removed
        val animator = ObjectAnimator.ofFloat((provider.m as h3_2).j(), View.SCALE_X, 1.0f, 0.0f)
        animator.interpolator = AnticipateInterpolator()
        animator.duration = activity.resources.getInteger(R.integer.windowSplashScreenAnimationDuration).toLong()
        // The listener runs after the shrink ends, so any removal of the splash follows the
        // animation.
        animator.addListener(AnimationEndListener(provider, activity))
        animator.start()
    }

    override fun d(): Any? {
        when (kind) {
            10 -> {
                val uploader = first as a9.y_2
                val keys = second as Iterable<*>
                val store = uploader.f as g6.i
                // With no keys the DELETE is skipped.
                if (keys.iterator().hasNext()) {
                    val query =
                        "DELETE FROM events WHERE _id in " + g6.i.k(keys)
                    store.a().compileStatement(query).execute()
                }
                return null
            }

            else -> {
                val internal = first as a9.y_2
                @Suppress("UNCHECKED_CAST")
                val key = second as HashMap<String, Int>
                // Each entry passes its Int value widened to Long, the INVALID_PAYLOD reason and
                // its String key.
                for ((key2, value) in key) {
                    (internal.i as g6.i).i(value.toLong(), c6.c_2.INVALID_PAYLOD, key2)
                }
                return null
            }
        }
    }

    override fun e(taskContext: a9.j0_2): Any? {
        when (kind) {
            0 -> {
                val sectionName = first as String
                val component = second as s8.b_2
                try {
                    Trace.beginSection(sectionName)
                    // The finally block ends the trace section even when the component throws,
                    // which keeps begin and end paired on this thread.
                    return component.f.e(taskContext)
                } finally {
                    Trace.endSection()
                }
            }

            else -> {
                val tracked = first as String
                val targetSetter = second as a4.b_2
                val context = taskContext.b(Context::class.java) as Context
                val value: String
                val storeName: String
                val flavor: String
                // The value of targetSetter.b selects which fact about the app or device is
                // returned with the tracked name.
                when (targetSetter.b) {
                    28 -> {
                        value = ""
                        val version = Build.VERSION.SDK_INT
                        val pm = context.packageManager
                        // The first matching feature wins, in the order tv, watch, auto, embedded.
                        // The auto check needs API 23, embedded needs API 26, and anything else
                        // gives an empty string.
                        flavor = if (pm.hasSystemFeature("android.hardware.type.television")) "tv" else if (pm.hasSystemFeature(
                                "android.hardware.type.watch"
                            )
                        )    "watch" else if (version >= 23 && pm.hasSystemFeature("android.hardware.type.automotive")) "auto" else if (version >= 26 && pm.hasSystemFeature(
                                "android.hardware.type.embedded"
                            )
                        )     "embedded" else value
                    }

                    26 -> {
                        val applicationInfo = context.applicationInfo
                        value = if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
                        flavor = value
                    }

                    27 -> {
                        val info = context.applicationInfo
                        // Below API 24, or without application info, this gives an empty string.
                        value = if (info != null && Build.VERSION.SDK_INT >= 24) j0.t_2.b(info).toString() else ""
                        flavor = value
                    }

                    else -> {
                        val packageName = context.packageName
                        val storeName0 = context.packageManager.getInstallerPackageName(packageName)
                        // A missing installer package gives an empty string.
                        storeName = storeName0?.let(FirebaseCommonRegistrar::a) ?: ""
                        flavor = storeName
                    }
                }
                return x9.a_2(tracked, flavor)
            }
        }
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val devicesAdapter = first as DevicesAdapter
        val viewHolder = second as DevicesRecyclerViewAdapter.ViewHolder

        if (menuItem.itemId == R.id.menu_device_rename) {
            val deviceMac = viewHolder.tvMac!!.text.toString()
            val context: Context = devicesAdapter.context!!
            val devicesTabFragment: DevicesTabFragment = devicesAdapter.tabsHost
            // A missing MAC address becomes an empty key.
            val deviceKey = devicesTabFragment.macAddress ?: ""
            val lifecycle: Lifecycle = devicesTabFragment.lifecycle
            val runnable = androidx.lifecycle.i0_2(9, devicesAdapter)
            val v = (context as MainActivity).findViewById<View>(R.id.frame_content) as ViewGroup

            val inflater = LayoutInflater.from(context)
            val inflate = inflater.inflate(R.layout.dialog_universal_header2, v, false)
            val view1: TextView = inflate.findViewById(R.id.dialog_universal_header_title)


            val layoutForDialog = View.inflate(context, R.layout.dialog_universal2, null)
            (layoutForDialog.findViewById<View>(R.id.dialog_universal_label) as TextView).setText(R.string.network_name)
            val deviceAliasTxt: EditText = layoutForDialog.findViewById(R.id.dialog_universal_edit)
            val builder = c9.a_2(context, R.style.MyAlertDialogTheme4)
            val alertParams = builder.n as h.g_2
            view1.setText(R.string.rename_device)
            alertParams.e = inflate
            alertParams.s = layoutForDialog

            val cancelText = context.getString(R.string.button_cancel)
            val cancelListener: DialogInterface.OnClickListener = DismissDialogListener(3)
            val title2 = cancelText.uppercase(Locale.getDefault())
            alertParams.i = title2
            alertParams.j = cancelListener

            val saveText = context.getString(R.string.button_save)
            // The save button gets no dialog listener, so a tap does not dismiss the dialog by
            // itself. Its click handler is attached after show.
            val saveListener: DialogInterface.OnClickListener? = null
            val title1 = saveText.uppercase(Locale.getDefault())
            alertParams.g = title1
            alertParams.h = saveListener


            alertParams.m = false // - not tapping outside make it dismissed
            val keyboardHideListener = KeyboardHideListener()
            alertParams.n = keyboardHideListener
            val dialog: AlertDialog = builder.l()

            // The dialog's buttons are read only after show, once the dialog has been built.
            val alertDialog = dialog.q
            dialog.show()

            // Saving stays disabled until the name is edited
            val buttonPositive = alertDialog.i
            buttonPositive.isEnabled = false

            // The watcher is what can enable saving again after an edit.
            deviceAliasTxt.addTextChangedListener(MultiTextWatcher(5, dialog))

            buttonPositive.setOnClickListener(
                ConfirmClickListener(
                    dialog,
                    context,
                    deviceKey,
                    deviceMac,
                    deviceAliasTxt,
                    runnable
                )
            )
            // The observer ties the dialog to the fragment lifecycle.
            lifecycle.addObserver(DialogPauseObserver(dialog, lifecycle))
        } else {
            // Any other menu item posts the device's index and name.
            EventBus.getDefault().post(DeviceIdentity(viewHolder.deviceIndex, viewHolder.deviceName!!))
        }
        // Every menu click is reported as handled.
        return true
    }
}
