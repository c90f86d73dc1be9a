/*
 * Login screen that allows QQ or WeChat sign-in only after the agreement checkbox is ticked, then
 * sends the returned name and uid to the server. Every click goes through onWidgetClick, which
 * compares the clicked view with each bound view. initView must run first, because it registers
 * this activity as their click listener. On status "1001" the screen stores a login flag and the
 * user data with Reservoir, and it closes once that write succeeds. The isTongYi flag is the state
 * shared by the checkbox toggle and both login buttons.
 */
package com.obvovik.plane.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.anupcowkur.reservoir.Reservoir
import com.anupcowkur.reservoir.ReservoirPutCallback
import com.blankj.utilcode.util.LogUtils
import com.lanvevio.dake.base.BaseActivity
import com.lanvevio.dake.network.NetworkHelper
import com.lanvevio.xiangsu.util.AppConstant
import com.mfy.umeng.loginModle.KUMAuthListener
import com.mfy.umeng.loginModle.LoginUtils
import com.mfy.umeng.loginModle.UmengBean
import com.umeng.socialize.bean.SHARE_MEDIA
import com.obvovik.plane.R
import com.obvovik.plane.model.LoginBean

import org.jetbrains.anko.startActivity

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LoginActivity : BaseActivity() {
    /**
     * Starts false, so both login buttons refuse and show the agreement prompt until ll_cheack is
     * tapped once; a second tap clears it again.
     */
    var isTongYi = false
    /**
     * A view whose id matches none of the five branches is ignored.
     */
    override fun onWidgetClick(view: View) {
        if (view == findViewById<ImageView>(R.id.ll_qq)) {
            if (!isTongYi) {
                this.onDialog(3, "请勾选同意《用户协议》和《隐私政策》！", true)
                return
            }
            // Passes platform index 0 here for QQ and 1 below for WeChat, matching the install
            // message in each error handler.
            LoginUtils.login(this, 0, object : KUMAuthListener {
                override fun onCompleteBean(bean: UmengBean, share_media: SHARE_MEDIA, i: Int, map: MutableMap<String, String>) {
                    LogUtils.d(bean)
                    val name = bean.name
                    login(name, bean.uid)
                }

                // Errors with any code other than 33 show no dialog.
                override fun onError(share_media: SHARE_MEDIA?, i: Int, throwable: Throwable?) {
                    // 33: the client app is not installed
                    if (i == 33) {
                        this@LoginActivity.onDialog(3, "请安装QQ！", true)
                    }

                }

            })
        } else if (view == findViewById<ImageView>(R.id.ll_weixin)) {
            if (!isTongYi) {
                this.onDialog(3, "请勾选同意《用户协议》和《隐私政策》！", true)
                return
            }
            LoginUtils.login(this, 1, object : KUMAuthListener {
                override fun onCompleteBean(bean: UmengBean, share_media: SHARE_MEDIA, i: Int, map: MutableMap<String, String>) {
                    LogUtils.d(bean)
                    val name = bean.name
                    login(name, bean.uid)
                }

                override fun onError(share_media: SHARE_MEDIA?, i: Int, throwable: Throwable?) {
                    // 33: the client app is not installed
                    if (i == 33) {
                        this@LoginActivity.onDialog(3, "请安装微信！", true)
                    }
                }

            })
        } else if (view == findViewById<LinearLayout>(R.id.ll_cheack)) {
            // Flips the flag and swaps the icon in the same step, so the image always matches
            // isTongYi.
            if (!isTongYi) {
                isTongYi = true
                findViewById<ImageView>(R.id.iv_tongyi).setImageResource(R.drawable.iv_xuanzhonged)
            } else {
                isTongYi = false
                findViewById<ImageView>(R.id.iv_tongyi).setImageResource(R.drawable.iv_xuanzhong)
            }
        } else if (view == findViewById<TextView>(R.id.tv_yonghu)) {
            // Both links open XieYiActivity with a URL built by appending a path to
            // AppConstant.BASEURL and a title passed under "name".
            startActivity<XieYiActivity>("url" to AppConstant.BASEURL + "/user/agreement.html", "name" to "用户协议")
        } else if (view == findViewById<TextView>(R.id.tv_yinsi)) {
            startActivity<XieYiActivity>("url" to AppConstant.BASEURL + "/user/policy.html", "name" to "隐私政策")
        }
    }

    /**
     * Shows a dialog first, then posts on the IO scheduler and handles the reply on the main
     * thread, because the handlers show dialogs and call finish().
     */
    fun login(name: String, uid: String) {
        this.onDialog(0)
        NetworkHelper.getObjectNetworkServer().Post_Login(name, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<LoginBean> {
                    override fun onNext(t: LoginBean?) {
                        // Only the exact status "1001" counts as success; a null emission makes
                        // t!! throw.
                        if (t!!.statusCode.equals("1001")) {
                            this@LoginActivity.onDialog(1, "登录成功！", true)
                            // The flag is written before the asynchronous user-data write, so
                            // IS_LOGIN can be true while USER_INFO is still being stored.
                            Reservoir.put(AppConstant.IS_LOGIN, true)
                            Reservoir.putAsync(AppConstant.USER_INFO, t.data, object : ReservoirPutCallback {
                                override fun onSuccess() {
                                    // The screen closes only after the user data is stored; if
                                    // that write fails, it stays open with the success dialog.
                                    finish()
                                }

                                override fun onFailure(e: Exception?) {
                                }
                            })
                        } else {
                            // Any other status shows the message the server returned.
                            this@LoginActivity.onDialog(2, t.message, true)
                        }
                    }

                    // Request or parsing failures end here with a generic failure dialog.
                    override fun onError(e: Throwable?) {
                        this@LoginActivity.onDialog(2, "登录失败！", true)
                    }

                    override fun onCompleted() {
                    }

                })

    }

    override fun initData(bundle: Bundle?) {
    }

    override fun doBusiness() {

    }

    override fun bindLayout(): Int = R.layout.activity_login

    /**
     * Without these registrations onWidgetClick is never called for these views.
     */
    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        findViewById<ImageView>(R.id.ll_qq).setOnClickListener(this)
        findViewById<ImageView>(R.id.ll_weixin).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_cheack).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_yonghu).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_yinsi).setOnClickListener(this)
    }


}
