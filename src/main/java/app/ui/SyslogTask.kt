/*
 * Runs an scp command through DeviceListHelper.connectLock that copies the device's
 * /var/log/messages into a file in the app's external Downloads directory, using the login and
 * password saved for the fragment's SSID. The outcome is reported through EventBus. Type 0 only
 * announces where the file was saved; any other type offers the file to other apps in a share
 * chooser through a FileProvider content URI. A failed copy posts ShowErrDlgEvent with error code
 * 24 in both cases.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import ru.raltaria.snr.cpeconfig.CPEConfig
import ru.raltaria.snr.cpeconfig.SyslogTabMainFragment
import ru.raltaria.snr.cpeconfig.api28.R
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class SyslogTask(
        val context: Context,
        val fileName: String,
        val fragment: SyslogTabMainFragment,
        val type: Int
): Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val logFile = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName).path
                // A null SSID is replaced by an empty string for the credential lookup.
                val login = CpeHelper.getSavedLogin(context, fragment.ssid ?: "")
                val password = CpeHelper.getSavedPassword(context, fragment.ssid ?: "")
                // The %s is filled with the local path, so the command names the file the device
                // log is written to.
                val commands = listOf("scp -f user@remotehost:/var/log/messages %s".format(logFile))
                context.applicationContext as CPEConfig
                val ssh = DeviceListHelper.connectLock.runForErrors(
                        login,
                        password,
                        fragment.cpHost,
                        fragment.port,
                        commands
                )
                // Only an empty, non-null result counts as success. A null result or a non-empty
                // one takes the error path, and that result is put into the ErrorInfo.
                if (ssh?.isEmpty() == true) {
                    EventBus.getDefault().post(MessageEvent(fragment.resources.getString(R.string.syslog_saved_in, logFile)))
                } else {
                    Timber.w("qqq syslog download failed")
                    Timber.w("qqq $ssh")
                    EventBus.getDefault().post(ShowErrDlgEvent(ErrorInfo(24, ssh), false))
                }
            }
            else -> {
                // Any type other than 0 downloads the same way but keeps the File object, because
                // sharing needs it for the URI and the file name.
                val localFile = File(
                        context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                        fileName
                )
                val login = CpeHelper.getSavedLogin(context, fragment.ssid ?: "")
                val password = CpeHelper.getSavedPassword(context, fragment.ssid ?: "")
                val commands = listOf("scp -f user@remotehost:/var/log/messages %s".format(localFile.path))
                context.applicationContext as CPEConfig
                val ssh = DeviceListHelper.connectLock.runForErrors(
                        login,
                        password,
                        fragment.cpHost,
                        fragment.port,
                        commands
                )
                if (ssh?.isEmpty() == true) {
                    var contentUri: Uri? = null
                    try {
                        // getUriForFile throws IllegalArgumentException when the file lies outside
                        // the paths configured for the provider. In that case contentUri stays
                        // null and nothing further happens, with no event posted.
                        contentUri = FileProvider.getUriForFile(context.applicationContext, context.packageName + ".fileprovider", localFile)
                    } catch (e: IllegalArgumentException) {
                        // Report the failure as a non-fatal crash
                        FirebaseCrashlytics.getInstance().recordException(e)
                        Timber.w("qqq $e")
                    }
                    if (contentUri != null) {
                        // The stream extra and the read-grant flag let the receiving app open the
                        // content URI; the subject and the text both carry only the file name.
                        val intent = Intent().apply {
                            action = Intent.ACTION_SEND
                            type = "text/*"
                            putExtra(Intent.EXTRA_STREAM, contentUri)
                            putExtra(Intent.EXTRA_SUBJECT, localFile.name)
                            putExtra(Intent.EXTRA_TEXT, localFile.name)
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        val packageManager = context.packageManager
                        // resolveActivity returns null when no installed activity accepts the
                        // intent. The user is then told that sharing is impossible, and no chooser
                        // is started.
                        if (intent.resolveActivity(packageManager) != null) {
                            val chooserIntent = Intent.createChooser(intent, context.getString(R.string.share))
                            val resInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                            // Each package that can handle the intent is granted read and write
                            // access to the URI explicitly, in addition to the read flag set on
                            // the intent itself.
                            for (resolveInfo in resInfoList) {
                                context.grantUriPermission(resolveInfo.activityInfo.packageName, contentUri!!, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            }
                            context.startActivity(chooserIntent)
                        } else {
                            EventBus.getDefault().post(NotifyUserEvent(0, fragment.getString(R.string.sharing_impossible), 28))
                        }
                    }
                } else {
                    Timber.w("qqq syslog download failed")
                    Timber.w("qqq $ssh")
                    EventBus.getDefault().post(ShowErrDlgEvent(ErrorInfo(24, ssh), false))
                }
            }
        }
    }
}
