/*
 * Checks that PlayActivity's takeoff and landing slides wait for a UDP reply and time out without
 * one. It also checks that the right joystick makes the app send control frames, and that these
 * stop once the activity is destroyed. The UDP server is replaced before and after the test so its
 * frame counts start at zero.
 */
package com.obvovik.plane.activity

import android.view.MotionEvent
import android.view.View
import com.obvovik.plane.R
import com.obvovik.plane.StandIns
import com.obvovik.plane.StandIns.until
import com.obvovik.plane.StandIns.freshUdp
import com.obvovik.plane.StandIns.idle
import com.obvovik.plane.StandIns.slide
import com.obvovik.plane.StandIns.toastIs
import com.obvovik.plane.network.Constants
import com.obvovik.plane.network.Yulink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class PlayActivityTest {
    init { StandIns.http }

    @Before @After
    fun freshServer() = freshUdp()

    @Test
    fun takeoffLandingAndSticksGoToTheServer() {
        val c = Robolectric.buildActivity(PlayActivity::class.java).setup()
        val a = c.get()
        val qifei = a.findViewById<View>(R.id.iv_qifei)
        // With the server stopped nothing answers, so after 2 idle seconds each command shows a
        // timeout toast and its button is enabled again.
        StandIns.udp.stop()
        for ((id, cmd, word) in listOf(Triple(R.id.iv_qifei, 1, "起飞"), Triple(R.id.iv_jiangluo, 2, "降落"))) {
            val button = a.findViewById<View>(id)
            slide(a, id)
            idle(2)
            assertTrue(ShadowToast.getTextOfLatestToast() == word + "超时" && button.isEnabled)
            // Sends a reply with message id 4, carrying the command byte, to the app's port after
            // the timeout. It still earns a success toast, and the next slide times out again.
            val lateAck = Yulink().YuLinkMessage(4, 0).pack(byteArrayOf(cmd.toByte(), 0))
            DatagramSocket().use { it.send(DatagramPacket(lateAck, lateAck.size, InetAddress.getLoopbackAddress(), Constants.SOCKET_UDP_PORT)) }
            assertTrue(toastIs(word + "成功"))
            slide(a, id)
            idle(2)
            assertTrue(ShadowToast.getTextOfLatestToast() == word + "超时" && button.isEnabled)
        }
        // With a live server the takeoff succeeds. Two idle seconds later no timeout toast has
        // replaced it, and the takeoff button stays disabled.
        freshUdp()
        slide(a, R.id.iv_qifei)
        assertTrue(toastIs("起飞成功"))
        idle(2)
        assertFalse(ShadowToast.getTextOfLatestToast() == "起飞超时" || qifei.isEnabled)
        slide(a, R.id.iv_jiangluo)
        assertTrue(toastIs("降落成功"))

        val stick = a.findViewById<View>(R.id.directionJoystickRight)
        // A touch at the stick's right edge must push pitch and roll above 3. The server must then
        // count at least three frames with id 2, the id of YuLinkRcControlMessage.
        stick.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stick.width.toFloat(), 0f, 0))
        assertTrue(a.mPitch > 3 && a.mRoll > 3)
        assertTrue(until { StandIns.udp.getCount(2) >= 3 })
        // The count may still move in the first 200 ms after destroy; after that it must hold for
        // 300 ms, which shows that sending has stopped.
        c.destroy()
        Thread.sleep(200)
        val sent = StandIns.udp.getCount(2)
        Thread.sleep(300)
        assertEquals(sent, StandIns.udp.getCount(2))
    }
}
