package core

/**
 * "No" of a confirmation dialog: nothing to do, the dialog closes itself.
 */
class DialogCancelListener(val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
