package app.ui

import mesh.WifiClient

/** The band of a wireless client (1 = 2.4 GHz, 2 = 5 GHz): DeviceListHelper's name for frequency. */
val WifiClient.freqType: Int
    get() = frequency
