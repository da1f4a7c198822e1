package com.elnefen.utilitymap.data.model

/**
 * Map items around the asked location; [is_default_location] tells that the station's default
 * location was used instead.
 */
data class UtilityMapData(
    val items: List<UtilityMapDataItem>? = null,
    val is_default_location: Boolean? = null
)
