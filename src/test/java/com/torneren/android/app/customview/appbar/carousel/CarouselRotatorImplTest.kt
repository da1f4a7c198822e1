/*
 * Checks CarouselRotatorImpl on a three-item adapter object. Sliding wraps the index at both ends:
 * 0 backward gives 2, and 2 forward gives 0. Calling resume twice must still leave only one turn
 * every 5 s.
 */
package com.torneren.android.app.customview.appbar.carousel

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import java.time.Duration
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CarouselRotatorImplTest {

    @Test
    fun `slides wrap at both ends and resuming twice keeps a single turn every 5 s`() {
        val host = buildActivity(FragmentActivity::class.java).setup().get()
        // The pager adapter needs a fragment attached to a host, and commitNow attaches it before
        // the rotator is built.
        val fragment = Fragment().also { host.supportFragmentManager.beginTransaction().add(it, null).commitNow() }
        val pages = object : Carousel.Adapter {
            override var currentItem = 0
            override val itemCount = 3
        }
        val rotator = CarouselRotatorImpl(pages, AlertsPagerAdapter(ViewPager2(host), fragment))
        rotator.slide(Carousel.Direction.Backward)
        assertEquals(2, pages.currentItem)
        rotator.slide(Carousel.Direction.Forward)
        assertEquals(0, pages.currentItem)
        rotator.resume()
        rotator.resume()
        // After 5 s of looper time, a single turn moves the index from 0 to 1; two turns would
        // have reached 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5_000))
        assertEquals(1, pages.currentItem)
    }
}
