/*
 * Polls the lineup state by sending a Yulink check-lineup packet for the user's roomID and
 * mFangJianIndex over UDP, logging it as hex, then scheduling the popup's mRunnable ten seconds
 * later.
 */
package com.obvovik.plane.activity

import com.blankj.utilcode.util.LogUtils
import com.obvovik.plane.network.UDPBuild
import com.obvovik.plane.network.Yulink

class PaiDuiRefreshRunnable constructor(private val popup: MainActivity.PaiDuiPopup) : Runnable {
    override fun run() {
        val bytes = popup.activity.yulink!!.YuLinkCheckLineupMessage(popup.activity.getUserInfo().roomID.toInt(),popup.activity.mFangJianIndex, UDPBuild.getUdpBuild().mSeq).pack()
        LogUtils.d("yulink: cmd_","查询排队"+Yulink.bytes2HexStr(bytes),popup.activity.mFangJianIndex)
        UDPBuild.getUdpBuild().sendMessage(bytes)
        popup.activity.mHandler.postDelayed(popup.mRunnable,10000)
    }
}
