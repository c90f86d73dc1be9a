/*
 * Runs the home screen: a header with the cached user's name and points, a first-entry guide, a
 * pager of two card fragments, and buttons that open popups for the user center, rooms, queue,
 * booking, shop and recharge. Each HTTP call takes NetworkHelper's service, runs on the io
 * scheduler and is observed on the main thread. mHandler is the one main-thread queue for UDP
 * replies, payment results, the delayed user refresh and the popups' repeating runnables, and
 * onDestroy empties it. UDP replies reach onUdpReply through the callback set in onResume, and
 * mPaiDuiPopup links them to an open queue popup.
 */
package com.obvovik.plane.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.alipay.sdk.app.PayTask
import com.anupcowkur.reservoir.Reservoir
import com.anupcowkur.reservoir.ReservoirPutCallback
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.lanvevio.dake.adapter.DiZhiAdapter
import com.lanvevio.dake.adapter.RoomAdapter
import com.lanvevio.dake.adapter.ShangPingAdapter
import com.lanvevio.dake.base.BaseActivity
import com.lanvevio.dake.network.NetworkHelper
import com.lanvevio.xiangsu.util.AppConstant
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.obvovik.plane.R
import com.obvovik.plane.fragment.CardFragment1
import com.obvovik.plane.fragment.CardFragment2
import com.obvovik.plane.model.AddressBean
import com.obvovik.plane.model.LoginBean
import com.obvovik.plane.model.PayBean
import com.obvovik.plane.model.RoomBean
import com.obvovik.plane.model.StoresBean
import com.obvovik.plane.network.UDPBuild
import com.obvovik.plane.network.Yulink
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.jetbrains.anko.startActivity
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 主页: user, rooms, queue, booking, shop and recharge popups, and the card pager.
 */
class MainActivity : BaseActivity() {
    /**
     * Main-looper handler shared by the UDP callback, both payment paths and the popups' refresh
     * runnables, so all of their UI work runs on the main thread in posting order.
     */
    val mHandler = Handler(Looper.getMainLooper())
    var yulink: Yulink? = Yulink()
    /**
     * Queue type sent with the lineup and booking messages.
     */
    var mFangJianIndex = 1
    /**
     * Read by setMainUserInfo so an open user-center popup is refilled along with the header; the
     * null-safe call makes that step a no-op when no popup is held.
     */
    var myUserPopup: CustomPopup2? = null
    /**
     * Set in PaiDuiPopup.onCreate and cleared in its onDismiss, so a queue-check reply only
     * updates the count text while that popup is open.
     */
    var mPaiDuiPopup: PaiDuiPopup? = null

    override fun initData(bundle: Bundle?) {
    }

    override fun bindLayout(): Int = R.layout.activity_main

    /**
     * Each button sends its clicks to the activity itself as OnClickListener, and they arrive in
     * onWidgetClick by view id.
     */
    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        findViewById<View>(R.id.ll_user).setOnClickListener(this)
        findViewById<View>(R.id.tv_fangjian).setOnClickListener(this)
        findViewById<View>(R.id.tv_paidui).setOnClickListener(this)
        findViewById<View>(R.id.tv_yuyue).setOnClickListener(this)
        findViewById<View>(R.id.tv_shangcheng).setOnClickListener(this)
        findViewById<View>(R.id.tv_chongzhi).setOnClickListener(this)
        // The list is built once per view setup; FragmentPagerAdapter asks getItem only for
        // positions the FragmentManager does not already hold, so after recreation the restored
        // fragments are used instead of these new ones.
        val fragments = listOf<Fragment>(CardFragment1(), CardFragment2())
        findViewById<ViewPager>(R.id.vp_card).adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getCount(): Int = fragments.size
        }
    }

    override fun doBusiness() {
        // The guide shows when the flag was never stored or is stored as true; on a fresh install
        // there is no key, so contains is false and get is never reached.
        val isFirst = !Reservoir.contains(AppConstant.IS_FIRST_LOGIN) ||
                Reservoir.get<Boolean>(AppConstant.IS_FIRST_LOGIN, IsFirstLoginToken().type)
        if (isFirst) {
            // alwaysShow(true) leaves the show-once decision to the stored flag rather than to the
            // library's own record for the label "main". Pages run in the order added: user area,
            // recharge, then rooms.
            NewbieGuide.with(this)
                    .setLabel("main")
                    .alwaysShow(true)
                    .setOnGuideChangedListener(GuideChangedListener())
                    .setOnPageChangedListener(PageChangedListener)
                    .addGuidePage(guidePage(R.id.ll_user, "点击查看个人中心", 3))
                    .addGuidePage(guidePage(R.id.tv_chongzhi, "点击充值", 4))
                    .addGuidePage(guidePage(R.id.tv_fangjian, "点击进入房间观看", 1))
                    .show()
        }
    }

    /**
     * One guide page; gravity 1 and 2 put the tip above the view, 3 and 4 below it (see TipGuide).
     */
    private fun guidePage(viewId: Int, text: String, gravity: Int): GuidePage {
        // The gravity number goes to TipGuide as its first and fourth arguments and also picks the
        // view gravity; for the recharge page, 4 is not below 3, so its tip gets Gravity.BOTTOM.
        val tip = TipGuide(gravity, 16.0, text, gravity, R.layout.view_guide_tip, if (gravity < 3) Gravity.TOP else Gravity.BOTTOM)
        // A tap anywhere closes the page, and ExitAnimationListener is called once the page layout
        // has been inflated.
        return GuidePage.newInstance()
                .addHighLight(findViewById<View>(viewId), tip)
                .setLayoutRes(R.layout.view_guide_main)
                .setOnLayoutInflatedListener(ExitAnimationListener)
                .setEverywhereCancelable(true)
    }

    override fun onResume() {
        super.onResume()
        // Other screens replace or remove the UDP callback, so it is set again on every return.
        UDPBuild.getUdpBuild().setUdpReceiveCallback(object : UDPBuild.OnUDPReceiveCallbackBlock {
            override fun OnParserComplete(packet: java.net.DatagramPacket) {
                // The packet's buffer can be longer than what arrived, so only packet.length bytes
                // are kept; a 6-byte reply becomes a 6-byte array and is then dropped by the size
                // check below.
                val data = packet.data.copyOf(packet.length)
                LogUtils.d("yulink: cmd2_", "接收到的数据:" + Yulink.bytes2HexStr(data))
                // Byte 4 is passed as the message id and byte 9 as the value, so at least ten
                // bytes are needed. Posting moves the popup and dialog work onto the main looper,
                // whatever thread delivers the packet. Bytes convert as signed, so 0x80 and above
                // arrive as negative numbers.
                if (data.size > 9) mHandler.post { onUdpReply(data[4].toInt(), data[9].toInt()) }
            }
        })
        // The header is redrawn from the cache first, then, when signed in, a fresh copy is
        // fetched from the server.
        setMainUserInfo()
        if (isLoginTo()) refreshUserInfo()
    }

    /**
     * Replies to the queue (6), queue check (17) and booking (18) messages; byte 9 is the result.
     */
    private fun onUdpReply(msgId: Int, value: Int) {
        // Ids not listed are ignored. For the queue and booking replies only a value of exactly 1
        // counts as success, and any other byte takes the failure tip.
        when (msgId) {
            Yulink.YULINK_MSG_ID_CMD_CONFIRMLINEUP ->
                if (value == 1) onDialog(1, "排队成功", true) else onDialog(2, "排队失败", true)
            // Reaches the screen only while a queue popup is open; the value is the count shown,
            // so 3 gives 前面还有3人.
            Yulink.YULINK_MSG_ID_CMD_CHECKLINEUP ->
                mPaiDuiPopup?.findViewById<TextView>(R.id.tv_paidui_num)?.text = "前面还有" + value + "人"
            Yulink.YULINK_MSG_ID_CMD_APPOINTMENT ->
                if (value == 1) onDialog(1, "预约成功", true) else onDialog(2, "该时段已被预约", true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears every pending runnable, including the popups' refresh loops and a delayed
        // refreshUserInfo from paySuccess, so none of them runs on a destroyed activity.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The user area is checked first and always returns, so it never falls through to the popup
     * switch; when signed in it fetches fresh user info for UserInfoObserver. Every other button
     * also needs isLogin().
     */
    override fun onWidgetClick(view: View) {
        if (view.id == R.id.ll_user) {
            if (isLogin()) {
                onDialog(0)
                NetworkHelper.getObjectNetworkServer().PostUserInfo(getUserInfo().appUserID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(UserInfoObserver(this))
            }
            return
        }
        if (!isLogin()) return
        when (view.id) {
            R.id.tv_fangjian -> showPopup(FangJianPopup(this))
            R.id.tv_paidui -> showPopup(PaiDuiPopup(this))
            R.id.tv_yuyue -> showPopup(YuYuePopup(this))
            R.id.tv_shangcheng -> showPopup(ShangChengPopup(this))
            R.id.tv_chongzhi -> showPopup(ChongZhiPopup(this))
        }
    }

    /**
     * Each tap builds a new popup object, so popup state such as ChongZhiPopup.mType starts from
     * its initial value every time; the soft keyboard is not opened automatically.
     */
    private fun showPopup(popup: BasePopupView) {
        XPopup.Builder(this)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .autoOpenSoftInput(false)
                .asCustom(popup)
                .show()
    }

    /**
     * 主页用户信息
     */
    fun setMainUserInfo() {
        val name = findViewById<TextView>(R.id.tv_name)
        val jifen = findViewById<TextView>(R.id.tv_jifen)
        // The stored USER_INFO key must exist as well as the sign-in check to pass; otherwise the
        // header shows 点击登录 and an empty points line.
        if (isLoginTo() && Reservoir.contains(AppConstant.USER_INFO)) {
            val user = getUserInfo()
            name.text = user.sysUserName
            jifen.text = "积分：" + user.integral
        } else {
            name.text = "点击登录"
            jifen.text = ""
        }
        myUserPopup?.showUserInfo()
    }

    /**
     * Sends the cached appUserID, and UserInfo2Observer handles the reply. It is called from
     * onResume when signed in and two seconds after a payment.
     */
    fun refreshUserInfo() {
        NetworkHelper.getObjectNetworkServer().PostUserInfo(getUserInfo().appUserID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserInfo2Observer(this))
    }

    private fun paySuccess(goodsId: Int) {
        LogUtils.d("支付成功", goodsId)
        onDialog(1, "支付成功", true)
        // The refresh closes the tip dialog when it completes, so it waits for the tip's 2 s.
        mHandler.postDelayed({ refreshUserInfo() }, 2000)
    }

    /**
     * 支付宝支付
     */
    fun toAli(alipay: String, goodsId: Int) {
        Thread {
            // payV2 waits for the payment UI to return, so it runs on this new thread; the outcome
            // is posted back to mHandler for the dialogs.
            val result = PayTask(this).payV2(alipay, true)
            mHandler.post {
                // Only a resultStatus of exactly "9000" takes the success path; any other status,
                // or no such key, shows 支付未完成.
                if (result["resultStatus"] == "9000") paySuccess(goodsId) else onDialog(2, "支付未完成", true)
            }
        }.start()
    }

    /**
     * 微信支付
     */
    fun toWeiXin(wxpay: PayBean.DataBean.WxpayBean, goodsId: Int) {
        // The app id from the server reply is registered before the request is sent, and each
        // PayReq field is copied one for one from the WxpayBean.
        val api = WXAPIFactory.createWXAPI(this, wxpay.appid)
        api.registerApp(wxpay.appid)
        val req = PayReq()
        req.appId = wxpay.appid
        req.partnerId = wxpay.partnerid
        req.prepayId = wxpay.prepayid
        req.nonceStr = wxpay.noncestr
        req.timeStamp = wxpay.timestamp
        req.packageValue = wxpay.packageValue
        req.sign = wxpay.sign
        if (api.sendReq(req)) paySuccess(goodsId) else onDialog(2, "支付未完成", true)
    }

    /**
     * 兑换: picks a delivery address, then exchanges the gift for points.
     */
    fun GetAddressInfo(integralGiftName: String, id: String) {
        // onDialog(0) is shown before the request, and onNext closes it before choosing an
        // outcome.
        onDialog(0)
        NetworkHelper.getObjectNetworkServer().GetAddressInfo(getUserInfo().appUserID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<AddressBean> {
                    override fun onNext(t: AddressBean?) {
                        closeDialog()
                        // Three outcomes: a status other than "1001" shows the server's message, a
                        // null or empty list asks the user to add an address, and otherwise the
                        // addresses are offered in a list dialog.
                        if (t!!.statusCode != "1001") {
                            onDialog(2, t.message, true)
                        } else if (t.data.isNullOrEmpty()) {
                            onDialog(3, "请先添加收货地址！", true)
                        } else {
                            // A fresh adapter is made on each call; the confirm button reads
                            // adapter.mIndex when tapped, so the address sent is whichever index
                            // the adapter holds at that moment.
                            val adapter = DiZhiAdapter(R.layout.item_dizhi)
                            val list = RecyclerView(this@MainActivity)
                            list.layoutManager = LinearLayoutManager(this@MainActivity)
                            list.adapter = adapter
                            adapter.setNewData(t.data)
                            // Confirm passes the caller's gift id and the chosen address id to
                            // exchange; 取消 just closes the dialog.
                            AlertDialog.Builder(this@MainActivity)
                                    .setTitle("兑换" + integralGiftName)
                                    .setView(list)
                                    .setPositiveButton("确定") { _, _ -> exchange(id, adapter.getItem(adapter.mIndex)!!.id) }
                                    .setNegativeButton("取消", null)
                                    .show()
                        }
                    }

                    // A network or parse failure only shows the tip, and no address dialog is
                    // opened.
                    override fun onError(e: Throwable?) {
                        onDialog(2, "获取地址失败！", true)
                    }

                    override fun onCompleted() {
                    }
                })
    }

    /**
     * Posts the exchange with the cached appUserID; on "1001" the returned user replaces the
     * cached one.
     */
    private fun exchange(giftId: String, addressId: String) {
        onDialog(0)
        NetworkHelper.getObjectNetworkServer().PostExchange(getUserInfo().appUserID, giftId, addressId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<LoginBean> {
                    override fun onNext(t: LoginBean?) {
                        if (t!!.statusCode == "1001") {
                            // The cache write is asynchronous, so the header is redrawn in
                            // onSuccess and shows the new points only after the write lands, while
                            // the tip below appears at once.
                            Reservoir.putAsync(AppConstant.USER_INFO, t.data, object : ReservoirPutCallback {
                                override fun onSuccess() {
                                    setMainUserInfo()
                                }

                                override fun onFailure(e: Exception?) {
                                }
                            })
                            onDialog(1, t.message, true)
                        } else {
                            onDialog(2, t.message, true)
                        }
                    }

                    override fun onError(e: Throwable?) {
                        onDialog(2, "兑换失败！", true)
                    }

                    override fun onCompleted() {
                    }
                })
    }

    /**
     * 存储权限 (CardFragment2's 问答 passes 0, 3; the help page needs neither).
     */
    @Suppress("UNUSED_PARAMETER")
    fun checkPermissionBeforeDownloadPicture(a: Int, b: Int) {
        // Three cases: if the permission is already granted the page opens now; if an earlier
        // denial was recorded, an explanation comes first; otherwise, as on first use, the system
        // prompt is requested directly.
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            openWenDa()
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            // again(true) requests the permission again, and false leaves it denied; the two
            // listener classes decide which value each button passes.
            val shouldRequest = object : PermissionUtils.OnRationaleListener.ShouldRequest {
                override fun again(again: Boolean) {
                    if (again) ActivityCompat.requestPermissions(this@MainActivity, arrayOf(permission), REQUEST_STORAGE)
                }
            }
            // Not cancelable, so back or an outside tap cannot close it; only one of the two
            // buttons can.
            AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("需要存储权限才能查看问答")
                    .setPositiveButton("确定", RationaleAgainTrueListener(shouldRequest))
                    .setNegativeButton("取消", RationaleAgainFalseListener(shouldRequest))
                    .setCancelable(false)
                    .show()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(permission), REQUEST_STORAGE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Other request codes are left to the superclass. Android delivers empty arrays when a
        // request is interrupted, so that case is dropped here.
        if (requestCode != REQUEST_STORAGE || permissions.isEmpty()) return
        // Granted opens the page. A denial with no rationale to show means the system will not
        // prompt again, so only the settings route is offered; a plain denial does nothing.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openWenDa()
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            // 永久拒绝
            AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("存储权限已被拒绝，请在设置中开启")
                    .setPositiveButton("去设置", OpenSettingsListener)
                    .setNegativeButton("取消", DismissListener())
                    .show()
        }
    }

    private fun openWenDa() {
        // The extras use the keys url and name that XieYiActivity reads. The page address follows
        // BASEURL, so changing the plane.baseUrl setting moves it too.
        startActivity<XieYiActivity>("url" to AppConstant.BASEURL + "/user/question.html", "name" to "常见问题")
    }

    /**
     * 充值
     */
    inner class ChongZhiPopup(val activity: MainActivity) : CenterPopupView(activity) {
        /**
         * Popup-level state, kept here so the listeners created in onCreate, each handed this
         * popup, work on the same values.
         */
        var mType = 1
        var mGoodsID = 0
        var mGoods = 0

        override fun getImplLayoutId(): Int = R.layout.popup_chongzhi

        override fun onCreate() {
            super.onCreate()
            // Points are read from getUserInfo() once, when the popup is created.
            findViewById<TextView>(R.id.tv_chongzhi_jifen).text = "积分：" + getUserInfo().integral
            findViewById<View>(R.id.tv_chongzhi_toggle).setOnClickListener(ChongZhiToggleListener(this))
            findViewById<View>(R.id.tv_chongzhi_delete).setOnClickListener(ChongZhiDeleteListener(this))
            findViewById<View>(R.id.tv_alipay).setOnClickListener(ChongZhiAliPayListener(this))
            findViewById<View>(R.id.tv_weixin).setOnClickListener(ChongZhiWeiXinPayListener(this))
            // Each of the six amount images gets its own listener instance bound to this popup.
            for (id in intArrayOf(R.id.iv_chongzhi_5, R.id.iv_chongzhi_10, R.id.iv_chongzhi_20,
                    R.id.iv_chongzhi_50, R.id.iv_chongzhi_100, R.id.iv_chongzhi_200)) {
                findViewById<ImageView>(id).setOnClickListener(ChongZhiMianzhiListener(this))
            }
        }

        fun delete() {
            dismiss()
        }
    }

    /**
     * 用户中心: mType 1 game info, 2 editing.
     */
    inner class CustomPopup2(val activity: MainActivity) : CenterPopupView(activity) {
        var mType = 1

        override fun getImplLayoutId(): Int = R.layout.popup_user

        override fun onCreate() {
            super.onCreate()
            val userinfo = findViewById<TextView>(R.id.tv_user_xiugai)
            // The toggle listener is given the edit button itself, the exit/save button, the
            // game-info block, the grade text and the edit form.
            userinfo.setOnClickListener(CustomPopupToggleListener(this, userinfo,
                    findViewById(R.id.tv_user_tuichu), findViewById(R.id.ll_gameinfo),
                    findViewById(R.id.tv_shengji), findViewById<ScrollView>(R.id.sv_userinfo)))
            // One button serves both modes, checked when tapped: in mode 1 it signs out, and in
            // mode 2 it sends the four edited fields with the cached appUserID.
            findViewById<View>(R.id.tv_user_tuichu).setOnClickListener {
                val api = NetworkHelper.getObjectNetworkServer()
                val appUserID = getUserInfo().appUserID
                if (mType == 1) {
                    api.PostLoginOut(appUserID)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(CustomPopupLoginOutObserver(this))
                } else {
                    // The argument order matches PostUpdateUserInfo: realName, telNum,
                    // areacountry, address.
                    api.PostUpdateUserInfo(appUserID, text(R.id.et_realname), text(R.id.et_telnum),
                            text(R.id.et_areacountry), text(R.id.et_address))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(CustomPopupUpdateUserInfoObserver(this))
                }
            }
            // Filled once on creation; showUserInfo can run again later, for example from
            // setMainUserInfo.
            showUserInfo()
        }

        private fun text(id: Int): String = findViewById<EditText>(id).text.toString()

        /**
         * Fills the views from the stored user; does nothing before the layout is inflated.
         */
        fun showUserInfo() {
            // findViewById gives null before the layout exists, which ends the call early, so
            // callers need not know the popup's state.
            val name = findViewById<TextView>(R.id.tv_user_name) ?: return
            if (!isLoginTo() || !Reservoir.contains(AppConstant.USER_INFO)) return
            val user = getUserInfo()
            name.text = user.sysUserName
            findViewById<TextView>(R.id.tv_user_jifen).text = "积分：" + user.integral
            findViewById<TextView>(R.id.tv_shengji).text = "等级：" + user.grade
            findViewById<EditText>(R.id.et_realname).setText(user.realName)
            findViewById<EditText>(R.id.et_telnum).setText(user.telNum)
            findViewById<EditText>(R.id.et_areacountry).setText(user.areacountry)
            findViewById<EditText>(R.id.et_address).setText(user.address)
        }
    }

    /**
     * 房间列表, refreshed every 10 s while shown.
     */
    inner class FangJianPopup(val activity: MainActivity) : CenterPopupView(activity) {
        /**
         * Created in onCreate; onDismiss uses it with !!, so it relies on onCreate having run
         * first.
         */
        var adapter: RoomAdapter? = null
        /**
         * Posted once in onCreate; the runnable is handed this popup.
         */
        var mRunnable: Runnable = FangJianPopupRefreshRunnable(this)

        override fun getImplLayoutId(): Int = R.layout.popup_fangjian

        override fun onCreate() {
            super.onCreate()
            adapter = RoomAdapter(R.layout.item_room)
            adapter!!.setOnItemClickListener(FangJianItemClickListener(this))
            val list = findViewById<RecyclerView>(R.id.rv_fangjian)
            list.layoutManager = LinearLayoutManager(activity)
            list.adapter = adapter
            findViewById<View>(R.id.tv_fangjian_close).setOnClickListener(FangJianPopupDismissListener(this))
            // A dialog is shown while the first room list loads, and the runnable starts at once
            // rather than after a delay.
            onDialog(0)
            mHandler.post(mRunnable)
        }

        override fun onDismiss() {
            super.onDismiss()
            // Removing the runnable stops further refreshes after the popup closes, and the list
            // is emptied as well.
            mHandler.removeCallbacks(mRunnable)
            adapter!!.setNewData(ArrayList())
        }

        /**
         * Sends the cached appUserID; FangJianRoomObserver is given this popup to act on the
         * reply.
         */
        fun GetRoomInfo() {
            NetworkHelper.getObjectNetworkServer().GetRoomInfo(getUserInfo().appUserID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FangJianRoomObserver(this))
        }

        /**
         * Looks up the given room's channel by its channelName; the observer also receives the
         * room bean.
         */
        fun GetLineUpInfo(dataBean: RoomBean.DataBean) {
            NetworkHelper.getObjectNetworkServer().GetChannelInfo(dataBean.channelName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FangJianLineUpObserver(this, dataBean))
        }
    }

    /**
     * 排队: checks the queue position every 10 s while shown.
     */
    inner class PaiDuiPopup(val activity: MainActivity) : CenterPopupView(activity) {
        var mRunnable: Runnable = PaiDuiRefreshRunnable(this)

        override fun getImplLayoutId(): Int = R.layout.popup_paidui

        override fun onCreate() {
            super.onCreate()
            findViewById<View>(R.id.tv_paidui_confirm).setOnClickListener(PaiDuiConfirmClickListener(this))
            findViewById<View>(R.id.tv_paidui_close).setOnClickListener(PaiDuiDismissListener(this))
            // Publishing this popup lets onUdpReply write the queue count into it.
            mPaiDuiPopup = this
            // The check runnable starts immediately rather than after a delay.
            mHandler.post(mRunnable)
        }

        override fun onDismiss() {
            super.onDismiss()
            mHandler.removeCallbacks(mRunnable)
            // Cleared so that UDP replies arriving after the popup closes no longer touch it.
            mPaiDuiPopup = null
        }
    }

    /**
     * 商城
     */
    inner class ShangChengPopup(val activity: MainActivity) : CenterPopupView(activity) {
        override fun getImplLayoutId(): Int = R.layout.popup_shangcheng

        override fun onCreate() {
            super.onCreate()
            val adapter = ShangPingAdapter(R.layout.item_shangping)
            adapter.setOnItemClickListener(ShangChengItemClickListener(this))
            val list = findViewById<RecyclerView>(R.id.rv_shangcheng)
            // The gifts are laid out three to a row.
            list.layoutManager = GridLayoutManager(activity, 3)
            list.adapter = adapter
            findViewById<View>(R.id.tv_shangcheng_close).setOnClickListener(ShangChengDismissListener(this))
            NetworkHelper.getObjectNetworkServer().GetStoresInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<StoresBean> {
                        override fun onNext(t: StoresBean?) {
                            // On "1001" the gift list replaces the adapter's data; otherwise the
                            // server's message is shown. onError shows nothing.
                            if (t!!.statusCode == "1001") adapter.setNewData(t.data) else onDialog(2, t.message, true)
                        }

                        override fun onError(e: Throwable?) {
                        }

                        override fun onCompleted() {
                        }
                    })
        }
    }

    /**
     * 预约: two time slots, slot 1 selected first.
     */
    inner class YuYuePopup(val activity: MainActivity) : CenterPopupView(activity) {
        /**
         * Each listener below is handed this popup, and through it reaches mTimeId and the two
         * images.
         */
        var mTimeId = 1
        var mYuyue_img1: ImageView? = null
        var mYuyue_img2: ImageView? = null

        override fun getImplLayoutId(): Int = R.layout.popup_yuyue

        override fun onCreate() {
            super.onCreate()
            mYuyue_img1 = findViewById(R.id.iv_yuyue_1)
            mYuyue_img2 = findViewById(R.id.iv_yuyue_2)
            mYuyue_img1!!.setOnClickListener(YuYueImg1ClickListener(this))
            mYuyue_img2!!.setOnClickListener(YuYueImg2ClickListener(this))
            findViewById<View>(R.id.tv_yuyue_confirm).setOnClickListener(YuYueAppointClickListener(this))
            findViewById<View>(R.id.tv_yuyue_close).setOnClickListener(YuYueDismissListener(this))
        }
    }

    companion object {
        /**
         * Request code for the storage permission; onRequestPermissionsResult ignores results that
         * carry any other code.
         */
        const val REQUEST_STORAGE = 3
    }
}
