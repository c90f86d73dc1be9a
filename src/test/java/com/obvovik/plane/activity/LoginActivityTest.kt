/*
 * Takes the QQ button of LoginActivity through four outcomes in turn: refused while the agreement
 * box is unticked, refused while LoginUtils holds no QQ account, failed while the HTTP server is
 * down, and accepted. On acceptance the activity finishes, and Reservoir holds IS_LOGIN true and
 * the user the server returned. LoginUtils keeps the account across tests, so the @After hook sets
 * it back to null.
 */
package com.obvovik.plane.activity

import android.view.View
import android.widget.ImageView
import com.anupcowkur.reservoir.Reservoir
import com.google.gson.reflect.TypeToken
import com.lanvevio.xiangsu.util.AppConstant
import com.mfy.umeng.loginModle.LoginUtils
import com.mfy.umeng.loginModle.UmengBean
import com.obvovik.plane.R
import com.obvovik.plane.StandIns
import com.obvovik.plane.StandIns.click
import com.obvovik.plane.StandIns.tip
import com.obvovik.plane.model.LoginBean
import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    init { StandIns.http }

    @After
    fun forgetAccounts() {
        LoginUtils.setAccount(SHARE_MEDIA.QQ, null)
    }

    @Test
    fun qqSignInNeedsTheAgreementThenStoresTheServersUser() {
        val a = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        click(a.findViewById<View>(R.id.ll_qq))
        assertEquals("请勾选同意《用户协议》和《隐私政策》！", tip(a))

        // Ticking must swap the image; the assertion reads the resource the ImageView's drawable
        // was created from.
        click(a.findViewById<View>(R.id.ll_cheack))
        assertEquals(R.drawable.iv_xuanzhonged, shadowOf(a.findViewById<ImageView>(R.id.iv_tongyi).drawable).createdFromResId)
        click(a.findViewById<View>(R.id.ll_qq))
        assertEquals("请安装QQ！", tip(a))

        // From here a QQ account exists, so only the server's answer decides between the failure
        // tip and success.
        LoginUtils.setAccount(SHARE_MEDIA.QQ, UmengBean("飞手", "qq-login-1"))
        StandIns.offline {
            click(a.findViewById<View>(R.id.ll_qq))
            assertTrue(StandIns.until { tip(a) == "登录失败！" })
        }
        click(a.findViewById<View>(R.id.ll_qq))
        assertTrue(StandIns.until { a.isFinishing })
        assertEquals(true, Reservoir.get<Boolean>(AppConstant.IS_LOGIN, object : TypeToken<Boolean>() {}.type))
        val user = Reservoir.get<LoginBean.DataBean>(AppConstant.USER_INFO, object : TypeToken<LoginBean.DataBean>() {}.type)
        assertEquals("飞手", user.sysUserName)
    }
}
