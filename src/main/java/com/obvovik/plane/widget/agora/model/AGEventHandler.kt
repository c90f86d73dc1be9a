package com.obvovik.plane.widget.agora.model

/**
 * Engine events passed on by MyEngineEventHandler. They arrive on the engine's thread, not the
 * main thread.
 */
interface AGEventHandler {
    /**
     * By the time this is called, EngineConfig.mUid already holds uid.
     */
    fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int)

    fun onUserJoined(uid: Int, elapsed: Int)

    fun onUserOffline(uid: Int, reason: Int)
}
