/*
 * Drives LiveRoomActivity for a signed-in user in the server's first room. It covers joining the
 * channel, the three-minute countdown, takeoff and landing replies, timeouts while the UDP server
 * is stopped, and frames the test sends to the app's port. enter() opens the UDPBuild socket and
 * waits for mTimer, so each test begins with the countdown running. The UDP server is renewed
 * around each test so its counts start at zero.
 */
package com.obvovik.plane.widget.agora

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.lanvevio.dake.network.NetworkHelper
import com.obvovik.plane.R
import com.obvovik.plane.StandIns
import com.obvovik.plane.StandIns.click
import com.obvovik.plane.StandIns.idle
import com.obvovik.plane.StandIns.signIn
import com.obvovik.plane.StandIns.slide
import com.obvovik.plane.StandIns.tip
import com.obvovik.plane.StandIns.toastIs
import com.obvovik.plane.StandIns.until
import com.obvovik.plane.network.Constants
import com.obvovik.plane.network.UDPBuild
import com.obvovik.plane.network.Yulink
import com.opensource.svgaplayer.SVGAImageView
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
class LiveRoomActivityTest {
    init { StandIns.http }

    @Before @After
    fun freshServers() = StandIns.freshUdp()

    private fun enter(): LiveRoomActivity {
        val user = signIn("room-pilot")
        val room = NetworkHelper.getObjectNetworkServer().GetRoomInfo(user.appUserID).toBlocking().first().data[0]
        UDPBuild.getUdpBuild().startUDPSocket() // open since the lobby, as in the app
        val a = Robolectric.buildActivity(LiveRoomActivity::class.java, Intent().putExtra("item", room)).setup().get()
        // mTimer is set after start, so waiting for it means the countdown has begun.
        assertTrue(until { a.mTimer != null })
        return a
    }

    private val LiveRoomActivity.djs get() = findViewById<TextView>(R.id.tv_djs).text.toString()

    /**
     * Builds a frame with the given msg id, sequence 0 and a five-byte payload ending in flag,
     * then sends it from a new socket to the app's UDP port.
     */
    private fun toApp(msgId: Int, flag: Int) = Yulink().YuLinkMessage(msgId, 0).pack(byteArrayOf(0, 0, 0, 1, flag.toByte())).let {
        DatagramSocket().use { s -> s.send(DatagramPacket(it, it.size, InetAddress.getLoopbackAddress(), Constants.SOCKET_UDP_PORT)) }
    }

    @Test
    fun enteringJoinsTheChannelAndTheCountdownEndsTheGame() {
        val a = enter()
        assertEquals(a.getUserInfo().roomID, a.worker().engineConfig.mChannel)
        assertTrue(a.djs in setOf("03:00", "02:59")) // a ms may pass before the first tick
        // 60 s of looper time moves the countdown one minute: 03:00 becomes 02:00, or 02:59
        // becomes 01:59.
        idle(60)
        assertTrue(a.djs in setOf("02:00", "01:59"))
        // 120 more seconds reach zero. The activity finishes, and the server counts one frame of
        // id 9 and at least one of id 3.
        idle(120)
        assertTrue(a.isFinishing)
        assertTrue(until { StandIns.udp.getCount(9) == 1 && StandIns.udp.getCount(3) >= 1 })
    }

    @Test
    fun takeoffAndLandingFollowTheServersReplies() {
        val a = enter()
        val qifei = a.findViewById<View>(R.id.iv_qifei)
        slide(a, R.id.iv_qifei)
        // The button stays disabled while the reply is awaited.
        assertFalse(qifei.isEnabled)
        assertTrue(toastIs("起飞成功") && qifei.isEnabled && a.takeoff)
        slide(a, R.id.iv_jiangluo)
        assertTrue(toastIs("降落成功") && a.landoff && !a.takeoff)
        // A second landing in a row gets the failure toast and clears landoff.
        slide(a, R.id.iv_jiangluo)
        assertTrue(toastIs("降落失败") && !a.landoff)
        // Two idle seconds add no timeout toast, and the landing button is usable again.
        idle(2)
        assertEquals("降落失败", ShadowToast.getTextOfLatestToast())
        assertTrue(a.findViewById<View>(R.id.iv_jiangluo).isEnabled)
        slide(a, R.id.iv_qifei)
        assertTrue(toastIs("起飞成功") && a.takeoff && !a.landoff)
    }

    @Test
    fun noAnswerTimesOutTakeoffAndLeaving() {
        val a = enter()
        // With the server stopped, takeoff times out after 2 s. Leaving shows one tip, then after
        // 3 s another, and the activity stays open.
        StandIns.udp.stop()
        slide(a, R.id.iv_qifei)
        idle(2)
        assertEquals("起飞超时", ShadowToast.getTextOfLatestToast())
        assertTrue(a.findViewById<View>(R.id.iv_qifei).isEnabled)
        click(a.findViewById(R.id.iv_out))
        assertEquals("退出中", tip(a))
        idle(3)
        assertEquals("请稍后再试！", tip(a))
        assertFalse(a.isFinishing)
    }

    @Test
    fun serverFramesShowTheTipBannerAndEndTheGame() {
        val a = enter()
        // Sends id 9 with flag 0, then id 11 with flag 1. The SVGA view getting a drawable shows
        // that the frames were handled, and the activity must stay open.
        toApp(9, 0)
        toApp(11, 1)
        assertTrue(until { a.findViewById<SVGAImageView>(R.id.svg_img).drawable != null })
        assertFalse(a.isFinishing)
        // Leaving now finishes the activity, and the server counts exactly one frame of id 3.
        click(a.findViewById(R.id.iv_out))
        assertTrue(until { a.isFinishing && StandIns.udp.getCount(3) == 1 })
    }
}
