/*
 * Runs one step of the access-control screen's save flow, with kind choosing the step. Kind 1
 * gathers the fragment's pending changes and commits them to the device with a 5000 ms limit. It
 * then either reports the error through the event bus or reloads the fragment's requests. Around
 * the commit it posts kinds 2 and 3 onto the fragment's view to show and then hide the apply
 * progress bar, and it locks and unlocks the screen. Kind 1 waits for commitChanges in place,
 * while the kinds it posts run later on the view's thread.
 */
package app.ui

import org.greenrobot.eventbus.EventBus
import ru.raltaria.snr.cpeconfig.AccessControlFragment
import ru.raltaria.snr.cpeconfig.ChangedItem
import ru.raltaria.snr.cpeconfig.api28.R
import ru.raltaria.snr.cpeconfig.setVisibilityIfChanged
import timber.log.Timber

/**
 * Values of kind other than 0 to 4 fall through to the list-refresh branch at the end of run.
 */
class AccessControlTask(val fragment: AccessControlFragment, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 leaves nothing to save: it greys out the save button and clears the
                // updating state.
                fragment.btSave?.isEnabled = false
                fragment.setUpdating(false)
            }
            1 -> {
                val progressBarId = R.id.footer_save_horiz_pb
                val rotatorId = R.id.footer_save_rotator

                val list = fragment.prepareListOfChanges()

                // The lock is posted before the commit and the unlock at the end of this branch,
                // both through view.post, so they run in that order on the view's thread; if the
                // view is null neither is posted.
                fragment.view?.let { it.post(ScreenLockTask(it, true, fragment, 1)) }
                fragment.view?.post(AccessControlTask(fragment, 2))

                EventBus.getDefault().post(
                    AnimateProgressEvent(
                        5000, progressBarId
                    )
                )

                EventBus.getDefault().post(
                    AnimateImageEvent(rotatorId, true, buttonId = R.id.footer_save_button,
                        disableAt = null, rootView = fragment.view, radiusDp = 40
                    )
                )

                val commitBundle = mutableMapOf<String, List<ChangedItem>>()
                // The commit carries a single entry keyed by the screen name, holding every change
                // from prepareListOfChanges.
                commitBundle["AccessControlFragment"] = list

                val context = fragment.requireContext()
                // connectParams must be set by now; the !! throws if it is null.
                val commitResult3 = CpeHelper.commitChanges(
                    context,
                    commitBundle, fragment.connectParams!!, 5000
                )
                // A non-null result is taken as an error text for the dialog, and null as success,
                // which triggers a reload of the fragment's requests.
                if (commitResult3 != null) {
                    Timber.w("qqq $commitResult3")
                    EventBus.getDefault().post(ShowErrDlgEvent(commitResult3,
                        false))
                } else {
                    fragment.view?.let{fragment.loadRequests(it)}
                }

                // Stops the rotator started above, using the same rotator, button and radius.
                EventBus.getDefault().post(
                    AnimateImageEvent(
                        rotatorId = rotatorId,
                        run = false,
                        buttonId = R.id.footer_save_button,
                        disableAt = null,
                        rootView = fragment.view,
                        radiusDp = 40
                    )
                )

                fragment.view?.post(AccessControlTask(fragment, 3))
                fragment.view?.let { it.post(ScreenLockTask(it, false, fragment, 1)) }
            }
            // 0 and 4 are the Android View.VISIBLE and View.INVISIBLE values, so kind 2 shows the
            // apply bar and kind 3 hides it while keeping its space.
            2 ->
                setVisibilityIfChanged(fragment.pbApply!!, 0)
            3 ->
                setVisibilityIfChanged(fragment.pbApply!!, 4)
            4 ->
                fragment.updateUI(fragment.data)
            else -> {
                // This branch requires rvRules to hold an AccessControlAdapter, because the cast
                // fails on a missing or different adapter.
                val updateApplyButtonActive = fragment
                val rv = updateApplyButtonActive.rvRules
                (rv?.adapter as AccessControlAdapter).notifyDataSetChanged()
                val itemCount = rv?.adapter?.itemCount ?: 0
                // For example, 0 rules gives 4 (invisible list) and 3 rules gives 0 (visible
                // list).
                val visibility = if (itemCount <= 0) 4 else 0

                setVisibilityIfChanged(
                    updateApplyButtonActive.rvRules!!, visibility)
            }
        }
    }
}
