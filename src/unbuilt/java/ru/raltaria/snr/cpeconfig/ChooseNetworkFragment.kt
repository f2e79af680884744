/*
 * Shows which Wi-Fi network the device is on and lets the user continue to configuration, pick
 * another network, or enter demo mode. onCreateView binds the views and, if NetworkStateHolder
 * already holds a state, passes it to setVisibility. setVisibility fills the title through
 * showNetName, stores the SSID in the ssid field and hides the continue button when the MAC check
 * fails. Clicks either post EventBus events or run goInside2, which reads that stored SSID,
 * resolves a host and starts NetworkConnector.connect on a new thread.
 */
package ru.raltaria.snr.cpeconfig

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import ru.raltaria.snr.cpeconfig.api28.R
import ru.raltaria.snr.cpeconfig.model.ConnectParams
import t7.MacValidator
import u7.NetworkConnector
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class ChooseNetworkFragment : Fragment(),
    View.OnClickListener {

    private var tvNetworkConnection: TextSwitcher? = null
    private var tvNetworkConnectionDesc: TextView? = null
    private var ivProgress: ImageView? = null
    private var button1: Button? = null
    private var button2: Button? = null
    /**
     * SSID last shown by setVisibility, or the fixed demo name set in goInside2; it is sent to
     * NetworkConnector as BUNDLE_KEY_SSID.
     */
    private var ssid: String? = null

    companion object {
        const val TAG = "ChooseNetworkFragment"
        /**
         * A null bundle is not attached, so arguments stay null in that case.
         */
        fun newInstance(args: Bundle?): ChooseNetworkFragment {
            val fragment = ChooseNetworkFragment()
            if (args != null) {
                fragment.arguments = args
            }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_choose_network3, container, false)
        tvNetworkConnection = rootView.findViewById(R.id.network_connection)
        // The factory builds the two child views the switcher alternates between; showNetName
        // writes into the hidden one and slides it in.
        tvNetworkConnection?.setFactory {
            createValueTextView(requireContext())
        }
        tvNetworkConnection?.setInAnimation(rootView.context, android.R.anim.slide_in_left)
        tvNetworkConnection?.setOutAnimation(rootView.context, android.R.anim.slide_out_right)
        // Starting blank means the first showNetName call animates in from empty text.
        tvNetworkConnection?.setText("")

        tvNetworkConnectionDesc = rootView.findViewById(R.id.network_connection_desc)
        ivProgress = rootView.findViewById(R.id.button_1_progress)
        button1 = rootView.findViewById(R.id.button_1)
        button2 = rootView.findViewById(R.id.button_2)
        val button3 = rootView.findViewById<Button>(R.id.button_3)
        val demoButton = rootView.findViewById<Button>(R.id.demo_button)

        button1?.setOnClickListener(this)
        button2?.setOnClickListener(this)
        button3.setOnClickListener(this)
        demoButton.setOnClickListener(this)
        val button4 = rootView.findViewById<ImageButton>(R.id.telegram_ib)
        button4?.setOnClickListener(this)

        // Applies a network state that is already known; if none is held yet, the screen keeps its
        // blank title until setVisibility is called again.
        NetworkStateHolder.getNetworkState()?.let { cb ->
            setVisibility(cb)
        }

        return rootView
    }

    /**
     * When not connected, button_1 and its progress are hidden and button_2 offers to choose a
     * network. When connected, the repository's SSID is used if it reports an IP connection and
     * its SSID is non-empty; the MAC check is then skipped and macValid stays true. Otherwise the
     * SSID comes from ncb and MacValidator checks it against the BSSID.
     */
    fun setVisibility(ncb: NetworkInfo) {
        val ctx = context ?: return
        var macValid = true
        if (!ncb.isConnected()) {
            Timber.d("qqq ncb NOT connected")
            tvNetworkConnection!!.setText(getString(R.string.no_network_connection))
            tvNetworkConnectionDesc!!.text = ""
            ivProgress?.visibility = View.INVISIBLE
            button1!!.visibility = View.INVISIBLE
            button2!!.text = getString(R.string.choose_network)
        } else {
            Timber.d("qqq ncb connected")
            Timber.d("qqq cp?.isIpConnected ${getConnectParams()?.isIpConnected()}")
            // If an IP connection is reported but its SSID is empty, the title is not updated and
            // ssid keeps its previous value.
            if (getConnectParams()?.isIpConnected() == true) {
                Timber.d("qqq ssid ${getConnectParams()!!.ssid}")
                if (getConnectParams()!!.ssid.length > 0) {
                    ssid = getConnectParams()!!.ssid
                    showNetName(ctx, ssid)
                }
            } else {
                ssid = ncb.getSsid()
                showNetName(ctx, ssid)
                macValid = MacValidator.isMacValid(ssid!!, ncb.getBssid())
            }
            tvNetworkConnectionDesc!!.text =
                getString(
                    if (macValid) R.string.empty_string else R.string.incorrect_mac_address
                )

            // Hiding button_1 is also what enables the demo button, since its branch in onClick
            // acts only while button_1 is not visible.
            button1!!.visibility =
                if (macValid) View.VISIBLE else View.INVISIBLE
            button2!!.text = getString(R.string.choose_another_network)
        }
    }

    override fun onResume() {
        super.onResume()
        // A ResumeEvent with a null argument is posted on every resume.
        EventBus.getDefault().post(ResumeEvent(null))
    }

    override fun onClick(view: View) =
        when (view.id) {
            R.id.button_1 -> {
                (view.context.applicationContext as CPEConfig).isDemoMode = false
                goInside2()
            }

            R.id.button_2 -> { // Choose another network
                view.context.openWifiSettings()
            }

            R.id.button_3 -> {
                EventBus.getDefault().post(NavigateEvent())
            }

            R.id.demo_button -> { // Demo
                // Each press flips isDemoMode, and goInside2 runs only when the flip turns it on:
                // a first press enters demo, a second press just turns it off.
                if (button1!!.visibility != View.VISIBLE) {
                    (view.context.applicationContext as CPEConfig).isDemoMode =
                        !(view.context.applicationContext as CPEConfig).isDemoMode
                    if ((view.context.applicationContext as CPEConfig).isDemoMode) {
                        goInside2()
                    }
                }
            }

            R.id.telegram_ib -> EventBus.getDefault().post(TelegramEvent())
            else -> {}
        }

    /**
     * Null when the fragment is detached or the repository holds no connect params.
     */
    fun getConnectParams(): ConnectParams? =
        context?.let {
            (it.applicationContext as CPEConfig).getDataRepository().getConnectionState()
                .getConnectParams().getValue()
        }

    /**
     * The text goes into the switcher's next view, then showNext animates it in. A null name
     * clears that view but still switches.
     */
    private fun showNetName(context: Context, connectedSsidName: String?) {
        tvNetworkConnection!!.let { textSwitcher ->
            val tv = textSwitcher.nextView as TextView
            connectedSsidName?.let { text ->
                val sb = SpannableStringBuilder()
                sb.append(getString(R.string.connected_to_ssid, text))

                // Formatting with an empty name gives the prefix length. For example, a
                // 13-character result grays characters 0 to 12 and leaves the SSID in the default
                // color. This matches the prefix only when the placeholder ends the string.
                val minLen = getString(R.string.connected_to_ssid, "").length

                sb.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray2)),
                    0,
                    minLen,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                tv.setText(sb, TextView.BufferType.SPANNABLE)
            } ?: run {
                tv.text = ""
            }
            textSwitcher.showNext()
        }
    }

    private fun goInside2() {
        // Turns on the progress indicator for button_1. runInMainThread posts the matching off
        // event and is used both on the early return and as the callback given to
        // NetworkConnector.connect.
        EventBus.getDefault().post(ProgressEvent(R.id.button_1_progress, true, R.id.button_1, view = getView()))

        val runInMainThread = Runnable {
            EventBus.getDefault().post(ProgressEvent(R.id.button_1_progress, false,
                R.id.button_1, view = getView()))
        }
        val cb = NetworkStateHolder.getNetworkState()
            Timber.d(
                "qqq (context?.applicationContext as CPEConfig).isDemoMode %b",
                (context?.applicationContext as CPEConfig).isDemoMode
            )
            // The host comes from the network state. Without one it falls back to a fixed address
            // in demo mode, or to empty otherwise.
            var host = cb?.getHost()
            if (host == null) {
                host = (if ((context?.applicationContext as CPEConfig).isDemoMode) "10.0.2.3" else "")
            }
            // Demo mode falls back to a fixed host and SSID
            if ((context?.applicationContext as CPEConfig).isDemoMode) {
                if (host.isEmpty()) {
                    host = "10.0.2.3"
                }
                // In demo mode, an empty or null SSID is replaced so the bundle always carries a
                // name.
                if (ssid.isNullOrEmpty()) {
                    ssid = "AndroidWifi"
                }
            }
            Timber.d("qqq host $host")
            // With no host, progress is stopped and an error message is posted instead of
            // connecting.
            if (host.isEmpty()) {
                Timber.w("qqq host empty")
                runInMainThread.run()
                getContext()?.let {

                    EventBus.getDefault().post(
                        MessageEvent(
                            it.getString(R.string.inet_address_not_detected))
                    )
                }
                return
            }
            // Reads the IP-connected flag from the repository again; it is false when no params
            // are held.
            val ipConnected = (context?.applicationContext as CPEConfig).getDataRepository()
                .getConnectionState().getConnectParams().getValue()?.isIpConnected() ?: false
            val bundle = Bundle().apply {
                putInt("BUNDLE_KEY_TAB_NUMBER", 1)
                putString("BUNDLE_KEY_SSID", ssid)
                putBoolean("BUNDLE_KEY_IP_CONNECTED", ipConnected)
                putString("BUNDLE_KEY_HOST_REAL", host)
                // Frequency defaults to 1 when there is no network state; the BSSID is then null.
                putInt("BUNDLE_KEY_FREQ", cb?.getFrequency() ?: 1)
                putString("BUNDLE_KEY_BSSID", cb?.getBssid())
            }
            Timber.d("qqq args $bundle")
            val runInNewThread = Runnable {
                // The context is resolved inside the new thread, so connect is skipped if the
                // fragment has been detached by then.
                context?.let {
                    NetworkConnector.connect(it, bundle, runInMainThread)
                }
            }

            Thread(runInNewThread).start()

    }

}
