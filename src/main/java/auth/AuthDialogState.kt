package auth

/**
 * How often the credentials dialog was opened (at most 20 times).
 */
object AuthDialogState {
    @JvmStatic
    var authDlgConnects = 0
}
