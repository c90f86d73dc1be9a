/*
 * Dispatches the live room's handler messages by their `what` code. Code 999 parses an SVGA asset,
 * draws white text into its "banner" slot and plays it in svg_img. Code 888 stops the activity's
 * timers, hides the tip dialog, sends a land command and finishes the activity. Code 444
 * configures the RTC engine with local video and audio off and joins the room's channel. Other
 * codes are only logged, and every branch returns false.
 */
package com.obvovik.plane.widget.agora

import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.TextPaint
import com.blankj.utilcode.util.LogUtils
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.obvovik.plane.R
import io.agora.rtc.video.VideoEncoderConfiguration

class LiveRoomHandlerCallback(private val activity: LiveRoomActivity) : Handler.Callback{
    override fun handleMessage(msg: Message?): Boolean {
        // A null message throws here.
        when(msg!!.what){
            999->{
                // The parser is kept on the activity, and the parse completes through the callback
                // below.
                activity.parser = SVGAParser(activity)

                activity.parser!!.parse("dd222.svga", object : SVGAParser.ParseCompletion{
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        val svgaDrawable =  SVGADynamicEntity()
                        val textPaint = TextPaint().apply {
                            color = Color.WHITE
                            textSize = 28f
                        }
                        // Draws the given text into the animation's dynamic image keyed "banner".
                        svgaDrawable.setDynamicText("Pony send Kitty flowers.", textPaint, "banner")
                        val drawable = SVGADrawable(videoItem, svgaDrawable)
                        activity.findViewById<SVGAImageView>(R.id.svg_img).setImageDrawable(drawable)
                        activity.findViewById<SVGAImageView>(R.id.svg_img).startAnimation()
                    }

                    // Parse errors are silently ignored, so no animation plays.
                    override fun onError() {

                    }
                })

                return false
            }
            888-> {
                // Each periodic timer is cancelled and nulled before landing and finishing, so
                // none keeps firing into a finished activity.
                if (activity.mTimer != null) {
                    activity.mTimer!!.cancel()
                    activity.mTimer = null
                }
                if (activity.tipDialog != null && activity.tipDialog!!.isShowing) {
                    activity.tipDialog!!.dismiss()
                }

                if (activity.mGetRoomInfoDataTimer != null){
                    activity.mGetRoomInfoDataTimer!!.cancel()
                    activity.mGetRoomInfoDataTimer =null
                }

                if (activity.mSendVirtualStickDataTimer != null){
                    activity.mSendVirtualStickDataTimer!!.cancel()
                    activity.mSendVirtualStickDataTimer = null
                }
                activity.sendLand()
                activity.finish()
            }
            444-> {
                // Local video and audio are disabled before joining, so the client joins without
                // publishing its own camera or microphone.
                activity.worker().configEngine(1, VideoEncoderConfiguration.VD_1280x720)
                activity.worker().rtcEngine.enableLocalVideo(false)
                activity.worker().rtcEngine.enableLocalAudio(false)
                // The room ID, converted to Int, supplies both the channel name (its decimal
                // string) and the numeric second argument.
                activity.worker().joinChannel(activity.getUserInfo().roomID.toInt().toString(), activity.getUserInfo().roomID.toInt())
            }
            else -> {
                LogUtils.d("cmd222_ handler else")
            }
        }
        // Returning false leaves the message unconsumed, so the Handler's own handleMessage still
        // runs.
        return false
    }
}
