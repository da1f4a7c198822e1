package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.type.UnitType

/** Promotion of a TV show, with links to its network's news and shows pages. */
data class OnAirPromoUnit(
    val media: MediaStub? = null,
    val network: String? = null,
    val network_news_url: String? = null,
    val network_shows_url: String? = null
) : FeedUnit(UnitType.on_air_promo) {
    companion object {
        /** The networks whose logo the promo can show; [network] matches them ignoring case. */
        const val NETWORK_ABC = "abc"
        const val NETWORK_CBS = "cbs"
        const val NETWORK_NBC = "nbc"
    }
}
