/*
 * Builds one Amazon video ad slot from size and slot-name resources and runs a bidding request for
 * it with the CCPA repository. On success it returns the custom parameters for a video preroll ad
 * request.
 */
package com.torneren.android.app.videoplayer

import android.content.Context
import com.amazon.device.ads.DTBAdSize
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.map
import com.torneren.android.app.R
import com.torneren.android.app.application.Application
import com.torneren.android.app.ccpa.CCPARepository
import com.torneren.android.app.utils.fetchAmazonBiddingParams

class AmazonPrerollParamsFetcher(
    private val context: Context,
    private val ccpaRepository: CCPARepository = Application.INSTANCE.ccpaRepository,
) {
    /**
     * @return Map where key is Amazon parameter name and value is parameter value.
     * [Either.Left] in case of any failure
     */
    suspend fun fetch(): Either<Throwable, Map<String, String>> {
        val width = context.resources.getInteger(R.integer.amazon_dtb_video_width)
        val height = context.resources.getInteger(R.integer.amazon_dtb_video_height)
        val slot = DTBAdSize.DTBVideo(width, height, context.getString(R.string.amazon_slot_video))
        // Only the success side is transformed, so any failure from the bidding call passes
        // through unchanged as Left.
        return fetchAmazonBiddingParams(arrayOf(slot), ccpaRepository)
            .map { it.defaultVideoAdsRequestCustomParams }
    }
}
