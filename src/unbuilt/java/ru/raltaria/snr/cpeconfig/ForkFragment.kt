/*
 * This fragment is the choice screen between the setup wizard and the manual dashboard. It
 * inflates one of two layouts depending on whether the session's connection params report OpenWrt.
 * On OpenWrt it shows WAN and internet status from values that MacValidator parses out of the
 * session's mac_address; otherwise it shows an animated text. Its buttons post PortFwdEditEvent on
 * the EventBus to navigate, and before the wizard a three-button dialog may offer bulk apply.
 * Session params are looked up again on every getter call, so those getters only return data while
 * the fragment has a context.
 */
package ru.raltaria.snr.cpeconfig

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import eventbus.EventBus
import logging.Log
import ru.raltaria.snr.cpeconfig.api28.R
import ru.raltaria.snr.cpeconfig.model.ConnectParams
import storage.MacValidator

class ForkFragment : Fragment() {
    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are not kept
     * after the view is gone.
     */
    private var unbinder: Unbinder? = null

    @BindView(R.id.run_manual)
    @JvmField
    var btnManual: Button? = null

    @BindView(R.id.run_wizard)
    @JvmField
    var btnWizard: Button? = null

    @BindView(R.id.text_status_internet)
    @JvmField
    var tvInternetStatus: TextView? = null

    @BindView(R.id.text_status_wan)
    @JvmField
    var tvWanStatus: TextView? = null

    @BindView(R.id.upper_text)
    @JvmField
    var tsUpperText: TextSwitcher? = null

    companion object {
        /**
         * A null bundle leaves arguments unset instead of assigning null.
         */
        fun newInstance(bundle: Bundle?): ForkFragment {
            return ForkFragment().also {
                if (bundle != null) {
                    it.arguments = bundle
                }
            }
        }
    }

    @OnClick(R.id.run_wizard, R.id.run_manual)
    fun clickOfRunButtons(btn: Button) {
        when (btn.id) {
            R.id.run_wizard -> {
                // The reset runs before the match check, so wizard state is cleared whether or not
                // the dialog appears.
                WizardFragment.reset(btn.context)
                (btn.context.applicationContext as CPEConfig).component().repository().session().params()?.let {
                    // For example, a count of 3 puts 3 into the dialog title; a count of 0 skips
                    // the dialog.
                    val mac_count = MacValidator.Instance.countMatches(it.mac_address)
                    if (mac_count != 0) {
                        showAlertDialog(btn.context,
                            title = getString(R.string.bulk_apply_dlg_title, mac_count),
                            message = getString(R.string.bulk_apply_dlg_btn_msg3),
                            btn1 = R.string.bulk_apply_dlg_btn_apply,
                            btn2 = R.string.bulk_apply_dlg_btn_cancel,
                            btn3 = R.string.bulk_apply_dlg_btn_close,
                            Fn1 = ApplyBulkListener(it),
                            Fn2 = WizardListener,
                            Fn3 = NoopListener,
                            style = R.style.ThreeButtonsDlgTheme2
                        )
                        // Returning here leaves navigation to the dialog button the user picks, so
                        // the direct wizard event below is not also posted.
                        return
                    }
                }
                EventBus.getDefault().post(
                    PortFwdEditEvent(
                        data = null,
                        targetName = "WizardStep1Fragment",
                        makeCurrent = true,
                        baseName = "WizardStep1Fragment",
                        mode = 3
                    )
                )
            }

            R.id.run_manual -> {
                EventBus.getDefault().post(
                    PortFwdEditEvent(
                        data = null,
                        targetName = "DashboardFragment",
                        makeCurrent = true,
                        baseName = "DashboardFragment",
                        mode = 3
                    )
                )
            }
            R.id.run_scan -> {
                (btn.context.applicationContext as CPEConfig).setScanning(false)
                activity?.onBackPressed()
            }
        }
    }

    /**
     * Gives false when detached or when no params exist, which selects the non-OpenWrt layout.
     */
    val isOpenWrt: Boolean get() = connectParams?.isOpenWrt ?: false

    val connectParams: ConnectParams? get() = context?.let {
        (it.applicationContext as CPEConfig).component().repository().session().params()
    }

    val macAddress: String? get() = connectParams?.mac_address

    /**
     * A missing MAC is parsed as an empty string. Each access parses again, and onCreateView reads
     * it three times.
     */
    val data: Map<String, String> get() {
        return MacValidator.Instance.parse(macAddress ?: "") as MutableMap<String, String>
    }

    /**
     * Captures the params from the click, and the OpenWrt flag picks the bulk-apply screen. It
     * posts mode 2, where the other navigations in this fragment use mode 3.
     */
    private class ApplyBulkListener(val params: ConnectParams) : (DialogInterface, Int) -> Unit {
        override operator fun invoke(dialog: DialogInterface, itemId: Int) = onApply(dialog, itemId)

        internal fun onApply(dialog: DialogInterface, itemId: Int) {
            // apply bulk
            EventBus.getDefault().post(
                PortFwdEditEvent(
                    data = null,
                    targetName = if(params.isOpenWrt) "BulkApplyWrtFragment" else "BulkApplyWiveFragment",
                    makeCurrent = true,
                    baseName = if(params.isOpenWrt) "BulkApplyWrtFragment" else "BulkApplyWiveFragment",
                    mode = 2
                )
            )
        }
    }

    /**
     * Only logs; nothing else happens when this button is chosen.
     */
    private object NoopListener : (DialogInterface, Int) -> Unit {
        override operator fun invoke(dialog: DialogInterface, itemId: Int) = onIgnore(dialog, itemId)

        internal fun onIgnore(dialog: DialogInterface, itemId: Int) {
            Log.instance.log("qqq do nothing")
        }
    }

    /**
     * Posts the reset event before the navigation event, the same target the direct wizard path
     * uses.
     */
    private object WizardListener : (DialogInterface, Int) -> Unit {
        override operator fun invoke(dialog: DialogInterface, itemId: Int) = onConfirmWizard(dialog, itemId)

        internal fun onConfirmWizard(dialog: DialogInterface, itemId: Int) {
            EventBus.getDefault().post(WizardResetEvent())
            EventBus.getDefault().post(
                PortFwdEditEvent(
                    data = null,
                    targetName = "WizardStep1Fragment",
                    makeCurrent = true,
                    baseName = "WizardStep1Fragment",
                    mode = 3
                )
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The layout is fixed when the view is created; a later change in params does not switch
        // it.
        val rootView = inflater.inflate(if(isOpenWrt) R.layout.fragment_fork_wrt else R.layout.fragment_fork4,
            container, false)

        unbinder = ButterKnife.bind(this, rootView)

        // Gives the wizard button focus by default.
        btnWizard?.requestFocus()

        if (isOpenWrt) {
            // WAN counts as up only when the value is exactly "1"; a missing key counts as off.
            val onWan = data["PSEUDO_WAN_UP"] == "1"
            tvWanStatus?.text = getString(if (onWan) R.string.wan_status_on else R.string.wan_status_off)
            tvWanStatus!!.setTextColor(ContextCompat.getColor(rootView.context, if (onWan) R.color.green else R.color.red_outline))

            // Quotes are stripped first, and a "1" under either key is enough to show internet as
            // on.
            val onNet = stripQuotes(data["PSEUDO_ONLINE_INTERNET"]) == "1" || stripQuotes(data["PSEUDO_ONLINE_INTERNET_SNR"]) == "1"
            tvInternetStatus?.text = getString(if (onNet) R.string.internet_status_on else R.string.internet_status_off)
            tvInternetStatus?.setTextColor(ContextCompat.getColor(rootView.context, if (onNet) R.color.green else R.color.red_outline))
        } else {
            tsUpperText?.apply {
                // The factory supplies the switcher's child views and is set here before setText
                // is called.
                setFactory { createValueTextView(requireContext()) }

                setInAnimation(rootView.context, android.R.anim.slide_in_left)
                setOutAnimation(rootView.context, android.R.anim.slide_out_right)

                setText(getString(R.string.connection_established2))
            }
        }

        return rootView
    }

    override fun onDestroyView() {
        // Unbinds before calling super, so the bound fields are released while the view is torn
        // down.
        unbinder?.unbind()
        super.onDestroyView()
    }
}
