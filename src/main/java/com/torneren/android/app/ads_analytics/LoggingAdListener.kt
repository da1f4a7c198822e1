/*
 * Logs each ad lifecycle callback through Timber under LOG_TAG and prefixes the messages with the
 * ad name. Subclasses can override the callbacks to add their own behavior.
 */
package com.torneren.android.app.ads_analytics

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import timber.log.Timber

/**
 * A consistent logging AdListener implementation for inheriting and customizing as needed.
 */
open class LoggingAdListener @JvmOverloads constructor(
        val adName: String = ""
) : AdListener() {
    
    /**
     * A blank name gives no prefix, so messages start with a space, as in " onAdLoaded". The name
     * "Top" gives "Top -> onAdLoaded".
     */
    private fun getAdMessagePrefix() = if (adName.isBlank())
        ""
    else
        "$adName ->"
    
    override fun onAdLoaded() {
        val message = "${getAdMessagePrefix()} onAdLoaded"
        Timber.tag(LOG_TAG).v(message)
    }
    
    override fun onAdFailedToLoad(error: LoadAdError) {
        val message = "${getAdMessagePrefix()} onAdFailedToLoad: ${getErrorReason(error.code)}"
        // Load failures log at warn level with no throwable, while the other callbacks log at
        // verbose level.
        Timber.tag(LOG_TAG).w(null as Throwable?, message)
    }
    
    override fun onAdOpened() {
        val message = "${getAdMessagePrefix()} onAdOpened"
        Timber.tag(LOG_TAG).v(message)
    }
    
    override fun onAdClosed() {
        val message = "${getAdMessagePrefix()} onAdClosed"
        Timber.tag(LOG_TAG).v(message)
    }
    
    private fun getErrorReason(errorCode: Int): String {
        // Codes 0 to 3 get a readable reason, and any other code logs "No reason match".
        return when (errorCode) {
            0 -> "Internal error"
            1 -> "Invalid request"
            2 -> "Network Error"
            3 -> "No fill"
            else -> "No reason match"
        }
    }
}
