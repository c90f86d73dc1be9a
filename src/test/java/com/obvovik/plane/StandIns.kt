package com.obvovik.plane

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.anupcowkur.reservoir.Reservoir
import com.lanvevio.dake.base.BaseActivity
import com.lanvevio.dake.network.NetworkHelper
import com.lanvevio.xiangsu.util.AppConstant
import com.obvovik.plane.model.LoginBean
import com.obvovik.plane.server.StandInHttpServer
import com.obvovik.plane.server.StandInUdpServer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit.SECONDS

/**
 * The stand-in backend for the tests, on this machine's loopback: started once, and the app's
 * settings pointed at it before any app class reads them. Plus the few waits the tests share.
 */
object StandIns {
    val http = StandInHttpServer()
    var udp = StandInUdpServer()

    /**
     * Any test touching StandIns runs this block first, so the properties exist before app classes
     * read them. Port 0 lets the system pick a free port.
     */
    init {
        System.setProperty("plane.baseUrl", "http://127.0.0.1:" + http.start(0))
        System.setProperty("plane.udpHost", "127.0.0.1")
        System.setProperty("plane.udpServerPort", udp.start(0).toString())
    }

    /** A UDP server with no state left from earlier tests, on the same port. */
    fun freshUdp() {
        udp.stop()
        udp = StandInUdpServer()
        // Reuses the port already in plane.udpServerPort, because app code has read that value and
        // will not read it again.
        udp.start(Integer.getInteger("plane.udpServerPort"))
    }

    /** Runs [block] with the HTTP server down, as with no network. */
    fun offline(block: () -> Unit) {
        val port = http.port
        http.stop()
        // The finally restarts on the same port even if block throws, so later tests still reach
        // the address in plane.baseUrl.
        try { block() } finally { http.start(port) }
    }

    /** Runs the main looper until [done] holds or [ms] pass. */
    fun until(ms: Long = 5000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return true
            Thread.sleep(20)
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // counts.
        return done()
    }

    /** A tap as a user makes it: BaseActivity takes taps less than 200 ms apart as one. */
    fun click(view: View) {
        // 210 ms is just over the 200 ms window, so taps made back to back each count.
        Thread.sleep(210)
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Signs a user in at the stand-in server and stores them as LoginActivity does. */
    fun signIn(uid: String, name: String = "pilot-$uid"): LoginBean.DataBean {
        val user = NetworkHelper.getObjectNetworkServer().Post_Login(name, uid).toBlocking().first().data
        Reservoir.put(AppConstant.IS_LOGIN, true)
        Reservoir.put(AppConstant.USER_INFO, user)
        return user
    }

    /** The word of the activity's tip dialog while it shows, else null. */
    fun tip(activity: BaseActivity): String? {
        val dialog = activity.tipDialog?.takeIf { it.isShowing } ?: return null
        val wrap = dialog.findViewById<ViewGroup>(R.id.contentWrap)
        // The message is the last child of contentWrap; null if that child is not a TextView.
        return (wrap.getChildAt(wrap.childCount - 1) as? TextView)?.text?.toString()
    }

    /** Taps [id] and drags the slide-to-unlock thumb of the dialog it opens all the way across. */
    fun slide(a: Activity, id: Int) {
        click(a.findViewById(id))
        val v = ShadowDialog.getLatestDialog().findViewById<View>(R.id.slide_to_unlock)
        // Actions 0, 2, 1 are ACTION_DOWN, ACTION_MOVE, ACTION_UP: press at x=1, drag to the right
        // edge, release there.
        for ((action, x) in listOf(0 to 1f, 2 to v.width.toFloat(), 1 to v.width.toFloat()))
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 1f, 0))
    }

    fun toastIs(text: String) = until { ShadowToast.getTextOfLatestToast() == text }

    fun idle(seconds: Long) = ShadowLooper.idleMainLooper(seconds, SECONDS)
}
