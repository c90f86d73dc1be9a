/*
 * Bridges the engine's callback object to the app's listeners. mRtcEventHandler is the object
 * handed to the engine, and each of its three overrides loops over the registered AGEventHandlers.
 * Activities register and unregister on the main thread while events come in on the engine's
 * thread.
 */
package com.obvovik.plane.widget.agora.model

import io.agora.rtc.IRtcEngineEventHandler
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Receives the engine's events and passes each on to every registered AGEventHandler.
 */
class MyEngineEventHandler(private val config: EngineConfig) {
    /**
     * Copy-on-write, so a handler can be added or removed on the main thread while the engine
     * thread iterates over a snapshot.
     */
    private val handlers = CopyOnWriteArrayList<AGEventHandler>()

    fun addEventHandler(handler: AGEventHandler) {
        // A handler registered twice still gets each event once.
        handlers.addIfAbsent(handler)
    }

    fun removeEventHandler(handler: AGEventHandler) {
        handlers.remove(handler)
    }

    val mRtcEventHandler: IRtcEngineEventHandler = object : IRtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            // Stored before the handlers run, so they can already read config.mUid.
            config.mUid = uid
            handlers.forEach { it.onJoinChannelSuccess(channel, uid, elapsed) }
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            handlers.forEach { it.onUserJoined(uid, elapsed) }
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            handlers.forEach { it.onUserOffline(uid, reason) }
        }
    }
}
