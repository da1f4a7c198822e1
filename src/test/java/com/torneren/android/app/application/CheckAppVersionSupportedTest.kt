/*
 * Tests the check against platform_support.android_min in the served config. Editing the
 * replacement's station config makes a minimum above the app's version lead from the splash to
 * SunsetActivity, and an equal one lead to MainActivity. CheckAppVersionSupported is also run
 * directly, giving Right(true) or Right(false), or Left for a missing or unreadable value. With
 * the application loaded lazily, it is created only when a test first uses it, after the served
 * minimum has been set.
 */
package com.torneren.android.app.application

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.torneren.android.app.*
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.feature_sunset.SunsetActivity
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.utils.SharedPrefsUtils
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import stubserver.Store

/** The app (5.7.20) started on a content API whose config names the oldest version it still serves. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class CheckAppVersionSupportedTest {
    /**
     * This is the very JsonObject the store serves, so editing it changes later responses.
     */
    private val servedSupport = Store.station.config.getAsJsonObject("platform_support")
    private val follower = ActivityFollower()

    /**
     * Restores 5.0.0 after each test, so other tests sharing the store pass the check.
     */
    @After
    fun serveStationConfig() = servedSupport.addProperty("android_min", "5.0.0")

    @Test
    fun `a config that needs a newer version opens the sunset screen`() {
        servedSupport.addProperty("android_min", "5.7.21")
        follower.start(launcherIntent())
        assertTrue(follower.next() is SunsetActivity)
    }

    @Test
    fun `a config that needs this version lets the app go on to the feed`() {
        servedSupport.addProperty("android_min", "5.7.20")
        follower.start(launcherIntent())
        // Set so that, once the check passes, the splash goes on to the feed rather than the
        // onboarding chat.
        SharedPrefsUtils.skipWalkthrough = true
        assertTrue(follower.next() is MainActivity)
    }

    @Test
    fun `older minimums pass, newer ones fail, and a missing or unreadable one is an error`() {
        fun check(androidMin: String?) = CheckAppVersionSupported(object : AppConfigManager {
            override fun getAppConfig() = AppConfig(platform_support = AppConfig.PlatformSupport(androidMin))
            override fun initialize() {}
        }).execute()
        // 5.6.30 is older than 5.7.20 at the minor part, even with a larger patch number, so the
        // check passes.
        assertEquals(true, check("5.6.30").rightOrNull())
        assertEquals(false, check("6.0.0").rightOrNull())
        // A null, an empty string and "latest" each give Either.Left rather than false.
        listOf(null, "", "latest").forEach { assertTrue(check(it) is Either.Left) }
    }
}
