package app.ui

import ru.raltaria.snr.cpeconfig.model.ConnectParams

// The Java-style accessors ConnectRunnable calls on a screen: the same values as the Kotlin
// properties of BaseConfigFragment.

internal fun BaseConfigFragment.getSsid(): String? = ssid

internal fun BaseConfigFragment.getMacAddress(): String? = macAddress

internal fun BaseConfigFragment.getCpHost(): String = cpHost

internal fun BaseConfigFragment.getPort(): Int = port

internal fun BaseConfigFragment.getConnectParams(): ConnectParams? = connectParams

internal fun BaseConfigFragment.getData(): MutableMap<String, String> = data

internal fun BaseConfigFragment.isOpenWrt(): Boolean = isOpenWrt
