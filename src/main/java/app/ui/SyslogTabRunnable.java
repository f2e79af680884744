/*
 * Background task that reads the device log over a connection made with the saved login and
 * password for the fragment's SSID, then shows the text in the fragment. Mode 0 runs a command
 * that empties /var/log/messages and then reads the file, handing the output to a LogTextUpdater
 * on the main looper. Any other mode only reads the file, and posts the text and a scroll task
 * when the first collected entry is not empty. A non-empty string returned by runAndCollect counts
 * as an error and goes out as an EventBus error dialog.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

import ru.raltaria.snr.cpeconfig.SyslogTabLogFragment;
import kotlin.collections.CollectionsKt;
import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;

public final class SyslogTabRunnable implements Runnable {
    public final int mode;
    public final SyslogTabLogFragment fragment;
    public final Context context;

    public SyslogTabRunnable(SyslogTabLogFragment syslogTabLogFragment, Context context, int mode) {
        this.mode = mode;
        this.fragment = syslogTabLogFragment;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                ArrayList arrayList = new ArrayList();
                SyslogTabLogFragment syslogTabLogFragment = this.fragment;
                String ssid = syslogTabLogFragment.getSsid();
                if (ssid != null) {
                    ssid.length();
                }
                DeviceListHelper deviceListHelper = DeviceListHelper.Companion.getConnectLock();
                String ssid2 = syslogTabLogFragment.getSsid();
                // A null SSID becomes an empty string for the saved-credential lookups.
                if (ssid2 == null) {
                    ssid2 = "";
                }
                Context context = this.context;
                String savedLogin = CpeHelper.getSavedLogin(context, ssid2);
                String ssid3 = syslogTabLogFragment.getSsid();
                // The list is built in order, so the clear command comes before the read.
                // arrayList is passed in to receive the collected output, and an empty return
                // value is the success case checked below.
                String executeAndCollect = deviceListHelper.runAndCollect(context, savedLogin, CpeHelper.getSavedPassword(context, ssid3 != null ? ssid3 : ""), syslogTabLogFragment.getCpHost(), syslogTabLogFragment.getPort(), CollectionsKt.listOf(new String[]{"cat /dev/null > /var/log/messages", "cat /var/log/messages"}), arrayList);
                if (executeAndCollect.length() == 0) {
                    // Posted through a main-looper Handler so the view update runs on the UI
                    // thread whichever thread runs this Runnable.
                    new Handler(Looper.getMainLooper()).post(new LogTextUpdater(syslogTabLogFragment, arrayList, 1));
                    return;
                } else {
                    Timber.w("qqq could not cat /var/log/messages");
                    // The returned text is wrapped unchanged in an ErrorInfo for the error dialog.
                    EventBus.getDefault().post(new ShowErrDlgEvent(new ErrorInfo(25, executeAndCollect), false));
                    return;
                }
            default:
                ArrayList arrayList2 = new ArrayList();
                SyslogTabLogFragment syslogTabLogFragment2 = this.fragment;
                String ssid4 = syslogTabLogFragment2.getSsid();
                if (ssid4 != null) {
                    ssid4.length();
                }
                DeviceListHelper deviceListHelper2 = DeviceListHelper.Companion.getConnectLock();
                String ssid5 = syslogTabLogFragment2.getSsid();
                if (ssid5 == null) {
                    ssid5 = "";
                }
                Context context2 = this.context;
                String savedLogin2 = CpeHelper.getSavedLogin(context2, ssid5);
                String ssid6 = syslogTabLogFragment2.getSsid();
                String executeAndCollect2 = deviceListHelper2.runAndCollect(context2, savedLogin2, CpeHelper.getSavedPassword(context2, ssid6 != null ? ssid6 : ""), syslogTabLogFragment2.getCpHost(), syslogTabLogFragment2.getPort(), CollectionsKt.listOf("cat /var/log/messages"), arrayList2);
                if (executeAndCollect2.length() == 0) {
                    // Only the first collected entry is checked; when it is empty, nothing is
                    // posted and no error is shown.
                    if (((CharSequence) arrayList2.get(0)).length() > 0) {
                        View view = syslogTabLogFragment2.tvLog;
                        if (view != null) {
                            // View.post queues both tasks on the UI thread in posting order, so
                            // the text is set before the scroll task runs. A null view skips only
                            // its own post.
                            view.post(new LogTextUpdater(syslogTabLogFragment2, arrayList2, 0));
                        }
                        View view2 = syslogTabLogFragment2.svScroll;
                        if (view2 != null) {
                            view2.post(new UiTasks(13, syslogTabLogFragment2));
                            return;
                        }
                        return;
                    }
                    return;
                }
                EventBus.getDefault().post(new ShowErrDlgEvent(new ErrorInfo(25, executeAndCollect2), false));
                return;
        }
    }
}
