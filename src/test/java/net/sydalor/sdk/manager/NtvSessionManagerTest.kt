/*
 * Uses the NtvSessionManager that footerAd(1013) leaves as CoreSessionManager's delegate. The
 * first half checks that queued HTML goes into the session's web view one page at a time, each
 * onPageFinished loading the next. The second half adds a session cookie and checks that a change
 * to one consent preference clears it while another does not.
 */
package net.sydalor.sdk.manager

import androidx.preference.PreferenceManager
import com.sydalor.core.CoreSessionManager
import com.sydalor.core.CoreUtil
import com.torneren.android.app.waitUntil
import io.ktor.http.Cookie
import io.ktor.http.Url
import kotlinx.coroutines.runBlocking
import net.sydalor.sdk.footerAd
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NtvSessionManagerTest {

    @Test
    fun `HTML loads in the hidden web view a page at a time, and a consent change asks for the config again, clearing the cookies`() {
        // The session the story screen's footer ad started the SDK with.
        footerAd(1013)
        val session = CoreSessionManager.delegate as NtvSessionManager
        val web = shadowOf(session.webView)
        listOf("<p>1</p>", "<p>2</p>", "<p>2</p>", "<p>3</p>").forEach(session::loadHtml)
        // Right after queuing, only the first page has been handed to the web view.
        val loaded = mutableListOf(web.lastLoadDataWithBaseURL.data)
        repeat(3) {
            // Calls the web view client directly to stand for each page finishing.
            web.webViewClient.onPageFinished(session.webView, null)
            loaded += web.lastLoadDataWithBaseURL.data
        }
        // The repeated "<p>2</p>" is loaded once. After "<p>3</p>" nothing is left, so the last
        // finish loads nothing new.
        assertEquals(listOf("<p>1</p>", "<p>2</p>", "<p>3</p>", "<p>3</p>"), loaded)

        val server = Url(CoreUtil.serverUrl())
        fun cookies() = runBlocking { CoreSessionManager.cookieStorage.get(server) }
        runBlocking { CoreSessionManager.cookieStorage.addCookie(server, Cookie("ntv_session", "s-1")) }
        val prefs = PreferenceManager.getDefaultSharedPreferences(session.webView.context)
        // The app's own opt-out signal is not one of the consent strings the SDK follows.
        prefs.edit().putInt("gad_rdp", 1).apply()
        // A wait of 1.5 seconds that is expected to run out with the cookie still stored.
        assertFalse(waitUntil(1_500) { cookies().isEmpty() })
        // A change under the IABUSPrivacy_String key is one the session reacts to by clearing its
        // cookies.
        prefs.edit().putString("IABUSPrivacy_String", "1YYN").apply()
        assertTrue(waitUntil { cookies().isEmpty() })
    }
}
