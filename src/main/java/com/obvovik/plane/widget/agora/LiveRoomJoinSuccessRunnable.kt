/*
 * Runs a play-time countdown for LiveRoomActivity. It shows AppConstant.playTime seconds as
 * minutes and seconds in tv_djs and keeps the started timer in activity.mTimer. When the timer
 * finishes, it sends a stop-game packet and posts message 888 to the activity's handler.
 */
package com.obvovik.plane.widget.agora

import android.os.CountDownTimer
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.lanvevio.xiangsu.util.AppConstant
import com.obvovik.plane.R
import com.obvovik.plane.network.Yulink

internal class LiveRoomJoinSuccessRunnable(private val activity: LiveRoomActivity) : Runnable{
    override fun run() {
        val daojishi = AppConstant.playTime
        // Integer split of seconds: a playTime of 125 gives fen "2" and miao "5", which are then
        // passed through buling.
        var fen = (daojishi / 60).toString()
        var miao = (daojishi % 60).toString()
        activity.findViewById<TextView>(R.id.tv_djs).text = activity.buling(fen) + ":" + activity.buling(miao)
        // Lasts playTime × 1000 ms and ticks every 1000 ms. The activity's yulink and udpBuild
        // must be non-null by the time it finishes, or the !! calls throw.
        activity.mTimer = object : CountDownTimer((daojishi * 1000).toLong(), 1000) {
            override fun onFinish() {
                activity.yulink!!.YuLinkStopGameMessage(activity.getUserInfo().roomID.toInt(), activity.udpBuild!!.mSeq).pack().apply {
                    LogUtils.d("yulink: cmd_", "主动结束" + Yulink.bytes2HexStr(this))
                    activity.udpBuild!!.sendMessage(this)
                }
                activity.mHandler.obtainMessage(888).sendToTarget()
            }

            override fun onTick(millisUntilFinished: Long) {
                // For 65400 ms left: 65400/1000 = 65 s, so fen "1" and miao "5".
                var fen = (millisUntilFinished / 1000 / 60).toInt().toString()
                var miao = (millisUntilFinished / 1000 % 60).toInt().toString()
                activity.findViewById<TextView>(R.id.tv_djs).text = activity.buling(fen) + ":" + activity.buling(miao)
            }
        }.start()
    }


}
