package app.core

/**
 * The marker DeviceListHelper.connectFromBundle hands to RouterStatusLoader.readMainSsh (kind 16);
 * readMainSsh takes it but reads nothing from it.
 */
class SshCallback(@JvmField val kind: Int)
