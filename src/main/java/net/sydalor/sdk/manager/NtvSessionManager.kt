/*
 * Keeps a JavaScript-enabled WebView that loads HTML strings one at a time, supplies its user
 * agent to the core session, and reacts to privacy-consent changes. loadHtml sets the loading
 * flag. onPageFinished clears it and starts the next queued page, so requests made while a page
 * loads are run in turn. Changes to two IAB consent keys trigger the debouncer, whose action flags
 * cookies for clearing and requests a new configuration.
 */
package net.sydalor.sdk.manager

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.preference.PreferenceManager
import com.sydalor.core.CoreConfigService
import com.sydalor.core.CoreErrorReporting
import com.sydalor.core.CoreSessionDelegate
import com.sydalor.core.CoreSessionManager
import com.sydalor.core.Log
import net.sydalor.sdk.utils.NtvDebouncer

internal class NtvSessionManager(
    context: Context
) : CoreSessionDelegate {

    /**
     * Built on the application context, so it does not reference the Activity passed in.
     */
    internal val webView = WebView(context.applicationContext)
    private val userAgent: String

    /**
     * mutableSetOf keeps insertion order, so pages run first-in first-out, and HTML identical to a
     * string already waiting is not queued twice.
     */
    private val webRequestQueue = lazy {
        mutableSetOf<String>()
    }

    private var loading: Boolean = false

    /**
     * Only the US privacy string and the TCF consent string trigger a refresh; all other
     * preference keys are ignored.
     */
    private val consentListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPrefs, key ->
        if (key == "IABUSPrivacy_String" || key == "IABTCF_TCString") {
            privacyConsentDebouncer.debounce()
        }
    }

    internal val privacyConsentDebouncer = NtvDebouncer({
        Log.info("Privacy consent settings changed. Requesting new configuration.")

        CoreSessionManager.needsClearCookies = true

        CoreConfigService.requestConfig(null)
    }, 1000L)

    init {
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

        webView.settings.javaScriptEnabled = true
        // Read once after JavaScript is enabled; getUserAgent returns this cached value.
        userAgent = webView.settings.userAgentString

        webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                loading = false

                // Only one queued page starts per finished load. Its own onPageFinished then pulls
                // the next one, draining the queue as a chain.
                if (webRequestQueue.value.isNotEmpty()) {

                    val htmlRequest = webRequestQueue.value.first()

                    webRequestQueue.value.remove(htmlRequest)

                    // Run another request if the queue has stuff
                    loadHtml(htmlRequest)
                }
            }

        }

        // Consent changes are only observed when created with an Activity context
        if (context is Activity) {
            // This registration is the only place consentListener is attached.
            PreferenceManager.getDefaultSharedPreferences(context)
                .registerOnSharedPreferenceChangeListener(consentListener)
        } else {
            CoreErrorReporting.recordMessage("NtvSessionDelegate failed to registerForSharedPreference")
        }
    }

    override fun getUserAgent() = userAgent

    override fun loadHtml(html: String) {
        if (loading) {
            webRequestQueue.value.add(html)
        } else {
            loading = true
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        }
    }

}
