package app.network

import app.network.mac.CpeRequestHandler

/** The dashboard's name for the OpenWrt request group handler (kind 2 ping, 3 status). */
typealias LuciRequest = CpeRequestHandler
