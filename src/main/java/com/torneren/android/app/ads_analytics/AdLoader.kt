package com.torneren.android.app.ads_analytics

import com.elnefen.android.hub.onFailure
import com.elnefen.android.hub.onSuccess
import com.elnefen.magnumapi.network.model.data.Meta
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.fetchAmazonBiddingParams
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.mapAdSizesToDTBAdSizes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * One Google Ad Manager request for a slot of a screen: the ad unit is the screen's ad tag, the
 * targeting its position, page type and content id. Amazon bids for the slot's sizes are asked
 * first and join the targeting; without a bid the request goes out as it is.
 */
class AdLoader(
    private val activity: HTVActivity,
    private val adSizes: Array<AdSize>,
    private val meta: Meta? = activity.meta,
    private val pos: String,
    private val pgType: String,
    private val coid: String? = null,
    private val adListener: AdListener? = null
) : KoinComponent {

    private val amazonSlotProvider: AmazonSlotProvider by inject()

    /**
     * Returns the view at once ([recycled] when given) and loads into it when the bids are in.
     * Null when the screen has no ad tag yet, so there is nothing to request.
     */
    fun loadNewAdRequest(recycled: AdManagerAdView? = null): AdManagerAdView? {
        val adUnitId = (meta ?: activity.meta)?.adDfpTag
            ?.takeIf { it.isNotBlank() && it != AppConstants.AD_TAG_INHERIT }
            ?: return null
        val adView = (recycled ?: AdManagerAdView(activity)).apply {
            this.adUnitId = adUnitId
            setAdSizes(*this@AdLoader.adSizes)
            adListener = this@AdLoader.adListener
        }
        activity.launch(Dispatchers.Main) {
            val request = AdManagerAdRequest.Builder()
                .addCustomTargeting("pos", pos)
                .addCustomTargeting("pg_type", pgType)
            coid?.let { request.addCustomTargeting("coid", it) }
            val dtbAdSizes = mapAdSizesToDTBAdSizes(activity, adSizes, amazonSlotProvider)
            fetchAmazonBiddingParams(dtbAdSizes, activity.app.ccpaRepository)
                .onSuccess { bid -> bid.defaultDisplayAdsRequestCustomParams.forEach { (key, values) -> request.addCustomTargeting(key, values) } }
                .onFailure { Timber.tag(LOG_TAG).d("No Amazon bid for $adUnitId: ${it.message}") }
            adView.loadAd(request.build())
        }
        return adView
    }
}
