/*
 * On click, shows a busy dialog, builds a Yulink confirm-lineup packet from the user's roomID,
 * mFangJianIndex and the UDP sequence number, logs it as hex and sends it over UDP.
 */
package com.obvovik.plane.activity

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.obvovik.plane.network.UDPBuild
import com.obvovik.plane.network.Yulink

class PaiDuiConfirmClickListener constructor(private val popup: MainActivity.PaiDuiPopup) : View.OnClickListener{
    override fun onClick(p0: View) {
        popup.activity.onDialog(0,"确认中")
        val bytes = popup.activity.yulink!!.YuLinkConfirmLineupMessage(popup.activity.getUserInfo().roomID.toInt(),popup.activity.mFangJianIndex, UDPBuild.getUdpBuild().mSeq).pack()
        LogUtils.d("yulink: cmd_","排队"+Yulink.bytes2HexStr(bytes),popup.activity.mFangJianIndex)
        UDPBuild.getUdpBuild().sendMessage(bytes)
    }
}
