package com.torneren.android.feature_nowcast.domain

import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.ads_analytics.addQueryParameters

/**
 * The preroll ad tag; when the user opted out of the sale of their data, the tag asks for
 * restricted data processing (rdp=1), as the DAI requests do.
 */
fun Meta.getProperPrerollTag(hasUserOptedOutOfSale: Boolean): String? =
    preroll_tagV2.withOptOut(hasUserOptedOutOfSale)

/** As [getProperPrerollTag], for a nowcast played on demand. */
fun Meta.getProperPrerollVODTag(hasUserOptedOutOfSale: Boolean): String? =
    preroll_vod_tagV2.withOptOut(hasUserOptedOutOfSale)

private fun String?.withOptOut(hasUserOptedOutOfSale: Boolean): String? =
    takeUnless { it.isNullOrBlank() }?.let { if (hasUserOptedOutOfSale) addQueryParameters(it, mapOf("rdp" to "1")) else it }
