/*
 * Runs a flight-control screen that talks to an aircraft over UDP through the shared UDPBuild
 * instance and Yulink message builders. The two joysticks write throttle, yaw, pitch and roll into
 * fields, and one Timer sends those fields every 100 ms. Slide-to-confirm dialogs send takeoff and
 * land commands. Each command then waits two seconds for a success acknowledgement from the
 * receive callback, which sets isTakeoff or isLandoff. Incoming packets are dispatched by fixed
 * byte offsets to toasts or logs, and a row of buttons sends login, queue, start, stop and tip
 * messages. initView must run first, since every handler dereferences udpBuild with !!.
 */
package com.obvovik.plane.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lanvevio.dake.base.BaseActivity
import com.obvovik.plane.R
import com.obvovik.plane.network.UDPBuild
import com.obvovik.plane.network.Yulink
import com.obvovik.plane.network.Yulink.YuLinkDaTaMessage
import com.obvovik.plane.widget.CustomSlideToUnlockView
import com.obvovik.plane.widget.custom.OnScreenJoystick
import com.obvovik.plane.widget.custom.OnScreenJoystickListener
import java.net.DatagramPacket
import java.util.Timer
import java.util.TimerTask

class PlayActivity : BaseActivity() {
    /**
     * Builds every outgoing message, both the commands and the periodic stick packets.
     */
    var yulink = Yulink()
    var udpBuild: UDPBuild? = null
    /**
     * Stays null until the first joystick touch, so the stick stream starts only after a stick is
     * used. Once created it is shared by both sticks and cancelled in onDestroy.
     */
    var mSendVirtualStickDataTimer: Timer? = null
    var mSendVirtualStickDataTask: SendVirtualStickDataTask? = null
    /**
     * The four axis values are written by joystick listeners and read on the Timer's own thread by
     * SendVirtualStickDataTask. Each tick sends whatever values were last stored, whether or not a
     * new touch arrived.
     */
    var mPitch = 0f
    var mRoll: Float = 0f
    var mYaw: Float = 0f
    var mThrottle: Float = 0f
    /**
     * Set true only by a success acknowledgement in the receive callback, and read by the 2000 ms
     * check posted in onWidgetClick.
     */
    var isTakeoff = false
    var isLandoff = false
    /**
     * Replaced by the radio group listener whenever the checked button changes.
     */
    var idString = "0717100000"
    override fun initView(savedInstanceState: Bundle?, view: View?) {
        findViewById<View>(R.id.iv_qifei).setOnClickListener(this)
        findViewById<View>(R.id.iv_jiangluo).setOnClickListener(this)

        // Takes the shared instance and registers the receive callback before any button or stick
        // can send.
        udpBuild = UDPBuild.getUdpBuild()
        udpBuild!!.setUdpReceiveCallback(object : UDPBuild.OnUDPReceiveCallbackBlock {

            override fun OnParserComplete(dataPacket: DatagramPacket) {
                LogUtils.d("yulink: cmd2_","接收到的数据:"+Yulink.bytes2HexStr(dataPacket.data))
                // Packet layout assumed here: byte 4 is the message id, byte 5 the command it
                // answers, and byte 6 the result code. An unmatched id is silently ignored.
                when (dataPacket.data[4].toInt()) {
                    Yulink.YULINK_MSG_ID_CMD_ACK -> {
                        //request  response失败/超时
                        when (dataPacket.data[5].toInt()) {
                            // A takeoff result sets the flag and shows a toast. Fail and timeout
                            // results only show a toast, so the button stays disabled until the
                            // 2000 ms check re-enables it.
                            YuLinkDaTaMessage.YULINK_CMD_TAKEOFF -> when (dataPacket.data[6].toInt()) {
                                YuLinkDaTaMessage.YULINK_CMD_RESULT_SUCCESS -> {
                                    // Cleared by each takeoff request, so the 2-second check
                                    // sees only this request's reply.
                                    isTakeoff = true
                                    ToastUtils.showShort("起飞成功")
                                }

                                YuLinkDaTaMessage.YULINK_CMD_RESULT_FAIL -> ToastUtils.showShort("起飞失败")
                                YuLinkDaTaMessage.YULINK_CMD_RESULT_TIMEOUT -> ToastUtils.showShort("起飞超时")
                            }
                            // Mirrors the takeoff branch. isLandoff is set only on success, so the
                            // landing timeout check stays quiet.
                            YuLinkDaTaMessage.YULINK_CMD_LAND -> when (dataPacket.data[6].toInt()) {
                                YuLinkDaTaMessage.YULINK_CMD_RESULT_SUCCESS -> { //降落成功
                                    isLandoff = true
                                    ToastUtils.showShort("降落成功")
                                }
                                YuLinkDaTaMessage.YULINK_CMD_RESULT_FAIL -> ToastUtils.showShort("降落失败")
                                YuLinkDaTaMessage.YULINK_CMD_RESULT_TIMEOUT -> ToastUtils.showShort("降落超时")
                            }
                            // Login acknowledgements are only logged; nothing on screen changes.
                            Yulink.YULINK_MSG_ID_CMD_LIGIN -> {  //登录
                                LogUtils.d("yulink: cmd_", "登录")
                            }
                        }
                    }
                    Yulink.YULINK_MSG_ID_CMD_CONFIRMLINEUP -> { //排队
                        LogUtils.d("yulink: cmd_", "排队", Yulink.bytes2HexStr(dataPacket.data))
                    }
                    Yulink.YULINK_MSG_ID_CMD_COUNTDOWN -> {  //倒计时
                        LogUtils.d("yulink: cmd_", "倒计时:", Yulink.bytes2HexStr(dataPacket.data))
                    }
                    Yulink.YULINK_MSG_ID_CMD_STARTGAME -> {
                        LogUtils.d("yulink: cmd_", "开始游戏", Yulink.bytes2HexStr(dataPacket.data))
                        // The toast is posted through a view so it runs on the main thread's
                        // queue, not on whichever thread delivered the packet.
                        findViewById<OnScreenJoystick>(R.id.directionJoystickLeft).post {
                            ToastUtils.showShort("开始游戏")
                        }
                    }
                    Yulink.YULINK_MSG_ID_CMD_STOPGAME -> {
                        LogUtils.d("yulink: cmd_", "结束游戏", Yulink.bytes2HexStr(dataPacket.data))
                        findViewById<OnScreenJoystick>(R.id.directionJoystickLeft).post {
                            ToastUtils.showShort("结束游戏")
                        }
                    }
                    Yulink.YULINK_MSG_ID_CMD_PAYFROM -> {
                        LogUtils.d("yulink: cmd_", "打赏了", Yulink.bytes2HexStr(dataPacket.data))
                    }
                    Yulink.YULINK_MSG_ID_PAYTO -> {
                        LogUtils.d("yulink: cmd_", "通知打赏", Yulink.bytes2HexStr(dataPacket.data))
                    }
                }
            }
        })

        findViewById<OnScreenJoystick>(R.id.directionJoystickLeft).setJoystickListener(object : OnScreenJoystickListener {
            override fun onTouch(joystick: OnScreenJoystick, pX: Float, pY: Float) {
                Log.d("ScreenJoystick", "onTouch: " + "pX = " + pX + ", pY = " + pY)
                // Readings within 0.02 of centre become exactly zero, so a resting stick sends no
                // drift. For example, pX = 0.015 gives yaw 0, while pX = 0.5 gives yaw 0.5 × 30 =
                // 15.
                var stick_x = pX
                var stick_y = pY
                if (Math.abs(pX) < 0.02) {
                    stick_x = 0f
                }
                if (Math.abs(pY) < 0.02) {
                    stick_y = 0f
                }
                var verticalJoyControlMaxSpeed = 2
                var yawJoyControlMaxSpeed = 30
                mYaw = stick_x * yawJoyControlMaxSpeed
                // The vertical axis is scaled by 2, so a full deflection of pY = 1.0 gives
                // throttle 2.0.
                mThrottle = stick_y * verticalJoyControlMaxSpeed
                // The null check makes the first touch on either stick create the single Timer.
                // Later touches only update the fields. From the left stick the first packet goes
                // out after 100 ms, then one every 100 ms.
                if (null == mSendVirtualStickDataTimer) {
                    mSendVirtualStickDataTask = SendVirtualStickDataTask()
                    mSendVirtualStickDataTimer = Timer()
                    mSendVirtualStickDataTimer!!.schedule(mSendVirtualStickDataTask, 100, 100)
                }
            }
        })
        findViewById<OnScreenJoystick>(R.id.directionJoystickRight).setJoystickListener(object : OnScreenJoystickListener {
            override fun onTouch(joystick: OnScreenJoystick, pX: Float, pY: Float) {
                Log.e("ScreenJoystick", "run: " + "stick_x = " + pX + ", stick_y = " + pY)
                var stick_x = pX
                var stick_y = pY
                if (Math.abs(pX) < 0.02) {
                    stick_x = 0f
                }
                if (Math.abs(pY) < 0.02) {
                    stick_y = 0f
                }
                val pitchJoyControlMaxSpeed: Int = 5
                val rollJoyControlMaxSpeed: Int = 5
                // On this stick the horizontal axis drives pitch and the vertical axis drives
                // roll, both scaled by 5. So pX = -0.4 gives pitch -2.0.
                mPitch = stick_x * pitchJoyControlMaxSpeed
                mRoll = stick_y * rollJoyControlMaxSpeed
                if (null == mSendVirtualStickDataTimer) {
                    mSendVirtualStickDataTask = SendVirtualStickDataTask()
                    mSendVirtualStickDataTimer = Timer()
                    // The same lazy start as the left stick, but with no initial delay, so the
                    // first packet is sent at once.
                    mSendVirtualStickDataTimer!!.schedule(mSendVirtualStickDataTask, 0, 100)
                }

            }
        })


        // Maps each of the three radio buttons to its own id string. A checked id matching none of
        // them leaves idString unchanged.
        findViewById<RadioGroup>(R.id.radiogroup).setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == findViewById<RadioButton>(R.id.radio1).id) {
                idString = "1234335678"
            } else if (checkedId == findViewById<RadioButton>(R.id.radio2).id)
                idString = "1234335677"
            else if (checkedId == findViewById<RadioButton>(R.id.radio3).id)
                idString = "1234335676"


        }

        // Checking radio1 through code fires the group listener, so idString holds radio1's value
        // from the start instead of the field's initial value.
        findViewById<RadioButton>(R.id.radio1).isChecked = true
        //*********************************以下为模拟******************************************
        //登录
        findViewById<TextView>(R.id.play_denglu).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ToastUtils.showShort("登录")
                // Integer.parseInt reads the literal as a decimal number, so the leading zero is
                // dropped and the value is 717100003. The sequence number is read from udpBuild at
                // the moment of sending.
                var data = yulink.YuLinkLoginMessage(Integer.parseInt("0717100003"), udpBuild!!.mSeq).pack()
                LogUtils.d("yulink: cmd_", "登录" + Yulink.bytes2HexStr(data))
                udpBuild!!.sendMessage(data)
            }
        })

        //排队
        findViewById<TextView>(R.id.play_paidui).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ToastUtils.showShort("排队")
                // The queue message carries the same fixed id, plus a 0x01 argument whose meaning
                // is set inside YuLinkConfirmLineupMessage.
                var data = yulink.YuLinkConfirmLineupMessage(Integer.parseInt("0717100003"), 0x01, udpBuild!!.mSeq).pack()
                LogUtils.d("yulink: cmd_", "排队" + Yulink.bytes2HexStr(data))
                udpBuild!!.sendMessage(data)
            }
        })

        //开始
        findViewById<TextView>(R.id.play_kaishi).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ToastUtils.showShort("开始")
                var data = yulink.YuLinkStartGameMessage(Integer.parseInt("0717100003"), udpBuild!!.mSeq).pack()
                LogUtils.d("yulink: cmd_", "开始" + Yulink.bytes2HexStr(data))
                udpBuild!!.sendMessage(data)
            }
        })

        //结束
        findViewById<TextView>(R.id.play_jieshu).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ToastUtils.showShort("结束")
                var data = yulink.YuLinkStopGameMessage(Integer.parseInt("0717100003"), udpBuild!!.mSeq).pack()
                LogUtils.d("yulink: cmd_", "结束" + Yulink.bytes2HexStr(data))
                udpBuild!!.sendMessage(data)
            }
        })

        //打赏
        findViewById<TextView>(R.id.play_dashang).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ToastUtils.showShort("打赏")
                // The tip message carries two ids, the first being the same one used by the other
                // simulation buttons.
                var data = yulink.YuLinkPayFromMessage(Integer.parseInt("0717100003"), Integer.parseInt("0717100001"), udpBuild!!.mSeq).pack()
                LogUtils.d("yulink: cmd_", "打赏" + Yulink.bytes2HexStr(data))
                udpBuild!!.sendMessage(data)
            }
        })

        //修改间隔
        findViewById<TextView>(R.id.play_xiugai).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ToastUtils.showShort("间隔")

                // Passes 500 to the shared UDPBuild. It is the only call in this screen that
                // changes that setting.
                udpBuild!!.setPeriod(500)

            }
        })

    }


    override fun initData(bundle: Bundle?) {

    }

    /**
     * Supplies the layout that holds every view looked up in initView.
     */
    override fun bindLayout(): Int {

        return R.layout.activity_play
    }

    override fun doBusiness() {
    }


    /**
     * Both branches build the same slide-to-unlock dialog and differ only in the hint text, the
     * command sent, the flag cleared and the button they lock.
     */
    override fun onWidgetClick(v: View) {
        if (v == findViewById<ImageView>(R.id.iv_qifei)) {

            val dialog = android.support.v7.app.AlertDialog.Builder(this@PlayActivity).create()
            val viewSlide = View.inflate(this@PlayActivity, R.layout.view_slide, null)
            val slide_to_unlock_ct = viewSlide.findViewById<CustomSlideToUnlockView>(R.id.slide_to_unlock)
            slide_to_unlock_ct.tv_hint.text = "一键起飞"
            slide_to_unlock_ct.setmCallBack(object : CustomSlideToUnlockView.CallBack {
                override fun onSlide(distance: Int) {
                    LogUtils.d("slide distance:" + distance)
                }

                override fun onUnlocked() {
                    // The flag must be cleared before the command is sent, or a success from an
                    // earlier takeoff would make the 2-second check pass at once.
                    isTakeoff = false
                    udpBuild!!.sendMessage(yulink.YuLinkDaTaSendMessage(YuLinkDaTaMessage.YULINK_CMD_TAKEOFF, udpBuild!!.mSeq))
                    // The button is disabled so the command cannot be sent twice while waiting. In
                    // this screen only the timeout branch re-enables it, so after a successful
                    // takeoff it stays disabled.
                    findViewById<ImageView>(R.id.iv_qifei).isEnabled = false
                    // If no success acknowledgement has set isTakeoff within 2000 ms, the check
                    // reports a timeout and lets the user try again.
                    findViewById<ImageView>(R.id.iv_qifei).postDelayed({
                        if (isTakeoff == false) {
                            ToastUtils.showShort("起飞超时")
                            findViewById<ImageView>(R.id.iv_qifei).isEnabled = true
                        }
                    }, 2000)
                    dialog.dismiss()

                }
            })
            dialog.setView(viewSlide)
            // A transparent window background leaves only the slider layout visible.
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.show()

        } else if (v == findViewById<ImageView>(R.id.iv_jiangluo)) {
            val dialog = android.support.v7.app.AlertDialog.Builder(this@PlayActivity).create()
            val viewSlide = View.inflate(this@PlayActivity, R.layout.view_slide, null)
            val slide_to_unlock_ct = viewSlide.findViewById<CustomSlideToUnlockView>(R.id.slide_to_unlock)
            slide_to_unlock_ct.tv_hint.text = "一键降落"

            slide_to_unlock_ct.setmCallBack(object : CustomSlideToUnlockView.CallBack {
                override fun onSlide(distance: Int) {
                    LogUtils.d("slide distance:" + distance)
                }

                override fun onUnlocked() {

                    // Cleared before sending for the same reason as isTakeoff, so only this
                    // request's acknowledgement counts.
                    isLandoff = false
                    udpBuild!!.sendMessage(yulink.YuLinkDaTaSendMessage(YuLinkDaTaMessage.YULINK_CMD_LAND, udpBuild!!.mSeq))

                    findViewById<ImageView>(R.id.iv_jiangluo).isEnabled = false
                    // The same 2000 ms acknowledgement window as takeoff, applied to landing.
                    findViewById<ImageView>(R.id.iv_jiangluo).postDelayed({
                        if (isLandoff == false) {
                            ToastUtils.showShort("降落超时")
                            findViewById<ImageView>(R.id.iv_jiangluo).isEnabled = true
                        }
                    }, 2000)
                    dialog.dismiss()
                }
            })
            dialog.setView(viewSlide)
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.show()

        }
    }


    /**
     * Runs on the Timer's background thread. Each run builds one RcControlMessage from the current
     * axis fields and the current sequence number, then hands it to udpBuild.
     */
    inner class SendVirtualStickDataTask : TimerTask() {

        override fun run() {
            udpBuild!!.sendMessage(yulink.RcControlMessage(mThrottle, mYaw, mPitch, mRoll, udpBuild!!.mSeq))

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the periodic stick packets once the screen is destroyed. The safe call covers the
        // case where neither stick was touched and no Timer exists.
        mSendVirtualStickDataTimer?.cancel()
    }
}
