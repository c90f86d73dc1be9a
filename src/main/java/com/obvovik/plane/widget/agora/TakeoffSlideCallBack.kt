/*
 * Handles the slide-to-unlock confirm for takeoff. It resets the activity's two takeoff flags and
 * sends the takeoff command over the activity's UDP link. It disables the takeoff button and
 * dismisses the dialog at once. Two seconds later, if neither flag has become true, it shows a
 * timeout toast and re-enables the button so the user can retry.
 */
package com.obvovik.plane.widget.agora

import android.support.v7.app.AlertDialog
import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.obvovik.plane.R
import com.obvovik.plane.network.Yulink
import com.obvovik.plane.widget.CustomSlideToUnlockView

/**
 * 滑动的监听回调
 */
class TakeoffSlideCallBack(private val activity: LiveRoomActivity, private val dialog: AlertDialog) : CustomSlideToUnlockView.CallBack {
    /**
     * Clears both takeoff flags, sends takeoff command 1 using the current UDP sequence, then
     * disables the button until success or timeout.
     */
    override fun onUnlocked() {
        activity.takeoffLog = false
        activity.takeoff = false
        // The command is packed with the UDP builder's current mSeq. It throws if udpBuild or
        // yulink is still null.
        activity.udpBuild!!.sendMessage(activity.yulink!!.YuLinkDaTaSendMessage(Yulink.YuLinkDaTaMessage.YULINK_CMD_TAKEOFF, activity.udpBuild!!.mSeq))
        activity.findViewById<ImageView>(R.id.iv_qifei).isEnabled = false

        activity.findViewById<ImageView>(R.id.iv_qifei).postDelayed(object : Runnable {
            override fun run() {
                // Success means some other code set either flag within the 2000 ms window.
                if (!activity.takeoff && !activity.takeoffLog) {
                    ToastUtils.showShort("起飞超时")
                    activity.findViewById<ImageView>(R.id.iv_qifei).isEnabled = true
                }
            }
        },2000)



        // The dialog closes right away, independent of the timeout check.
        dialog.dismiss()
    }

    /**
     * Slide progress is only logged.
     */
    override fun onSlide(distance: Int) {
        LogUtils.d("slide distance:$distance")
    }

}
