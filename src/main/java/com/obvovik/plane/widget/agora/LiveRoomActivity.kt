/*
 * Screen for flying in a live room. It reads the room row from the "item" extra, wires the
 * take-off, landing and exit buttons, and connects two joysticks. The joysticks write four control
 * fields that a 100 ms timer sends over UDP. Take-off and landing must first be confirmed on a
 * slide-to-unlock dialog, and exiting sends a stop-game message. Video-engine events attach or
 * clear the remote video. On destroy the screen leaves the channel, cancels its timers and uploads
 * the play time.
 */
package com.obvovik.plane.widget.agora

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.anupcowkur.reservoir.Reservoir
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.lanvevio.dake.base.BaseActivity
import com.lanvevio.dake.network.NetworkHelper
import com.lanvevio.xiangsu.util.AppConstant
import com.obvovik.plane.R
import com.obvovik.plane.model.LoginBean
import com.obvovik.plane.model.RoomBean
import com.obvovik.plane.network.UDPBuild
import com.obvovik.plane.network.Yulink
import com.obvovik.plane.widget.CustomSlideToUnlockView
import com.obvovik.plane.widget.agora.model.AGEventHandler
import com.obvovik.plane.widget.custom.OnScreenJoystick
import com.obvovik.plane.widget.custom.OnScreenJoystickListener
import com.opensource.svgaplayer.SVGAParser
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask

/**
 * 直播飞行房间：看视频、摇杆操控、起飞降落，倒计时结束或服务器结束游戏时退出
 */
class LiveRoomActivity : BaseActivity(), AGEventHandler {
    var item: RoomBean.DataBean? = null
    var yulink: Yulink? = null
    var udpBuild: UDPBuild? = null
    val mHandler = Handler(LiveRoomHandlerCallback(this))
    var parser: SVGAParser? = null
    var mTimer: CountDownTimer? = null
    var mGetRoomInfoDataTimer: Timer? = null
    var mSendVirtualStickDataTimer: Timer? = null
    /**
     * Last joystick values: the joystick callbacks write them on the main thread, and the stick
     * timer's thread reads them every 100 ms.
     */
    var mPitch = 0f
    var mRoll = 0f
    var mYaw = 0f
    var mThrottle = 0f
    var takeoff = false
    var takeoffLog = false
    var landoff = false
    var landoffLog = false

    override fun initData(bundle: Bundle?) {
        // The nullable cast turns a missing bundle or extra into null instead of throwing.
        item = bundle?.getSerializable("item") as RoomBean.DataBean?
    }

    override fun bindLayout(): Int {
        return R.layout.activity_live_room
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        findViewById<View>(R.id.iv_qifei).setOnClickListener(this)
        findViewById<View>(R.id.iv_jiangluo).setOnClickListener(this)
        findViewById<View>(R.id.iv_out).setOnClickListener(this)
        yulink = Yulink()
        udpBuild = UDPBuild.getUdpBuild()
        udpBuild!!.setUdpReceiveCallback(LiveRoomUdpCallback(this))
        // 左摇杆：X 转向（×30），Y 油门（×2）；右摇杆：X 俯仰、Y 横滚（×5）；0.02 以内为死区
        findViewById<OnScreenJoystick>(R.id.directionJoystickLeft).setJoystickListener(object : OnScreenJoystickListener {
            override fun onTouch(joystick: OnScreenJoystick, pX: Float, pY: Float) {
                // Example: the left stick at (0.5, 0.01) gives yaw 15 and throttle 0, since 0.01
                // falls in the dead zone.
                mYaw = deadZone(pX) * 30
                mThrottle = deadZone(pY) * 2
                // Called on every touch, but only the first one creates the sending timer.
                startStick()
            }
        })
        findViewById<OnScreenJoystick>(R.id.directionJoystickRight).setJoystickListener(object : OnScreenJoystickListener {
            override fun onTouch(joystick: OnScreenJoystick, pX: Float, pY: Float) {
                mPitch = deadZone(pX) * 5
                mRoll = deadZone(pY) * 5
                startStick()
            }
        })
    }

    override fun doBusiness() {
        // Registers for engine events; onDestroy removes it again so the engine's handler list
        // does not keep this activity.
        event().addEventHandler(this)
        mHandler.sendEmptyMessage(444)
        // The guide shows when the flag was never stored or is stored as true; the || skips the
        // read when the key is absent.
        if (!Reservoir.contains(AppConstant.IS_FIRST_PLAY) || Reservoir.get<Boolean>(AppConstant.IS_FIRST_PLAY, IsFirstplayTypeToken().type)) {
            // Posted so the guide is built after layout: tip() reads each target's height, which
            // is 0 before then.
            findViewById<View>(R.id.iv_qifei).post { showGuide() }
        }
    }

    override fun onWidgetClick(view: View) {
        when (view.id) {
            // The callback is built from the dialog, so the callback can close the very dialog it
            // sits in.
            R.id.iv_qifei -> slide("一键起飞") { TakeoffSlideCallBack(this, it) }
            R.id.iv_jiangluo -> slide("一键降落") { LandoffSlideCallBack(this, it) }
            R.id.iv_out -> {
                // 主动结束，服务器回复结束游戏(888)时退出；3 秒无回复提示稍后再试
                onDialog(0, "退出中")
                // roomID must be a decimal integer string; toInt() throws NumberFormatException
                // otherwise.
                udpBuild!!.sendMessage(yulink!!.YuLinkStopGameMessage(getUserInfo().roomID.toInt(), udpBuild!!.mSeq).pack())
                view.postDelayed(LiveRoomClickRunnable(this), 3000)
            }
        }
    }

    /**
     * Creates the dialog before the callback, so the factory can be handed the dialog; the
     * transparent window background leaves only the slide view visible.
     */
    private fun slide(hint: String, callBack: (AlertDialog) -> CustomSlideToUnlockView.CallBack) {
        val dialog = AlertDialog.Builder(this).create()
        val viewSlide = View.inflate(this, R.layout.view_slide, null)
        val slideToUnlock = viewSlide.findViewById<CustomSlideToUnlockView>(R.id.slide_to_unlock)
        slideToUnlock.tv_hint.text = hint
        slideToUnlock.setmCallBack(callBack(dialog))
        dialog.setView(viewSlide)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
    }

    /**
     * Values with |p| < 0.02 become 0: 0.015 gives 0, while -0.02 is kept as it is.
     */
    private fun deadZone(p: Float) = if (Math.abs(p) < 0.02) 0f else p

    /**
     * 第一次触摸摇杆时开始每 100ms 发送一次摇杆数据
     */
    private fun startStick() {
        // The timer is created once and never set back to null. After the sticks are released they
        // report 0, so it keeps sending zeros until onDestroy cancels it.
        if (null == mSendVirtualStickDataTimer) {
            mSendVirtualStickDataTimer = Timer()
            // Zero delay and a 100 ms period: the first message goes out at once, then ten per
            // second.
            mSendVirtualStickDataTimer!!.schedule(object : TimerTask() {
                override fun run() {
                    udpBuild!!.sendMessage(yulink!!.RcControlMessage(mThrottle, mYaw, mPitch, mRoll, udpBuild!!.mSeq))
                }
            }, 0, 100)
        }
    }

    fun sendLand() {
        udpBuild!!.sendMessage(yulink!!.YuLinkDaTaSendMessage(Yulink.YuLinkDaTaMessage.YULINK_CMD_LAND, udpBuild!!.mSeq))
    }

    /**
     * 补零：一位数前加 0
     */
    fun buling(s: String): String {
        // Example: "5" becomes "05", "12" stays "12", and "" becomes "0".
        return if (s.length < 2) "0$s" else s
    }

    /**
     * 第一次进入时的引导
     */
    private fun showGuide() {
        NewbieGuide.with(this).setLabel("liveroom").alwaysShow(true)
                .setOnGuideChangedListener(LiveRoomGuideChangedListener())
                .setOnPageChangedListener(LiveRoomGuidePageListener)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(findViewById(R.id.iv_qifei), tip(R.id.iv_qifei, 1, Gravity.LEFT, "滑动一键起飞"))
                        .addHighLight(findViewById(R.id.iv_jiangluo), tip(R.id.iv_jiangluo, 1, Gravity.LEFT, "滑动一键降落"))
                        .addHighLight(findViewById(R.id.directionJoystickLeft), tip(R.id.directionJoystickLeft, 2, Gravity.BOTTOM, "左摇杆：油门和转向"))
                        .addHighLight(findViewById(R.id.directionJoystickRight), tip(R.id.directionJoystickRight, 1, Gravity.LEFT, "右摇杆：前后左右"))
                        .setLayoutRes(R.layout.view_guide_live)
                        .setOnLayoutInflatedListener(GuideExitAnimationListener)
                        .setEverywhereCancelable(false))
                .show()
    }

    private fun tip(id: Int, gravity: Int, relativeGravity: Int, text: String): GuideValueRelative {
        // Reads the target view's height, so it only gives a real offset after layout.
        return GuideValueRelative(gravity, findViewById<View>(id).height.toDouble(), text, gravity, R.layout.view_guide_tip, relativeGravity)
    }

    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        // Engine events arrive on the engine's thread, so the view work is moved to the main
        // thread.
        runOnUiThread(LiveRoomJoinSuccessRunnable(this))
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        runOnUiThread {
            val container = findViewById<FrameLayout>(R.id.fl_video)
            val surfaceView = RtcEngine.CreateRendererView(this)
            // Clears any earlier surface, so a remote user who joins again replaces the video
            // instead of stacking a second view.
            container.removeAllViews()
            container.addView(surfaceView)
            // RENDER_MODE_HIDDEN scales the remote video to fill the container and crops the
            // overflow.
            worker().rtcEngine.setupRemoteVideo(VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid))
        }
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        runOnUiThread { findViewById<FrameLayout>(R.id.fl_video).removeAllViews() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The handler is removed before the channel is left, so no later engine event reaches this
        // destroyed activity.
        event().removeEventHandler(this)
        // The parse and reprint drop leading zeros: a roomID of "0012" leaves channel "12".
        worker().leaveChannel(getUserInfo().roomID.toInt().toString())
        mTimer?.cancel()
        mGetRoomInfoDataTimer?.cancel()
        mSendVirtualStickDataTimer?.cancel()
        // 上传游戏时间
        val user = Reservoir.get<LoginBean.DataBean>(AppConstant.USER_INFO, GetUserInfoTypeToken().type)
        // Runs after the activity is destroyed; the reply is delivered to PostSendTimeInfoObserver
        // on the main thread.
        NetworkHelper.getObjectNetworkServer().PostSendTimeInfo(user.sysUserName, user.sysUserId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PostSendTimeInfoObserver())
    }
}
