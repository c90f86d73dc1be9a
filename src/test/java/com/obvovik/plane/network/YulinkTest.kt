/*
 * Round-trips Yulink frames through Parse.parse_char, which takes one byte at a time and returns
 * null until the last byte completes a frame that passes its check.
 */
package com.obvovik.plane.network

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YulinkTest {
    @Test
    fun framesRoundTripAndABadCrcIsDropped() {
        val y = Yulink()
        val p = y.Parse()
        fun feed(f: ByteArray) = f.map { p.parse_char(it.toInt()) }
        val frame = y.YuLinkRcControlMessage(0.5f, -1f, 2f, 300f, 200).pack()
        val got = feed(frame)
        assertTrue(got.dropLast(1).all { it == null })
        val m = got.last()!!
        // Expects msg id 2, the sequence 200 passed in, and length 16, which is four floats of 4
        // bytes.
        assertEquals(listOf(2, 200, 16), listOf(m.msg_id, m._seq, m.length))
        val rc = y.YuLinkRcControlMessage(m)
        assertEquals(listOf(0.5f, -1f, 2f, 300f), listOf(rc.thrust, rc.yaw, rc.pitch, rc.roll))
        // Changing the byte at index 9 must fail the check, so no frame comes out.
        assertTrue(feed(frame.copyOf().also { it[9]++ }).all { it == null })
        assertEquals(0, feed(y.HeartbeatMessage(7, 1, 3)).last()!!.msg_id)
        // An empty payload still frames, with length 0.
        val empty = feed(y.YuLinkMessage(3, 4).pack(ByteArray(0))).last()!!
        assertEquals(listOf(3, 0), listOf(empty.msg_id, empty.length))
        val land = feed(y.YuLinkDaTaSendMessage(2, 5)).last()!!
        // The payload of a data frame unpacks with protocolVersion 2.
        assertEquals(2, y.YuLinkDaTaMessage(0, 0).apply { payload = land.payload; unpack() }.protocolVersion)
    }
}
