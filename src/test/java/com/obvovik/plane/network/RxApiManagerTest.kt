/*
 * Checks RxApiManager's tag map. Cancelling an unknown tag changes nothing, and cancelling a known
 * tag unsubscribes only that subscription and drops its key. cancelAll unsubscribes the rest and
 * empties the map.
 */
package com.obvovik.plane.network

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.subscriptions.Subscriptions

@RunWith(RobolectricTestRunner::class)
class RxApiManagerTest {
    @Test
    fun cancelUnsubscribesAndForgetsItsTagAndCancelAllTheRest() {
        val m = RxApiManager.get()
        val (a, b, c) = List(3) { Subscriptions.empty() }
        m.add("a", a); m.add("b", b); m.add("c", c)
        m.cancel("unknown")
        m.cancel("a")
        assertTrue(a.isUnsubscribed)
        assertFalse(b.isUnsubscribed || c.isUnsubscribed)
        // Reads the private maps field by reflection to see which keys remain.
        val tags = RxApiManager::class.java.getDeclaredField("maps").apply { isAccessible = true }.get(m) as Map<*, *>
        assertEquals(setOf("b", "c"), tags.keys)
        m.cancelAll()
        assertTrue(b.isUnsubscribed && c.isUnsubscribed && tags.isEmpty())
    }
}
