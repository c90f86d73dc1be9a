/*
 * Parses incoming UDP packets for LiveRoomActivity. It branches on the message id in byte 4. Acks
 * for takeoff and landing enable the matching button, set the activity's takeoff/landoff flags
 * from the result code and show a toast. Stop-game and pay notifications are posted to the
 * activity's mHandler as messages 888 and 999. The other listed ids are only logged, and unmatched
 * ids are ignored.
 */
package com.obvovik.plane.widget.agora

import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.obvovik.plane.R
import com.obvovik.plane.network.UDPBuild
import com.obvovik.plane.network.Yulink
import com.obvovik.plane.network.Yulink.YuLinkDaTaMessage
import java.net.DatagramPacket

class LiveRoomUdpCallback(private val activity: LiveRoomActivity) : UDPBuild.OnUDPReceiveCallbackBlock {

    override fun OnParserComplete(data: DatagramPacket) {
        LogUtils.d("yulink: cmd2_", "接收到的数据:" + Yulink.bytes2HexStr(data.data))
        // byte 4: command, byte 5: sub-command, byte 6: result code
        when (data.data[4]) {
            // For an ack, byte 5 names the acknowledged command. Login only logs, and acks for
            // commands not listed fall to the empty else branch.
            Yulink.YULINK_MSG_ID_CMD_ACK.toByte() -> {
                when (data.data[5]) {
                    Yulink.YULINK_MSG_ID_CMD_LIGIN.toByte() -> {
                        LogUtils.d("yulink: cmd_", "登录")
                    }
                    YuLinkDaTaMessage.YULINK_CMD_TAKEOFF.toByte() -> {
                        // takeoffLog is set and iv_qifei is enabled on every takeoff ack, before
                        // the result byte is checked. The view change goes through runOnUiThread,
                        // but the toasts below are shown directly.
                        activity.takeoffLog = true
                        activity.runOnUiThread(object : Runnable {
                            override fun run() {
                                activity.findViewById<ImageView>(R.id.iv_qifei).isEnabled = true
                            }
                        })
                        // A result code other than success, fail or timeout leaves the takeoff and
                        // landoff flags unchanged.
                        when (data.data[6]) {
                            YuLinkDaTaMessage.YULINK_CMD_RESULT_SUCCESS.toByte() -> {
                                // Success sets takeoff and clears landoff, so afterwards the two
                                // flags are never both true. Fail and timeout clear only takeoff
                                // and leave landoff as it was.
                                activity.takeoff = true
                                activity.landoff = false
                                ToastUtils.showShort("起飞成功")
                            }
                            YuLinkDaTaMessage.YULINK_CMD_RESULT_FAIL.toByte() -> {
                                activity.takeoff = false
                                ToastUtils.showShort("起飞失败")
                            }
                            YuLinkDaTaMessage.YULINK_CMD_RESULT_TIMEOUT.toByte() -> {
                                activity.takeoff = false
                                ToastUtils.showShort("起飞超时")
                            }
                        }
                    }
                    YuLinkDaTaMessage.YULINK_CMD_LAND.toByte() -> {
                        // Mirrors the takeoff branch for landing: it sets landoffLog and enables
                        // iv_jiangluo whatever the result, and success clears takeoff.
                        activity.landoffLog = true
                        activity.runOnUiThread(object : Runnable {
                            override fun run() {
                                activity.findViewById<ImageView>(R.id.iv_jiangluo).isEnabled = true
                            }
                        })
                        when (data.data[6]) {
                            YuLinkDaTaMessage.YULINK_CMD_RESULT_SUCCESS.toByte() -> {
                                activity.landoff = true
                                activity.takeoff = false
                                ToastUtils.showShort("降落成功")
                            }
                            YuLinkDaTaMessage.YULINK_CMD_RESULT_FAIL.toByte() -> {
                                activity.landoff = false
                                ToastUtils.showShort("降落失败")
                            }
                            YuLinkDaTaMessage.YULINK_CMD_RESULT_TIMEOUT.toByte() -> {
                                activity.landoff = false
                                ToastUtils.showShort("降落超时")
                            }
                        }
                    } else -> {
                    }
                }

            }
            Yulink.YULINK_MSG_ID_CMD_STOPGAME.toByte() -> {
                // Only when byte 9 is 0x01 is message 888 posted. That is the same message the
                // countdown sends when it finishes. The packet is logged in either case.
                if (data.data.get(9) == 0x01.toByte()) {
                    LogUtils.d("yulink: cmd_", "结束游戏222222")
                    activity.mHandler.obtainMessage(888).sendToTarget()
                }
                LogUtils.d("yulink: cmd_", "结束游戏", Yulink.bytes2HexStr(data.data))
            }
            Yulink.YULINK_MSG_ID_PAYTO.toByte() -> {
                // Posts 999 to the activity's handler for every PAYTO packet; no payload byte is
                // checked.
                activity.mHandler.obtainMessage(999).sendToTarget()
                LogUtils.d("yulink: cmd_", "通知打赏", Yulink.bytes2HexStr(data.data))
            }
            Yulink.YULINK_MSG_ID_CMD_PAYFROM.toByte() -> {
                LogUtils.d("yulink: cmd_", "打赏了", Yulink.bytes2HexStr(data.data))
            }
            Yulink.YULINK_MSG_ID_CMD_STARTGAME.toByte() -> {
                LogUtils.d("yulink: cmd_", "开始游戏", Yulink.bytes2HexStr(data.data))
                // Byte 9 equal to 0x01 only adds a log line here; the start-game packet triggers
                // nothing else.
                if (data.data.get(9) == 0x01.toByte()){
                    LogUtils.d("yulink: cmd_", "开始游戏222222")
                }
            }
            Yulink.YULINK_MSG_ID_CMD_CONFIRMLINEUP.toByte() ->{
                LogUtils.d("yulink: cmd_", "排队", Yulink.bytes2HexStr(data.data))
            }
            Yulink.YULINK_MSG_ID_CMD_COUNTDOWN.toByte() ->{
                LogUtils.d("yulink: cmd_", "倒计时:", Yulink.bytes2HexStr(data.data))
            }
        }


    }
}
