package app.network.mac

/** Outcome of LuciClient.login: the HTTP status and the session cookie (set only on a 302). */
data class AuthResult(val code: Int, val cookie: String?)
