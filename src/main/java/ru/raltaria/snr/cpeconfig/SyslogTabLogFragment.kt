/*
 * A log tab that shows syslog text with pinch-to-zoom. The footer buttons are relabelled Refresh
 * and Clear, and each starts a new thread running SyslogTabRunnable: mode 1 for Refresh, mode 0
 * for Clear. onResume also starts mode 1, so the log loads each time the tab comes to the front.
 * Touches on the text view are fed to a ScaleGestureDetector backed by LogZoomListener.
 */
package ru.raltaria.snr.cpeconfig

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional
import ru.raltaria.snr.cpeconfig.api28.R
import app.ui.LogZoomListener
import app.ui.SyslogTabRunnable

class SyslogTabLogFragment : BaseConfigFragment(), View.OnTouchListener {

    @BindView(R.id.syslog_text)
    @JvmField
    var tvLog: TextView? = null

    @BindView(R.id.log_scroll_view)
    @JvmField
    var svScroll: NestedScrollView? = null

    @BindView(R.id.footer_save_button)
    @JvmField
    var btRefresh: Button? = null

    @BindView(R.id.footer_cancel_button)
    @JvmField
    var btClear: Button? = null

    private var scaleDetector: ScaleGestureDetector? = null
    /**
     * Built when the fragment is constructed; the detector that uses it is created in
     * onCreateView.
     */
    private val scaleListener = LogZoomListener(this)

    @Optional
    @OnClick(
        R.id.footer_cancel_button,
        R.id.footer_save_button )
    /**
     * Each click starts its own thread, so repeated taps can run several runnables at once.
     * Without a context no work starts.
     */
    fun onClickButton(v: View) {
        when (v.id) {
            R.id.footer_cancel_button -> {
                context?.let {
                    val ctx = it.applicationContext as CPEConfig
                    Thread(
                        SyslogTabRunnable(this, it, 0)
                    ).start()
                }
            }
            R.id.footer_save_button -> {
                context?.let {
                    Thread(
                        SyslogTabRunnable(this, it, 1)
                    ).start()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layout = R.layout.fragment_syslog_log2
        val rootView = inflater.inflate(layout, container, false)
        // The bindings go to the base class through setUnbinder.
        setUnbinder(ButterKnife.bind(this, rootView))
        val btRefresh2 = btRefresh
        btRefresh2?.setText(R.string.refresh)
        val btClear2 = btClear
        btClear2?.setText(R.string.clear)
        val btRefresh3 = btRefresh
        btRefresh3?.isEnabled = true
        // Stays null when no context is attached; onTouch then skips scaling.
        scaleDetector = context?.let { ScaleGestureDetector(it, scaleListener) }
        // The text view's touches go to onTouch below.
        tvLog?.setOnTouchListener(this)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        context?.let {
            Thread(
                SyslogTabRunnable(this, it, 1)
            ).start()
        }
    }

    /**
     * Every event goes to the scale detector first, then a click is performed on the touched view.
     */
    override fun onTouch(p0: View?, p1: MotionEvent): Boolean {
        scaleDetector?.onTouchEvent(p1)

        if (p0 != null) {
            p0.performClick()
        }

        // Returning true consumes all touches on the text view, including single taps and drags.
        return true
    }
}
