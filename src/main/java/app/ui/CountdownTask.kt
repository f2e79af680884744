/*
 * Extends CountDownTimer to drive three screens, with the constructor choosing both the mode and
 * the timing. For an NtpFragment it ticks every second with no practical end and redraws the clock
 * and date in the fragment's chosen zone. For a WirelessWpsFragment it polls status every 3 s for
 * 31 s and then clears the fragment's updating flag. For a MeshTabNetFragment it polls mesh status
 * every 10 s for 150 s, then stops the progress and marks the timer as not running. The fragment
 * is stored as BaseConfigFragment and cast back in each callback, so mode must match the
 * constructor used.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import config.ConfigHolder
import loader.RouterStatusLoader
import ru.raltaria.snr.cpeconfig.BaseConfigFragment
import ru.raltaria.snr.cpeconfig.CPEConfig
import ru.raltaria.snr.cpeconfig.MeshTabNetFragment
import ru.raltaria.snr.cpeconfig.NtpFragment
import java.util.Date
import java.util.TimeZone
import timber.log.Timber

class CountdownTask : CountDownTimer {

    val mode: Int
    val fragment: BaseConfigFragment

    /**
     * A total of Long.MAX_VALUE means the clock keeps ticking until cancelled, so mode 1's
     * onFinish does no more than log.
     */
    constructor(fragment: NtpFragment): super(Long.MAX_VALUE, 1000){
        mode = 1
        this.fragment = fragment
    }
    constructor(fragment: WirelessWpsFragment) : super(31000, 3000) {
        mode = 2
        this.fragment = fragment
    }
    constructor(fragment: MeshTabNetFragment) : super(150000, 10000) {
        mode = 0
        this.fragment = fragment
    }

    /**
     * The else branch here and in onTick covers mode 2, the WPS constructor.
     */
    override fun onFinish() {
        when(mode){
            0 -> {
                Timber.d("qqq onFinish")
                val fragment = fragment as MeshTabNetFragment
                fragment.postInitiateProgress(false)
                Timber.d("qqq timerStarted false")
                fragment.timerRunning = false
            }
            1 -> Timber.i("qqq timer onFinish")
            else -> {
                Timber.d("qqq onFinish")
                Timber.d("qqq timerStarted false")
                val fragment = fragment as WirelessWpsFragment
                fragment.updatingFlag = false
            }
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        when(mode){
            0 -> {
                Timber.d("qqq onTick")
                val fragment = fragment as MeshTabNetFragment
                val context: Context = fragment.requireContext()
                val application: Context = context.applicationContext
                // The loader is reached through the application object; each cast throws if the
                // application or its holder is of another type.
                val loader: RouterStatusLoader = ((application as CPEConfig).measurement.holder as ConfigHolder)
                    .loader as RouterStatusLoader
                val scanRequest: Bundle =
                    fragment.localRequestBundle(context)

                // The two callbacks, with kinds 2 and 3, are handed to sendSettings together for
                // this one poll.
                val gatherer = MeshStatusCallback(fragment, 2)
                val cb = MeshStatusCallback(fragment, 3)
                loader.sendSettings(context, scanRequest, fragment.data, gatherer, cb)
            }
            1 -> {
                val ctime = Date()
                val fragment = fragment as NtpFragment
                val timezone: String? = fragment.currentGmtLabel
                // With no zone label selected, the tick leaves both text views unchanged.
                if (timezone != null){
                    val tvTime = fragment.tvTime!!
                    // TimeZone.getTimeZone returns the GMT zone for an unrecognised ID, so an
                    // unknown label shows GMT time.
                    val timeZone: TimeZone? = TimeZone.getTimeZone(timezone)
                    val time: String = if (timeZone != null) {
                        // the shared time format is not thread-safe
                        synchronized(DateTimeUtils.INSTANCE) {
                            // The zone is set and used under the same lock, so another caller
                            // cannot swap the zone between the set and the format.
                            val timeFormat = DateTimeUtils.timeFormat
                            timeFormat.timeZone = timeZone
                            timeFormat.format(ctime)
                        }
                    } else {
                        Timber.w("null timezone")
                        ""
                    }
                    tvTime.text = time
                    // The date is formatted from the raw label rather than the resolved TimeZone.
                    fragment.tvDate!!.text = DateTimeUtils.formatTimeIn(timezone, ctime)
                }
                return
            }
            else ->{
                Timber.d("qqq onTick")
                val fragment = fragment as WirelessWpsFragment
                val context: Context = fragment.requireContext()
                val application: Context = context.applicationContext
                val loader: RouterStatusLoader = ((application as CPEConfig).measurement.holder as ConfigHolder)
                    .loader as RouterStatusLoader
                val scanRequest: Bundle =
                    fragment.localRequestBundle(context)

                val gatherer = StatusCheckCallback(fragment, 0)
                val cb = StatusCheckCallback(fragment, 1)
                // WPS polling uses sendExtraSettings with StatusCheckCallback kinds 0 and 1,
                // unlike the mesh poll above.
                loader.sendExtraSettings(context, scanRequest, fragment.data, gatherer, cb)
            }
        }
    }

}
