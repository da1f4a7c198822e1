package com.torneren.android.app.application

import android.Manifest
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.os.Handler
import android.os.Message
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.PreferenceManager
import androidx.startup.AppInitializer
import com.braze.Braze
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.torneren.android.app.support.events.HTVEventBus
import com.torneren.android.app.utils.location.ZipQueries
import kotlinx.coroutines.cancelChildren
import org.greenrobot.eventbus.EventBus
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import stubserver.StubServer
import timber.log.Timber

/**
 * The app as the tests and the start command run it (Robolectric picks it by its name for the
 * manifest's Application): its settings point at the server replacements before it starts, and
 * Koin is stopped first, since Robolectric makes a new Application for each test.
 */
class TestApplication : Application() {

    override fun onCreate() {
        // Robolectric makes the app under a lock that each other thread asking for it waits on, while
        // this start waits on Braze's thread, which asks for it: the app is known from here on.
        RuntimeEnvironment::class.java.getDeclaredField("application").apply { isAccessible = true }.set(null, this)
        pointSettingsAt(stubUrl)
        // What a phone does at install and before Application.onCreate, and Robolectric leaves out:
        // the normal permissions are granted, the manifest's content providers (Firebase's start,
        // androidx.startup) are created.
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        addVideoDecoder()
        // The event bus and the log trees are the JVM's: drop what an earlier test's app left there.
        HTVEventBus.default.run { removeAllStickyEvents(); subscribers().forEach(::unregister); drainMainThreadPoster() }
        Timber.uprootAll()
        FirebaseApp.clearInstancesForTest()
        // Firebase Messaging's push token store too: it stays on the first test's app preferences.
        FirebaseMessaging::class.java.getDeclaredMethod("clearStoreForTest").apply { isAccessible = true }.invoke(null)
        resetProcessLifecycle()
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
            (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, it)
        }
        super.onCreate()
    }

    /**
     * Robolectric ends each test with this, while the app is still its own: the work that the app
     * started and its bus subscribers stop, and Braze (which starts on its own thread) finishes what
     * it was given. Left running, a Braze start runs on while the next test's app is made, and waits
     * on Robolectric's lock while the new app waits on Braze.
     */
    override fun onTerminate() {
        coroutineContext.cancelChildren()
        HTVEventBus.default.run { subscribers().forEach(::unregister) }
        Braze.getInstance(this).currentUser
        super.onTerminate()
    }

    override fun initDependencyInjection() {
        stopKoin()
        super.initDependencyInjection()
        // The zip history is kept by a process-wide object: drop what an earlier test's app stored.
        (ZipQueries::class.java.getDeclaredField("zips").apply { isAccessible = true }.get(ZipQueries.getInstance()) as MutableMap<*, *>).clear()
    }

    private fun pointSettingsAt(base: String) {
        val hostAndPort = base.substringAfter("://")
        getSharedPreferences(AppConstants.PREFS_APP_NAME, MODE_PRIVATE).edit()
            .putString(AppConstants.PREF_API_MODE, AppConstants.PREF_API_MODE_FEATURE)
            .putString(AppConstants.API_MODE_FEATURE_DOMAIN, hostAndPort)
            .putString(AppConstants.API_MODE_FEATURE_PROTOCOL, "http")
            .putString(AppConstants.PREF_WEATHER_FEATURE_URL, "$base/weather/api/v1/")
            .putString(AppConstants.PREF_TWC_SUBSCRIPTIONS_URL, "$base/twc/")
            .commit()
        // The ad SDK keeps its cookies for its own domain, which the test JVM's hosts file maps here.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
            .putString("ntv_server", "http://api.adserver.example:${hostAndPort.substringAfter(':')}/ads")
            .commit()
    }

    /**
     * The device's stand-in for a video decoder (Robolectric's device has none): an H.264 decoder
     * that hands each frame on as it came, so the player plays the replacements' MP4 on the looper's clock.
     */
    private fun addVideoDecoder() {
        val name = "stand-in.h264.decoder"
        val capabilities = CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
            .setProfileLevels(arrayOf(CodecProfileLevel().apply { profile = CodecProfileLevel.AVCProfileHigh; level = CodecProfileLevel.AVCLevel51 }))
            .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible))
            .build()
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(false).setCapabilities(capabilities).build())
        ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024) { input, output -> output.put(input) })
    }

    /**
     * The process lifecycle, and androidx.startup's record that it set it up, are the JVM's too:
     * stop what an earlier test's app watched on it (its header polling) and set it up again for
     * this app, as a process with no activity yet.
     */
    private fun resetProcessLifecycle() {
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val owner = ProcessLifecycleOwner.get()
        (owner.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        mapOf("registry" to LifecycleRegistry(owner), "startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)
            .forEach { (name, value) -> ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value) }
    }

    /**
     * A main-thread delivery still queued when a test ends is dropped with its looper, and the bus's
     * main poster then waits on it for good: every later main-thread event of the JVM stays undelivered.
     * Run its queue out (to no one, all unregistered) so it posts again.
     */
    private fun EventBus.drainMainThreadPoster() =
        (EventBus::class.java.getDeclaredField("mainThreadPoster").apply { isAccessible = true }.get(this) as Handler).handleMessage(Message())

    @Suppress("UNCHECKED_CAST")
    private fun EventBus.subscribers(): List<Any> =
        (EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }.get(this) as Map<Any, *>).keys.toList()

    companion object {
        /** The base URL of the server replacements ("http://127.0.0.1:<port>"), started once per JVM. */
        val stubUrl: String by lazy { StubServer().start() }
    }
}
