/*
 * Drives the location disclaimer flow by hand. The asking activity's for-result starts are
 * searched for the disclaimer, which is built from that intent and tapped by its button text. Its
 * result code is then fed back to the asker through receiveResult, since the activities are built
 * separately and the result must be delivered by hand. One test checks that the disclaimer keeps
 * appearing until the config's version is agreed and that each asker's own callback is answered.
 * The other checks the settings offer for an alert that needs location all the time.
 */
package com.torneren.android.app.application.permissions

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.Context.MODE_PRIVATE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Looper
import android.provider.Settings
import android.widget.CompoundButton
import com.torneren.android.app.*
import com.torneren.android.app.application.AppConstants.PREFS_APP_NAME
import com.torneren.android.app.application.AppConstants.PREF_AGREED_LOCATION_DISCLAIMER_VERSION as AGREED
import com.torneren.android.app.application.Application
import com.torneren.android.app.feature_severe_weather.SevereWeatherAlertsActivity
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.feature_location_disclaimer.ui.LocationDisclaimerActivity
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class PermissionsActivityTest {

    /** Opens the disclaimer [asker] asked for (passing over the system's dialog), taps [button] and hands its result back. */
    private fun onDisclaimer(asker: Activity, button: String, grant: Boolean = false): Activity {
        // Other for-result starts, such as the system permission request, are passed over. first
        // throws if no disclaimer was started.
        val asked = generateSequence { shadowOf(asker).nextStartedActivityForResult }
            .first { it.intent.component?.className == LocationDisclaimerActivity::class.java.name }
        val disclaimer = buildActivity(LocationDisclaimerActivity::class.java, asked.intent).setup().get()
        assertTrue(clickText(disclaimer, button))
        if (grant) {
            // Continue must request exactly fine location. The grant is set on the application
            // before the result arrives, so the disclaimer's later checks see it as granted.
            assertEquals(ACCESS_FINE_LOCATION, shadowOf(disclaimer).lastRequestedPermission.requestedPermissions.single())
            shadowOf(getApplication()).grantPermissions(ACCESS_FINE_LOCATION)
            disclaimer.onRequestPermissionsResult(0x2F, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(PERMISSION_GRANTED))
        }
        // The disclaimer must finish itself after either button before its result code is read.
        assertTrue(disclaimer.isFinishing)
        shadowOf(asker).receiveResult(asked.intent, shadowOf(disclaimer).resultCode, null)
        return disclaimer
    }

    @Test
    fun `asking for location shows the disclaimer until the user agrees to the config's version, and answers the one that asked`() {
        val app = getApplication() as Application
        val prefs = app.getSharedPreferences(PREFS_APP_NAME, MODE_PRIVATE)
        // The version to agree to comes from the served config, so the test waits for 2 rather
        // than using the baked value.
        assertTrue(waitUntil { app.appConfig.location_disclaimer_version == 2 })
        val feed = buildActivity(MainActivity::class.java).setup().get()
        // A feed unit asks with its own callback (as the utility map does); the user declines.
        var unitAnswered = false
        feed.askForLocationPermissionsWithRationaleIfNeeded(85, false) { unitAnswered = true }
        assertTrue("Your location" in visibleText(onDisclaimer(feed, "Not now")))
        // Declining still answers the unit's callback and records no agreed version.
        assertTrue(unitAnswered && !prefs.contains(AGREED))
        // Then the feed asks for itself, and the user agrees.
        var feedGranted: Boolean? = null
        feed.askForLocationPermission { feedGranted = it }
        onDisclaimer(feed, "Continue", grant = true)
        assertEquals(true, feedGranted)
        // Agreeing stores the config's version, 2, under the agreed-version key.
        assertEquals(2, prefs.getInt(AGREED, 0))
        // With location given, a new request is answered at once.
        feedGranted = null
        // No disclaimer is involved this time: the callback has already fired with true before the
        // next line.
        feed.askForLocationPermission { feedGranted = it }
        assertEquals(true, feedGranted)
    }

    @Test
    fun `an alert that needs location all the time offers the system settings`() {
        // Fine location is granted beforehand, so only the all-the-time access the alert needs is
        // still missing.
        shadowOf(getApplication()).grantPermissions(ACCESS_FINE_LOCATION)
        val screen = buildActivity(SevereWeatherAlertsActivity::class.java).setup().get()
        screen.findViewById<CompoundButton>(R.id.stormApproachingSwitch).performClick()
        onDisclaimer(screen, "Not now")
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(screen.getString(R.string.permissions_dialog_title), shadowOf(dialog).title)
        dialog.getButton(BUTTON_POSITIVE).performClick()
        // The looper is run so that anything the button click posted is carried out before the
        // started intents are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(generateSequence { shadowOf(getApplication()).nextStartedActivity }.any { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS })
    }
}
