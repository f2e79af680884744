/*
 * Shows a router status dashboard: connected-device totals with a LAN-share ring, WAN/VPN/LAN
 * addresses, firmware, uptime, response time and online state. updateUI takes a string map and
 * gets client counts either from pseudo keys (OpenWrt) or from the application's cached client
 * list. It then hands those counts to updateDeviceCounts and the map to updateOnlineStatus.
 * onStart registers with EventBus and creates a PollingTimer, onResume starts it, onPause cancels
 * it, and onStop unregisters and drops it. The text switchers are wired either in onCreateView or,
 * through a lifecycle observer added in onAttach, when the host activity reaches ON_CREATE.
 */
package ru.raltaria.snr.cpeconfig

import android.animation.LayoutTransition
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import ui.animation.AnimationUpdateHandler
import butterknife.BindView
import butterknife.ButterKnife
import org.greenrobot.eventbus.ThreadMode
import ru.raltaria.snr.cpeconfig.api28.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.ui.CounterRunnable
import app.ui.DashboardClickListener
import app.ui.DashboardDevUpdatedEvent
import app.ui.DashboardUpdateTask
import app.ui.FragmentNavigator
import app.ui.LanguageChangedEvent
import app.ui.PollingTimer
import app.ui.TextViewFactory
import java.util.Locale
import app.ui.CpeHelper
import kotlin.math.roundToInt
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

/**
 * Статистика
 */
class DashboardFragment : BaseConfigFragment(), LifecycleObserver {
    @JvmField
    @BindView(R.id.iv_menu)
    var ivButton: ImageView? = null

    @JvmField
    @BindView(R.id.tv_title)
    var tvTitle: TextView? = null

    @JvmField
    @BindView(R.id.cardview_health_response_time)
    var tvResponseTime: TextView? = null

    @JvmField
    @BindView(R.id.iv_virus_shape)
    var ivOnlineShape: ImageView? = null
    @JvmField
    @BindView(R.id.tv_virus_status)
    var tvOnlineText: TextView? = null

    @JvmField
    @BindView(R.id.cardview_health_value3)
    var tvLink1: TextView? = null
    @JvmField
    @BindView(R.id.cardview_health_value)
    var tvLink2: TextView? = null

    @JvmField
    var innerTextSwitcher: TextSwitcher? = null
    var innerSubtextSwitcher: TextSwitcher? = null

    @JvmField
    @BindView(R.id.cardview_software_version_value)
    var tvFirmware: TextView? = null

    @JvmField
    @BindView(R.id.cardview_device_name_value)
    var tvRouterModel2: TextView? = null

    @JvmField
    @BindView(R.id.iv_balloon_outer)
    var ivBalloonOuter: ImageView? = null

    @JvmField
    @BindView(R.id.pb_ring)
    var pbRing: ProgressBar? = null

    @JvmField
    @BindView(R.id.cardview_network_value_wan)
    var tvValue1: TextView? = null

    @JvmField
    @BindView(R.id.cardview_network_value_vpn)
    var tvValue2: TextView? = null

    @JvmField
    @BindView(R.id.cardview_network_value_lan)
    var tvValue3: TextView? = null

    @JvmField
    @BindView(R.id.cardview_health_uptime_value)
    var tvUptime: TextView? = null

    // Таймер обновления
    var refreshTimer: PollingTimer? = null;


    /**
     * The listener must be a MainActivity, or the cast throws. Registering as its lifecycle
     * observer lets onMainActivityCreated run at ON_CREATE; setupTextSwitchers removes the
     * observer again, so that path fires at most once.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (listener as MainActivity).apply {
            lifecycle.addObserver(this@DashboardFragment)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_dashboard3, container, false)
        // Binding has to happen before the non-null asserted uses of ivButton and tvTitle below;
        // the unbinder is kept in the base-class field.
        unbinder = ButterKnife.bind(this, rootView)

        // Анимируем изменение размеров
        val root = rootView.findViewById<View>(R.id.clRoot) as ViewGroup;
        // clRoot must carry a LayoutTransition, since a null result here would throw on the next
        // line.
        val transition = root.getLayoutTransition();
        transition.enableTransitionType(LayoutTransition.CHANGING);

        val act = rootView.context
        ivButton!!.setImageDrawable(act.getDrawable(R.drawable.hamburger_2))
        tvTitle!!.setText(R.string.dashboard);
        applyAllEnabled = true

       // This checks the fragment's own lifecycle; if it is already CREATED, the switchers are
       // wired now instead of waiting for the activity callback.
       if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            setupTextSwitchers(rootView)
        }

        return rootView
    }


    /*****************************************************************************
     *
     * onMainActivityCreated - вызывается при создании MainActivity.
     * Настраивает переключатели текста.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onMainActivityCreated() {
      // view is null until onCreateView has returned, so an early ON_CREATE does nothing here and
      // wiring is left to onCreateView.
      view?.let {
          setupTextSwitchers(it)
      }
    }


    /**********************************************************************
     *
     * Сохраняем режим клавиатуры и скрываем её.
     */
    override fun onStart() {
        super.onStart()
        val mode = activity?.window?.attributes?.softInputMode // Получить предыдущее значение
        // The whole int is compared below, so any value other than exactly ALWAYS_HIDDEN is
        // replaced.
        savedMode = mode
        // Установить SOFT_INPUT_STATE_ALWAYS_HIDDEN, если это еще не сделано
        if (null == savedMode || savedMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
        // onLanguageChanged only receives events between this call and the unregister in onStop.
        EventBus.getDefault().register(this)
        context?.also {
            isOpenWrt
            // A fresh timer is built on every start, because onStop nulls it; onResume is what
            // starts it.
            refreshTimer = PollingTimer(this, it, 0)
        }
    }


    override fun onResume() {
        super.onResume()

        activity?.also {
            CpeHelper.applyStatusBarStyle(
                it, ContextCompat.getColor(requireContext(), R.color.frame_content_background),
                false
            )
        }
        // The menu click handler exists only while resumed and is cleared in onPause.
        ivButton!!.setOnClickListener(DashboardClickListener(0))
        refreshTimer?.start()
    }


    override fun onPause() {
        super.onPause()
        ivButton!!.setOnClickListener(null)
        // The timer is cancelled but kept, so the next onResume calls start on the same instance;
        // onStop both cancels it and drops it.
        refreshTimer?.cancel();
    }


    /**********************************************************************
     *
     * Отписываемся от событий и останавливаем таймер.
     */
    override fun onStop() {
        EventBus.getDefault().unregister(this)
        refreshTimer?.cancel();
        refreshTimer = null;
        super.onStop()
    }


    /**********************************************************************
     *
     * Обновляем надписи при смене языка.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLanguageChanged(event: LanguageChangedEvent) {
        view?.also {
            // These labels are not bound by ButterKnife and are looked up on each event; a missing
            // view is skipped.
            val v: TextView? = it.findViewById(R.id.cardview_health_uptime_label)
            v?.setText(getString(R.string.uptime))
        }
        view?.also {
            val v: TextView? = it.findViewById(R.id.cardview_health_response_time_label)
            v?.setText(getString(R.string.response_time))
        }
        tvTitle!!.setText(R.string.dashboard);
        // Re-rendering the last data refreshes the language-dependent strings set in updateUI,
        // such as the plurals, the VPN states and online/offline.
        updateUI(data)
    }


    /*
     * setupTextSwitchers - установка фабрики коммутаторов текста.
     */
    @Synchronized
    fun setupTextSwitchers(view: View)  {
        // Nothing happens without an activity. Because the method is @Synchronized on the
        // instance, it cannot interleave with updateUI.
        activity?.also { activity ->
            (listener as MainActivity).apply {
                lifecycle.removeObserver(this@DashboardFragment)
            }
            val res = activity.resources
            innerTextSwitcher = view.findViewById(R.id.fragment_dashboard_inner_text)
            run {
                // A TextSwitcher needs its factory before any setText, because the factory creates
                // the two child views it swaps between.
                innerTextSwitcher?.setFactory(
                    TextViewFactory(activity, res, 0)
                )
            }
            innerTextSwitcher?.setInAnimation(activity, R.anim.slide_in_down)
            innerTextSwitcher?.setOutAnimation(activity, R.anim.slide_out_up)

            innerSubtextSwitcher = view.findViewById(R.id.fragment_dashboard_inner_subtext)
            run {
                val tt = TextViewFactory(activity, res, 1)
                innerSubtextSwitcher?.setFactory(tt)
            }
            innerSubtextSwitcher?.setInAnimation(activity, android.R.anim.fade_in)
            innerSubtextSwitcher?.setOutAnimation(activity, android.R.anim.fade_out)
        }
    }


    /**********************************************************
     *
     * Обновляем колличество подключений.
     */
    fun updateDeviceCounts(wifiCount: Int, lanCount: Int) {
        // Колличество устройств
        val otherCount = wifiCount + lanCount

        // Устанавливаем показания устройств с анимацией
        if (innerTextSwitcher!!.tag != otherCount) {
            // The tag holds the last target total, so the counter thread starts only when the
            // total changes. Both switchers must already be set up, or the non-null assertions
            // throw.
            innerTextSwitcher!!.setTag(otherCount)
            // CounterRunnable runs on a new background thread, not on the UI thread.
            Thread(CounterRunnable(this, otherCount, 0)).start()
        }

        innerSubtextSwitcher!!.setText(
            resources.getQuantityString(R.plurals.devices2, otherCount)
        )
        // Получаем процент LAN-клиентов относительно всех подключенных устройств
        val percent =
            if (otherCount == 0) 0f
            else lanCount * 100.0f / otherCount;

        // Рисуем прогресс с анимацией
        val oldValue: Int = pbRing!!.progress
        // For example, 3 Wi-Fi and 1 LAN give a total of 4, so percent = 1*100/4 = 25 and the ring
        // target is 25; with no devices the target is 0.
        val newValue: Int = percent.roundToInt()
        // Equal values skip the animation; otherwise the ring moves over 1000 ms, with each frame
        // going to AnimationUpdateHandler.
        if (oldValue != newValue) {
            ValueAnimator.ofInt(oldValue, newValue).apply {
                duration = 1000
                addUpdateListener(
                    AnimationUpdateHandler(2, this@DashboardFragment)
                )
                start()
            }
        }

        // Actual devices value
        val locale = Locale.US
        // Locale.US keeps the digits ASCII whatever language the app uses.
        tvLink1!!.setText(String.format(locale, "WLAN %d", wifiCount))
        tvLink2!!.setText(String.format(locale, "LAN %d", lanCount))

        // Обновим файдер на ободе
        val layoutParams = ivBalloonOuter!!.layoutParams as ConstraintLayout.LayoutParams
        // Multiplying by 3.6 maps 0–100 percent onto 0–360 degrees, so 25 percent puts the balloon
        // at 90 degrees around the ring.
        layoutParams.circleAngle = percent * 3.6f
        ivBalloonOuter!!.layoutParams = layoutParams
        ivBalloonOuter!!.visibility = View.VISIBLE
    }


    /**********************************************************
     *
     * Проверяем подключение к интернету.
     */
    fun updateOnlineStatus(data: Map<String, Any?>) {
        // Проверяем признаки интернета, независимо друг от друга
        val online = stripQuotes(data.get("PSEUDO_ONLINE_INTERNET") as String?) == "1" ||
                stripQuotes(data.get("PSEUDO_ONLINE_INTERNET_SNR") as String?) == "1";

        // Each value is cast to String and throws if it is another type. Online needs either key
        // to equal 1 after stripQuotes; anything else shows the offline shape and text.
        ivOnlineShape!!.setImageDrawable(
            tvOnlineText!!.getContext().getDrawable(
                if ( online ) R.drawable.shape_health_status_online2
                else R.drawable.shape_health_status_offline2))

        tvOnlineText!!.setText( if (online) R.string.online else R.string.offline )
    }


@Synchronized
    override fun updateUI(data: Map<String, String>) {
        // A detached fragment has no resources or context, so getString and requireContext below
        // would fail.
        if (!isAdded) {
            return
        }

        // Модель роутера
        tvRouterModel2!!.setText((data.get("Device model") as String?) ?: "")

        // Подключение
        var wifiCount = 0
        var lanCount = 0

        if (isOpenWrt) {
            // Для редактора OpenWrt все подключения находятся по имени признака
            // Data received from OpenWrt contains
            // "PSEUDO_2G_CONNECTED",
            // "PSEUDO_5G_CONNECTED"
            // "PSEUDO_CABLE_CONNECTED"
            // with integer values for each of the properties
            // Calculate total number of clients connected to the router.
            wifiCount = (data.get("PSEUDO_2G_CONNECTED") as String?).let {
                // A missing or empty value counts as 0, but a non-numeric one throws
                // NumberFormatException, which is not caught here. For example, 2G "3", 5G "2" and
                // cable "1" give 5 Wi-Fi and 1 LAN.
                if (!it.isNullOrEmpty()) it.toInt() else 0
            } +
                    (data.get("PSEUDO_5G_CONNECTED") as String?).let {
                        if (!it.isNullOrEmpty()) it.toInt() else 0
                    }

            lanCount = (data.get("PSEUDO_CABLE_CONNECTED") as String?).let {
                if (!it.isNullOrEmpty()) it.toInt() else 0
            }
        }
        else {
            // Receive cached list of clients, if it was successfully downloaded and stored earlier.
            // Otherwise create a single client - router itself
            val config = requireContext().applicationContext as CPEConfig
            // The application object must be a CPEConfig.
            val list = config.measurement.data.status.clients
            if (list.size > 0) {
                // wireType 1 counts as Wi-Fi and 2 as LAN; clients with any other wireType are in
                // neither total.
                wifiCount = list.filter {client ->
                    client.wireType == 1
                }.size;

                lanCount = list.filter {client ->
                    client.wireType == 2
                }.size;
            } else {
                // With this fallback the ring shows 0 percent LAN.
                wifiCount = 1
                lanCount = 0
            }
        }

        // Subscribers get the combined total before the dashboard views are updated.
        EventBus.getDefault().post(DashboardDevUpdatedEvent(wifiCount + lanCount))
        updateDeviceCounts(wifiCount, lanCount)

        // WAN IP
        tvValue1!!.setText( stripQuotes(data.get("PSEUDO_WAN_IP") as String?) );

        // VPN
        val vpnStatus = stripQuotes(data.get("PSEUDO_VPN_STATUS") as String?)
        view?.also {
            val v: View? = it.findViewById(R.id.cardview_vpn_ip)
            v?.also {
                // The VPN IP card is visible only when the status is exactly 1.
                v.setVisibility(if (vpnStatus == "1") View.VISIBLE else View.GONE)
            }
        }
        // Any status other than 1 or 2, including 0 and unknown values, shows as disabled.
        val vpnText =
            when (vpnStatus) {
                "0" -> getString(R.string.disabled);
                "1" -> stripQuotes( data.get("PSEUDO_VPN_IP") as String?) ;
                "2" -> getString(R.string.vpn_status_connecting);
                else -> getString(R.string.disabled);
            }
        tvValue2!!.setText( vpnText );

        // LAN IP
        tvValue3!!.setText( stripQuotes(data.get("PSEUDO_LAN_IP") as String?) );

        // Версия ПО
        tvFirmware!!.setText( firmwareBaseName(stripQuotes(data.get("Firmware version") as String?)) );

        // Uptime
        val uptimeS = stripQuotes(data.get("Uptime") as String?);
        // An empty uptime leaves the earlier text in place.
        if (uptimeS.length > 0) {
            try {
                // A non-numeric uptime also keeps the earlier text, and the exception is sent to
                // Crashlytics and logged.
                val uptime = uptimeS.toLong();
                tvUptime!!.setText(formatUptime(uptime));
            } catch (e: NumberFormatException) {
                // Отправляем исключение в отчёт об ошибках
                FirebaseCrashlytics.getInstance().recordException(e)
                Timber.w("qqq $e");
            }
        }

        // Response time is shown as received, with only stripQuotes applied.
        tvResponseTime!!.setText(stripQuotes(data.get("PSEUDO_RESPONSE_TIME") as String?));

        updateOnlineStatus(data);
    }


    companion object {
        /*****************************************************************************
         *
         * postUpdate - обновляет дашборд, если он сейчас отображается.
         */
        @JvmStatic
        fun postUpdate(fragment: DashboardFragment) {
                // The update is queued only when the navigator's current tag is exactly
                // "DashboardFragment" and the view exists. View.post runs DashboardUpdateTask
                // later on the UI thread.
                if ("DashboardFragment" == FragmentNavigator.currentTag) {
                    fragment.view?.also {
                        it.post(DashboardUpdateTask(fragment, 0));
                    }
                }
        }
    }
}
