/*
 * Robolectric smoke tests of app start. MyApp must have set up Reservoir storage and the video
 * engine. The launcher intent must resolve to MainActivity, which shows the signed-out name text.
 * WXEntryActivity must be exported and finish as soon as it starts.
 */
package com.obvovik.plane

import android.content.ComponentName
import android.content.Intent
import android.widget.TextView
import com.anupcowkur.reservoir.Reservoir
import com.obvovik.plane.activity.MainActivity
import com.obvovik.plane.wxapi.WXEntryActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    init { StandIns.http }
    private val app = RuntimeEnvironment.getApplication() as MyApp

    @Test
    fun myAppStartsThenTheLauncherAsksToSignIn() {
        // A put/get round trip proves Reservoir was initialised while the application started.
        Reservoir.put("k", "v")
        assertEquals("v", Reservoir.get<String>("k", String::class.java))
        assertNotNull(app.workerThread.rtcEngine)
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // Resolves the launcher intent the way the system does, so a manifest change to the entry
        // activity fails here.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(main, 0)!!.activityInfo.name)
        val a = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        // With nothing signed in, the name field asks the user to sign in.
        assertEquals("点击登录", a.findViewById<TextView>(R.id.tv_name).text.toString())
    }

    @Test
    fun weChatCallbackIsExportedAndClosesAtOnce() {
        // Must be exported so WeChat can start it.
        assertTrue(app.packageManager.getActivityInfo(ComponentName(app, WXEntryActivity::class.java), 0).exported)
        assertTrue(Robolectric.buildActivity(WXEntryActivity::class.java).setup().get().isFinishing)
    }
}
