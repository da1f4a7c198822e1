package com.sydalor.core

import androidx.preference.PreferenceManager
import com.torneren.android.app.application.TestApplication
import java.net.URL
import kotlinx.coroutines.runBlocking
import net.sydalor.sdk.NtvSDK
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The error reports the ad server's replacement has stored, each with the SDK key and the session it came with. */
fun serverReports(): List<JSONObject> =
    JSONArray(URL("${CoreUtil.serverUrl()}/clientErrorLogging").readText()).let { reports -> List(reports.length()) { reports.getJSONObject(it) } }

@RunWith(RobolectricTestRunner::class)
class CoreErrorReportingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    @Test
    fun `the SDK's errors are posted to the ad server's error log, with the session cookie it gave`() {
        // The errors are the process's: drop what earlier tests' apps left.
        CoreErrorReporting.errors.clear()
        // Started on the application, the SDK can't follow consent changes, which it records.
        NtvSDK.init(app)
        CoreErrorReporting.record(CoreCompositeError(IllegalStateException("no player"), contextMsg = "Video Ad Click", relatedUrl = "${TestApplication.stubUrl}/media/1"))
        val before = serverReports().size
        runBlocking { CoreErrorReporting.postErrorLogs() }
        assertTrue(CoreErrorReporting.errors.isEmpty())
        val sent = serverReports().drop(before)
        assertEquals(listOf("NtvSessionDelegate failed to registerForSharedPreference", "Video Ad Click"), sent.map { it.getJSONObject("report").getString("contextMsg") })
        val report = sent[1].getJSONObject("report")
        assertEquals("${TestApplication.stubUrl}/media/1", report.getString("relatedUrl"))
        assertTrue("$report", report.optString("error").startsWith("java.lang.IllegalStateException: no player"))
        assertEquals(app.packageName, sent[1].getString("sdk"))
        assertEquals(sent[0].getString("session"), sent[1].getString("session"))
    }

    @Test
    fun `an uncaught error is kept in the preferences until the next run can send it`() {
        CoreUtil.context = app
        CoreErrorReporting.errors.clear()
        // Neither message nor error, or a redirect: nothing to report.
        CoreErrorReporting.record(CoreCompositeError())
        CoreErrorReporting.recordHttpFailure(CoreResponse(302, null), "Ad request failed", "${CoreUtil.serverUrl()}/request")
        assertTrue(CoreErrorReporting.errors.isEmpty())

        CoreErrorReporting.reportUncaughtException(IllegalStateException("crashed"))
        val stashed = JSONArray(prefs.getString("ntv_error", null)).getJSONObject(0)
        assertEquals("Uncaught Adkit Exception", stashed.getString("contextMsg"))
        assertTrue(stashed.getBoolean("fatal") && !stashed.has("relatedUrl"))
        assertTrue("$stashed", stashed.getString("error").startsWith("java.lang.IllegalStateException: crashed"))

        // The process ends with the error; the next run sends the stash once the server can be reached.
        CoreErrorReporting.errors.clear()
        val server = CoreUtil.serverUrl()
        prefs.edit().putString("ntv_server", "http://offline.adserver.invalid/ads").commit()
        runBlocking { CoreErrorReporting.postErrorLogs() }
        assertNotNull(prefs.getString("ntv_error", null))
        prefs.edit().putString("ntv_server", server).commit()
        val before = serverReports().size
        runBlocking { CoreErrorReporting.postErrorLogs() }
        assertNull(prefs.getString("ntv_error", null))
        val sent = serverReports().drop(before).single().getJSONObject("report")
        assertEquals("Uncaught Adkit Exception", sent.getString("contextMsg"))
        assertTrue(sent.getBoolean("fatal"))
    }
}
