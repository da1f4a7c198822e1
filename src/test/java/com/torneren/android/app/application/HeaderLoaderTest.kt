package com.torneren.android.app.application

import android.os.Looper
import com.torneren.android.app.data.IHeaderLoader
import com.torneren.android.app.feed.feedShown
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.waitUntil
import java.time.Duration
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.android.ext.android.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.ContentApi
import stubserver.Store

@RunWith(RobolectricTestRunner::class)
class HeaderLoaderTest {
    private val servedAlert = Store.station.alertbar[0]

    @After
    fun serveStationHeader() {
        ContentApi.headerReload = 60
        servedAlert.addProperty("title", "BREAKING")
    }

    @Test
    fun `the header is asked for again on its reload time while the app is in front, and not while it is away`() {
        ContentApi.headerReload = 1
        val feed = Robolectric.buildActivity(MainActivity::class.java).setup()
        val header = feed.get().get<IHeaderLoader>()
        fun firstAlert() = header.cachedData?.alertbar?.alerts?.firstOrNull()?.title
        // The feed shown (which asks for the header again) before the app goes away.
        assertTrue(waitUntil { firstAlert() == "BREAKING" && feed.get().feedShown() })

        feed.pause().stop()
        // The process is away once its lifecycle's 700 ms stop delay has run on the looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitUntil(1_500) { false }
        servedAlert.addProperty("title", "UPDATE")
        Thread.sleep(2_500)
        assertEquals("BREAKING", firstAlert())
        // Back in front it asks at once, then every second as the header says (not the default 60 s).
        feed.start().resume()
        assertTrue(waitUntil { firstAlert() == "UPDATE" })
        servedAlert.addProperty("title", "LATER")
        assertTrue(waitUntil(5_000) { firstAlert() == "LATER" })
    }
}
