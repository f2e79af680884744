/*
 * Shows a single locked mesh agent and offers to unlock it. The agent is picked by the almac
 * passed in the fragment arguments. onViewCreated binds the views and disables apply-all, save and
 * cancel. updateUI later looks the agent up in the router status loader's locked agents, keeps it
 * in selectedAgent and shows its almac. The unlock button starts a MeshUnlockTask on a new thread,
 * passing this fragment.
 */
package ru.raltaria.snr.cpeconfig

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import common.MessageToastRunnable
import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import butterknife.OnClick
import app.ui.MeshUnlockTask
import config.ConfigHolder
import mesh.MeshAgent
import loader.RouterStatusLoader
import ru.raltaria.snr.cpeconfig.api28.R
import timber.log.Timber

class MeshLockedPropertiesFragment : BaseConfigFragment() {


    @JvmField
    @BindView(R.id.mesh_locked_properties_etAlmac)
    var etAlmac: EditText? = null

    @JvmField
    @BindView(R.id.footer_cancel_button)
    var btCancel: Button? = null

    @JvmField
    @BindView(R.id.footer_save_button)
    var btSave: Button? = null

    @JvmField
    @BindViews(R.id.mesh_locked_page1, R.id.mesh_locked_page2)
    var pkButtons: List<View>? = null

    @JvmField
    @BindView(R.id.mesh_locked_properties_unlock_btn)
    var btUnlock: Button? = null

    @JvmField
    var selectedAgent: MeshAgent? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mesh_locked_properties, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The unbinder is kept on the base fragment so the ButterKnife bindings can be released
        // later.
        unbinder = ButterKnife.bind(this, view)

        setApplyAllEnabled(false)

        (view.findViewById(R.id.blue_header_prev_button) as ImageView).setImageDrawable(view.context.getDrawable(R.drawable.arrow_left2_bg_selector))
        (view.findViewById(R.id.blue_header_title) as TextView).setText(R.string.mesh_devices)


        btSave?.isEnabled = false
        btCancel?.isEnabled = false
    }

    @OnClick(
            R.id.blue_header_prev_button, R.id.mesh_locked_properties_unlock_btn
    )
    fun onClick(v: View) {
        when (v.id) {

            R.id.blue_header_prev_button -> {
                activity?.onBackPressed()
            }

            R.id.mesh_locked_properties_unlock_btn -> {
                // Each tap starts a separate background thread that runs MeshUnlockTask with this
                // fragment and argument 0.
                Thread(MeshUnlockTask(this, 0)).start()
            }
        }
    }

    override fun updateUI(data: Map<String, String>) {

        // updateUI can arrive while the fragment is detached; returning early avoids touching
        // context, arguments or views.
        if (!isAdded) {
            Timber.w("qqq could not updateUI")
            return
        }

        context?.run {
            val agentAlmac = arguments?.getString("BUNDLE_KEY_MESH_AGENT_ALMAC")
            // Every cast in this chain must match the runtime type, or a ClassCastException is
            // thrown. The filter keeps agents whose almac equals the argument, and the first match
            // wins. If no agent matches, selectedAgent becomes null; a missing argument matches
            // only agents with a null almac.
            selectedAgent = ((((applicationContext as CPEConfig).measurement.holder as ConfigHolder).loader as RouterStatusLoader).lockedAgents as ArrayList<*>)
                    .filter { (it as MeshAgent).almac == agentAlmac }
                    .getOrNull(0) as MeshAgent?

            if (selectedAgent == null) {
                Timber.w("qqq no agent with almac $agentAlmac")

                val toast = MessageToastRunnable(this, getString(R.string.mesh_agent_not_among_the_blocked))
                // The message has to be shown on the main thread
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    toast.run()
                } else {
                    Handler(Looper.getMainLooper()).post(toast)
                }
            }
        }

        // Copying the mutable field into a local lets the null check smart-cast it.
        val agent = selectedAgent
        if (agent != null) {
            etAlmac?.setText(agent.almac)
        } else {
            // With no agent found, save stays disabled and the almac field keeps its previous
            // text.
            btSave?.isEnabled = false
        }
    }
}
