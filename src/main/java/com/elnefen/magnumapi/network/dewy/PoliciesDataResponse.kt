package com.elnefen.magnumapi.network.dewy

/** Answer of policies: a legal text (privacy, terms) as HTML. */
data class PoliciesDataResponse(
    val type: String? = null,
    val title: String? = null,
    val html: String? = null
)
