/*
 * Robolectric check of RoomAdapter's countdown rows. One room has already ended and one is
 * running. The test drives the main looper in virtual time to watch the running row tick down.
 * Rebinding holders, then replacing the data, must stop old timers from writing into reused views.
 */
package com.lanvevio.dake.adapter

import android.os.Looper
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lanvevio.xiangsu.util.AppConstant
import com.obvovik.plane.R
import com.obvovik.plane.model.RoomBean
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RoomAdapterTest {
    @Test
    fun runningRoomsCountDownEndedOnesSaySoAndNewDataStopsTheTimers() {
        // Builds a row whose game started agoSec seconds before now.
        fun room(rank: String, agoSec: Int) = RoomBean.DataBean().apply {
            playUserRank = rank; playUserName = "p"; lookPersons = "1"; totalPersons = "9"
            remainTime = (System.currentTimeMillis() - agoSec * 1000L).toString()
        }
        val ad = RoomAdapter(R.layout.item_room)
        // Started one second more than the play time ago, so this room is already over.
        val list = mutableListOf(room("", AppConstant.playTime + 1))
        ad.setNewData(list)
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        fun bind(i: Int) = ad.onCreateViewHolder(parent, 0).also { ad.onBindViewHolder(it, i) }
        val ended = bind(0)
        list.add(room("3", 60))
        // rows[0] is a fresh holder showing the running room, and rows[1] is the holder of the
        // ended room.
        val rows = listOf(bind(1), ended)
        fun time(i: Int) = rows[i].getView<TextView>(R.id.tv_shijian).text.toString()
        fun rank(i: Int) = shadowOf(rows[i].getView<ImageView>(R.id.img).drawable).createdFromResId
        assertEquals(listOf("02:00", "已结束"), listOf(time(0), time(1)))
        assertEquals(listOf(R.drawable.iv_dengji_3, R.drawable.iv_dengji_1), listOf(rank(0), rank(1)))
        val looper = shadowOf(Looper.getMainLooper())
        // Three virtual seconds pass, so the running row's text moves from 02:00 to 01:57.
        looper.idleFor(Duration.ofSeconds(3))
        assertEquals(listOf("01:57", "已结束"), listOf(time(0), time(1)))
        // Swaps the holders: rows[1] now shows the running room and rows[0] the ended one.
        ad.onBindViewHolder(rows[1], 1)
        ad.onBindViewHolder(rows[0], 0)
        looper.idleFor(Duration.ofSeconds(2))
        // rows[0] stays "已结束", so the countdown it showed before rebinding no longer writes into
        // it.
        assertEquals("已结束", time(0))
        val left = time(1)
        ad.setNewData(mutableListOf())
        looper.idleFor(Duration.ofSeconds(3))
        // With empty data, three seconds change nothing, which shows the remaining timer was
        // stopped.
        assertEquals(left, time(1))
    }
}
