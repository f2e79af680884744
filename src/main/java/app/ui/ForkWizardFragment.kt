/*
 * Shows the screen that follows a connection and picks one of two layouts by whether the
 * connection parameters mark the device as OpenWrt. Both layouts offer run-wizard, open-dashboard
 * and go-back buttons, and their listeners get this fragment plus an integer code that differs per
 * layout. The OpenWrt layout also shows WAN and internet status, read from the router data stored
 * under the connection's MAC. Connection parameters are fetched from the application's CPEConfig
 * on every call, so the fragment must be attached whenever they are used. resetWizard clears saved
 * wizard-step keys, then either posts an event at once or shows a bulk-apply dialog when
 * Router.getChangesCount is non-zero.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.viewbinding.ViewBindings
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.greenrobot.eventbus.EventBus
import ru.raltaria.snr.cpeconfig.CPEConfig
import ru.raltaria.snr.cpeconfig.stripQuotes
import ru.raltaria.snr.cpeconfig.api28.R
import ru.raltaria.snr.cpeconfig.model.ConnectParams
import app.support.SupportUtils
import java.util.Locale
import ru.raltaria.snr.cpeconfig.model.accessPoints.Router
import timber.log.Timber

class ForkWizardFragment : Fragment() {

    /**
     * requireContext throws when the fragment is detached, so this only works while attached.
     */
    fun getConnectParams(): ConnectParams? =
        (requireContext().applicationContext as CPEConfig).measurement.configHolder
            .appState.connectParams

    /**
     * A missing MAC is looked up as the empty string and absent data becomes an empty map, so
     * callers can index keys without null checks. Each call queries Router.dataFor again.
     */
    fun getData(): Map<String, String> {
        val mac = getConnectParams()?.macAddress
        return Router.dataFor(mac ?: "") ?: emptyMap()
    }

    /**
     * A null ConnectParams and a false isOpenWrt both pick fork4; only an explicit true picks
     * fork_wrt. A missing required view ends inflation with the exception from missingView.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        if (getConnectParams()?.isOpenWrt == true) {
            inflater.inflate(R.layout.fragment_fork_wrt, container, false).run {
                val goBackButton = ViewBindings.findChildViewById<Button>(this, R.id.go_back_button)
                    ?: throw missingView(this, R.id.go_back_button)
                val internetContainer = ViewBindings.findChildViewById<CardView>(this, R.id.internet_container)
                    ?: throw missingView(this, R.id.internet_container)
                val internetStatus = ViewBindings.findChildViewById<TextView>(this, R.id.internet_status)
                    ?: throw missingView(this, R.id.internet_status)
                val internetStatusLabel = ViewBindings.findChildViewById<TextView>(this, R.id.internet_status_label)
                    ?: throw missingView(this, R.id.internet_status_label)
                val openDashboardButton = ViewBindings.findChildViewById<Button>(this, R.id.open_dashboard_button)
                    ?: throw missingView(this, R.id.open_dashboard_button)
                val runWizardButton = ViewBindings.findChildViewById<Button>(this, R.id.run_wizard_button)
                    ?: throw missingView(this, R.id.run_wizard_button)
                val wanContainer = ViewBindings.findChildViewById<CardView>(this, R.id.wan_container)
                    ?: throw missingView(this, R.id.wan_container)
                val wanStatus = ViewBindings.findChildViewById<TextView>(this, R.id.wan_status)
                    ?: throw missingView(this, R.id.wan_status)
                val wanStatusLabel = ViewBindings.findChildViewById<TextView>(this, R.id.wan_status_label)
                    ?: throw missingView(this, R.id.wan_status_label)
                // Both branches cast the inflated root to ConstraintLayout, so each layout's root
                // must be one.
                val parentConstraintLayout = this as ConstraintLayout
                // Focus starts on the run-wizard button. The WAN status compares PSEUDO_WAN_UP
                // with "1" directly, without stripQuotes, and sets both text and colour from that
                // result.
                runWizardButton.requestFocus()
                (getData()["PSEUDO_WAN_UP"] == "1").let { online ->
                    wanStatus.text = getString(
                        if (online) R.string.wan_status_on else R.string.wan_status_off
                    )
                    wanStatus.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            if (online) R.color.green else R.color.red_outline
                        )
                    )
                }
                (stripQuotes(getData()["PSEUDO_ONLINE_INTERNET"]) == "1" ||
                        stripQuotes(getData()["PSEUDO_ONLINE_INTERNET_SNR"]) == "1")
                    .let { online ->
                        internetStatus.text = getString(
                            if (online) R.string.internet_status_on else R.string.internet_status_off
                        )
                        // Internet counts as online if either key, passed through stripQuotes,
                        // equals "1".
                        internetStatus.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                if (online) R.color.green else R.color.red_outline
                            )
                        )
                    }
                // The same two listener classes serve both layouts, and only the code passed with
                // the fragment differs: 2, 2 and 3 here against 0, 1 and 1 in fork4.
                runWizardButton.setOnClickListener(ViewSwitcherClickListener(this@ForkWizardFragment, 2))
                openDashboardButton.setOnClickListener(DashboardClickListener(this@ForkWizardFragment, 2))
                goBackButton.setOnClickListener(ViewSwitcherClickListener(this@ForkWizardFragment, 3))
                parentConstraintLayout
            }
        } else {
            inflater.inflate(R.layout.fragment_fork4, container, false).run {
                val goBackButton = ViewBindings.findChildViewById<Button>(this, R.id.go_back_button)
                    ?: throw missingView(this, R.id.go_back_button)
                val openDashboardButton = ViewBindings.findChildViewById<Button>(this, R.id.open_dashboard_button)
                    ?: throw missingView(this, R.id.open_dashboard_button)
                val runWizardButton = ViewBindings.findChildViewById<Button>(this, R.id.run_wizard_button)
                    ?: throw missingView(this, R.id.run_wizard_button)
                val upperText = ViewBindings.findChildViewById<TextSwitcher>(this, R.id.upper_text)
                    ?: throw missingView(this, R.id.upper_text)
                val parentConstraintLayout = this as ConstraintLayout
                upperText.run {
                    // The factory has to be set before setText, because TextSwitcher creates its
                    // child text views through it.
                    setFactory(TextSwitcherViewFactory(this@ForkWizardFragment))
                    setInAnimation(requireContext(), android.R.anim.slide_in_left)
                    setOutAnimation(requireContext(), android.R.anim.slide_out_right)
                    setText(getString(R.string.connection_established2))
                }
                runWizardButton.setOnClickListener(ViewSwitcherClickListener(this@ForkWizardFragment, 0))
                openDashboardButton.setOnClickListener(DashboardClickListener(this@ForkWizardFragment, 1))
                goBackButton.setOnClickListener(ViewSwitcherClickListener(this@ForkWizardFragment, 1))
                parentConstraintLayout
            }
        }

    /**
     * This only builds the exception and callers throw it. The message carries the full resource
     * name of the missing id.
     */
    private fun missingView(root: View, id: Int) =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    fun resetWizard() {
        val context = requireContext()
        // Steps 1 to 4 give the keys WizardStep1Fragment through WizardStep4Fragment, each removed
        // from the default SharedPreferences. apply writes in the background.
        for (step in 1 until 5) {
            when {
                step < 1 -> "ForkFragment"
                step > 4 -> throw IllegalArgumentException(
                    String.format("wizard step %d out of bounds [1 , %d]", step, 4)
                )
                else -> String.format(Locale.US, "WizardStep%sFragment", step)
            }
                .also { key ->
                    Timber.d("qqq removeKey($key)")
                    PreferenceManager.getDefaultSharedPreferences(context)
                        .edit().remove(key).apply()
                }
        }
        // With no ConnectParams or no MAC the count is 0. A count of 0 posts the
        // WizardStep1Fragment event and returns without a dialog; a count of 3 shows the dialog
        // with 3 in its title.
        val profilesCount = getConnectParams()?.macAddress?.let { mac ->
            Router.getChangesCount(mac)
        } ?: 0
        if (profilesCount == 0) {
            SupportUtils.postEvent(
                "WizardStep1Fragment", 3, null,
                12, EventBus.getDefault()
            )
            return
        }
        MaterialAlertDialogBuilder(requireContext(), R.style.ThreeButtonsDlgTheme2).apply {
            setTitle(getString(R.string.bulk_apply_dlg_title, profilesCount))
            setMessage(getString(R.string.bulk_apply_dlg_btn_msg3))
            // Only the positive button goes on, through DialogClickListener2 with code 4. The
            // negative button just dismisses, and the step keys stay removed either way.
            setPositiveButton(
                R.string.bulk_apply_dlg_btn_apply,
                DialogClickListener2(4, this@ForkWizardFragment)
            )
            setNegativeButton(R.string.bulk_apply_dlg_btn_cancel) { dialog, which ->
                dialog.dismiss()
            }
        }.create().show()
    }

    fun goBack() {
        requireContext().applicationContext as CPEConfig
        // Going back is left to the host activity's onBackPressed, and the call is skipped when
        // there is no activity.
        activity?.onBackPressed()
    }
}
