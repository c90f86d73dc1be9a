/*
 * Abstract base for the app's activities that fixes the startup order, holds one shared tip dialog
 * and reads login state and the token from Reservoir storage. onCreate registers with EventBus,
 * then calls initData, setRootLayout(bindLayout()), initView and doBusiness in that order.
 * onDestroy undoes the registration and dismisses the dialog. The onDialog overloads, closeDialog,
 * closeDialogTo and setDaoJiShi all work through the single tipDialog field, so each new tip
 * replaces the previous one. The Agora helpers at the end all reach the same WorkerThread held by
 * the MyApp application.
 */
package com.lanvevio.dake.base

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.anupcowkur.reservoir.Reservoir
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lanvevio.xiangsu.util.AppConstant
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.umeng.socialize.UMShareAPI
import com.obvovik.plane.MyApp
import com.obvovik.plane.R
import com.obvovik.plane.activity.LoginActivity
import com.obvovik.plane.model.EventBean
import com.obvovik.plane.model.LoginBean
import com.obvovik.plane.widget.agora.model.EngineConfig
import com.obvovik.plane.widget.agora.model.MyEngineEventHandler
import com.obvovik.plane.widget.agora.model.WorkerThread

import io.agora.rtc.RtcEngine

import java.io.IOException

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * 基类
 */
abstract class BaseActivity : AppCompatActivity(), IBaseView {
    /**
     * Set to this before super.onCreate, so it is ready before any of the startup hooks run.
     */
    lateinit var mActivity: Activity
        protected set
    /**
     * 防止多次点击 点击时间
     */
    private var lastClick: Long = 0
    /**
     * The only tip dialog at a time. onDialog dismisses the old one before building the next, and
     * closeDialog, closeDialogTo and setDaoJiShi read this field.
     */
    var tipDialog: QMUITipDialog? = null
    /**
     * Set to true only for position 7 in onDialog and cleared on every other onDialog call.
     * setDaoJiShi rewrites the text only while it is true.
     */
    var isDaoJishiDialog = false
    /**
     * Stays null when bindLayout returns zero or less, and initView then receives null.
     */
    protected var mContentView: View? = null
    var alertDialog: AlertDialog? = null

    /**
     * 防止多次点击
     * @return
     */
    private val isFastClick: Boolean
        get() {
            // A click counts as fast when it comes less than 200 ms after the last accepted one.
            // For example, clicks at 1000 and 1150 ms: the second is rejected, and because
            // lastClick stays at 1000, a click at 1210 is accepted.
            val time = System.currentTimeMillis()
            if (time - lastClick >= 200) {
                lastClick = time
                return false
            }
            return true
        }

    /**
     * 创建
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Startup order matters here. initData gets the intent extras, which may be null, before
        // the layout is inflated. initView gets the inflated root. doBusiness runs last, once the
        // views exist.
        mActivity = this
        super.onCreate(savedInstanceState)
        //订阅
        EventBus.getDefault().register(this)
        val intent = intent
        val bundle = intent.extras
        //初始化参数
        initData(bundle)
        //布局
        setRootLayout(bindLayout())
        //初始化视图
        initView(savedInstanceState, mContentView)
        //加载数据
        doBusiness()
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo(): LoginBean.DataBean {
        // An anonymous TypeToken subclass keeps the full generic type, so Reservoir can
        // deserialize the stored JSON into DataBean.
        val userInfo = object : TypeToken<LoginBean.DataBean>() {}.type
        return Reservoir.get<LoginBean.DataBean>(AppConstant.USER_INFO, userInfo)
    }

    /**
     * 加载布局
     * @param layoutId
     */
    override fun setRootLayout(layoutId: Int) {
        // A layoutId of zero or less means the subclass sets its own content, so no full-screen
        // flag is applied either.
        if (layoutId <= 0) {
            return
        }
        mContentView = LayoutInflater.from(this).inflate(layoutId, null)
        setContentView(mContentView)
        //全屏
        ScreenUtils.setFullScreen(this)
    }

    /**
     * 按钮快速点击
     * @param view
     */
    override fun onClick(view: View) {
        // Every click routed here goes through the 200 ms filter before reaching onWidgetClick.
        if (!isFastClick)
            onWidgetClick(view)
    }

    /**
     * 适配
     * @return
     */
    override fun getResources(): Resources {
        // Every resource lookup in the activity passes through the library's height-based
        // adaptation with 750, so sizes scale the same way on all screens.
        return AdaptScreenUtils.adaptHeight(super.getResources(), 750)
    }

    /**
     * 关闭
     */
    fun closeDialog() {
        if (tipDialog != null) {
            tipDialog!!.dismiss()
        }
    }

    /**
     * 关闭 停留2秒
     */
    fun closeDialogTo() {
        //提示性文本停留2秒
        val dialog = tipDialog
        // The tip captured before posting is compared by reference. A dialog opened during the 2 s
        // wait replaces tipDialog, so that newer dialog is not closed early.
        Handler().postDelayed({
            // The delayed callback can run after the activity has finished, so it only dismisses
            // while the activity is still alive, and only the tip it was posted for.
            if (!isFinishing && tipDialog === dialog) {
                closeDialog()
            }
        }, 2000)
    }

    /**
     * 打开
     * @param position
     */
    fun onDialog(position: Int) {
        onDialog(position, "")
    }

    /**
     * isClose adds an automatic dismissal 2 s after the dialog is shown.
     */
    fun onDialog(position: Int, content: String, isClose: Boolean) {
        onDialog(position, content)
        if (isClose) {
            closeDialogTo()
        }
    }


    /**
     * 判断是否登录
     */
    fun isLogin(): Boolean {
        var isLogin = false
        // Opens LoginActivity when the flag is missing or stored as false, and returns the stored
        // flag without waiting for the login result.
        if (Reservoir.contains(AppConstant.IS_LOGIN)) {
            val is_login = object : TypeToken<Boolean>() {}.type
            isLogin = Reservoir.get<Boolean>(AppConstant.IS_LOGIN, is_login)
            if (!isLogin) {
                startActivity<LoginActivity>()
                isLogin = false
            }
        } else {
            startActivity<LoginActivity>()
            isLogin = false
        }
        return isLogin
    }

    /**
     * 判断是否登录1
     */
    fun isLoginTo(): Boolean {
        var isLogin = false
        // Same check as isLogin, but with no navigation: a missing key yields false.
        if (Reservoir.contains(AppConstant.IS_LOGIN))
            isLogin = Reservoir.get(AppConstant.IS_LOGIN, object : TypeToken<Boolean>() {}.type)
        return isLogin

    }

    /**
     * 打开
     * @param position
     * @param content
     */
    fun onDialog(position: Int, content: String) {
        // Positions 0, 1, 2, 3 and 7 set a default text when content is empty. Position 4 has only
        // an icon and position 5 has only text. Position 6 and any other value fall to the loading
        // branch.
        if (tipDialog != null)
            tipDialog!!.dismiss()
        isDaoJishiDialog = false
        when (position) {
            0 -> tipDialog =
                    QMUITipDialog
                            .Builder(this)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                            .setTipWord(if (content.isEmpty()) "正在加载" else content)
                            .create()
            1 -> tipDialog =
                    QMUITipDialog
                            .Builder(this)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                            .setTipWord(if (content.isEmpty()) "发送成功" else content)
                            .create()
            2 -> tipDialog =
                    QMUITipDialog
                            .Builder(this)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                            .setTipWord(if (content.isEmpty()) "发送失败" else content)
                            .create()
            3 -> tipDialog =
                    QMUITipDialog
                            .Builder(this)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                            .setTipWord(if (content.isEmpty()) "请勿重复操作" else content)
                            .create()
            5 -> tipDialog =
                    QMUITipDialog
                            .Builder(this)
                            .setTipWord(if (content.isEmpty()) "请勿重复操作" else content)
                            .create()
            4 -> tipDialog =
                    QMUITipDialog
                            .Builder(this)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                            .create()

            // Position 7 is a loading tip that cannot be cancelled and is marked as a countdown,
            // so setDaoJiShi can rewrite its text later.
            7 ->
                tipDialog =
                        QMUITipDialog
                                .Builder(this)
                                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                                .setTipWord(if (content.isEmpty()) "请勿重复操作" else content)
                                .create()
                        .apply { isDaoJishiDialog = true;setCancelable(false) }
            else -> tipDialog =
                    QMUITipDialog
                            .Builder(this)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                            .setTipWord(if (content.isEmpty()) "正在加载" else content)
                            .create()
        }
        tipDialog!!.show()
    }


    /**
     * 倒计时显示
     */
    fun setDaoJiShi(shijian: Int) {
        // Reaches the tip text as child index 1 of the contentWrap view, the index this code takes
        // for the text under the icon. For example, shijian 3 shows "3S后开始" and 0 shows "开始中".
        if (tipDialog != null && tipDialog!!.isShowing) {
            val contentWrap = tipDialog!!.findViewById<ViewGroup>(R.id.contentWrap)
            val text = contentWrap.getChildAt(1) as TextView
            if (isDaoJishiDialog) {
                if (shijian == 0)
                    text.text = "开始中"
                else
                    text.text = "" + shijian + "S后开始"
            }

        }
    }

    /**
     * 获取token
     *
     * @return token
     */
    @Throws(IOException::class)
    fun getToKen(): String {
        // When no token is stored, every activity is finished and the empty string is returned, so
        // callers must handle "".
        var TOKEN = ""
        if (Reservoir.contains(AppConstant.TOKEN)) {
            val tokens = object : TypeToken<String>() {}.type
            TOKEN = Reservoir.get<String>(AppConstant.TOKEN, tokens)
        } else {
            ActivityUtils.finishAllActivities()
        }
        return TOKEN
    }

    /**
     * 返回
     */
    override fun onBackPressed() {
        // A video playing full screen leaves full-screen mode first, and only a later back press
        // closes the activity.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    /**
     * 事件接收
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun getEvent(messageEvent: EventBean) {
        // Subclasses override this to handle EventBean posts on the main thread. EventBus also
        // needs at least one @Subscribe method here for register to succeed.
        LogUtils.d(messageEvent)
    }

    /**
     * 销毁
     */
    override fun onDestroy() {
        super.onDestroy()
        // Balances the register in onCreate, so a finished activity no longer receives events.
        // Closing the dialog also avoids a window leak.
        EventBus.getDefault().unregister(this)
        closeDialog()
    }

    protected fun rtcEngine(): RtcEngine {
        // Casts application to MyApp. All of these Agora helpers share the one WorkerThread owned
        // by the application.
        return (application as MyApp).workerThread.rtcEngine
    }

    fun worker(): WorkerThread {
        return (application as MyApp).workerThread
    }

    protected fun config(): EngineConfig {
        return (application as MyApp).workerThread.engineConfig
    }

    protected fun event(): MyEngineEventHandler {
        return (application as MyApp).workerThread.eventHandler()
    }

    fun showLongToast(msg: String) {
        // runOnUiThread lets background threads call this. The application context keeps the toast
        // from holding the activity.
        this.runOnUiThread { Toast.makeText(applicationContext, msg, Toast.LENGTH_LONG).show() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to UMShareAPI so that share and sign-in callbacks reach their
        // listeners.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
