package com.torneren.android.feature_search_location.data

/** One answer of the zippy search. */
data class ZipAndCity(
    val zip: String? = null,
    val city: String? = null,
    val state: String? = null
)
