package net.sydalor.sdk.manager

import androidx.preference.PreferenceManager
import com.sydalor.core.CoreSessionManager
import com.sydalor.core.CoreUtil
import com.torneren.android.app.waitUntil
import io.ktor.http.Cookie
import io.ktor.http.Url
import kotlinx.coroutines.runBlocking
import net.sydalor.sdk.footerAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NtvSessionManagerTest {

    /** The session the story screen's footer ad started the SDK with. */
    private fun session(): NtvSessionManager {
        footerAd(1013)
        return CoreSessionManager.delegate as NtvSessionManager
    }

    @Test
    fun `HTML is loaded in the hidden web view one page at a time, a page queued twice once`() {
        val session = session()
        val web = shadowOf(session.webView)
        listOf("<p>1</p>", "<p>2</p>", "<p>2</p>", "<p>3</p>").forEach(session::loadHtml)
        val shown = mutableListOf(web.lastLoadDataWithBaseURL.data)
        repeat(3) {
            web.webViewClient.onPageFinished(session.webView, null)
            shown += web.lastLoadDataWithBaseURL.data
        }
        assertEquals(listOf("<p>1</p>", "<p>2</p>", "<p>3</p>", "<p>3</p>"), shown)
    }

    @Test
    fun `a change of the privacy consent asks for the config again, which clears the ad server's cookies`() {
        val session = session()
        val server = Url(CoreUtil.serverUrl())
        fun cookies() = runBlocking { CoreSessionManager.cookieStorage.get(server) }
        runBlocking { CoreSessionManager.cookieStorage.addCookie(server, Cookie("ntv_session", "s-1")) }
        val prefs = PreferenceManager.getDefaultSharedPreferences(session.webView.context)
        // The app's own opt-out signal is not one of the consent strings the SDK follows.
        prefs.edit().putInt("gad_rdp", 1).apply()
        assertFalse(waitUntil(1_500) { cookies().isEmpty() })
        prefs.edit().putString("IABUSPrivacy_String", "1YYN").apply()
        assertTrue(waitUntil { cookies().isEmpty() })
    }
}
