/*
 * Holds suspend helpers that each act only on their arguments and keep no state of their own. They
 * save user info and post a SavedUserEvent, publish a device list or an empty state, and switch
 * WebView progress and content visibility by connection state. Others forward events to an
 * EventSource, start gesture loops or repeated pointer-input blocks, or pass a Request to a
 * processor.
 */
package app.wifi.config

import android.view.View
import app.callbacks.IndexedCallback
import app.connection.Connected
import app.connection.Connecting
import app.connection.ConnectionState
import app.connection.Disconnected
import app.connection.Loading
import app.connection.Pending
import app.dialogs.dialog8
import app.discovery.DiscoveryViewModel
import app.drag.DragTarget
import app.gestures.GestureDefaults
import app.gestures.GestureLoop
import app.gestures.ScopeAdapter
import app.input.InputScope
import app.interaction.EventSource
import app.interaction.PrimaryEvent
import app.interaction.SecondaryEvent
import app.pointer.repeatPointerInput
import app.press.PressHandler
import app.press.PressListener
import app.press.PressTarget
import app.processing.Processor
import app.processing.Request
import app.state.Entry
import app.store.StoreHolder
import app.tasks.GestureBlock
import app.ui.FragmentAction
import app.ui.SavedUserEvent
import app.ui.SimpleAction
import app.ui.support.DeviceList
import app.ui.support.ListState
import app.webview.WebViewFragment
import ru.raltaria.snr.cpeconfig.UserInfoForSaved
import ru.raltaria.snr.cpeconfig.api28.R
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus

class ConnectionStateLambda
{
    // The saved value comes from the view model's buildUserInfo, not from userInfo; userInfo only
    // travels inside the posted event.
    suspend fun saveUserInfo(f: ConfigFragment, userInfo: UserInfoForSaved)
    {
        f.viewModel.run {
            val value = buildUserInfo()
            // The event is posted only after save returns, so if save throws, no SavedUserEvent is
            // sent.
            deviceRepository.save(value, null)
            EventBus.getDefault().post(SavedUserEvent(userInfo))
        }
    }

    /**
 * Publishes the discovered device list, or the empty state when there is none.
 */
    suspend fun dispatchDeviceList(f: DiscoveryViewModel, devices: List<*>)
    {
        val target = f.deviceNotFoundProfile
        // A non-empty list is wrapped in DeviceList. An empty one sends ListState.EMPTY instead,
        // so an empty DeviceList is never published from here.
        if (devices.isNotEmpty())
            target.j(DeviceList(devices))
        else
            target.j(ListState.EMPTY)
    }

    // The when is a statement, so any ConnectionState subtype not listed leaves both views as they
    // are.
    suspend fun updateWebViewState(webView: WebViewFragment, updatedState: ConnectionState)
    {
        when (updatedState)
        {
            is Connecting,
            is Loading,
            is Pending ->
            {
                // All three in-progress states show the spinner and hide the content.
                webView.binding3.progress.visibility = View.VISIBLE
                webView.binding3.content.visibility = View.GONE
            }

            is Connected ->
            {
                // Suspends 200 ms before swapping, so the spinner stays visible for at least that
                // long after Connected arrives.
                delay(200L)
                webView.binding3.progress.visibility = View.GONE
                webView.binding3.content.visibility = View.VISIBLE
            }

            is Disconnected ->
            {
                // Disconnected hides both views, leaving only the dialog below.
                webView.run {
                    binding3.progress.visibility = View.GONE
                    binding3.content.visibility = View.GONE

                    // Show the connection-lost dialog unless it is already on screen
                    if (loadingDialog?.isShowing != true)
                        // Storing the dialog makes a later Disconnected skip creation while it
                        // shows. When loadingDialog is null or dismissed, isShowing != true holds
                        // and a new dialog replaces it.
                        loadingDialog =
                            dialog8(
                                R.string.connection_lost_title,
                                R.string.connection_lost_message,
                                R.string.connection_lost_wait,
                                FragmentAction(3, this),
                                R.string.connection_lost_return,
                                SimpleAction(3),
                                false
                        )
                }
            }
        }
    }

    // applyFirst and applySecond pass the event unchanged to the EventSource and differ only in
    // the event type they accept.
    suspend fun applyFirst(r: PrimaryEvent, state: EventSource)
    {
        state.send(r)
    }

    suspend fun applySecond(r: SecondaryEvent, state: EventSource)
    {
        state.send(r)
    }

    // Runs GestureLoop as the coroutineScope block, so this call suspends until the loop and all
    // its child coroutines finish.
    suspend fun applyDensity(
        task: InputScope,
        device: PressTarget
    )
    {
        val handler = PressHandler(device, null)
        val callback = IndexedCallback(12, device)
        val defaultCallback = GestureDefaults.DEFAULT
        val adapter = ScopeAdapter(task)

        coroutineScope(GestureLoop(task, handler, callback, adapter, null))
    }

    // The listener goes straight into GestureBlock 2, unlike submitFailure, which wraps its target
    // in an IndexedCallback first.
    suspend fun submitTask(z: InputScope, device: PressListener)
    {
        z.repeatPointerInput( GestureBlock(2, null, device) )
    }

    suspend fun applyFlow(f: StoreHolder, p: Request)
    {
        // Both casts throw ClassCastException if entry is not an Entry or its processor is not a
        // Processor.
        val entry = f.entry as Entry
        (entry.processor as Processor).process(p)
    }

    suspend fun submitFailure(task: InputScope, device: DragTarget)
    {
        // The drag target is wrapped in IndexedCallback 14 and repeated as GestureBlock 3.
        val callback = IndexedCallback(14, device)
        task.repeatPointerInput(
            GestureBlock(3, null, callback)
        )
    }
}
