/*
 * Keeps the SDK's cookie store for the ad server URL and decides when its cookies must be wiped.
 * setAdvertiserIdentifierCookie writes the advertiser id as the "visitor" cookie only when it
 * differs from the stored one. clearCookiesIfNeeded compares the stored cookies with the IAB TC
 * string and the "ntvconsent" preference, and clears the whole store when they disagree or when
 * needsClearCookies was set. getValueForCookie reads one cookie by name, reporting a lookup
 * failure once and returning null.
 */
package com.sydalor.core

import androidx.preference.PreferenceManager

import co.touchlab.stately.concurrency.AtomicBoolean

import io.ktor.client.plugins.cookies.addCookie
import io.ktor.http.Cookie
import io.ktor.http.CookieEncoding
import io.ktor.http.Url
import io.ktor.util.date.GMTDate
import io.ktor.util.date.plus

import java.util.concurrent.atomic.AtomicReference

object CoreSessionManager {
    /**
     * Reads and writes go through an atomic reference.
     */
    var delegate: CoreSessionDelegate? by AtomicReference<CoreSessionDelegate?>(null)
    val cookieStorage = CoreCookieStorage()
    // Forces the next clearCookiesIfNeeded call to clear the cookies
    var needsClearCookies: Boolean by AtomicBoolean(false)
    val advertiserIdentifierManager = AdvertiserIdentifierManager()

    internal suspend fun setAdvertiserIdentifierCookie(advertiserId: String) {
        // Only set if the value has changed
        val existingAdvertiserId = getValueForCookie("visitor")
        // With no visitor cookie the existing value is null, so any id is written.
        if (advertiserId != existingAdvertiserId) {
            Log.info("Setting Advertiser Id: $advertiserId")
            // The expiry is one year ahead: 365L * 24 * 60 * 60 * 1000 = 31,536,000,000 ms. The
            // Long literal keeps this product from overflowing Int.
            val newCookie = Cookie(
                name = "visitor",
                value = advertiserId,
                encoding = CookieEncoding.RAW,
                maxAge = 0,
                expires = GMTDate().plus(365L * 24 * 60 * 60 * 1000),
                domain = ".adserver.example",
                path = "/",
                secure = true,
                httpOnly = false
            )
            cookieStorage.addCookie(CoreUtil.serverUrl(), newCookie)
        }
    }

    // Clears the cookies when forced, when the gdpr_consent cookie no longer matches the stored TC string,
    // or when consent is given and the visitor cookie differs from the advertiser id.
    internal suspend fun clearCookiesIfNeeded() {
        if (needsClearCookies) {
            // The flag is reset before clearing, so one forced request triggers one clear even if
            // that clear fails.
            needsClearCookies = false
            clearCookies()
        } else {
            val tcString = try {
                PreferenceManager.getDefaultSharedPreferences(CoreUtil.context!!).getString("IABTCF_TCString", null)
            } catch (t: Throwable) { null }
            val gdprConsent = getValueForCookie("gdpr_consent")
            val visitor = getValueForCookie("visitor")
            // No id is used when there is no context or the user limits ad tracking.
            val advertiserId = advertiserIdentifierManager.advertiserId()

            // A missing gdpr_consent cookie never forces a reset. A cookie "A" with no stored TC
            // string does force one, because "A" differs from null.
            val needsResetForGdpr = gdprConsent?.let { it != tcString } ?: false

            val ntvConsentChanged = try {
                PreferenceManager.getDefaultSharedPreferences(CoreUtil.context!!).getString("ntvconsent", null)
            } catch (t: Throwable) { null }
            // Applies only when the preference is exactly "true". A null advertiser id with an
            // existing visitor cookie counts as a mismatch, but both null does not.
            val needsClearForConsent = (ntvConsentChanged == "true" && (visitor != advertiserId))

            if (!needsResetForGdpr && !needsClearForConsent) {
                return
            }
            clearCookies()
        }
    }

    internal suspend fun getValueForCookie(cookieName: String): String? {
        return try {
            val url = Url(CoreUtil.serverUrl())
            val cookies = cookieStorage.get(url)
            cookies.find { it.name == cookieName }?.value
        } catch (t: Throwable) {
            // recordOnce keeps an equal failure from being queued twice while it waits to be
            // posted.
            CoreErrorReporting.recordOnce(CoreCompositeError(t, contextMsg = "Failed to get cookie $cookieName"))
            null
        }
    }

    private suspend fun clearCookies() {
        try {
            cookieStorage.clear()
        } catch (t: Throwable) {
            // The failure is recorded and not rethrown, so callers carry on with the cookies left
            // in place.
            CoreErrorReporting.record(CoreCompositeError(t, contextMsg = "Failed to clear cookies"))
            Log.info("Failed to clear cookies")
        }
    }
}
