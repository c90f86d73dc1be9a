/*
 * Handles the slide-to-unlock confirm for landing. It resets the activity's two landing flags,
 * asks the activity to land, disables the landing button and dismisses the dialog right away.
 * After two seconds it checks the flags. If neither has become true by then, it shows a timeout
 * toast and re-enables the button.
 */
package com.obvovik.plane.widget.agora

import android.support.v7.app.AlertDialog
import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.obvovik.plane.R
import com.obvovik.plane.widget.CustomSlideToUnlockView

/**
 * 滑动的监听回调
 */
class LandoffSlideCallBack(private val activity: LiveRoomActivity, private val dialog: AlertDialog) : CustomSlideToUnlockView.CallBack {
    /**
     * Mirrors the takeoff flow: clears both flags, sends the land command, then disables the
     * button while waiting.
     */
    override fun onUnlocked() {
        // Resetting both flags first keeps a stale true from an earlier landing from suppressing
        // this attempt's timeout check.
        activity.landoffLog = false
        activity.landoff = false
        activity.sendLand()
        activity.findViewById<ImageView>(R.id.iv_jiangluo).isEnabled = false

        activity.findViewById<ImageView>(R.id.iv_jiangluo).postDelayed(object : Runnable {
            override fun run() {
                // Either flag turning true within 2000 ms counts as success, so the button stays
                // disabled.
                if (!activity.landoff && !activity.landoffLog) {
                    ToastUtils.showShort("降落超时")
                    activity.findViewById<ImageView>(R.id.iv_jiangluo).isEnabled = true
                }
            }
        },2000)



        // The dialog closes immediately and does not wait for the timeout check.
        dialog.dismiss()
    }

    override fun onSlide(distance: Int) {
        LogUtils.d("slide distance:$distance")
    }

}
