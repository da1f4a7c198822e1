/*
 * Turns the nowcast part of the header loader's cached data into NowcastPlaybackData, or into
 * Either.Left with an IllegalStateException when the nowcast, its mode or a usable stream URL is
 * missing. execute checks the cache, then processNowcastData reads the CCPA opt-out to pick the
 * preroll tags. formatStreamUrl adds an HLS version parameter for live or upcoming modes, and
 * getAdTagParams builds the DAI ad tag map.
 */
package com.torneren.android.feature_nowcast.domain

import android.net.Uri
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.magnumapi.network.model.data.NowcastData
import com.elnefen.magnumapi.network.model.type.NowcastMode
import com.torneren.android.app.ccpa.CCPARepository
import com.torneren.android.app.data.IHeaderLoader
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG as APP_LOG_TAG
import timber.log.Timber

/**
 * stationUrl is used only for the description_url ad tag parameter.
 */
class GetNowcastPlaybackData (
    private val ccpaRepository: CCPARepository,
    private val headerLoader: IHeaderLoader,
    private val stationUrl: String
)
{
    fun execute() : Either<Throwable, NowcastPlaybackData> {
        // A missing cache and a cache without a nowcast both give null here and end in the same
        // Left.
        val nowCastData = headerLoader.cachedData?.nowcast

        return if (nowCastData == null)
            Either.Left(IllegalStateException("Could not get NowcastData"))
        else
            processNowcastData(nowCastData)
    }

    private fun processNowcastData (nowcastData: NowcastData) : Either<Throwable, NowcastPlaybackData>
    {
        // The opt-out flag chooses which preroll variants the metadata returns; getAdTagParams
        // asks the repository again on its own.
        val hasUserOptedOutOfSale = ccpaRepository.hasUserOptedOutOfSale()
        val googleDaiAssetId = nowcastData.google_dai_asset_id_apps
        val properPrerollTag = nowcastData.metadata?.getProperPrerollTag(hasUserOptedOutOfSale)
        val properPrerollVODTag = nowcastData.metadata?.getProperPrerollVODTag(hasUserOptedOutOfSale)

        // The mode is required before the stream is formatted, because formatStreamUrl uses it to
        // decide on the HLS parameter.
        val nowcastMode = nowcastData.mode ?: return Either.Left(IllegalStateException("Nowcast mode is null"))

        // Force HLS V6 for Nowcast Videos.
        val nowcastVideoStreamUrl = formatStreamUrl(nowcastData.stream, nowcastMode)

        // Only the stream is mandatory; a missing title, headline, tag or DAI ID becomes an empty
        // string instead of a failure.
        return if (nowcastVideoStreamUrl.isNullOrBlank()) {
            Either.Left(IllegalStateException("Stream url was null or blank"))
        } else {
            Either.Right(
                NowcastPlaybackData(
                    nowcastData = nowcastData, nowcastMode = nowcastMode, streamUrl = nowcastVideoStreamUrl,
                    title = nowcastData.title ?: "", headline = nowcastData.headline ?: "",
                    prerollTag = properPrerollTag ?: "", prerollVodTag = properPrerollVODTag ?: "",
                    googleDaiID = googleDaiAssetId ?: "",
                    googleDaiAdTagParams = getAdTagParams(nowcastData)
                )
            )
        }
    }

    /**
     * Append "hlsver=6" to the stream URL of live or upcoming nowcasts.
     */
    private fun formatStreamUrl(originalStream: String?, nowcastMode: NowcastMode): String? =
        when {
            // A null result here makes processNowcastData fail with the blank stream error.
            originalStream.isNullOrBlank() -> null
            nowcastMode.isLiveOrUpcoming() -> {
                try {
                    // Query parameters already in the URL are kept, so a stream ending in ?a=1
                    // becomes ?a=1&hlsver=6.
                    Uri.parse(originalStream).run {
                        buildUpon()
                            .appendQueryParameter("hlsver", "6")
                            .build()
                            .toString()
                    }
                } catch (e: Exception) {
                    Timber.tag(LOG_TAG)
                    Timber.w(e, "Error appending hlsver param to nowcast stream.")
                    // If parsing fails, the unchanged URL is still played without the version
                    // parameter.
                    originalStream
                }
            }
            else -> originalStream
        }

    /**
     * Builds the DAI ad tag parameters, adding the custom and restricted data processing
     * parameters if the user has opted out of sale.
     */
    private fun getAdTagParams(nowcastData: NowcastData) : Map<String, String> {
        val params = hashMapOf("description_url" to "http://$stationUrl/nowcast")
        if (ccpaRepository.hasUserOptedOutOfSale()) {
            val customParams = nowcastData.googleDaiRdpCustParams
            // A null value becomes empty, so cust_params and rdp are always present when the user
            // has opted out.
            params["cust_params"] = customParams.orEmpty()
            params["rdp"] = "1"
            Timber.tag(APP_LOG_TAG)
            Timber.d("cust_params=$customParams")
        } else {
            Timber.tag(APP_LOG_TAG)
            Timber.d("not out of sale")
        }

        return params
    }
}
