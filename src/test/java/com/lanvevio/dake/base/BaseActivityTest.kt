/*
 * Robolectric checks of BaseActivity helpers, run on a VideoActivity. One test covers the login
 * gate and what a missing token does. The other covers the countdown texts of the progress dialog
 * and the guard against repeated taps on the back button.
 */
package com.lanvevio.dake.base

import android.view.View
import com.anupcowkur.reservoir.Reservoir
import com.lanvevio.xiangsu.util.AppConstant
import com.obvovik.plane.R
import com.obvovik.plane.StandIns
import com.obvovik.plane.StandIns.click
import com.obvovik.plane.StandIns.tip
import com.obvovik.plane.activity.LoginActivity
import com.obvovik.plane.activity.VideoActivity
import com.obvovik.plane.activity.XieYiActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    init { StandIns.http }
    private val a = Robolectric.buildActivity(VideoActivity::class.java).setup().get()
    private fun next() = shadowOf(a).nextStartedActivity?.component?.className

    @Test
    fun isLoginOpensSignInUntilTheFlagIsSetAndNoTokenClosesEverything() {
        val login = LoginActivity::class.java.name
        // With no IS_LOGIN flag stored, isLogin() is false and opens LoginActivity; a stored false
        // does the same.
        assertFalse(a.isLogin())
        assertEquals(login, next())
        Reservoir.put(AppConstant.IS_LOGIN, false)
        assertFalse(a.isLogin())
        assertEquals(login, next())
        Reservoir.put(AppConstant.IS_LOGIN, true)
        assertTrue(a.isLogin())
        assertNull(next())
        // A second activity is started so the test can show that a missing token finishes every
        // open activity, not only the caller.
        val b = Robolectric.buildActivity(XieYiActivity::class.java).setup().get()
        assertEquals("", a.getToKen())
        assertTrue(a.isFinishing && b.isFinishing)
    }

    @Test
    fun countdownDialogTextsAndTapsWithin200msCountOnce() {
        a.onDialog(7, "排队中")
        assertEquals("排队中", tip(a))
        // Dialog type 7 shows the countdown: 3 gives "3S后开始" and 0 gives "开始中". After type 1,
        // setDaoJiShi leaves the text alone.
        a.setDaoJiShi(3)
        assertEquals("3S后开始", tip(a))
        a.setDaoJiShi(0)
        assertEquals("开始中", tip(a))
        a.onDialog(1, "成功")
        a.setDaoJiShi(2)
        assertEquals("成功", tip(a))

        val back = a.findViewById<View>(R.id.tv_back)
        // The plain-view click counts as the first tap, so the performClick right after it falls
        // inside the 200 ms window and is ignored.
        a.onClick(View(a))
        back.performClick()
        assertFalse(a.isFinishing)
        click(back)
        assertTrue(a.isFinishing)
    }
}
