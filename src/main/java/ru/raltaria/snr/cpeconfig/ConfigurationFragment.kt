/*
 * Shows a configuration screen whose spinner lists files from the public Downloads directory, or
 * one path remembered from the system file picker. It hands save, browse-result and spinner-button
 * work to DispatchRunnable instances on new threads, and routes navigation and user messages
 * through EventBus. initialPath is the shared state: a picker result sets it, onCreateView shows
 * it as the only file, and populateSpinner clears it once the Downloads list returns.
 */
package ru.raltaria.snr.cpeconfig

import app.runner.DispatchRunnable


import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import butterknife.OnClick

import support.SUtils
import app.ui.LazyTaskSupplier
import app.ui.EnterTabsSupplier
import app.ui.ConfigActionTask
import app.ui.ConfigItemSelectListener
import app.ui.MessageEvent
import app.ui.NotifyUserEvent



import java.io.File

import ru.raltaria.snr.cpeconfig.api28.R

import app.ui.ShowFragmentEvent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class ConfigurationFragment : BaseConfigFragment() {
  @JvmField
  var filePicker: NDSpinner? = null
  @BindView(R.id.tv_title)
  @JvmField
  var tvTitle: TextView? = null

  @BindView(R.id.restore_button)
  @JvmField
  var btRestore: Button? = null

  var initialPath: String? = null

  /**
   * Recomputed in onCreateView, so this initial value only matters before the first view is
   * created.
   */
  var downloadDir: File? = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

  /**
   * Set false while the single remembered path is shown, and set true again whenever
   * populateSpinner installs a new adapter.
   */
  var selectionEnabled = true

  val mainHandler = Handler(Looper.getMainLooper())

  /**
   * Registered at construction because registerForActivityResult must be called before the
   * fragment starts. Only RESULT_OK is handled; a null result or a path naming a directory posts a
   * message instead. Otherwise the path is kept in initialPath so a recreated view shows it, and
   * code 3 runs with it on a new thread.
   */
  val filePickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
    if (activityResult.resultCode == Activity.RESULT_OK) {
      val path = activityResult.data?.dataString
      if (path == null || File(path).isDirectory) {
        EventBus.getDefault().post(MessageEvent(getString(R.string.file_picker_cannot_load_config)))
        return@registerForActivityResult
      } else {
        initialPath = path
        val restoreRunnable = DispatchRunnable(3, this, path);
        Thread(restoreRunnable).start()
      }
    }
  }

  @BindViews
  @JvmField
  var pkHideWrt: List<View>? = null

   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.fragment_system_config2, container, false)
    unbinder = ButterKnife.bind(this, view)
    tvTitle?.let { title -> title.setText(R.string.system_configuration) }

   view.findViewById<ImageButton>(R.id.blue_header_prev_button)?.setImageDrawable(requireContext().getDrawable(R.drawable.arrow_left2_bg_selector))

   // ask for storage write access if it hasn't been granted yet
   val activity = listener as AppCompatActivity
   // A result of 0 is PackageManager.PERMISSION_GRANTED; below API 23 the permission is granted at
   // install, so no request is made.
   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
     ActivityCompat.requestPermissions(activity, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), 12)
   }
   downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

    filePicker = view.findViewById<NDSpinner>(R.id.file_picker)
   // The spinner shows a blank entry and then the absolute path. post queues ConfigActionTask on
   // the UI thread to run after the current layout pass.
   if (initialPath != null) {
     populateSpinner(arrayOf(File(initialPath!!).absolutePath), false)
     selectionEnabled = false;
     filePicker?.post(ConfigActionTask(this, 1));
   } else {
      // File.list() returns null for an unreadable directory, and populateSpinner treats null as
      // an empty list.
      downloadDir?.let { populateSpinner(it.list(), true) }
   }
    filePicker!!.onItemSelectedListener = ConfigItemSelectListener(0, this)

   setApplyAllEnabled(true)
   val hiddenOnWrt = pkHideWrt!!
   // When isOpenWrt is true, every view bound into pkHideWrt becomes GONE; otherwise each becomes
   // VISIBLE.
   val visibility = if (isOpenWrt) View.GONE else View.VISIBLE
   for (item in hiddenOnWrt) {
     item.visibility = visibility
   }

    return view
  }

  override fun onPause() {
    super.onPause()
    // Posts a MessageEvent with null text each time the fragment pauses.
    EventBus.getDefault().post(MessageEvent(null))
  }

  /**
   * Entry 0 is always a header. For ["a.cfg","b.cfg"] with showAddUpEntry true, the list is
   * [one_level_up, "a.cfg", "b.cfg"], and initialPath is cleared. Without a context the spinner
   * keeps its old adapter.
   */
  @SuppressLint("NotifyDataSetChanged")
  fun populateSpinner(fileList: Array<String>?, showAddUpEntry: Boolean) {
    val context = getContext() ?: return
    // The 10 is only a capacity hint; longer file lists still fit.
    val entries = buildList(10) {
      if (showAddUpEntry) {
        initialPath = null
        add(getString(R.string.one_level_up))
      } else {
        add(getString(R.string.empty_string))
      }
      addAll(fileList?.asList() ?: emptyList())
    }
    ArrayAdapter<String>(context, R.layout.spinner_item2, entries).apply {
      setDropDownViewResource(R.layout.spinner_dropdown_item2)
      selectionEnabled = true;
      filePicker?.setAdapter(this)
      (filePicker?.adapter as ArrayAdapter<*>).notifyDataSetChanged();
    }
  }

  @OnClick
  fun onClickButton(view: View) {
    // Any click other than the restore button hides the restore button.
    if(view.id != R.id.restore_button){
      btRestore!!.visibility = View.GONE;
    }
    val context = context
    when(view.id) {
      R.id.footer_save_button -> {
        // From Android 13 the SUtils storage check is skipped; earlier versions return silently
        // without permission.
        if (context == null || ( Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !SUtils.checkStoragePermission(context))) return
        val saveRunnable = DispatchRunnable(4, this, context);
        Thread(saveRunnable).start()
      }
      R.id.reset_button -> {
        context?.let{
          SUtils.showYesNoDialog(it, R.string.empty_string, R.string.are_you_sure,
          LazyTaskSupplier(0, this),
          EnterTabsSupplier(0),
              null, R.string.button_yes, R.string.button_nope)
        }
      }
      R.id.restore_button -> {
        // The spinner's current entry text is passed unchanged, so the header entry can be
        // selected too.
        val selection = filePicker?.selectedItem as String
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !SUtils.checkStoragePermission(requireContext()))  return
        val restoreRunnableImpl = DispatchRunnable(3, this, selection);
        Thread(restoreRunnableImpl).start()
      }
      R.id.browse_button -> {
        if (context == null) return;
        val startDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) ?: return
        val uri = Uri.parse(startDir.path ?: return)
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply { setDataAndType(uri, "*/*"); addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);};
        // A null resolveActivityInfo means no app handles ACTION_GET_CONTENT, so the user is
        // notified. Otherwise a chooser is started through filePickerLauncher, and a launch
        // failure is only logged.
        when (intent.resolveActivityInfo(context.packageManager, 0)) {
            null -> {  Timber.e("qqq there's no default file manager")
                     EventBus.getDefault().post(NotifyUserEvent(0, getString(R.string.no_default_filer), 24))
                }
           else -> try {    val intent3 = Intent.createChooser(intent, context.getString(R.string.choose_config_file))
                        filePickerLauncher.launch(intent3);
                        }  catch (e: Exception) { Timber.d("qqq $e") }
        }
      }
      R.id.blue_header_prev_button -> {
        EventBus.getDefault().post(ShowFragmentEvent("SystemFragment", 1));
      }
    }
  }

}
