package com.obvovik.plane

import com.obvovik.plane.server.StandInHttpServer
import com.obvovik.plane.server.StandInUdpServer

/**
 * The stand-in backend for the tests, on this machine's loopback: started once, and the app's
 * settings pointed at it before any app class reads them.
 */
object StandIns {
    val http = StandInHttpServer()
    val udp = StandInUdpServer()

    init {
        System.setProperty("plane.baseUrl", "http://127.0.0.1:" + http.start(0))
        System.setProperty("plane.udpHost", "127.0.0.1")
        System.setProperty("plane.udpServerPort", udp.start(0).toString())
    }
}
