package support

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import ru.raltaria.snr.cpeconfig.showConfirmDialog

/**
 * Helpers of the configuration screen (backup, restore, reset).
 */
object SUtils {
    private val storagePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * True when the storage permissions are granted; otherwise they are asked for (when context is
     * an activity) and false is returned, so the user repeats the action after answering.
     */
    @JvmStatic
    fun checkStoragePermission(context: Context): Boolean {
        val granted = storagePermissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        if (!granted && context is Activity) {
            ActivityCompat.requestPermissions(context, storagePermissions, 1)
        }
        return granted
    }

    @JvmStatic
    fun showYesNoDialog(
        ctx: Context,
        titleRes: Int,
        msgRes: Int,
        onYes: () -> Any?,
        onNo: () -> Any?,
        arg: String?,
        yesRes: Int,
        noRes: Int
    ) {
        ctx.showConfirmDialog(titleRes, msgRes, { onYes() }, { onNo() }, arg, null, yesRes, noRes)
    }
}
