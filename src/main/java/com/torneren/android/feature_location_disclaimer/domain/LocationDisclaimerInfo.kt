package com.torneren.android.feature_location_disclaimer.domain

/** The disclaimer shown before asking for location, and the version the user agrees to. */
data class LocationDisclaimerInfo(val title: String, val message: String, val version: Int)
