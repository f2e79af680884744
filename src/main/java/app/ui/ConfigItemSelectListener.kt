package app.ui

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.SearchView
import ru.raltaria.snr.cpeconfig.ConfigurationFragment
import java.io.File

/**
 * kind 0 casts target to a ConfigurationFragment; a mismatch throws ClassCastException. Kind 1
 * and the others were ListPopupWindow / SearchView library code, left out: they do nothing.
 */
class ConfigItemSelectListener(
    @JvmField val kind: Int,
    @JvmField val target: Any
) : AdapterView.OnItemSelectedListener {
    /**
     * Losing the selection leaves the fragment's flag, directory and restore button unchanged.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        when (this.kind) {
            // For kind 1 the method ends here whatever the position, so no fragment state is
            // touched.
            1 -> {
                if (position == -1) {
                    return
                }
            }
            0 -> {
                val hideButton: Boolean
                val fragment: ConfigurationFragment
                fragment = this.target as ConfigurationFragment
                if (fragment.selectionEnabled) {
                    fragment.selectionEnabled = false
                } else {
                    val initialFile = fragment.initialPath
                    val downloadDirFile: File?
                    if (initialFile != null) {
                        val textView = view as TextView?
                        if (textView != null) {
                            val itemText = textView.text as CharSequence?
                            val textParts = (itemText ?: "").split("/")
                            textView.text = textParts.last()
                        }
                    } else {
                        downloadDirFile = fragment.downloadDir
                        if (downloadDirFile != null) {
                            // Position 0 is the "up" entry, so a directory named in that slot
                            // can't be entered.
                            if (position == 0) {
                                // The first entry navigates one directory up
                                val parent = downloadDirFile.parentFile
                                // At the filesystem root parentFile is null, so the directory
                                // stays put but the button is still hidden.
                                if (parent != null) {
                                    fragment.downloadDir = parent
                                    fragment.populateSpinner(parent.list(), true)
                                    fragment.filePicker?.post(
                                        ConfigActionTask(fragment, 2)
                                    )
                                }
                                hideButton = true
                            } else {
                                // filePicker must be an AppCompatSpinner here; any other view
                                // throws ClassCastException, as does a non-String item on the next
                                // line.
                                val spinner = fragment.filePicker as AppCompatSpinner
                                val selected = spinner.selectedItem as String
                                val selectedFile = File(downloadDirFile, selected)
                                // A directory is entered and the picker reopened through
                                // performClick; a plain file keeps the picker closed and shows the
                                // restore button.
                                if (selectedFile.isDirectory) {
                                    fragment.downloadDir = selectedFile
                                    fragment.populateSpinner(selectedFile.list(), true)
                                    fragment.filePicker?.performClick()
                                    hideButton = true
                                } else {
                                    hideButton = false
                                }
                            }
                            // initialPath is already null on this branch, so this sets GONE for a
                            // directory move and 0 (VISIBLE) for a chosen file.
                            fragment.btRestore!!.visibility = if(hideButton && fragment.initialPath == null) View.GONE else 0
                            return
                        }
                        // Without a download directory there is nothing to restore, so the button
                        // is hidden.
                        hideButton = true
                        fragment.btRestore!!.visibility = if(hideButton && fragment.initialPath == null) View.GONE else 0
                        return
                    }
                }
                hideButton = true
                fragment.btRestore!!.visibility = if(hideButton && fragment.initialPath == null) View.GONE else 0
            }
            else -> {
            }
        }
    }

    private fun onAdapterChanged(parent: AdapterView<*>) {
    }

    private fun onAdapterReset(parent: AdapterView<*>) {
    }

    private fun onAdapterIdle(parent: AdapterView<*>) {
    }
}
