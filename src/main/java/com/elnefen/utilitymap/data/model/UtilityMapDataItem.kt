package com.elnefen.utilitymap.data.model

import com.elnefen.magnumapi.network.model.content.support.ImageStub

/** A story pinned on the utility map; [category] is the id of its category. */
data class UtilityMapDataItem(
    val coid: Int? = null,
    val title: String? = null,
    val category: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val distance: String? = null,
    val timestamp: String? = null,
    val share_url: String? = null,
    val share_type: String? = null,
    val image: ImageStub? = null,
    val developing: Boolean? = null
)
