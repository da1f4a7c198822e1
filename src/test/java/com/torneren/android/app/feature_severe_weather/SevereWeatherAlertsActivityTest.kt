package com.torneren.android.app.feature_severe_weather

import android.Manifest
import android.app.job.JobScheduler
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.widget.CompoundButton
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonParser
import com.torneren.android.app.R
import com.torneren.android.app.application.TestApplication
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.waitUntil
import java.net.URL
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The location-based weather alerts, kept with the TWC replacement under this device's push token. */
@RunWith(RobolectricTestRunner::class)
class SevereWeatherAlertsActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val token = "device-${System.nanoTime()}"
    private val gps = Location(LocationManager.GPS_PROVIDER).apply { latitude = 42.36; longitude = -71.09; time = System.currentTimeMillis() }

    /**
     * What a phone has and Robolectric lacks: the push token Play services gave Firebase Messaging
     * (kept where it reads it) and location access all the time.
     */
    @Before
    fun phoneWithPushTokenAndLocation() {
        // Started first: a store it finds filled by no run of its own is dropped as restored from a backup.
        FirebaseMessaging.getInstance()
        val version = app.packageManager.getPackageInfo(app.packageName, 0).longVersionCode
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString(
            "|T|${app.getString(R.string.gcm_defaultSenderId)}|*",
            """{"token":"$token","appVersion":"$version","timestamp":${System.currentTimeMillis()}}"""
        ).commit()
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
    }

    /** What the TWC replacement has this device subscribed to: product -> latitude. */
    private fun twcSubscriptions() = JsonParser.parseString(URL("${TestApplication.stubUrl}/twc/subscriptions/$token").readText())
        .asJsonArray.associate { it.asJsonObject["product"].asString to it.asJsonObject["latitude"].asDouble }

    private fun jobs() = app.getSystemService(JobScheduler::class.java).allPendingJobs

    /** Flips the switch, giving a location fix when the alert asks for a fresh one, until its work is over. */
    private fun toggle(activity: SevereWeatherAlertsActivity, id: Int, done: () -> Boolean) {
        activity.findViewById<CompoundButton>(id).performClick()
        assertTrue(waitUntil { shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(gps); done() && activity.coroutineContext.job.children.none() })
    }

    private fun open() = Robolectric.buildActivity(SevereWeatherAlertsActivity::class.java, Intent(app, SevereWeatherAlertsActivity::class.java)).setup()

    @Test
    fun `turning the alerts on registers this device with TWC and schedules the location job, off unregisters`() {
        val screen = open().get()
        toggle(screen, R.id.stormApproachingSwitch) { SharedPrefsUtils.isStormApproachingEnabled }
        toggle(screen, R.id.lightningNearbySwitch) { SharedPrefsUtils.isLightningNearbyEnabled }
        toggle(screen, R.id.followMeSwitch) { SharedPrefsUtils.isFollowMeEnabled }
        assertEquals(mapOf("precip" to 42.36, "lightning" to 42.36), twcSubscriptions())
        assertEquals(1, jobs().size)

        toggle(screen, R.id.stormApproachingSwitch) { !SharedPrefsUtils.isStormApproachingEnabled }
        assertEquals(mapOf("lightning" to 42.36), twcSubscriptions())
        assertTrue(screen.findViewById<CompoundButton>(R.id.lightningNearbySwitch).isChecked)
    }

    @Test
    fun `the follow-me check turns the alerts off when location all the time was taken away`() {
        val controller = open()
        toggle(controller.get(), R.id.lightningNearbySwitch) { SharedPrefsUtils.isLightningNearbyEnabled }
        toggle(controller.get(), R.id.followMeSwitch) { SharedPrefsUtils.isFollowMeEnabled }

        // The user takes "Allow all the time" back in the system settings and comes back.
        controller.pause().stop()
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        controller.restart().resume()
        assertTrue(waitUntil { twcSubscriptions().isEmpty() && ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        assertTrue(!SharedPrefsUtils.isLightningNearbyEnabled && !SharedPrefsUtils.isFollowMeEnabled)
        assertTrue(jobs().isEmpty())
        assertTrue(!controller.get().findViewById<CompoundButton>(R.id.lightningNearbySwitch).isChecked)
    }
}
