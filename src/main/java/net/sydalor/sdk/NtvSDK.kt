package net.sydalor.sdk

import android.content.Context
import com.sydalor.core.CoreCompositeError
import com.sydalor.core.CoreConfigService
import com.sydalor.core.CoreErrorReporting
import com.sydalor.core.CoreRequestService
import com.sydalor.core.CoreSessionManager
import com.sydalor.core.CoreUtil
import java.util.Date
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import net.sydalor.sdk.injectable.NtvVideoAdInjectable
import net.sydalor.sdk.injector.NtvVideoAdInjector
import net.sydalor.sdk.manager.NtvSessionManager
import org.json.JSONObject

/**
 * The app's way into the ad SDK: starts its session and fills a publisher's view with the native
 * video ad that the ad server has for a section.
 */
object NtvSDK {

    /**
     * Again only for another context (a new screen). With an Activity context the session also
     * follows consent changes. Errors are reported from here on.
     */
    fun init(context: Context) {
        if (CoreUtil.context === context) return
        CoreUtil.context = context
        CoreSessionManager.delegate = NtvSessionManager(context)
        CoreConfigService.requestConfig(null)
    }

    /** False when the server has no ad for [section] (no fill) or the ad could not be shown. */
    suspend fun placeAd(section: String, injectable: NtvVideoAdInjectable): Boolean {
        val url = "${CoreUtil.serverUrl()}/request"
        val response = try {
            CoreRequestService.instance.send(url, buildJsonObject { put("section", section) })
        } catch (e: Exception) {
            CoreErrorReporting.record(CoreCompositeError(e, contextMsg = "Ad request failed", relatedUrl = url))
            return false
        }
        CoreErrorReporting.recordHttpFailure(response, "Ad request failed", url)
        val ad = response.body?.takeIf { response.statusCode == 200 }?.let { JSONObject(it).optJSONObject("ad") } ?: return false
        return NtvVideoAdInjector<NtvVideoAdInjectable>(NtvVideoAdInjectable::class.java).inject(injectable, adData(ad))
    }

    private fun adData(ad: JSONObject): NtvAdData {
        fun text(name: String) = ad.optString(name).ifEmpty { null }
        val clicks = ad.optJSONArray("clickTracking")?.let { urls -> List(urls.length()) { urls.getString(it) } }
        return NtvAdData(
            adID = text("adID"),
            adType = NtvAdData.AdType.valueOf(ad.optString("adType", NtvAdData.AdType.VIDEO_CLICK_TO_PLAY.name)),
            title = text("title"),
            authorName = text("authorName"),
            previewText = text("previewText"),
            authorImageURL = text("authorImageURL"),
            previewImageURL = text("previewImageURL"),
            date = ad.optLong("date").takeIf { it > 0 }?.let(::Date),
            adChoicesUrl = text("adChoicesUrl"),
            videoUrl = text("videoUrl"),
            vastUrl = text("vastUrl"),
            vastTag = text("vastTag"),
            videoTracking = clicks?.let { NtvAdData.VideoTracking(NtvAdData.VideoTracking.EventType(NtvAdData.VideoTracking.Events(it))) }
        )
    }
}
