/*
 * Tests the UDPBuild singleton against the UDP server in StandIns. A login frame must reach the
 * server and its reply must come back through the receive callback; a heartbeat must follow, and
 * stopping must free the app's port. A second test checks that ReschedulableTimerTask.setPeriod
 * changes the rate of an already scheduled task. The @After stop keeps the port free for the next
 * test.
 */
package com.obvovik.plane.network

import com.obvovik.plane.StandIns
import com.obvovik.plane.StandIns.until
import com.obvovik.plane.util.ReschedulableTimerTask
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.DatagramSocket
import java.util.Timer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class UDPBuildTest {
    init { StandIns.http }
    private val udp = UDPBuild.getUdpBuild()

    @After
    fun stop() = udp.stopUDPSocket()

    @Test
    fun sendReachesTheServerItsReplyTheCallbackHeartbeatsFollowAndStopFreesThePort() {
        val server = StandIns.udp
        // Takes the counts before the test, because the shared server may already have seen
        // frames. Id 5 counts login frames and id 0 counts heartbeats.
        val (logins, beats) = listOf(5, 0).map { server.getCount(it) }
        val got = LinkedBlockingQueue<ByteArray>()
        // copyOf trims the packet's buffer to the received length.
        udp.setUdpReceiveCallback { got.add(it.data.copyOf(it.length)) }
        udp.sendMessage(Yulink().YuLinkLoginMessage(42, udp.mSeq).pack())
        val ack = got.poll(5, SECONDS)!!
        assertEquals(listOf(4, 5), listOf(ack[4].toInt(), ack[5].toInt()))
        udp.sendHeartbeatMessage("7")
        assertTrue(until { server.getCount(0) == beats + 1 })
        assertEquals(logins + 1, server.getCount(5))
        udp.stopUDPSocket()
        // Binding the app's UDP port succeeds only after UDPBuild has closed its socket.
        assertTrue(until { runCatching { DatagramSocket(Constants.SOCKET_UDP_PORT).close() }.isSuccess })
    }

    @Test
    fun setPeriodReschedulesARunningTask() {
        val runs = AtomicInteger()
        val task = object : ReschedulableTimerTask() { override fun run() { runs.incrementAndGet() } }
        val timer = Timer()
        // The first run comes at 100 ms and the next not for a minute, so five runs within 5 s
        // happen only if setPeriod(20) took effect.
        timer.schedule(task, 100, 60_000)
        task.setPeriod(20)
        assertTrue(until { runs.get() >= 5 })
        timer.cancel()
    }
}
