package com.torneren.android.feature_search_location.domain.model

/** A location the user can pick: its zip and the name shown for it, e.g. "Allston, MA (02134)". */
data class ZipAndFormattedNameLocation(
    val zip: String,
    val formattedName: String
)
