package wifi

/** RouterStatusLoader.readMainSsh's name for the marker DeviceListHelper passes (app.core.SshCallback). */
typealias SsidInfo = app.core.SshCallback
