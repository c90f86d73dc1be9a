/*
 * After showing a busy dialog, sends a Yulink appointment packet over UDP for the user's roomID
 * and the popup's chosen mTimeId.
 */
package com.obvovik.plane.activity

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.obvovik.plane.network.UDPBuild
import com.obvovik.plane.network.Yulink

class YuYueAppointClickListener constructor(private val popup: MainActivity.YuYuePopup) : View.OnClickListener{
    override fun onClick(p0: View) {
        popup.activity.onDialog(0,"预约中")
        // The third argument is 1 when mFangJianIndex is 3 and 2 for any other index, so an index
        // of 0 gives 2.
        val bytes = popup.activity.yulink!!.YuLinkAppointmentFromMessage(popup.activity.getUserInfo().roomID.toInt(),popup.mTimeId, if(popup.activity.mFangJianIndex == 3)1 else 2, UDPBuild.getUdpBuild().mSeq).pack()
        LogUtils.d("yulink: cmd_","预约"+Yulink.bytes2HexStr(bytes),if(popup.activity.mFangJianIndex == 3)1 else 2)
        UDPBuild.getUdpBuild().sendMessage(bytes)
    }
}
