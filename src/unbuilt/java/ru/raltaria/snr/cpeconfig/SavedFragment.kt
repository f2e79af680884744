/*
 * Lists saved connection entries and connects to the one the user picks. Entries are read from
 * SharedPreferences as JSON in onResume, and written back in onPause and right after an entry is
 * replaced. Between onStart and onStop the fragment is registered on the EventBus. An
 * "itemForConnect" event fills the host, login, password, port, SSID and os fields. An
 * "itemforButtonInSaved" event enables the connect button when its position is not -1. An
 * "EventFromLogInButtonSaved" event replaces an entry. Pressing connect posts a progress event,
 * resets the session state and runs NetworkConnector.connect on a new thread with those fields.
 */
package ru.raltaria.snr.cpeconfig

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ru.raltaria.snr.cpeconfig.api28.R
import connection.NetworkConnector
import connection.SessionState
import logging.Log

class SavedFragment : BaseFragment() {

    /**
     * The adapter is made once for each fragment instance, not in onCreateView, so it keeps its
     * items when the view is recreated, until onResume reloads them.
     */
    private val adapter : SavedRecyclerViewAdapter2<SavedItemViewHolderNew2> = SavedRecyclerViewAdapter2(this)

    @JvmField
    @BindView(R.id.recycler_view)
    var recyclerView : RecyclerView? = null
    /**
     * These fields are filled only by an "itemForConnect" event. Until one arrives they stay null,
     * and port stays 0.
     */
    private var host : String? = null
    private var ssid : String? = null
    private var login : String? = null
    private var pass : String? = null
    private var os: Int? = null
    private var port: Int = 0

    @JvmField
    @BindView(R.id.button_connect)
    var buttonConnect : Button? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {
        val view = inflater.inflate(R.layout.fragment_saved3, container, false)
        setUnbinder(ButterKnife.bind(this, view))
        recyclerView!!.adapter = adapter
        val manager = LinearLayoutManager(context)
        recyclerView!!.layoutManager = manager
        // Connect stays disabled until an "itemforButtonInSaved" event with a position other than
        // -1 arrives.
        buttonConnect!!.isEnabled = false
        if (savedInstanceState != null) {
            Log.debug("qqq restoring state")
        }
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.debug("qqq onSaveInstanceState")
    }

    override fun onResume() {
        super.onResume()
        // When nothing is stored, loadUsers returns null and the adapter keeps its current items.
        loadUsers(Preferences.getPrefs(requireContext()))?.let {
            adapter.clearItems()
            adapter.addItems(it)
        }
    }

    override fun onPause() {
        super.onPause()
        // Saving on every pause keeps the stored list equal to what the adapter holds when the
        // fragment leaves the foreground.
        saveUsers(adapter.getUsers(), Preferences.getPrefs(requireContext()))
    }

    @OnClick(R.id.button_connect)
    fun onClickConnect() {
        goInside2()
    }

    private fun goInside2() {
        Log.debug("qqq goInside2")
        val activ = this
        EventBus.getDefault().post(ProgressEvent(R.id.restart_progress, true, R.id.button_connect, view=view))
        // Posts the matching progress event with false, ending the progress shown just above. It
        // is handed to NetworkConnector.connect, which decides when it runs.
        val callback = Runnable {
            EventBus.getDefault().post(ProgressEvent(R.id.restart_progress, false, R.id.button_connect, view = activ.view))
        }
        val args = Bundle()
        // The bundle carries tab 3, the IP-connected flag and the fields from the last selected
        // entry. Any field that was never set is put in as null.
        args.putInt("BUNDLE_KEY_TAB_NUMBER", 3)
        args.putString("BUNDLE_KEY_SSID", ssid)
        args.putBoolean("BUNDLE_KEY_IP_CONNECTED", true)
        args.putString("BUNDLE_KEY_LOGIN", login)
        args.putString("BUNDLE_KEY_PASS", pass)
        args.putString("BUNDLE_KEY_HOST", host)

        SessionState.reset()
        // If no context is available at this point, the method returns without connecting, even
        // though the progress event was posted and the session state was reset.
        val context = context ?: return

        ConnectionManager.prepare(context)
        Preferences.clearSession()
        // The connection runs off the main thread, and the lambda reads os and port from the
        // fragment only when the thread runs.
        Thread {
            NetworkConnector.connect(context, args, callback, activ.os, activ.port)
        }.start()
    }

    /**
     * All three handlers take BusEvent, so EventBus delivers every BusEvent to each of them. Each
     * one acts only on its own key and ignores the rest.
     */
    @Subscribe
    fun getUserandPos(data : BusEvent) {
        when (data.key) {
            "itemforButtonInSaved" -> {
                buttonConnect!!.isEnabled = data.position != -1
            }
        }

    }


    @Subscribe
    fun getSavedAdapter(data : BusEvent) {
        when (data.key) {
            "EventFromLogInButtonSaved" -> {
                // The list is saved right after the replacement rather than waiting for onPause. A
                // confirmation message is posted between the two steps.
                adapter.replaceUser(data.of("EventFromLogInButtonSaved"));
                EventBus.getDefault().post(MessageEvent(getString(R.string.saved), 4000, 2))
                saveUsers(adapter.getUsers(), Preferences.getPrefs(requireContext()))
            }
        }
    }

    @Subscribe
    fun connectItem(data: BusEvent) {
        when (data.key) {
            "itemForConnect" -> {
                host = data.of("itemForConnect").ip
                login = data.of("itemForConnect").login
                pass = data.of("itemForConnect").pass
                port = data.of("itemForConnect").port
                ssid = data.of("itemForConnect").name
                os = data.of("itemForConnect").os
            }
        }

    }

    /**
     * Because registration lasts only from onStart to onStop, events posted outside that window do
     * not reach these handlers.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * The whole list is written as one JSON string under "InfoForRecycler", replacing any
         * earlier value; apply commits it asynchronously.
         */
        fun saveUsers(items: List<UserInfoForSaved>, pref : SharedPreferences) {
            val arrayToString = Gson().toJson(items)
            pref.edit().putString("InfoForRecycler", arrayToString).apply()
        }

        /**
         * Returns null when the key is absent. Otherwise Gson parses the string into an ArrayList
         * of entries, and the TypeToken supplies the generic element type.
         */
        fun loadUsers(pref : SharedPreferences) : List<UserInfoForSaved>? {
            val data = pref.getString("InfoForRecycler", null)
            if (data != null) {
                val listType = object : TypeToken<ArrayList<UserInfoForSaved>>() {}.type
                val stringToArray = Gson().fromJson<List<UserInfoForSaved>>(data, listType)
                return stringToArray
            }
            return null
        }

    }

}
