/*
 * Checks that UnityPlayerActivity uploads only when IS_LOGIN is true, seen as the stored user's
 * grade turning from 0 to 1, and that the back key finishes it.
 */
package com.obvovik.plane.activity

import android.view.KeyEvent
import com.anupcowkur.reservoir.Reservoir
import com.lanvevio.xiangsu.util.AppConstant
import com.obvovik.plane.StandIns
import com.obvovik.plane.StandIns.signIn
import com.obvovik.plane.StandIns.until
import com.obvovik.plane.widget.agora.GetUserInfoTypeToken
import com.obvovik.plane.model.LoginBean
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnityPlayerActivityTest {
    init { StandIns.http }

    /**
     * grade equal to 1 is the only sign the test reads that an upload updated the stored user.
     */
    private fun uploaded() = Reservoir.get<LoginBean.DataBean>(AppConstant.USER_INFO, GetUserInfoTypeToken().type).grade == 1

    @Test
    fun playTimeIsUploadedOnlyWhenSignedIn() {
        Reservoir.put(AppConstant.USER_INFO, signIn("unity-pilot").apply { grade = 0 })
        Reservoir.put(AppConstant.IS_LOGIN, false)
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        // Signed out, a full second of waiting must not see grade change.
        assertFalse(until(1000) { uploaded() })
        Reservoir.put(AppConstant.IS_LOGIN, true)
        val a = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()
        assertTrue(until { uploaded() })
        // A complete back press, down and then up.
        for (action in intArrayOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) a.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        assertTrue(a.isFinishing)
    }
}
