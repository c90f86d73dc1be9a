package com.obvovik.plane.widget.agora.model

import io.agora.rtc.video.VideoEncoderConfiguration

/**
 * What the engine was last configured and joined with; mUid is the uid the engine reported on
 * joining, and mChannel is null while in no channel.
 */
class EngineConfig {
    /**
     * Set by configEngine, and 0 until then.
     */
    var mClientRole = 0
    var mVideoDimension: VideoEncoderConfiguration.VideoDimensions? = null
    /**
     * Stays 0 until a join succeeds.
     */
    var mUid = 0
    var mChannel: String? = null
}
