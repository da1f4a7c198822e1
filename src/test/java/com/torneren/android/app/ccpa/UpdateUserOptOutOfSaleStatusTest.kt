/*
 * Walks the do-not-sell flow end to end. The feed's start fetches the opt-out status into the
 * default preferences. The menu link then opens the station's opt-out page as a view intent. The
 * test submits that page's form directly, using the device id from the page's coreappand
 * parameter. The app's return to the front fetches the status again. The final check runs the ad
 * privacy JSON builder on the repository's answers.
 */
package com.torneren.android.app.ccpa

import android.content.Intent
import android.net.Uri
import androidx.preference.PreferenceManager
import com.torneren.android.app.*
import com.torneren.android.app.ads_analytics.createJsonObjectWithCCPAPrivacyString
import com.torneren.android.app.application.AppConstants.PREF_CCPA_RDP
import com.torneren.android.app.application.AppConstants.PREF_GPP_US_PRIVACY
import com.torneren.android.app.application.Application
import com.torneren.android.app.application.TestApplication.Companion.stubUrl
import com.torneren.android.app.feed.main.MainActivity
import java.net.URL
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdateUserOptOutOfSaleStatusTest {

    @Test
    fun `an opt-out on the station's do-not-sell page reaches the app and its ad requests`() {
        val app = getApplication() as Application
        val signals = PreferenceManager.getDefaultSharedPreferences(app)
        val feed = buildActivity(MainActivity::class.java).setup()
        // Coming to the front asks the cloud function: not opted out yet.
        assertTrue(waitUntil { signals.getString(PREF_GPP_US_PRIVACY, null) != null })
        // The -1 fallback tells a stored 0 apart from no value at all.
        assertEquals(0, signals.getInt(PREF_CCPA_RDP, -1))
        val gppBefore = signals.getString(PREF_GPP_US_PRIVACY, null)

        // Retried until the link text is on screen and the click lands.
        assertTrue(waitUntil { clickText(feed.get(), "Do Not Sell or Share My Personal Information") })
        // Only the ACTION_VIEW start is the page; any other starts are passed over.
        val page = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }.data!!
        // The query is cleared so only scheme, host and path are compared.
        assertEquals("$stubUrl/ccpa/optout", page.buildUpon().clearQuery().toString())
        // The user sends the page's form, then comes back to the app.
        URL("$stubUrl/ccpa/optout?deviceId=${Uri.encode(page.getQueryParameter("coreappand"))}&dp=1").readText()
        // Going through stop and start brings the app to the front again, which triggers a fresh
        // fetch.
        feed.pause().stop().start().resume()

        // Both values must change: the opt-out flag to 1, and the privacy string away from its
        // first value.
        assertTrue(waitUntil { signals.getInt(PREF_CCPA_RDP, -1) == 1 && signals.getString(PREF_GPP_US_PRIVACY, null) != gppBefore })
        val ccpa = app.ccpaRepository
        // The ad privacy string is built from the same two repository answers the ad requests use,
        // after the opt-out.
        assertEquals("1YY", createJsonObjectWithCCPAPrivacyString(ccpa.shouldCheckConsentStatusInCF(), ccpa.hasUserOptedOutOfSale())?.getString("aps_privacy"))
    }
}
