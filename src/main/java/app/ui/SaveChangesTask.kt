/*
 * Runs one save step of a wireless settings fragment. Action 0 builds the changes and their
 * metadata, then saves them under a tag chosen by the fragment's class. Any other action calls
 * finishSaving.
 */
package app.ui

import ru.raltaria.snr.cpeconfig.WirelessTab24Fragment
import ru.raltaria.snr.cpeconfig.WirelessTab5Fragment

class SaveChangesTask(private val fragment: WirelessUniversalFragment, private val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val changes = fragment.prepareListOfChanges()
                // A fragment of any other subclass throws here before anything is saved.
                val tag = if (fragment is WirelessTab24Fragment) "WirelessTab24Fragment" else (if (fragment is WirelessTab5Fragment) "WirelessTab5Fragment" else throw RuntimeException("could not determine tag"))
                fragment.onSave(tag, changes, fragment.prepareMetas(changes))
            }
            else -> WirelessUniversalFragment.finishSaving(fragment)
        }
    }
}
