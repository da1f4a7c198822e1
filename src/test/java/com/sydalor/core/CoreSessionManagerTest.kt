/*
 * Checks that CoreSessionManager keeps the advertiser id as the "visitor" cookie. It also checks
 * that clearCookiesIfNeeded drops that cookie when consent is given for another id, or when
 * IABTCF_TCString no longer matches the gdpr_consent cookie.
 */
package com.sydalor.core

import androidx.preference.PreferenceManager
import io.ktor.http.Cookie
import io.ktor.http.Url
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CoreSessionManagerTest {

    @Test
    fun `the advertiser id is kept as the visitor cookie, cleared when consent is given for another id or the TC string changes`() = runBlocking {
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        CoreUtil.context = RuntimeEnvironment.getApplication()
        // The SDK's own host (https): its visitor cookie is a secure one.
        prefs.edit().remove("ntv_server").commit()
        // An empty cookie jar and no pending clear flag keep state from earlier tests out.
        CoreSessionManager.cookieStorage.clear()
        CoreSessionManager.needsClearCookies = false
        suspend fun visitor() = CoreSessionManager.getValueForCookie("visitor")

        CoreSessionManager.setAdvertiserIdentifierCookie("ad-1")
        assertEquals("ad-1", visitor())
        // With no consent preference and no TC string stored, clearing keeps the cookie.
        CoreSessionManager.clearCookiesIfNeeded()
        assertEquals("ad-1", visitor())
        // Consent given while the cookie names another id than the device's (none without Play services).
        prefs.edit().putString("ntvconsent", "true").commit()
        CoreSessionManager.clearCookiesIfNeeded()
        assertNull(visitor())

        prefs.edit().remove("ntvconsent").putString("IABTCF_TCString", "tc-1").commit()
        // A gdpr_consent cookie equal to the stored TC string makes the jar current, so the next
        // clear keeps ad-2.
        CoreSessionManager.cookieStorage.addCookie(Url(CoreUtil.serverUrl()), Cookie("gdpr_consent", "tc-1"))
        CoreSessionManager.setAdvertiserIdentifierCookie("ad-2")
        CoreSessionManager.clearCookiesIfNeeded()
        assertEquals("ad-2", visitor())
        // tc-2 no longer equals the cookie's tc-1, so the next clear drops the visitor cookie.
        prefs.edit().putString("IABTCF_TCString", "tc-2").commit()
        CoreSessionManager.clearCookiesIfNeeded()
        assertNull(visitor())
    }
}
