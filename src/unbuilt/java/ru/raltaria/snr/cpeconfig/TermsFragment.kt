/*
 * Shows a terms screen whose continue button is enabled only while its checkbox is ticked. Views
 * are bound with ButterKnife in onCreateView and unbound in onDestroyView. onViewCreated fills
 * tvText2 with HTML-formatted text from a string resource. Confirming passes a PortFwdEditEvent
 * naming EnterTabsFragment to c_2.c().l and stores TERMS_CONFIRMED_KEY as true in AppPrefs. The
 * link button opens a fixed web page when some installed app can show it.
 */
package ru.raltaria.snr.cpeconfig

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import butterknife.OnClick
import butterknife.Unbinder

import p7.c_2

import ru.raltaria.snr.cpeconfig.api28.R

class TermsFragment : Fragment() {
    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are not kept
     * after the view is gone.
     */
    private var unbinder: Unbinder? = null

    @JvmField
    @BindView(R.id.btConfirm)
    var btConfirm: Button? = null

    @JvmField
    @BindView(R.id.cbConfirm)
    var cbConfirm: CheckBox? = null

    @JvmField
    @BindView(R.id.ibLink)
    var ibLink: ImageButton? = null

    @JvmField
    @BindView(R.id.tvText2)
    var tvText2: TextView? = null

    @OnCheckedChanged(R.id.cbConfirm)
    fun onCheckBoxSelected(isChecked: Boolean) {
        // Only checkbox changes drive this; the button's state before the first change comes from
        // the layout.
        btConfirm?.isEnabled = isChecked
    }

    /**
     * The event is passed before the flag is stored, and with no attached context the flag is not
     * saved at all.
     */
    @OnClick(R.id.btConfirm)
    fun onClickContinue() {
        // To Entertabs again
        c_2.c().l(PortFwdEditEvent(null, "EnterTabsFragment",
            true,
            "EnterTabsFragment",
            3))
        // Save state
        context?.let { AppPrefs.putBoolean(it, "TERMS_CONFIRMED_KEY", true) }
    }

    @OnClick(R.id.ibLink)
    fun clickLink() {
        ibLink?.performClick()
        openUrl(
            "https://developer.android.com/about/versions/pie/android-9.0-changes-all#restricted_access_to_wi-fi_location_and_connection_information")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Flag 0 is the legacy HTML mode, so markup inside terms_text2 is shown as styled text.
        tvText2?.setText(HtmlCompat.fromHtml(getString(R.string.terms_text2), 0))
    }

    /**
     * A null url is ignored. When resolveActivity returns null, no app can handle the view intent,
     * and skipping startActivity then avoids ActivityNotFoundException. context!! throws if the
     * fragment is detached.
     */
    private fun openUrl(url: String?) {
        url?.let {
            // Try to forward URL to a possible web browser
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
            // NEW_TASK opens the handling app in its own task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Need to see if somebody can handle it
            val manager = context!!.packageManager
            val info = intent.resolveActivity(manager)
            if (info != null) {
                startActivity(intent)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_terms, container, false)

        // Link UI with code using butterknife
        unbinder = ButterKnife.bind(this, view)

        // Gives the checkbox initial focus.
        cbConfirm?.requestFocus()

        return view
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        super.onDestroyView()
    }

    companion object {
        /**
         * A null bundle leaves arguments unset instead of assigning an empty one.
         */
        fun newInstance(arguments: Bundle?): TermsFragment {
            val fragment = TermsFragment()
            if (arguments != null) {
                fragment.arguments = arguments
            }
            return fragment
        }
    }
}
