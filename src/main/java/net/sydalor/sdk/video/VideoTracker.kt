/*
 * Sends a GET request to each of an ad's tracking URLs in list order on a background coroutine,
 * and discards each response body.
 */
package net.sydalor.sdk.video

import com.sydalor.core.CoreCompositeError
import com.sydalor.core.CoreErrorReporting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import net.sydalor.sdk.NtvAdData
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Calls an ad's tracking URLs; a failed call is reported, not retried.
 */
class VideoTracker {
    private val client = OkHttpClient()

    fun trackUrls(urls: List<String>, data: NtvAdData) {
        MainScope().launch(Dispatchers.IO) {
            // Each URL has its own try, so one failed call does not stop the ones after it; the
            // report carries the ad's ID and the URL.
            urls.forEach { url ->
                try {
                    client.newCall(Request.Builder().url(url).build()).execute().close()
                } catch (e: Exception) {
                    CoreErrorReporting.recordOnce(CoreCompositeError(e, contextMsg = "Tracking failed for ad ${data.adID}", relatedUrl = url))
                }
            }
        }
    }
}
