package com.elnefen.magnumapi.network.model.ott

/** Answer of frequency/show/{id}: one show. */
data class ShowsDataResponse(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val custom_metadata: CustomMetadataResponse? = null
)
