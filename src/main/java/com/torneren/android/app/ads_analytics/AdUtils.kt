package com.torneren.android.app.ads_analytics

import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.type.ContentType
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.ViewCache
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.children
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Configured sizes apply only on article screens and only when the list is not empty. Otherwise
 * MREC_SIZE is used. Each pair is width then height.
 */
fun getMrecSizes(isArticleScreen: Boolean = false, appConfig: AppConfig?): Array<AdSize>
    = appConfig?.mrecSizes
    ?.takeIf{ isArticleScreen }
    ?.takeIf{ it.isNotEmpty() }
    ?.map{ AdSize(it.first, it.second) }
    ?.toTypedArray()
    ?: MREC_SIZE

/**
 * Tracking (pg_type) parameter must be of type
 * video
 * listicle
 * gallery
 * article
 */
fun getPgTypeForContentType(contentType: ContentType?): String?
    = when(contentType) {
        ContentType.video -> "video"
        ContentType.gallery -> "gallery"
        ContentType.listicle -> "listicle"
        ContentType.article -> "article"
        else -> null
    }

fun addQueryParameters(url: String, additionalParams: Map<String, String>): String {
    val base = url.substringBeforeLast('?')
    // Added keys overwrite existing ones, and new keys follow in insertion order. Values are not
    // encoded.
    val params = getQueryAsMap(url.substringAfterLast('?'))
        .apply { putAll(additionalParams) }

    // For example, "a.com/x?b=1" with {c=2} gives "a.com/x?b=1&c=2".
    return base + "?" + params.map { "${it.key}=${it.value}" }.joinToString("&")
}

/**
 *  Accepts an ad tag url and formats a custom parameter key by merging the custom parameters inside [additionalParams] with
 *  the existing parameters. If the ad tag url is blank or there are no additional parameters, the url will be returned
 *  as it is.
 */
fun formatAdTagCustParams(
    adTagUrl: String?,
    additionalParams: Map<String, String>?,
    paramToReplace: String = "cust_params"
): String? {

    if (adTagUrl.isNullOrBlank() || additionalParams.isNullOrEmpty()) {
        return adTagUrl
    }

    val urlBase = adTagUrl.substringBeforeLast('?')

    // Map all params to a list
    val params = getQueryAsMap(adTagUrl.substringAfterLast('?'))

    // Get the value of existing custom params within the URL to avoid overwriting
    // with new content we wish to add
    val existingCustParams = params[paramToReplace]
        ?.replace("%3D","=")
        ?.replace("%26","&")

    // Map the individual custom params to values so they can be merged
    // with the new params
    val custParamsMap = getQueryAsMap(existingCustParams ?: "")
        .apply { putAll(additionalParams) }

    // Replace the original custom parameters with the new modified ones
    params[paramToReplace] = buildEncodedStringFromParamsMap(custParamsMap)

    return "$urlBase?${params.map { "${it.key}=${it.value}" }.joinToString("&")}"
}

/**
 * Pieces without exactly one '=' are dropped, and a repeated key keeps its last value. For
 * example, "a=1&b&c=x=y" gives {a=1}, and "" gives an empty map.
 */
fun getQueryAsMap(queryString: String): MutableMap<String,String>
    = queryString.split("&")
    .mapNotNull { it.split("=").takeIf{it.size == 2}?.run { get(0) to get(1)  } }
    .toMap()
    .toMutableMap()

/**
 * Blank keys or values are dropped, and '=' and '&' become %3D and %26 so the whole set fits in
 * one query value. For example, {a=1, b=x,y} becomes "a%3D1%26b%3Dx%2Cy".
 */
fun buildEncodedStringFromParamsMap(params: Map<String,String>): String
    = params.filter{ it.key.isNotBlank() && it.value.isNotBlank() }
    .map{ "${it.key}%3D${it.value}" }
    .joinToString("%26")
    .replace(",","%2C")

fun destroyAllPublisherAdViews(rootView: View?){
    if(rootView == null || rootView !is ViewGroup) return

    if(rootView is AdManagerAdView){
        destroyAdView(rootView)
    }else{
        rootView.children.filterIsInstance<AdManagerAdView>().forEach{
            destroyAdView(it)
        }
    }
}

/**
 * The view is detached from its parent before being destroyed, so no layout keeps a destroyed ad.
 */
private fun destroyAdView(adView: AdManagerAdView){
    (adView.parent as? ViewGroup)?.removeView(adView)
    adView.removeAllViews()
    adView.destroy()
}

/**
 * Call this method to show an ad inside our container view the whole logic of whether to recycle an existing
 * adView object or make a new call is manged by this method. It checks the cache object and make a call which
 * is asynchronous and returns the view accordingly.
 */
fun <T> setupAd(
    activity: HTVActivity,
    adViewCache: ViewCache<in T>? = null,
    cacheKey: T,
    recycledAdView: AdManagerAdView? = null,
    adContainer: ViewGroup,
    adSizes: Array<AdSize>,
    pos: String,
    pgType: String,
    meta: Meta? = activity.meta,
    onAdLoaded: (Boolean) -> Unit
){
    // Clearing first means a cached view still in this container is detached, so it is added back
    // as the only child below.
    adContainer.removeAllViews()

    // An explicitly recycled view takes precedence over any cached one.
    val extractedAdViewFromCache: View? = when {
        recycledAdView != null -> recycledAdView
        adViewCache != null -> adViewCache.get(cacheKey)
        else -> null
    }

    when {

        // If no value is found in cache, make a completely fresh call.
        extractedAdViewFromCache !is AdManagerAdView -> {
            makeAdCallAndPrepareView(
                activity = activity,
                adViewCache= adViewCache,
                cacheKey = cacheKey,
                adSizes = adSizes,
                meta= meta,
                pos = pos,
                pgType =pgType,
                onAdLoaded = onAdLoaded
            )?.run{
                // The view comes back before the request finishes, so it is cached and shown at
                // once; the listener drops it from the cache again if loading fails.
                saveAdToCacheAndShow(adViewCache, cacheKey, this, adContainer)
            }
        }

        // If the tag of the view extracted from cache is same as the cache key the ad has already been loaded,
        // simply put it inside the parent and return.
        extractedAdViewFromCache.tag == cacheKey -> {
            putAdViewInContainer(extractedAdViewFromCache, adContainer)
            onAdLoaded(true)
        }

        // If the tag of the view extracted from cache is not same as the cache key, we should make a recycling call
        // and once the view has been prepared, save it back inside the cache before displaying.
        else -> {
            // A view tagged with another key is reused for a new request instead of building a
            // fresh one.
            makeAdCallAndPrepareView(
                activity = activity,
                adViewCache= adViewCache,
                cacheKey = cacheKey,
                adSizes = adSizes,
                meta= meta,
                pos = pos,
                pgType =pgType,
                recycledAdView = extractedAdViewFromCache,
                onAdLoaded = onAdLoaded
            )?.run{
                saveAdToCacheAndShow(adViewCache, cacheKey, this, adContainer)
            }
        }
    }

}

private fun <T> makeAdCallAndPrepareView(
    activity: HTVActivity,
    adViewCache: ViewCache<in T>?,
    cacheKey: T,
    adSizes: Array<AdSize>,
    meta: Meta?,
    pos: String,
    pgType: String,
    recycledAdView: AdManagerAdView? = null,
    onAdLoaded: (Boolean) -> Unit
): AdManagerAdView? =
    AdLoader(
        activity = activity,
        adSizes = adSizes,
        meta = meta,
        pos = pos,
        pgType = pgType,
        adListener = getAdListenerInstance { isSuccessful ->
            if(!isSuccessful){
                // Clean up the cache if the ad fails to load
                adViewCache?.remove(cacheKey)
            }
            onAdLoaded(isSuccessful)
        }
    ).loadNewAdRequest(recycledAdView)
        ?.apply { tag = cacheKey }

private fun <T> saveAdToCacheAndShow(
    adViewCache: ViewCache<in T>?,
    cacheKey: T,
    adView: AdManagerAdView,
    adContainer: ViewGroup
){
    // Save the view to the cache
    adViewCache?.set(cacheKey, adView)
    // Put the view inside the parent
    putAdViewInContainer(adView, adContainer)
}

private fun putAdViewInContainer(adView: AdManagerAdView, adContainer: ViewGroup){

    // A view can have only one parent, and addView would throw if the old parent were kept.
    if (adView.parent != adContainer) {
        try{
            // Try removing the view from its parent
            (adView.parent as? ViewGroup)?.removeView(adView)
        }catch (e:Exception){
            Timber.tag(adView.LOG_TAG).e(e, "removeViewFromParent")
        }
    }

    // If after removal the adView is not found within the children
    // of container, we should put it to container.
    if(adView !in adContainer.children){
        // Also clean up any previous AdManagerAdViews if they exist
        destroyAllPublisherAdViews(adContainer)
        // Any other ad views in the container are destroyed first, so only this one remains.
        adContainer.addView(adView)
    }
}

fun getAdListenerInstance(onFinishedLoadingAction: (Boolean) -> Unit): AdListener = object : LoggingAdListener() {

    // Calling super first keeps the logging before the callback runs.
    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        onFinishedLoadingAction(false)
    }
    override fun onAdLoaded() {
        super.onAdLoaded()
        onFinishedLoadingAction(true)
    }
}

/**
 * Uses the laid-out width and height, which are 0 before layout, e.g. "[300x250]".
 */
fun AdManagerAdView.getSizeAsString(): String
        = "[${width}x${height}]"

fun Array<AdSize>.getAdSizesAsString(): String
        = joinToString{ "[${it.width}x${it.height}]" }

/**
 * Returns an empty string when no sizes are set.
 */
fun AdManagerAdView.getAdSizesAsString(): String
        = adSizes?.getAdSizesAsString() ?: ""

/**
 * Returns a JSON object holding the CCPA privacy string under "aps_privacy",
 * or null when no privacy string applies.
 */
fun createJsonObjectWithCCPAPrivacyString(dp_cf: Boolean, isOptedOutOfSale: Boolean): JSONObject? {

    createCCPAPrivacyString(dp_cf, isOptedOutOfSale)
        ?.let{ ccpaPrivacyString ->

            return JSONObject().apply {
                try {
                    put("aps_privacy", ccpaPrivacyString)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        ?: return null
}

/**
 * Returns "1YY" when both [dp_cf] and [isOptedOutOfSale] are true, otherwise null.
 */
fun createCCPAPrivacyString(dp_cf: Boolean, isOptedOutOfSale: Boolean): String?
    = if(dp_cf && isOptedOutOfSale){
        "1YY"
    }else null
