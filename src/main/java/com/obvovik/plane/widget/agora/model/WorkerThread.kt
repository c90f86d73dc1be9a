package com.obvovik.plane.widget.agora.model

import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.obvovik.plane.R
import io.agora.rtc.Constants
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoEncoderConfiguration

/**
 * Holds the app's video engine. The engine calls run on the caller's thread; the engine reports
 * its events on its own thread through eventHandler().
 */
class WorkerThread(context: Context) {
    val engineConfig = EngineConfig()
    private val mEngineEventHandler = MyEngineEventHandler(engineConfig)
    /**
     * The engine is created once, with the app id from resources, and is kept for this object's
     * lifetime.
     */
    val rtcEngine: RtcEngine = RtcEngine.create(context, context.getString(R.string.agora_app_id), mEngineEventHandler.mRtcEventHandler)

    fun eventHandler(): MyEngineEventHandler = mEngineEventHandler

    /**
     * Live broadcasting profile with video on; cRole is the client role (1 broadcaster, 2 audience).
     */
    fun configEngine(cRole: Int, vd: VideoEncoderConfiguration.VideoDimensions) {
        engineConfig.mClientRole = cRole
        engineConfig.mVideoDimension = vd
        // The profile is set before the client role, because the role applies to live
        // broadcasting.
        rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
        rtcEngine.enableVideo()
        rtcEngine.setVideoEncoderConfiguration(VideoEncoderConfiguration(vd))
        rtcEngine.setClientRole(cRole)
    }

    /**
     * Success arrives as AGEventHandler.onJoinChannelSuccess; joining while in a channel is refused.
     */
    fun joinChannel(channel: String, uid: Int) {
        // A null token is passed, and uid 0 lets the engine choose one, which is then reported in
        // onJoinChannelSuccess.
        val result = rtcEngine.joinChannel(null, channel, "", uid)
        LogUtils.d("joinChannel $channel $uid: $result")
        // 0 only means the request was accepted. mChannel is set before the join completes.
        if (result == 0) {
            engineConfig.mChannel = channel
        }
    }

    fun leaveChannel(channel: String) {
        LogUtils.d("leaveChannel $channel")
        rtcEngine.leaveChannel()
        // This is cleared at once, without waiting for any engine event.
        engineConfig.mChannel = null
    }
}
