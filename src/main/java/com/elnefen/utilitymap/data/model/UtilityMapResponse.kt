package com.elnefen.utilitymap.data.model

/**
 * The utility map answer; its items sit under data, which may be absent.
 */
data class UtilityMapResponse(
    val data: UtilityMapData? = null
)
