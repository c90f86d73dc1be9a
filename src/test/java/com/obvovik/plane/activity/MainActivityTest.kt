/*
 * Exercises MainActivity's popups against the loopback servers: user centre, recharge and payment,
 * points shop, room list, queue and booking over UDP, the first-run guide, and the cards that
 * start other screens, including the storage-permission dialogs. Each test builds its activity
 * with main(), usually after signIn has stored a user in Reservoir. It then clicks views and uses
 * until to wait for the tips, popups and started intents that the network replies bring. PayTask's
 * answer is a static field, so unpaid() puts back status 6001 after every test.
 */
package com.obvovik.plane.activity

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.pm.PackageManager
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.provider.Settings
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alipay.sdk.app.PayTask
import com.anupcowkur.reservoir.Reservoir
import com.lanvevio.dake.adapter.RoomAdapter
import com.lanvevio.dake.network.NetworkHelper
import com.lanvevio.xiangsu.util.AppConstant
import com.obvovik.plane.R
import com.obvovik.plane.StandIns
import com.obvovik.plane.StandIns.click
import com.obvovik.plane.StandIns.signIn
import com.obvovik.plane.StandIns.tip
import com.obvovik.plane.StandIns.until
import com.obvovik.plane.model.LoginBean
import com.obvovik.plane.model.RoomBean
import com.obvovik.plane.widget.agora.LiveRoomActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    init { StandIns.http }

    /**
     * A getter, so the service is fetched from NetworkHelper on each use rather than held in a
     * field.
     */
    private val api get() = NetworkHelper.getObjectNetworkServer()

    /**
     * Runs after every test so that later payments get the cancelled, unpaid answer from
     * PayTask.payV2 again.
     */
    @After
    fun unpaid() = PayTask.setResultStatus("6001")

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private fun <T : View> MainActivity.v(id: Int): T = findViewById(id)
    private fun MainActivity.text(id: Int) = v<TextView>(id).text.toString()
    private fun flag(key: String) = Reservoir.get<Boolean>(key, Boolean::class.java)
    /**
     * Nullable because after logout the test expects Reservoir to hold no user.
     */
    private fun user() = Reservoir.get<LoginBean.DataBean?>(AppConstant.USER_INFO, LoginBean.DataBean::class.java)
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * Clicks a button of the latest AlertDialog, then drains the main looper so the button's
     * listener has run before the next assertion.
     */
    private fun press(button: Int) = dialog().getButton(button).performClick().also { ShadowLooper.idleMainLooper() }
    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()
    private fun next(a: MainActivity) = shadowOf(a).nextStartedActivity

    @Test
    fun userCentreOpensTogglesSavesAndLogsOut() {
        // The user is stored before main() so that the activity shows this name from the start.
        signIn("mc-user", "飞手甲")
        val a = main()
        assertEquals("飞手甲", a.text(R.id.tv_name))
        // With the HTTP server down, opening the user centre must end in a tip, and the popup must
        // not show.
        StandIns.offline {
            click(a.v(R.id.ll_user))
            assertTrue(until { tip(a) == "获取用户信息失败！" })
        }
        click(a.v(R.id.ll_user))
        // The popup shows only after the user-info request answers, so the test waits for it.
        assertTrue(until { a.myUserPopup?.isShow == true })
        assertEquals("积分：100", a.text(R.id.tv_user_jifen))
        val edit = a.v<TextView>(R.id.tv_user_xiugai)
        val save = a.v<TextView>(R.id.tv_user_tuichu)
        edit.performClick()
        // The first press swaps both buttons' labels and shows the edit form; 0 is View.VISIBLE.
        assertEquals("取消 保存 0", "${edit.text} ${save.text} ${a.v<View>(R.id.sv_userinfo).visibility}")
        a.v<EditText>(R.id.et_address).setText("长街1号")
        save.performClick()
        // Saving goes through the network, so the test waits until the user stored in Reservoir
        // carries the new address.
        assertTrue(until { user()!!.address == "长街1号" })
        assertEquals("修改成功", tip(a))
        edit.performClick()
        // The second press puts the labels back and hides the form; 8 is View.GONE.
        assertEquals("修改信息 退出登录 8", "${edit.text} ${save.text} ${a.v<View>(R.id.sv_userinfo).visibility}")
        // The second button now logs out: the name resets, IS_LOGIN turns false, the stored user
        // is removed and the popup hides.
        save.performClick()
        assertTrue(until { a.text(R.id.tv_name) == "点击登录" })
        assertEquals(false, flag(AppConstant.IS_LOGIN))
        assertNull(user())
        assertFalse(a.myUserPopup!!.isShow)
        // Once signed out, the rooms button must start LoginActivity instead of listing rooms.
        click(a.v(R.id.tv_fangjian))
        assertEquals(LoginActivity::class.java.name, next(a).component!!.className)
    }

    @Test
    fun rechargeTiersAndUnpaidPayments() {
        // u is kept so its contact fields can be filled in later in the test.
        val u = signIn("mc-pay")
        val a = main()
        click(a.v(R.id.tv_chongzhi))
        // Switches the recharge popup from ll_zhanghu to the tier view ll_chongzhi.
        a.v<View>(R.id.tv_chongzhi_toggle).performClick()
        assertEquals(View.GONE, a.v<View>(R.id.ll_zhanghu).visibility)
        assertEquals(View.VISIBLE, a.v<View>(R.id.ll_chongzhi).visibility)
        // The 10 tier sets amount 10 and bonus 1, which the assertion joins as "10+1".
        a.v<View>(R.id.iv_chongzhi_10).performClick()
        assertEquals("10+1", a.text(R.id.tv_chongzhi_jiner) + "+" + a.text(R.id.tv_chongzhi_zengsong))
        // The 5 tier needs a phone number and an address in the stored user. Without them it shows
        // a tip and the amount stays at 10.
        a.v<View>(R.id.iv_chongzhi_5).performClick()
        assertEquals("请填写个人信息的电话及地址！", tip(a))
        assertEquals("10", a.text(R.id.tv_chongzhi_jiner))
        // Stores the same user again with address, area and phone filled in, which the 5 tier
        // needs.
        Reservoir.put(AppConstant.USER_INFO, u.apply { address = "长街1号"; areacountry = "东城"; telNum = "138" })
        a.v<View>(R.id.iv_chongzhi_5).performClick()
        assertEquals("5", a.text(R.id.tv_chongzhi_jiner))
        // With the 5 tier chosen, tv_lanya shows and the bonus row ll_zhengsong hides.
        assertEquals(View.VISIBLE, a.v<View>(R.id.tv_lanya).visibility)
        assertEquals(View.GONE, a.v<View>(R.id.ll_zhengsong).visibility)
        // While PayTask answers 6001, each of the two payment buttons must end in the same unpaid
        // tip.
        for (pay in intArrayOf(R.id.tv_alipay, R.id.tv_weixin)) {
            a.closeDialog()
            a.v<View>(pay).performClick()
            assertTrue(until { tip(a) == "支付未完成" })
        }
        // Status 9000 is PayTask's paid answer, so the Alipay button now ends in the success tip.
        PayTask.setResultStatus("9000")
        a.v<View>(R.id.tv_alipay).performClick()
        assertTrue(until { tip(a) == "支付成功" })
    }

    @Test
    fun shopRefusesShortPointsAndExchangesToTheChosenAddress() {
        val u = signIn("mc-shop")
        // Gives the user a phone number, area and address at the server, so the exchange has an
        // address to send to.
        api.PostUpdateUserInfo(u.appUserID, "甲", "138", "东城", "长街1号").toBlocking().first()
        val a = main()
        click(a.v(R.id.tv_shangcheng))
        val rv = a.v<RecyclerView>(R.id.rv_shangcheng)
        // The shop list loads from the server; three items are expected.
        assertTrue(until { rv.childCount == 3 })
        rv.getChildAt(1).performClick()
        assertEquals("积分不足！", tip(a))
        rv.getChildAt(0).performClick()
        assertTrue(until { ShadowDialog.getLatestDialog() is AlertDialog })
        assertEquals("兑换飞行员徽章", dialog().findViewById<TextView>(R.id.alertTitle)!!.text)
        // Confirming the exchange dialog starts the exchange request.
        press(BUTTON_POSITIVE)
        // The balance of 50 must agree in three places: the label, the user in Reservoir and the
        // server's own record, so the exchange updates all of them.
        assertTrue(until { a.text(R.id.tv_jifen) == "积分：50" })
        assertEquals(50, user()!!.integral)
        assertEquals("兑换成功", tip(a))
        assertEquals(50, api.PostUserInfo(u.appUserID).toBlocking().first().data.integral)
    }

    @Test
    fun roomsListRefuseFullAndGoneRoomsAndEnterLiveRoom() {
        val u = signIn("mc-room")
        // A game lasts 180 s: should the newest end within 5 s, let the popup's list start the next.
        val end = api.GetRoomInfo(u.appUserID).toBlocking().first().data.maxOf { it.remainTime.toLong() } + 180_000
        // Worked example: with 3000 ms left, the test sleeps 3100 ms. maxOf keeps the sleep from
        // going negative if the end passes between the two clock reads.
        if (end - System.currentTimeMillis() < 5000) Thread.sleep(maxOf(0, end - System.currentTimeMillis()) + 100)
        val a = main()
        click(a.v(R.id.tv_fangjian))
        val rv = a.v<RecyclerView>(R.id.rv_fangjian)
        assertTrue(until { rv.childCount == 3 })
        // The labels of the first row, joined by spaces, must read the server's first room.
        assertEquals("01 飞手一号 2/5", listOf(R.id.tv_index, R.id.name, R.id.tv_roomnum)
                .joinToString(" ") { rv.getChildAt(0).findViewById<TextView>(it).text })
        val rooms = (rv.adapter as RoomAdapter).data
        // Picks the room with the latest remainTime, the one that the wait above keeps alive for
        // the whole test.
        val room = rooms.maxBy { it.remainTime.toLong() }
        val row = rv.getChildAt(rooms.indexOf(room))
        room.totalPersons = room.lookPersons // the list is stale: the room has filled up since
        row.performClick()
        assertTrue(until { tip(a) == "房间已满！" })
        // Picks the next row, wrapping around: with room at index 2, the other row is index 0.
        val other = (rooms.indexOf(room) + 1) % 3
        rooms[other].channelName = "gone" // and another has closed
        rv.getChildAt(other).performClick()
        assertTrue(until { tip(a) == "该房间已不存在！" })
        // Edits the adapter's data object in place so the same row has space again and can enter.
        room.totalPersons = "5"
        row.performClick()
        // peek leaves the intent queued, so next(a) can still take it on the following line.
        assertTrue(until { shadowOf(a).peekNextStartedActivity() != null })
        val live = next(a)
        assertEquals(LiveRoomActivity::class.java.name, live.component!!.className)
        assertEquals(room.playUserName, (live.getSerializableExtra("item") as RoomBean.DataBean).playUserName)
    }

    @Test
    fun queueAndBookingAreAnsweredOverUdp() {
        // A new UDP server, so no queue place or booking from earlier tests remains.
        StandIns.freshUdp()
        signIn("mc-queue")
        val a = main()
        click(a.v(R.id.tv_paidui))
        // The queue count arrives over UDP; on a fresh server nobody is ahead.
        assertTrue(until { a.text(R.id.tv_paidui_num) == "前面还有0人" })
        a.v<View>(R.id.tv_paidui_confirm).performClick()
        // The confirming tip shows at once, before the UDP reply replaces it with the result.
        assertEquals("确认中", tip(a))
        assertTrue(until { tip(a) == "排队成功" })
        a.v<View>(R.id.tv_paidui_close).performClick()
        click(a.v(R.id.tv_yuyue))
        val slot2 = a.v<ImageView>(R.id.iv_yuyue_2)
        // Choosing slot 2 swaps its image to the checked drawable.
        slot2.performClick()
        assertEquals(R.drawable.iv_duihuan_checked, shadowOf(slot2.drawable).createdFromResId)
        a.v<View>(R.id.tv_yuyue_confirm).performClick()
        assertEquals("预约中", tip(a))
        assertTrue(until { tip(a) == "预约成功" })
        // A second user books the same slot from the same activity. The server still holds the
        // first booking, so a refusal tip must follow.
        signIn("mc-queue-2")
        a.v<View>(R.id.tv_yuyue_confirm).performClick()
        assertTrue(until { tip(a) == "该时段已被预约" })
    }

    @Test
    fun firstLoginGuideShowsOnceAndSkipStoresTheFlag() {
        // No user is signed in, so the signed-out name shows. The guide with tv_skip is added
        // after start, so the test waits for it.
        val a = main()
        assertEquals("点击登录", a.text(R.id.tv_name))
        assertTrue(until { a.findViewById<View>(R.id.tv_skip) != null })
        assertEquals("点击查看个人中心", a.text(R.id.tv_content))
        // Skip removes the guide at once and stores IS_FIRST_LOGIN as false.
        a.v<View>(R.id.tv_skip).performClick()
        assertNull(a.findViewById(R.id.tv_skip))
        assertEquals(false, flag(AppConstant.IS_FIRST_LOGIN))
        val b = main()
        // A second activity must not show the guide. The 300 ms limit, in place of the default
        // 5000, keeps this negative wait short.
        assertFalse(until(300) { b.findViewById<View>(R.id.tv_skip) != null })
    }

    @Test
    fun cardsOpenUnityAndVideoAndQaAsksForStorage() {
        val a = main()
        a.v<View>(R.id.ll_moni).performClick()
        assertEquals(UnityPlayerActivity::class.java.name, next(a).component!!.className)
        a.v<View>(R.id.ll_shiping).performClick()
        assertEquals(VideoActivity::class.java.name, next(a).component!!.className)
        val pm = shadowOf(a.packageManager)
        // With a rationale due, the first tap on the Q&A card shows an explanation dialog instead
        // of requesting.
        pm.setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true)
        a.v<View>(R.id.ll_wenda).performClick()
        assertEquals("需要存储权限才能查看问答", dialog().message())
        // Declining requests no permission.
        press(BUTTON_NEGATIVE)
        assertNull(shadowOf(a).lastRequestedPermission)
        a.v<View>(R.id.ll_wenda).performClick()
        // Accepting requests the permission under REQUEST_STORAGE. Robolectric records this as a
        // started intent with the request-permissions action.
        press(BUTTON_POSITIVE)
        assertEquals(MainActivity.REQUEST_STORAGE, shadowOf(a).lastRequestedPermission.requestCode)
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(a).action)
        // With no rationale due, a denial leads to a second dialog whose positive button opens the
        // app's details page in Settings.
        pm.setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false)
        a.onRequestPermissionsResult(MainActivity.REQUEST_STORAGE, arrayOf(WRITE_EXTERNAL_STORAGE), intArrayOf(PERMISSION_DENIED))
        assertEquals("存储权限已被拒绝，请在设置中开启", dialog().message())
        press(BUTTON_POSITIVE)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a.application).nextStartedActivity.action)
        // Once the permission is granted, the card starts the Q&A screen directly, and the
        // intent's name extra carries its title.
        shadowOf(a.application).grantPermissions(WRITE_EXTERNAL_STORAGE)
        a.v<View>(R.id.ll_wenda).performClick()
        assertEquals("常见问题", next(a).getStringExtra("name"))
    }
}
