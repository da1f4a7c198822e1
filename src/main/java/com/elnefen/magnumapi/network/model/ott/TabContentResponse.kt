package com.elnefen.magnumapi.network.model.ott

/** Answer of ott/home and ott/news: the player and newscast widgets of a TV tab. */
data class TabContentResponse(
    val player: PlayerWidgetResponse? = null,
    val nowcast: NowCastWidgetResponse? = null,
    val shows: List<ShowsDataResponse>? = null
)
