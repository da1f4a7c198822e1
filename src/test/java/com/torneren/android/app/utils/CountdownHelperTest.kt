/*
 * Checks CountdownHelper with real sleeps: a bounded countdown calls back from its repetition
 * count down to 0. An endless one counts up from 0 until stopped, and a second start begins again
 * from 0. Ticks come in on another thread, so they are collected in a thread-safe list.
 */
package com.torneren.android.app.utils

import java.util.concurrent.CopyOnWriteArrayList
import org.junit.*
import org.junit.Assert.*

class CountdownHelperTest {

    @Test
    fun `a countdown ticks from its repetitions to 0, an endless one until stopped, and start begins anew`() {
        val ticks = CopyOnWriteArrayList<Int>()
        // Three repetitions at 20 ms apart give four ticks, 3, 2, 1 and 0, well inside 400 ms.
        CountdownHelper(repetitions = 3, delayMs = 20) { ticks += it }.start()
        Thread.sleep(400)
        assertEquals(listOf(3, 2, 1, 0), ticks)

        ticks.clear()
        val endless = CountdownHelper(delayMs = 20) { ticks += it }
        // Stopping before the first start must do no harm.
        endless.stop()
        endless.start()
        Thread.sleep(110)
        endless.start()
        Thread.sleep(110)
        endless.stop()
        val counted = ticks.toList()
        Thread.sleep(100)
        // No ticks arrive in the 100 ms after stop.
        assertEquals(counted, ticks)
        // The second start is found by its 0. With 6 then 5 ticks, restart is 6 and counted must
        // be 0..5 followed by 0..4.
        val restart = counted.lastIndexOf(0)
        assertEquals((0 until restart) + (0 until counted.size - restart), counted)
        // Each run must have ticked at least twice, so a restart that never counts can't pass.
        assertTrue(restart > 1 && counted.size - restart > 1)
    }
}
