/*
 * Tests that CoreErrorReporting sends its recorded errors to the ad server's clientErrorLogging
 * endpoint and then empties its queue. It also checks that an uncaught exception is kept in the
 * default shared preferences until a later postErrorLogs call reaches the server. The post helper
 * reads the server's stored list before and after each send, so a test sees only the reports that
 * send added, keyed by their contextMsg. Both tests clear the static error list first because it
 * lives for the whole process.
 */
package com.sydalor.core

import androidx.preference.PreferenceManager
import java.net.URL
import kotlinx.coroutines.runBlocking
import net.sydalor.sdk.NtvSDK
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CoreErrorReportingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    /** Posts the errors; returns the reports the ad server's replacement stored from them, by message. */
    private fun post(): Map<String, JSONObject> {
        // Each call fetches the whole JSON array again from the same endpoint on the server
        // replacement, so it can be read before and after the send.
        val stored = { JSONArray(URL("${CoreUtil.serverUrl()}/clientErrorLogging").readText()) }
        val before = stored().length()
        runBlocking { CoreErrorReporting.postErrorLogs() }
        // Only entries from index before onward are new: 3 stored before and 5 after gives indices
        // 3 and 4. associateBy keeps the last report for a repeated contextMsg.
        return stored().let { all -> (before until all.length()).map(all::getJSONObject) }.associateBy { it.getJSONObject("report").optString("contextMsg") }
    }

    @Test
    fun `the SDK's errors are posted to the ad server's error log, with the session cookie it gave`() {
        CoreErrorReporting.errors.clear()
        // Started on the application, the SDK can't follow consent changes, which it records.
        NtvSDK.init(app)
        CoreErrorReporting.record(CoreCompositeError(IllegalStateException("no player"), contextMsg = "Video Ad Click", relatedUrl = "http://ads.example/v"))
        val sent = post()
        assertTrue(CoreErrorReporting.errors.isEmpty())
        // The registration failure is recorded by NtvSDK.init itself, so two reports arrive. The
        // !! fails the test when either message was not posted.
        val (init, click) = listOf("NtvSessionDelegate failed to registerForSharedPreference", "Video Ad Click").map { sent[it]!! }
        val report = click.getJSONObject("report")
        assertEquals("http://ads.example/v", report.getString("relatedUrl"))
        assertTrue("$report", report.optString("error").startsWith("java.lang.IllegalStateException: no player"))
        // The click report must carry the package name as sdk and the same session cookie as the
        // init report.
        assertEquals(listOf(app.packageName, init.getString("session")), listOf(click.getString("sdk"), click.getString("session")))
    }

    @Test
    fun `an uncaught error is kept in the preferences until the next run can send it`() {
        // reportUncaughtException writes its stash through CoreUtil.context, so the context has to
        // be set before it runs.
        CoreUtil.context = app
        CoreErrorReporting.errors.clear()
        CoreErrorReporting.reportUncaughtException(IllegalStateException("crashed"))
        val stashed = JSONArray(prefs.getString("ntv_error", null)).getJSONObject(0)
        assertTrue("$stashed", stashed.getBoolean("fatal") && stashed.getString("error").startsWith("java.lang.IllegalStateException: crashed"))
        // The process ends with the error; the next run sends the stash once the server can be reached.
        CoreErrorReporting.errors.clear()
        val server = CoreUtil.serverUrl()
        // A .invalid host can never resolve, so this send fails and the stash must survive it.
        prefs.edit().putString("ntv_server", "http://offline.adserver.invalid/ads").commit()
        runBlocking { CoreErrorReporting.postErrorLogs() }
        assertNotNull(prefs.getString("ntv_error", null))
        // The saved URL is put back so the next send reaches the replacement.
        prefs.edit().putString("ntv_server", server).commit()
        val sent = post()["Uncaught Adkit Exception"]!!.getJSONObject("report")
        // The stash is removed only once a send has succeeded.
        assertNull(prefs.getString("ntv_error", null))
        assertTrue(sent.getBoolean("fatal"))
    }
}
