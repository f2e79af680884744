/*
 * Serves as one listener for three callbacks: tab setup, splash screen exit and a device popup
 * menu, with the two untyped arguments cast to whatever the invoked callback expects. Only tab
 * setup reads the kind code; the other two callbacks cast first and second directly. So the caller
 * must build each instance with argument types that match the callback it is registered for, or
 * the cast throws ClassCastException. The menu path builds a rename dialog whose save button,
 * lifecycle observer and dismiss listener are wired after the dialog is shown.
 */
package ui.devices

import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateInterpolator
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import kotlin.jvm.internal.Ref
import app.ui.DeviceViewHolder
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
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayoutMediator
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * The kind code selects the tab branch only; any kind not listed, such as 1 or 4, falls to the
 * wireless branch.
 */
class DeviceTaskHandler(val kind: Int, val first: Any, val second: Any) :
    PopupMenu.OnMenuItemClickListener, SplashScreen.OnExitAnimationListener, TabLayoutMediator.TabConfigurationStrategy {

    /**
     * kinds is the tab position the mediator passes, used as an index into the title list; a list
     * shorter than the tab count throws IndexOutOfBoundsException.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, kinds: Int) {
        when (kind) {
            2 -> {
                // Kind 2 carries the host in first and the titles in second, the reverse of every
                // other branch.
                val host = first as DevicesTabsFragment
                val title = (second as List<*>)[kinds] as String
                val view: View? = View.inflate(host.context, R.layout.tab_devices2, null)
                // A null inflated view makes both text views null, so the safe calls skip the text
                // updates.
                val text1 = view?.findViewById<View>(R.id.tab_devices_name) as TextView?
                val text2 = view?.findViewById<View>(R.id.tab_devices_cnt) as TextView?

                text2?.visibility = View.INVISIBLE
                text1?.text = title
                tab.setCustomView(view!!)
            }

            3 -> {
                val topTabTitles = first as List<*>
                val host = second as InternetTabsFragment
                tab.setText(topTabTitles[kinds] as CharSequence)
                // Every configured tab also moves the pager to its position with smooth scrolling.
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

    override fun onSplashScreenExit(provider: SplashScreenViewProvider) {
        // The BooleanRef is a mutable box shared with the code that built this listener, so
        // setting it reports that the exit animation has begun.
        val exitStarted = first as Ref.BooleanRef
        val activity = second as MainActivity
        Timber.d("qqq setOnExitAnimationListener begin")
        exitStarted.element = true
        // Shrinks the splash view horizontally before it is removed
        val animator = ObjectAnimator.ofFloat(provider.view, View.SCALE_X, 1.0f, 0.0f)
        animator.interpolator = AnticipateInterpolator()
        // The integer resource is read as a number of milliseconds and widened to Long for the
        // animator.
        animator.duration = activity.resources.getInteger(R.integer.windowSplashScreenAnimationDuration).toLong()
        animator.addListener(AnimationEndListener(provider, activity))
        animator.start()
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // The kind code is not checked here; first must be the adapter and second the clicked
        // row's holder.
        val devicesAdapter = first as DevicesAdapter
        val viewHolder = second as DeviceViewHolder

        if (menuItem.itemId == R.id.menu_device_rename) {
            val deviceMac = viewHolder.tvMac!!.text.toString()
            val context: Context = devicesAdapter.context!!
            val devicesTabFragment: DevicesTabFragment = devicesAdapter.tabsHost
            // A null MAC address in the tabs host becomes an empty key for the confirm listener.
            val deviceKey = devicesTabFragment.macAddress ?: ""
            val lifecycle: Lifecycle = devicesTabFragment.lifecycle
            val runnable = app.ui.UiTasks(9, devicesAdapter)
            val v = (context as MainActivity).findViewById<View>(R.id.frame_content) as ViewGroup

            val inflater = LayoutInflater.from(context)
            // frame_content is passed only for layout parameters; false leaves the header
            // unattached so it can serve as the custom title.
            val inflate = inflater.inflate(R.layout.dialog_universal_header2, v, false)
            val view1: TextView = inflate.findViewById(R.id.dialog_universal_header_title)


            val layoutForDialog = View.inflate(context, R.layout.dialog_universal2, null)
            (layoutForDialog.findViewById<View>(R.id.dialog_universal_label) as TextView).setText(R.string.network_name)
            val deviceAliasTxt: EditText = layoutForDialog.findViewById(R.id.dialog_universal_edit)
            val builder = MaterialAlertDialogBuilder(context, R.style.MyAlertDialogTheme4)
            view1.setText(R.string.rename_device)
            builder.setCustomTitle(inflate)
            builder.setView(layoutForDialog)

            val cancelText = context.getString(R.string.button_cancel)
            val cancelListener: DialogInterface.OnClickListener = DismissDialogListener(3)
            val title2 = cancelText.uppercase(Locale.getDefault())
            builder.setNegativeButton(title2, cancelListener)

            val saveText = context.getString(R.string.button_save)
            // The save button is created with no click listener, and its real handler is set on
            // the button after show, which replaces the dialog's default close-on-click.
            val saveListener: DialogInterface.OnClickListener? = null
            val title1 = saveText.uppercase(Locale.getDefault())
            builder.setPositiveButton(title1, saveListener)


            builder.setCancelable(false) // - not tapping outside make it dismissed
            val keyboardHideListener = KeyboardHideListener()
            builder.setOnDismissListener(keyboardHideListener)
            val dialog: AlertDialog = builder.create()

            // getButton returns null until the dialog is shown, so show must come before the
            // button setup below.
            dialog.show()

            // Saving stays disabled until the name is edited
            val buttonPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            buttonPositive.isEnabled = false

            deviceAliasTxt.addTextChangedListener(MultiTextWatcher(5, dialog))

            // The confirm listener gets the dialog, the key, the row's MAC, the edit field and the
            // UiTasks runnable, so it decides itself when the dialog closes.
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
            // The observer ties the dialog to the fragment lifecycle until the dialog closes.
            val pauseObserver = DialogPauseObserver(dialog, lifecycle)
            // This replaces the dismiss listener set through the builder, so it calls
            // keyboardHideListener itself before removing the observer.
            dialog.setOnDismissListener { keyboardHideListener.onDismiss(it); lifecycle.removeObserver(pauseObserver) }
            // The observer is added only after the dismiss listener exists, so any dismissal also
            // detaches it.
            lifecycle.addObserver(pauseObserver)
        } else {
            // Any item other than rename posts the row's index and name on the default EventBus; a
            // null deviceName throws NullPointerException here.
            EventBus.getDefault().post(DeviceIdentity(viewHolder.deviceIndex, viewHolder.deviceName!!))
        }
        // Returns true for every item, so each click counts as handled.
        return true
    }
}
