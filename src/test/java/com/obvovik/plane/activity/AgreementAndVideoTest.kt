/*
 * Robolectric checks on two small screens: the agreement link on the sign-in screen must start
 * XieYiActivity, which shows its title and loads agreement.html under AppConstant.BASEURL, and the
 * back control of VideoActivity must finish it.
 */
package com.obvovik.plane.activity

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.lanvevio.xiangsu.util.AppConstant
import com.obvovik.plane.R
import com.obvovik.plane.StandIns
import com.obvovik.plane.StandIns.click
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AgreementAndVideoTest {
    /**
     * Reading StandIns.http runs StandIns' initializer first. That starts both servers and sets
     * the plane.* system properties before any activity or AppConstant reads them; the same line
     * opens the other test classes for this reason.
     */
    init { StandIns.http }

    @Test
    fun userAgreementOpensFromSignInAndLoadsFromTheConfiguredServer() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        click(login.findViewById(R.id.tv_yonghu))
        val intent = shadowOf(login).nextStartedActivity
        assertEquals(XieYiActivity::class.java.name, intent.component!!.className)
        val x = Robolectric.buildActivity(XieYiActivity::class.java, intent).setup().get()
        assertEquals("用户协议", x.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(AppConstant.BASEURL + "/user/agreement.html", shadowOf(x.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        // This ties the asserted URL to the loopback server that StandIns started, so the page is
        // requested from this machine.
        assertTrue(AppConstant.BASEURL.startsWith("http://127.0.0.1:"))
    }

    @Test
    fun videoScreenShowsAndBackClosesIt() {
        val v = Robolectric.buildActivity(VideoActivity::class.java).setup().get()
        val back = v.findViewById<View>(R.id.tv_back)
        assertTrue(back.isShown)
        click(back)
        assertTrue(v.isFinishing)
    }
}
